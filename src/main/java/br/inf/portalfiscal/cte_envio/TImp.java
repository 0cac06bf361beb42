/*
 * Models the ICMS block as seven alternative groups, each a small class of text fields written in
 * its own propOrder. The outer class keeps one field per group with independent setters. Every
 * non-null group is written, in the fixed order ICMS00 through ICMSSN. Setting one group does not
 * clear the others, so choosing a single group is up to the caller. No value is computed; amounts
 * and rates are stored and written as the strings given.
 */
package br.inf.portalfiscal.cte_envio;

import javax.xml.bind.annotation.XmlType;

/** ICMS do CT-e: um só dos grupos, conforme o CST. */
@XmlType(name = "TImp", propOrder = {"ICMS00", "ICMS20", "ICMS45", "ICMS60", "ICMS90", "ICMSOutraUF", "ICMSSN"})
public class TImp {

    // Each field has the same name as its type, which is the nested class of that name below.
    protected ICMS00 ICMS00;
    protected ICMS20 ICMS20;
    protected ICMS45 ICMS45;
    protected ICMS60 ICMS60;
    protected ICMS90 ICMS90;
    protected ICMSOutraUF ICMSOutraUF;
    protected ICMSSN ICMSSN;

    public void setICMS00(ICMS00 value) { ICMS00 = value; }
    public void setICMS20(ICMS20 value) { ICMS20 = value; }
    public void setICMS45(ICMS45 value) { ICMS45 = value; }
    public void setICMS60(ICMS60 value) { ICMS60 = value; }
    public void setICMS90(ICMS90 value) { ICMS90 = value; }
    public void setICMSOutraUF(ICMSOutraUF value) { ICMSOutraUF = value; }
    public void setICMSSN(ICMSSN value) { ICMSSN = value; }

    // The smallest group with amounts: four fields and no pRedBC.
    @XmlType(name = "", propOrder = {"CST", "vBC", "pICMS", "vICMS"})
    public static class ICMS00 {
        protected String CST;
        protected String vBC;
        protected String pICMS;
        protected String vICMS;

        public void setCST(String value) { CST = value; }
        public void setVBC(String value) { vBC = value; }
        public void setPICMS(String value) { pICMS = value; }
        public void setVICMS(String value) { vICMS = value; }
    }

    // Same fields as ICMS00, with pRedBC written between CST and vBC.
    @XmlType(name = "", propOrder = {"CST", "pRedBC", "vBC", "pICMS", "vICMS"})
    public static class ICMS20 {
        protected String CST;
        protected String pRedBC;
        protected String vBC;
        protected String pICMS;
        protected String vICMS;

        public void setCST(String value) { CST = value; }
        public void setPRedBC(String value) { pRedBC = value; }
        public void setVBC(String value) { vBC = value; }
        public void setPICMS(String value) { pICMS = value; }
        public void setVICMS(String value) { vICMS = value; }
    }

    /** CST 40, 41 e 51. */
    @XmlType(name = "", propOrder = {"CST"})
    public static class ICMS45 {
        // CST is the only field, so this group writes one code and no amounts.
        protected String CST;

        public void setCST(String value) { CST = value; }
    }

    // The four retained-value fields follow CST; vICMSSTRet is written before pICMSSTRet.
    @XmlType(name = "", propOrder = {"CST", "vBCSTRet", "vICMSSTRet", "pICMSSTRet", "vCred"})
    public static class ICMS60 {
        protected String CST;
        protected String vBCSTRet;
        protected String vICMSSTRet;
        protected String pICMSSTRet;
        protected String vCred;

        public void setCST(String value) { CST = value; }
        public void setVBCSTRet(String value) { vBCSTRet = value; }
        public void setVICMSSTRet(String value) { vICMSSTRet = value; }
        public void setPICMSSTRet(String value) { pICMSSTRet = value; }
        public void setVCred(String value) { vCred = value; }
    }

    // The ICMS20 field list plus a trailing vCred; pRedBC is still written before vBC when set.
    @XmlType(name = "", propOrder = {"CST", "pRedBC", "vBC", "pICMS", "vICMS", "vCred"})
    public static class ICMS90 {
        protected String CST;
        protected String pRedBC;
        protected String vBC;
        protected String pICMS;
        protected String vICMS;
        protected String vCred;

        public void setCST(String value) { CST = value; }
        public void setPRedBC(String value) { pRedBC = value; }
        public void setVBC(String value) { vBC = value; }
        public void setPICMS(String value) { pICMS = value; }
        public void setVICMS(String value) { vICMS = value; }
        public void setVCred(String value) { vCred = value; }
    }

    // Same shape as ICMS20, but each value field carries the OutraUF suffix, so its element names
    // differ.
    @XmlType(name = "", propOrder = {"CST", "pRedBCOutraUF", "vBCOutraUF", "pICMSOutraUF", "vICMSOutraUF"})
    public static class ICMSOutraUF {
        protected String CST;
        protected String pRedBCOutraUF;
        protected String vBCOutraUF;
        protected String pICMSOutraUF;
        protected String vICMSOutraUF;

        public void setCST(String value) { CST = value; }
        public void setPRedBCOutraUF(String value) { pRedBCOutraUF = value; }
        public void setVBCOutraUF(String value) { vBCOutraUF = value; }
        public void setPICMSOutraUF(String value) { pICMSOutraUF = value; }
        public void setVICMSOutraUF(String value) { vICMSOutraUF = value; }
    }

    // Holds only CST and indSN; both are text and neither is checked.
    @XmlType(name = "", propOrder = {"CST", "indSN"})
    public static class ICMSSN {
        protected String CST;
        protected String indSN;

        public void setCST(String value) { CST = value; }
        public void setIndSN(String value) { indSN = value; }
    }
}
