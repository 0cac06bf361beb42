/*
 * Holds the issuer's address as eight fields, written in the order propOrder fixes. It matches
 * TEndereco except that UF is typed TUFSemEX instead of TUf and a fone element follows UF.
 */
package br.inf.portalfiscal.cte_envio;

import javax.xml.bind.annotation.XmlType;

/** Endereço do emitente. */
@XmlType(name = "TEndeEmi", propOrder = {"xLgr", "nro", "xCpl", "xBairro", "cMun", "xMun", "UF", "fone"})
public class TEndeEmi {

    protected String xLgr;
    protected String nro;
    protected String xCpl;
    protected String xBairro;
    protected String cMun;
    protected String xMun;
    protected TUFSemEX UF;
    // fone is written last and is left out when null.
    protected String fone;

    public void setXLgr(String value) { xLgr = value; }
    public void setNro(String value) { nro = value; }
    public void setXCpl(String value) { xCpl = value; }
    public void setXBairro(String value) { xBairro = value; }
    public void setCMun(String value) { cMun = value; }
    public void setXMun(String value) { xMun = value; }
    public void setUF(TUFSemEX value) { UF = value; }
    public void setFone(String value) { fone = value; }
}
