/*
 * Models a CT-e as a tree of JAXB-bound beans: TCTe holds one InfCte, and each group inside it is
 * a static nested class whose propOrder fixes the sequence of its child elements. Callers build
 * the tree top-down. Single groups are set through their setters. Repeating groups come from a
 * getter that returns the live list, which starts empty and has no setter, and the caller adds to
 * it. Amounts, dates and codes are held as Strings and written as given, so formatting has to
 * happen before each set call. The modal group takes a ready DOM element rather than a typed bean.
 */
package br.inf.portalfiscal.cte_envio;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/** CT-e (modelo 57): infCte com os grupos na ordem do leiaute 3.00. */
@XmlType(name = "TCTe", propOrder = {"infCte"})
public class TCTe {

    // The single child of this type: the whole document, identification through technical
    // responsible, sits under it.
    protected InfCte infCte;

    public void setInfCte(InfCte value) { infCte = value; }

    // Both infCTeNorm and infCteAnu are in the sequence; a field left null produces no element, so
    // only the groups the caller actually set appear, still in this order.
    @XmlType(name = "", propOrder = {"ide", "compl", "emit", "rem", "exped", "receb", "dest", "vPrest", "imp", "infCTeNorm", "infCteAnu", "infRespTec"})
    public static class InfCte {

        protected Ide ide;
        protected Compl compl;
        protected Emit emit;
        protected Rem rem;
        protected Exped exped;
        protected Receb receb;
        protected Dest dest;
        protected VPrest vPrest;
        protected Imp imp;
        protected InfCTeNorm infCTeNorm;
        protected InfCteAnu infCteAnu;
        // Typed as TRespTec and placed last in propOrder, after the normal and annulment groups.
        protected TRespTec infRespTec;
        // Written as an attribute of infCte, not as a child element; required=true does not make
        // JAXB supply a value, so the caller must set it before marshalling.
        @XmlAttribute(name = "versao", required = true)
        protected String versao;
        // The Java field is id, but the annotation gives the attribute name Id with a capital I,
        // and that name is what gets written.
        @XmlAttribute(name = "Id", required = true)
        protected String id;

        public void setIde(Ide value) { ide = value; }
        public void setCompl(Compl value) { compl = value; }
        public void setEmit(Emit value) { emit = value; }
        public void setRem(Rem value) { rem = value; }
        public void setExped(Exped value) { exped = value; }
        public void setReceb(Receb value) { receb = value; }
        public void setDest(Dest value) { dest = value; }
        public void setVPrest(VPrest value) { vPrest = value; }
        public void setImp(Imp value) { imp = value; }
        public void setInfCTeNorm(InfCTeNorm value) { infCTeNorm = value; }
        public void setInfCteAnu(InfCteAnu value) { infCteAnu = value; }
        public void setInfRespTec(TRespTec value) { infRespTec = value; }
        public void setVersao(String value) { versao = value; }
        public void setId(String value) { id = value; }

        // Thirty elements in fixed order, mixing plain Strings with TUf for the three UF fields;
        // toma3 and toma4 close the list, and whichever of the two is non-null is written.
        @XmlType(name = "", propOrder = {"cUF", "cCT", "CFOP", "natOp", "mod", "serie", "nCT", "dhEmi", "tpImp", "tpEmis", "cDV", "tpAmb", "tpCTe", "procEmi", "verProc",
            "cMunEnv", "xMunEnv", "UFEnv", "modal", "tpServ", "cMunIni", "xMunIni", "UFIni", "cMunFim", "xMunFim", "UFFim", "retira", "indIEToma", "toma3", "toma4"})
        public static class Ide {

            // Codes such as cUF, cCT, nCT and cDV are Strings rather than numbers, so leading
            // zeros survive exactly as the caller supplies them.
            protected String cUF;
            protected String cCT;
            protected String CFOP;
            protected String natOp;
            protected String mod;
            protected String serie;
            protected String nCT;
            // No date conversion happens here: the emission date-time must already be text in the
            // form the layout expects.
            protected String dhEmi;
            protected String tpImp;
            protected String tpEmis;
            protected String cDV;
            protected String tpAmb;
            protected String tpCTe;
            protected String procEmi;
            protected String verProc;
            protected String cMunEnv;
            protected String xMunEnv;
            // Unlike the municipality code and name around it, the UF fields take TUf instead of a
            // String.
            protected TUf UFEnv;
            protected String modal;
            protected String tpServ;
            protected String cMunIni;
            protected String xMunIni;
            protected TUf UFIni;
            protected String cMunFim;
            protected String xMunFim;
            protected TUf UFFim;
            protected String retira;
            protected String indIEToma;
            // Two independent tomador fields: setting one does not clear the other, so a caller
            // that switches between them must null the old one or both are written.
            protected Toma3 toma3;
            protected Toma4 toma4;

            // Every member of Ide gets a plain setter with no validation, so empty or out-of-range
            // values reach the XML unchanged.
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
            public void setCMunIni(String value) { cMunIni = value; }
            public void setXMunIni(String value) { xMunIni = value; }
            public void setUFIni(TUf value) { UFIni = value; }
            public void setCMunFim(String value) { cMunFim = value; }
            public void setXMunFim(String value) { xMunFim = value; }
            public void setUFFim(TUf value) { UFFim = value; }
            public void setRetira(String value) { retira = value; }
            public void setIndIEToma(String value) { indIEToma = value; }
            public void setToma3(Toma3 value) { toma3 = value; }
            public void setToma4(Toma4 value) { toma4 = value; }

            /** Tomador que é uma das partes: 0-Remetente; 1-Expedidor; 2-Recebedor; 3-Destinatário. */
            @XmlType(name = "", propOrder = {"toma"})
            public static class Toma3 {
                protected String toma;

                public void setToma(String value) { toma = value; }
            }

            /** Tomador 4-Outros, com identificação e endereço próprios. */
            @XmlType(name = "", propOrder = {"toma", "CNPJ", "CPF", "IE", "xNome", "xFant", "fone", "enderToma", "email"})
            public static class Toma4 {
                // Same identification fields as the other parties, plus the tomador code itself
                // first and an address in enderToma.
                protected String toma;
                protected String CNPJ;
                protected String CPF;
                protected String IE;
                protected String xNome;
                protected String xFant;
                protected String fone;
                // Uses the shared TEndereco address type, as do remetente, expedidor, recebedor
                // and destinatário.
                protected TEndereco enderToma;
                protected String email;

                public void setToma(String value) { toma = value; }
                public void setCNPJ(String value) { CNPJ = value; }
                public void setCPF(String value) { CPF = value; }
                public void setIE(String value) { IE = value; }
                public void setXNome(String value) { xNome = value; }
                public void setXFant(String value) { xFant = value; }
                public void setFone(String value) { fone = value; }
                public void setEnderToma(TEndereco value) { enderToma = value; }
                public void setEmail(String value) { email = value; }
            }
        }

        @XmlType(name = "", propOrder = {"xObs"})
        public static class Compl {
            // Free-text observation; the String is written as is, with no length check here.
            protected String xObs;

            public void setXObs(String value) { xObs = value; }
        }

        // Emit differs from the other parties: it has no CPF, fone or email, and its address uses
        // TEndeEmi instead of TEndereco.
        @XmlType(name = "", propOrder = {"CNPJ", "IE", "xNome", "xFant", "enderEmit"})
        public static class Emit {
            protected String CNPJ;
            protected String IE;
            protected String xNome;
            protected String xFant;
            protected TEndeEmi enderEmit;

            public void setCNPJ(String value) { CNPJ = value; }
            public void setIE(String value) { IE = value; }
            public void setXNome(String value) { xNome = value; }
            public void setXFant(String value) { xFant = value; }
            public void setEnderEmit(TEndeEmi value) { enderEmit = value; }
        }

        // CNPJ comes before CPF in the sequence. Both fields exist, and any that is set is
        // written. Rem is the only party here that also carries xFant.
        @XmlType(name = "", propOrder = {"CNPJ", "CPF", "IE", "xNome", "xFant", "fone", "enderReme", "email"})
        public static class Rem {
            protected String CNPJ;
            protected String CPF;
            protected String IE;
            protected String xNome;
            protected String xFant;
            protected String fone;
            protected TEndereco enderReme;
            protected String email;

            public void setCNPJ(String value) { CNPJ = value; }
            public void setCPF(String value) { CPF = value; }
            public void setIE(String value) { IE = value; }
            public void setXNome(String value) { xNome = value; }
            public void setXFant(String value) { xFant = value; }
            public void setFone(String value) { fone = value; }
            public void setEnderReme(TEndereco value) { enderReme = value; }
            public void setEmail(String value) { email = value; }
        }

        // Same layout as Receb and Dest: identification, name, phone, address and email, without
        // xFant.
        @XmlType(name = "", propOrder = {"CNPJ", "CPF", "IE", "xNome", "fone", "enderExped", "email"})
        public static class Exped {
            protected String CNPJ;
            protected String CPF;
            protected String IE;
            protected String xNome;
            protected String fone;
            protected TEndereco enderExped;
            protected String email;

            public void setCNPJ(String value) { CNPJ = value; }
            public void setCPF(String value) { CPF = value; }
            public void setIE(String value) { IE = value; }
            public void setXNome(String value) { xNome = value; }
            public void setFone(String value) { fone = value; }
            public void setEnderExped(TEndereco value) { enderExped = value; }
            public void setEmail(String value) { email = value; }
        }

        // Matches Exped field for field; only the address element name, enderReceb, differs.
        @XmlType(name = "", propOrder = {"CNPJ", "CPF", "IE", "xNome", "fone", "enderReceb", "email"})
        public static class Receb {
            protected String CNPJ;
            protected String CPF;
            protected String IE;
            protected String xNome;
            protected String fone;
            protected TEndereco enderReceb;
            protected String email;

            public void setCNPJ(String value) { CNPJ = value; }
            public void setCPF(String value) { CPF = value; }
            public void setIE(String value) { IE = value; }
            public void setXNome(String value) { xNome = value; }
            public void setFone(String value) { fone = value; }
            public void setEnderReceb(TEndereco value) { enderReceb = value; }
            public void setEmail(String value) { email = value; }
        }

        // Matches Exped and Receb; the address element is named enderDest.
        @XmlType(name = "", propOrder = {"CNPJ", "CPF", "IE", "xNome", "fone", "enderDest", "email"})
        public static class Dest {
            protected String CNPJ;
            protected String CPF;
            protected String IE;
            protected String xNome;
            protected String fone;
            protected TEndereco enderDest;
            protected String email;

            public void setCNPJ(String value) { CNPJ = value; }
            public void setCPF(String value) { CPF = value; }
            public void setIE(String value) { IE = value; }
            public void setXNome(String value) { xNome = value; }
            public void setFone(String value) { fone = value; }
            public void setEnderDest(TEndereco value) { enderDest = value; }
            public void setEmail(String value) { email = value; }
        }

        // The two totals come before the Comp list, so every component element follows vTPrest and
        // vRec.
        @XmlType(name = "", propOrder = {"vTPrest", "vRec", "Comp"})
        public static class VPrest {
            protected String vTPrest;
            protected String vRec;
            // Created empty with the object and given no setter. Components go in through
            // getComp(), are written in the order added, and an empty list writes no Comp element
            // at all.
            protected List<Comp> Comp = new ArrayList<>();

            public void setVTPrest(String value) { vTPrest = value; }
            public void setVRec(String value) { vRec = value; }
            // Returns the live list, not a copy, so adding to it changes what gets marshalled.
            public List<Comp> getComp() { return Comp; }

            /** Componente do valor da prestação. */
            @XmlType(name = "", propOrder = {"xNome", "vComp"})
            public static class Comp {
                // Component name and value; vComp is text, so decimal separator and precision are
                // whatever the caller formats.
                protected String xNome;
                protected String vComp;

                public void setXNome(String value) { xNome = value; }
                public void setVComp(String value) { vComp = value; }
            }
        }

        // ICMS takes TImp; the total tax and fiscal note are Strings, and the ICMSUFFim group is
        // written only when a value has been set.
        @XmlType(name = "", propOrder = {"ICMS", "vTotTrib", "infAdFisco", "ICMSUFFim"})
        public static class Imp {
            protected TImp ICMS;
            protected String vTotTrib;
            protected String infAdFisco;
            protected ICMSUFFim ICMSUFFim;

            public void setICMS(TImp value) { ICMS = value; }
            public void setVTotTrib(String value) { vTotTrib = value; }
            public void setInfAdFisco(String value) { infAdFisco = value; }
            public void setICMSUFFim(ICMSUFFim value) { ICMSUFFim = value; }

            /** Partilha do ICMS com a UF de término da prestação. */
            @XmlType(name = "", propOrder = {"vBCUFFim", "pFCPUFFim", "pICMSUFFim", "pICMSInter", "vFCPUFFim", "vICMSUFFim", "vICMSUFIni"})
            public static class ICMSUFFim {
                // Seven values in propOrder order, all Strings: base, the three rates and the
                // amounts for the destination and origin states are formatted by the caller.
                protected String vBCUFFim;
                protected String pFCPUFFim;
                protected String pICMSUFFim;
                protected String pICMSInter;
                protected String vFCPUFFim;
                protected String vICMSUFFim;
                protected String vICMSUFIni;

                public void setVBCUFFim(String value) { vBCUFFim = value; }
                public void setPFCPUFFim(String value) { pFCPUFFim = value; }
                public void setPICMSUFFim(String value) { pICMSUFFim = value; }
                public void setPICMSInter(String value) { pICMSInter = value; }
                public void setVFCPUFFim(String value) { vFCPUFFim = value; }
                public void setVICMSUFFim(String value) { vICMSUFFim = value; }
                public void setVICMSUFIni(String value) { vICMSUFIni = value; }
            }
        }

        // Cargo, documents, previous documents, modal and billing follow this order; any group
        // left null is omitted, the others stay in sequence.
        @XmlType(name = "", propOrder = {"infCarga", "infDoc", "docAnt", "infModal", "cobr"})
        public static class InfCTeNorm {
            protected InfCarga infCarga;
            protected InfDoc infDoc;
            protected DocAnt docAnt;
            protected InfModal infModal;
            protected Cobr cobr;

            public void setInfCarga(InfCarga value) { infCarga = value; }
            public void setInfDoc(InfDoc value) { infDoc = value; }
            public void setDocAnt(DocAnt value) { docAnt = value; }
            public void setInfModal(InfModal value) { infModal = value; }
            public void setCobr(Cobr value) { cobr = value; }

            // Cargo value and predominant product come first; the quantity list is last, so each
            // infQ follows xOutCat.
            @XmlType(name = "", propOrder = {"vCarga", "proPred", "xOutCat", "infQ"})
            public static class InfCarga {
                protected String vCarga;
                protected String proPred;
                protected String xOutCat;
                // Starts empty; add InfQ entries through getInfQ(), each one written as its own
                // infQ element in insertion order.
                protected List<InfQ> infQ = new ArrayList<>();

                public void setVCarga(String value) { vCarga = value; }
                public void setProPred(String value) { proPred = value; }
                public void setXOutCat(String value) { xOutCat = value; }
                public List<InfQ> getInfQ() { return infQ; }

                // Unit code, measure type and quantity, all as Strings, so the quantity's decimal
                // format is up to the caller.
                @XmlType(name = "", propOrder = {"cUnid", "tpMed", "qCarga"})
                public static class InfQ {
                    protected String cUnid;
                    protected String tpMed;
                    protected String qCarga;

                    public void setCUnid(String value) { cUnid = value; }
                    public void setTpMed(String value) { tpMed = value; }
                    public void setQCarga(String value) { qCarga = value; }
                }
            }

            /** Documentos originários: notas fiscais, NF-e ou outros. */
            @XmlType(name = "", propOrder = {"infNF", "infNFe", "infOutros"})
            public static class InfDoc {
                // Three independent lists written in the order infNF, infNFe, infOutros regardless
                // of the order entries were added across lists; within one list, insertion order
                // holds.
                protected List<InfNF> infNF = new ArrayList<>();
                protected List<InfNFe> infNFe = new ArrayList<>();
                protected List<InfOutros> infOutros = new ArrayList<>();

                public List<InfNF> getInfNF() { return infNF; }
                public List<InfNFe> getInfNFe() { return infNFe; }
                public List<InfOutros> getInfOutros() { return infOutros; }

                // Paper note fields in fixed order; all eleven are Strings, so values and the
                // emission date are written exactly as set.
                @XmlType(name = "", propOrder = {"mod", "serie", "nDoc", "dEmi", "vBC", "vICMS", "vBCST", "vST", "vProd", "vNF", "nCFOP"})
                public static class InfNF {
                    protected String mod;
                    protected String serie;
                    protected String nDoc;
                    protected String dEmi;
                    protected String vBC;
                    protected String vICMS;
                    protected String vBCST;
                    protected String vST;
                    protected String vProd;
                    protected String vNF;
                    protected String nCFOP;

                    public void setMod(String value) { mod = value; }
                    public void setSerie(String value) { serie = value; }
                    public void setNDoc(String value) { nDoc = value; }
                    public void setDEmi(String value) { dEmi = value; }
                    public void setVBC(String value) { vBC = value; }
                    public void setVICMS(String value) { vICMS = value; }
                    public void setVBCST(String value) { vBCST = value; }
                    public void setVST(String value) { vST = value; }
                    public void setVProd(String value) { vProd = value; }
                    public void setVNF(String value) { vNF = value; }
                    public void setNCFOP(String value) { nCFOP = value; }
                }

                @XmlType(name = "", propOrder = {"chave"})
                public static class InfNFe {
                    // Only the access key is carried for an electronic note; its digits are kept
                    // as a String.
                    protected String chave;

                    public void setChave(String value) { chave = value; }
                }

                // Catch-all document: type code and description, then number, date and value.
                @XmlType(name = "", propOrder = {"tpDoc", "descOutros", "nDoc", "dEmi", "vDocFisc"})
                public static class InfOutros {
                    protected String tpDoc;
                    protected String descOutros;
                    protected String nDoc;
                    protected String dEmi;
                    protected String vDocFisc;

                    public void setTpDoc(String value) { tpDoc = value; }
                    public void setDescOutros(String value) { descOutros = value; }
                    public void setNDoc(String value) { nDoc = value; }
                    public void setDEmi(String value) { dEmi = value; }
                    public void setVDocFisc(String value) { vDocFisc = value; }
                }
            }

            /** Documentos de transporte anterior, por emissor. */
            @XmlType(name = "", propOrder = {"emiDocAnt"})
            public static class DocAnt {
                // Starts empty with no setter; each EmiDocAnt added through the getter becomes one
                // emiDocAnt element.
                protected List<EmiDocAnt> emiDocAnt = new ArrayList<>();

                public List<EmiDocAnt> getEmiDocAnt() { return emiDocAnt; }

                @XmlType(name = "", propOrder = {"CNPJ", "CPF", "IE", "UF", "xNome", "idDocAnt"})
                public static class EmiDocAnt {
                    protected String CNPJ;
                    protected String CPF;
                    protected String IE;
                    protected TUf UF;
                    protected String xNome;
                    // Each IdDocAnt entry itself holds two lists, so one emitter can list paper
                    // and electronic previous documents together.
                    protected List<IdDocAnt> idDocAnt = new ArrayList<>();

                    public void setCNPJ(String value) { CNPJ = value; }
                    public void setCPF(String value) { CPF = value; }
                    public void setIE(String value) { IE = value; }
                    public void setUF(TUf value) { UF = value; }
                    public void setXNome(String value) { xNome = value; }
                    public List<IdDocAnt> getIdDocAnt() { return idDocAnt; }

                    @XmlType(name = "", propOrder = {"idDocAntPap", "idDocAntEle"})
                    public static class IdDocAnt {
                        // Within one IdDocAnt, all paper entries are written before any electronic
                        // ones, whatever order they were added in.
                        protected List<IdDocAntPap> idDocAntPap = new ArrayList<>();
                        protected List<IdDocAntEle> idDocAntEle = new ArrayList<>();

                        public List<IdDocAntPap> getIdDocAntPap() { return idDocAntPap; }
                        public List<IdDocAntEle> getIdDocAntEle() { return idDocAntEle; }

                        @XmlType(name = "", propOrder = {"tpDoc", "serie", "subser", "nDoc", "dEmi"})
                        public static class IdDocAntPap {
                            protected String tpDoc;
                            protected String serie;
                            protected String subser;
                            protected String nDoc;
                            protected String dEmi;

                            public void setTpDoc(String value) { tpDoc = value; }
                            public void setSerie(String value) { serie = value; }
                            public void setSubser(String value) { subser = value; }
                            public void setNDoc(String value) { nDoc = value; }
                            public void setDEmi(String value) { dEmi = value; }
                        }

                        @XmlType(name = "", propOrder = {"chCTe"})
                        public static class IdDocAntEle {
                            // Electronic previous document is identified by its CT-e key alone.
                            protected String chCTe;

                            public void setChCTe(String value) { chCTe = value; }
                        }
                    }
                }
            }

            /** Grupo do modal: recebe o elemento rodo (ou rodoOS) já montado. */
            @XmlType(name = "", propOrder = {"any"})
            public static class InfModal {
                // The Element is written as it stands, with its own name and namespace, so it must
                // already be a built DOM element. The rodo or rodoOS object has to be marshalled
                // to DOM before it is set here.
                @XmlAnyElement
                protected Element any;
                // Written as an attribute of infModal, not inside the modal element; the caller
                // sets it separately from the element.
                @XmlAttribute(name = "versaoModal", required = true)
                protected String versaoModal;

                public void setAny(Element value) { any = value; }
                public void setVersaoModal(String value) { versaoModal = value; }
            }

            /** Cobrança: fatura e duplicatas. */
            @XmlType(name = "", propOrder = {"fat", "dup"})
            public static class Cobr {
                // One optional invoice plus a list of installments; the list has no setter and
                // starts empty.
                protected Fat fat;
                protected List<Dup> dup = new ArrayList<>();

                public void setFat(Fat value) { fat = value; }
                public List<Dup> getDup() { return dup; }

                // Original, discount and net values are separate Strings; nothing here checks that
                // vLiq equals vOrig minus vDesc.
                @XmlType(name = "", propOrder = {"nFat", "vOrig", "vDesc", "vLiq"})
                public static class Fat {
                    protected String nFat;
                    protected String vOrig;
                    protected String vDesc;
                    protected String vLiq;

                    public void setNFat(String value) { nFat = value; }
                    public void setVOrig(String value) { vOrig = value; }
                    public void setVDesc(String value) { vDesc = value; }
                    public void setVLiq(String value) { vLiq = value; }
                }

                @XmlType(name = "", propOrder = {"nDup", "dVenc", "vDup"})
                public static class Dup {
                    // Installment number, due date and value, written as Strings in this order.
                    protected String nDup;
                    protected String dVenc;
                    protected String vDup;

                    public void setNDup(String value) { nDup = value; }
                    public void setDVenc(String value) { dVenc = value; }
                    public void setVDup(String value) { vDup = value; }
                }
            }
        }

        /** CT-e de anulação: chave do CT-e anulado e data da declaração do tomador. */
        @XmlType(name = "", propOrder = {"chCte", "dEmi"})
        public static class InfCteAnu {
            // Key of the annulled CT-e and a date, both Strings written as given; this group sits
            // in InfCte beside infCTeNorm.
            protected String chCte;
            protected String dEmi;

            public void setChCte(String value) { chCte = value; }
            public void setDEmi(String value) { dEmi = value; }
        }
    }
}
