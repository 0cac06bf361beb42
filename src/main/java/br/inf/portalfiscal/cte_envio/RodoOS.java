/*
 * Holds the road-modal data of a CT-e OS as JAXB-bound beans. Vehicle and charter details sit in
 * nested types, and each type's propOrder fixes the sequence of its elements. Values are set
 * through plain setters without checks, and a field left null writes no element. Being a root
 * element, it can be marshalled on its own.
 */
package br.inf.portalfiscal.cte_envio;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** Modal rodoviário do CT-e OS, gerado à parte e posto em infModal. */
@XmlRootElement(name = "rodoOS")
@XmlType(name = "", propOrder = {"TAF", "NroRegEstadual", "veic", "infFretamento"})
public class RodoOS {

    // TAF and NroRegEstadual come first, before the vehicle group, as propOrder lists them.
    protected String TAF;
    protected String NroRegEstadual;
    protected Veic veic;
    // Optional charter group; left null, no infFretamento element appears.
    protected InfFretamento infFretamento;

    public void setTAF(String value) { TAF = value; }
    public void setNroRegEstadual(String value) { NroRegEstadual = value; }
    public void setVeic(Veic value) { veic = value; }
    public void setInfFretamento(InfFretamento value) { infFretamento = value; }

    // Plate, RENAVAM, owner and UF in this order; UF is TUf, not a String.
    @XmlType(name = "", propOrder = {"placa", "RENAVAM", "prop", "UF"})
    public static class Veic {
        protected String placa;
        protected String RENAVAM;
        // Set only when someone other than the emitter owns the vehicle; null writes no prop
        // element.
        protected Prop prop;
        protected TUf UF;

        public void setPlaca(String value) { placa = value; }
        public void setRENAVAM(String value) { RENAVAM = value; }
        public void setProp(Prop value) { prop = value; }
        public void setUF(TUf value) { UF = value; }

        /** Proprietário do veículo, quando não é o emitente. */
        @XmlType(name = "", propOrder = {"CPF", "CNPJ", "TAF", "NroRegEstadual", "xNome", "IE", "UF", "tpProp"})
        public static class Prop {
            // CPF precedes CNPJ in the sequence; both fields exist, and any one that is set is
            // written.
            protected String CPF;
            protected String CNPJ;
            protected String TAF;
            protected String NroRegEstadual;
            protected String xNome;
            protected String IE;
            protected TUf UF;
            // Owner type code as a String, last in the sequence after UF.
            protected String tpProp;

            public void setCPF(String value) { CPF = value; }
            public void setCNPJ(String value) { CNPJ = value; }
            public void setTAF(String value) { TAF = value; }
            public void setNroRegEstadual(String value) { NroRegEstadual = value; }
            public void setXNome(String value) { xNome = value; }
            public void setIE(String value) { IE = value; }
            public void setUF(TUf value) { UF = value; }
            public void setTpProp(String value) { tpProp = value; }
        }
    }

    // Charter type then trip date-time, both Strings.
    @XmlType(name = "", propOrder = {"tpFretamento", "dhViagem"})
    public static class InfFretamento {
        protected String tpFretamento;
        // Date-time as preformatted text; no conversion happens here.
        protected String dhViagem;

        public void setTpFretamento(String value) { tpFretamento = value; }
        public void setDhViagem(String value) { dhViagem = value; }
    }
}
