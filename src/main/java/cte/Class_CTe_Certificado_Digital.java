package cte;

import banco_de_dados.Class_Conexao;

/**
 * Certificado digital A1 do emitente no repositório de certificados do Windows: o apelido
 * (CERTIFICADO_DIGITAL) e a senha (SENHA_CERTIFICADO_DIGITAL) do config.properties.
 */
public class Class_CTe_Certificado_Digital {

    public static String Certificado() {
        return Class_Conexao.CONFIG.getProperty("CERTIFICADO_DIGITAL", "");
    }

    public static String Senha_Certificado() {
        return Class_Conexao.CONFIG.getProperty("SENHA_CERTIFICADO_DIGITAL", "");
    }
}
