/*
 * JAXB data for the technical contact of the issuing system, written as CNPJ, xContato, email and
 * fone in that order; each field is set only through its setter and is left out of the XML while
 * null.
 */
package br.inf.portalfiscal.cte_envio;

import javax.xml.bind.annotation.XmlType;

/** Responsável técnico pelo sistema emissor. */
@XmlType(name = "TRespTec", propOrder = {"CNPJ", "xContato", "email", "fone"})
public class TRespTec {

    protected String CNPJ;
    protected String xContato;
    protected String email;
    protected String fone;

    public void setCNPJ(String value) { CNPJ = value; }
    public void setXContato(String value) { xContato = value; }
    public void setEmail(String value) { email = value; }
    public void setFone(String value) { fone = value; }
}
