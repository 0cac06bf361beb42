package cte_documentos;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao;

/** Dados do web service do CT-e conforme a UF do emitente (chave UF_CTE do config.properties). */
public class Class_Web_Services_CTe {

    /** Código IBGE da UF, como "43". */
    public static String CodigoEstado = "";
    /** tpAmb: 1 produção, 2 homologação. */
    public static int Ambiente = 2;
    /** Endereço do web service de recepção de eventos do CT-e (CteRecepcaoEvento). */
    public static String RecepcaoEvento = "";

    /** Põe em RecepcaoEvento o endereço do ambiente do CT-e (CTE_RECEPCAO_EVENTO_H ou _P do config.properties). */
    public static void Sefaz() {
        RecepcaoEvento = Class_Conexao.CONFIG.getProperty("CTE_RECEPCAO_EVENTO_" + Class_Ambiente_CTe.AMBIENTE_CTE(), "").trim();
    }

    /** Põe em CodigoEstado o código da UF do emitente e em Ambiente o ambiente do CT-e. */
    public static void UF() {
        Ambiente = Class_Ambiente_CTe.AMBIENTE_CTE().equals("H") ? 2 : 1;
        String uf = Class_Conexao.CONFIG.getProperty("UF_CTE", "").trim();
        switch (uf) {
            case "RO": CodigoEstado = "11"; break;
            case "AC": CodigoEstado = "12"; break;
            case "AM": CodigoEstado = "13"; break;
            case "RR": CodigoEstado = "14"; break;
            case "PA": CodigoEstado = "15"; break;
            case "AP": CodigoEstado = "16"; break;
            case "TO": CodigoEstado = "17"; break;
            case "MA": CodigoEstado = "21"; break;
            case "PI": CodigoEstado = "22"; break;
            case "CE": CodigoEstado = "23"; break;
            case "RN": CodigoEstado = "24"; break;
            case "PB": CodigoEstado = "25"; break;
            case "PE": CodigoEstado = "26"; break;
            case "AL": CodigoEstado = "27"; break;
            case "SE": CodigoEstado = "28"; break;
            case "BA": CodigoEstado = "29"; break;
            case "MG": CodigoEstado = "31"; break;
            case "ES": CodigoEstado = "32"; break;
            case "RJ": CodigoEstado = "33"; break;
            case "SP": CodigoEstado = "35"; break;
            case "PR": CodigoEstado = "41"; break;
            case "SC": CodigoEstado = "42"; break;
            case "RS": CodigoEstado = "43"; break;
            case "MS": CodigoEstado = "50"; break;
            case "MT": CodigoEstado = "51"; break;
            case "GO": CodigoEstado = "52"; break;
            case "DF": CodigoEstado = "53"; break;
            default:
                CodigoEstado = "";
                Class_Save_Erros.Save_Erros("CTE", "CLASS_WEB_SERVICES_CTE", "UF_CTE inválida no config.properties: " + uf);
        }
    }
}
