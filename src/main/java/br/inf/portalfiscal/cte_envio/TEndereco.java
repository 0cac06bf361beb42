/*
 * Holds a party's address as seven fields, written in propOrder order. Unlike TEndeEmi it has no
 * fone and types UF as TUf.
 */
package br.inf.portalfiscal.cte_envio;

import javax.xml.bind.annotation.XmlType;

/** Endereço das partes (tomador, remetente, expedidor, recebedor, destinatário). */
@XmlType(name = "TEndereco", propOrder = {"xLgr", "nro", "xCpl", "xBairro", "cMun", "xMun", "UF"})
public class TEndereco {

    protected String xLgr;
    protected String nro;
    protected String xCpl;
    protected String xBairro;
    protected String cMun;
    protected String xMun;
    // UF is the last element; fields left null are not written.
    protected TUf UF;

    public void setXLgr(String value) { xLgr = value; }
    public void setNro(String value) { nro = value; }
    public void setXCpl(String value) { xCpl = value; }
    public void setXBairro(String value) { xBairro = value; }
    public void setCMun(String value) { cMun = value; }
    public void setXMun(String value) { xMun = value; }
    public void setUF(TUf value) { UF = value; }
}
