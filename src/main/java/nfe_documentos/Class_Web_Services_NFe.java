package nfe_documentos;

import banco_de_dados.Class_Conexao;

/** Endereço do web service de autorização da NF-e (NFeAutorizacao4), do config.properties. */
public class Class_Web_Services_NFe {

    public static String NfeAutorizacao = "";
    private static String Ambiente = "H";

    /** Ambiente da Sefaz: AMBIENTE_NFE, H homologação ou P produção. */
    public static void Sefaz() {
        Ambiente = Class_Conexao.CONFIG.getProperty("AMBIENTE_NFE", "H").trim();
    }

    /** Põe em NfeAutorizacao o endereço que atende o emitente no ambiente (NFE_AUTORIZACAO_H ou _P). */
    public static void UF() {
        NfeAutorizacao = Class_Conexao.CONFIG.getProperty("NFE_AUTORIZACAO_" + Ambiente, "").trim();
    }
}
