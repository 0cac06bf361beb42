/*
 * Holds the ICMS groups of a CT-e OS for JAXB to write in the propOrder sequence. Each group is a
 * field filled through its setter. Each nested class only gives its group a type under TImpOS and
 * inherits every field from the TImp group of the same name. With field access set for the
 * package, a group is written only when its field is not null.
 */
package br.inf.portalfiscal.cte_envio;

import javax.xml.bind.annotation.XmlType;

/** ICMS do CT-e OS: os mesmos grupos do CT-e, menos o ICMS60. */
@XmlType(name = "TImpOS", propOrder = {"ICMS00", "ICMS20", "ICMS45", "ICMS90", "ICMSOutraUF", "ICMSSN"})
public class TImpOS {

    // The field names must match the propOrder entries, because JAXB rejects a propOrder that
    // names a property the class lacks.
    protected ICMS00 ICMS00;
    protected ICMS20 ICMS20;
    protected ICMS45 ICMS45;
    protected ICMS90 ICMS90;
    protected ICMSOutraUF ICMSOutraUF;
    protected ICMSSN ICMSSN;

    public void setICMS00(ICMS00 value) { ICMS00 = value; }
    public void setICMS20(ICMS20 value) { ICMS20 = value; }
    public void setICMS45(ICMS45 value) { ICMS45 = value; }
    public void setICMS90(ICMS90 value) { ICMS90 = value; }
    public void setICMSOutraUF(ICMSOutraUF value) { ICMSOutraUF = value; }
    public void setICMSSN(ICMSSN value) { ICMSSN = value; }

    @XmlType(name = "")
    public static class ICMS00 extends TImp.ICMS00 { }

    @XmlType(name = "")
    public static class ICMS20 extends TImp.ICMS20 { }

    @XmlType(name = "")
    public static class ICMS45 extends TImp.ICMS45 { }

    @XmlType(name = "")
    public static class ICMS90 extends TImp.ICMS90 { }

    @XmlType(name = "")
    public static class ICMSOutraUF extends TImp.ICMSOutraUF { }

    @XmlType(name = "")
    public static class ICMSSN extends TImp.ICMSSN { }
}
