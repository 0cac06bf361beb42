/*
 * Holds the data of one CT-e OS as a JAXB-bound tree. The root wraps a single InfCte, and its
 * setters fill nine child groups plus the versao and Id attributes. Each class's propOrder fixes
 * the order of its child elements, whatever order the setters are called in. Groups shared with
 * the CT-e extend the nested classes of TCTe and reuse their elements unchanged. Values are stored
 * as given, mostly as text, with no check or conversion, and fields left null are not written. The
 * repeated groups, infPercurso and seg, start as empty lists that callers fill through their
 * getters.
 */
package br.inf.portalfiscal.cte_envio;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * CT-e OS (modelo 67). Os grupos iguais aos do CT-e estendem as classes de TCTe; o elemento CTeOS
 * sai sem atributos, que o gerador acrescenta depois.
 */
@XmlType(name = "TCTeOS", propOrder = {"infCte"})
public class TCTeOS {

    // This is the root's only child; if it is never set, the root element is written with no
    // content.
    protected InfCte infCte;

    public void setInfCte(InfCte value) { infCte = value; }

    // propOrder writes ide first and infRespTec last whatever order the setters run in; when both
    // infCTeNorm and infCteAnu are set, both are written, in that order.
    @XmlType(name = "", propOrder = {"ide", "compl", "emit", "toma", "vPrest", "imp", "infCTeNorm", "infCteAnu", "infRespTec"})
    public static class InfCte {

        protected Ide ide;
        protected Compl compl;
        protected Emit emit;
        protected Toma toma;
        protected VPrest vPrest;
        protected Imp imp;
        protected InfCTeNorm infCTeNorm;
        protected InfCteAnu infCteAnu;
        protected TRespTec infRespTec;
        // versao and Id are written as attributes of infCte, not as child elements, so they have
        // no place in propOrder.
        @XmlAttribute(name = "versao", required = true)
        protected String versao;
        @XmlAttribute(name = "Id", required = true)
        protected String id;

        public void setIde(Ide value) { ide = value; }
        public void setCompl(Compl value) { compl = value; }
        public void setEmit(Emit value) { emit = value; }
        public void setToma(Toma value) { toma = value; }
        public void setVPrest(VPrest value) { vPrest = value; }
        public void setImp(Imp value) { imp = value; }
        public void setInfCTeNorm(InfCTeNorm value) { infCTeNorm = value; }
        public void setInfCteAnu(InfCteAnu value) { infCteAnu = value; }
        public void setInfRespTec(TRespTec value) { infRespTec = value; }
        public void setVersao(String value) { versao = value; }
        public void setId(String value) { id = value; }

        // Each of the 28 names in propOrder maps to one field below, and the list fixes their
        // element order from cUF to infPercurso.
        @XmlType(name = "", propOrder = {"cUF", "cCT", "CFOP", "natOp", "mod", "serie", "nCT", "dhEmi", "tpImp", "tpEmis", "cDV", "tpAmb", "tpCTe", "procEmi", "verProc",
            "cMunEnv", "xMunEnv", "UFEnv", "modal", "tpServ", "indIEToma", "cMunIni", "xMunIni", "UFIni", "cMunFim", "xMunFim", "UFFim", "infPercurso"})
        public static class Ide {

            protected String cUF;
            protected String cCT;
            protected String CFOP;
            protected String natOp;
            protected String mod;
            protected String serie;
            protected String nCT;
            // dhEmi is plain text, so the caller must pass the date-time already formatted; no
            // conversion happens here.
            protected String dhEmi;
            protected String tpImp;
            protected String tpEmis;
            // cDV is set on its own and is not computed from the other fields.
            protected String cDV;
            protected String tpAmb;
            protected String tpCTe;
            protected String procEmi;
            protected String verProc;
            protected String cMunEnv;
            protected String xMunEnv;
            // The three UF fields are typed TUf, while the municipality codes and names beside
            // them stay free text.
            protected TUf UFEnv;
            protected String modal;
            protected String tpServ;
            protected String indIEToma;
            protected String cMunIni;
            protected String xMunIni;
            protected TUf UFIni;
            protected String cMunFim;
            protected String xMunFim;
            protected TUf UFFim;
            // The list starts empty and has no setter. Callers append through getInfPercurso(),
            // and each entry becomes one infPercurso element in insertion order; an empty list
            // writes none.
            protected List<InfPercurso> infPercurso = new ArrayList<>();

            public void setCUF(String value) { cUF = value; }
            public void setCCT(String value) { cCT = value; }
            public void setCFOP(String value) { CFOP = value; }
            public void setNatOp(String value) { natOp = value; }
            public void setMod(String value) { mod = value; }
            public void setSerie(String value) { serie = value; }
            public void setNCT(String value) { nCT = value; }
            public void setDhEmi(String value) { dhEmi = value; }
            public void setTpImp(String value) { tpImp = value; }
            public void setTpEmis(String value) { tpEmis = value; }
            public void setCDV(String value) { cDV = value; }
            public void setTpAmb(String value) { tpAmb = value; }
            public void setTpCTe(String value) { tpCTe = value; }
            public void setProcEmi(String value) { procEmi = value; }
            public void setVerProc(String value) { verProc = value; }
            public void setCMunEnv(String value) { cMunEnv = value; }
            public void setXMunEnv(String value) { xMunEnv = value; }
            public void setUFEnv(TUf value) { UFEnv = value; }
            public void setModal(String value) { modal = value; }
            public void setTpServ(String value) { tpServ = value; }
            public void setIndIEToma(String value) { indIEToma = value; }
            public void setCMunIni(String value) { cMunIni = value; }
            public void setXMunIni(String value) { xMunIni = value; }
            public void setUFIni(TUf value) { UFIni = value; }
            public void setCMunFim(String value) { cMunFim = value; }
            public void setXMunFim(String value) { xMunFim = value; }
            public void setUFFim(TUf value) { UFFim = value; }
            // Returns the live list, so anything added through it changes what is written.
            public List<InfPercurso> getInfPercurso() { return infPercurso; }

            /** UF do percurso. */
            @XmlType(name = "", propOrder = {"UFPer"})
            public static class InfPercurso {
                protected TUf UFPer;

                public void setUFPer(TUf value) { UFPer = value; }
            }
        }

        // Compl adds no fields; all its elements come from TCTe.InfCte.Compl, and the empty type
        // name keeps it anonymous like the other nested types.
        @XmlType(name = "")
        public static class Compl extends TCTe.InfCte.Compl { }

        // Emit likewise reuses TCTe.InfCte.Emit without change.
        @XmlType(name = "")
        public static class Emit extends TCTe.InfCte.Emit { }

        /** Tomador do serviço: os campos do toma4 do CT-e, sem o código toma. */
        @XmlType(name = "")
        public static class Toma extends TCTe.InfCte.Ide.Toma4 { }

        // VPrest reuses TCTe.InfCte.VPrest without change.
        @XmlType(name = "")
        public static class VPrest extends TCTe.InfCte.VPrest { }

        // ICMS here is typed TImpOS rather than TImp, and infTribFed is written last.
        @XmlType(name = "", propOrder = {"ICMS", "vTotTrib", "infAdFisco", "ICMSUFFim", "infTribFed"})
        public static class Imp {
            protected TImpOS ICMS;
            // Amounts are text written exactly as given, so decimal places and separators are up
            // to the caller.
            protected String vTotTrib;
            protected String infAdFisco;
            // The field has the same name as the nested class ICMSUFFim declared below.
            protected ICMSUFFim ICMSUFFim;
            protected InfTribFed infTribFed;

            public void setICMS(TImpOS value) { ICMS = value; }
            public void setVTotTrib(String value) { vTotTrib = value; }
            public void setInfAdFisco(String value) { infAdFisco = value; }
            public void setICMSUFFim(ICMSUFFim value) { ICMSUFFim = value; }
            public void setInfTribFed(InfTribFed value) { infTribFed = value; }

            // Reuses TCTe.InfCte.Imp.ICMSUFFim without change.
            @XmlType(name = "")
            public static class ICMSUFFim extends TCTe.InfCte.Imp.ICMSUFFim { }

            /** Tributos federais retidos. */
            @XmlType(name = "", propOrder = {"vPIS", "vCOFINS", "vIR", "vINSS", "vCSLL"})
            public static class InfTribFed {
                // Each of the five amounts is optional text; any left null is not written.
                protected String vPIS;
                protected String vCOFINS;
                protected String vIR;
                protected String vINSS;
                protected String vCSLL;

                public void setVPIS(String value) { vPIS = value; }
                public void setVCOFINS(String value) { vCOFINS = value; }
                public void setVIR(String value) { vIR = value; }
                public void setVINSS(String value) { vINSS = value; }
                public void setVCSLL(String value) { vCSLL = value; }
            }
        }

        // infServico is written first and cobr last, with the seg entries and infModal in between.
        @XmlType(name = "", propOrder = {"infServico", "seg", "infModal", "cobr"})
        public static class InfCTeNorm {
            protected InfServico infServico;
            // Same pattern as infPercurso: the list starts empty, is filled through getSeg(), and
            // writes one seg element per entry in insertion order.
            protected List<Seg> seg = new ArrayList<>();
            protected InfModal infModal;
            protected Cobr cobr;

            public void setInfServico(InfServico value) { infServico = value; }
            public List<Seg> getSeg() { return seg; }
            public void setInfModal(InfModal value) { infModal = value; }
            public void setCobr(Cobr value) { cobr = value; }

            /** Serviço prestado e a quantidade transportada. */
            @XmlType(name = "", propOrder = {"xDescServ", "infQ"})
            public static class InfServico {
                protected String xDescServ;
                protected InfQ infQ;

                public void setXDescServ(String value) { xDescServ = value; }
                public void setInfQ(InfQ value) { infQ = value; }

                @XmlType(name = "", propOrder = {"qCarga"})
                public static class InfQ {
                    // qCarga is text, so the quantity keeps whatever decimal places the caller
                    // passes.
                    protected String qCarga;

                    public void setQCarga(String value) { qCarga = value; }
                }
            }

            /** Seguro da viagem. */
            @XmlType(name = "", propOrder = {"respSeg", "xSeg", "nApol"})
            public static class Seg {
                // The three seguro fields are kept as given; no code list is checked here.
                protected String respSeg;
                protected String xSeg;
                protected String nApol;

                public void setRespSeg(String value) { respSeg = value; }
                public void setXSeg(String value) { xSeg = value; }
                public void setNApol(String value) { nApol = value; }
            }

            // Reuses TCTe.InfCte.InfCTeNorm.InfModal without change.
            @XmlType(name = "")
            public static class InfModal extends TCTe.InfCte.InfCTeNorm.InfModal { }

            /** Cobrança; Fat e Dup são as do CT-e. */
            @XmlType(name = "")
            public static class Cobr extends TCTe.InfCte.InfCTeNorm.Cobr { }
        }

        // Reuses TCTe.InfCte.InfCteAnu without change.
        @XmlType(name = "")
        public static class InfCteAnu extends TCTe.InfCte.InfCteAnu { }
    }
}
