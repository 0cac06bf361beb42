package br.inf.portalfiscal.cte_envio;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** Modal rodoviário do CT-e, gerado à parte e posto em infModal. */
@XmlRootElement(name = "rodo")
@XmlType(name = "", propOrder = {"RNTRC"})
public class Rodo {

    protected String RNTRC;

    public void setRNTRC(String value) { RNTRC = value; }
}
