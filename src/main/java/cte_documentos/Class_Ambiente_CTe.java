package cte_documentos;

import banco_de_dados.Class_Conexao;

/** Ambiente de emissão do CT-e, da chave AMBIENTE_CTE do config.properties. */
public class Class_Ambiente_CTe {

    /** "H" para homologação, "P" para produção. */
    public static String AMBIENTE_CTE() {
        return Class_Conexao.CONFIG.getProperty("AMBIENTE_CTE", "H").trim();
    }
}
