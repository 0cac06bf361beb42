package contas_pagar;

public class Class_Filtro_Fornecedores {

    /** Select dos fornecedores cujo nome ou documento contém o texto. */
    protected static String Filtro_Fornecedores(String texto) {
        return Filtro("FORNECEDORES", "FORNECEDOR", texto);
    }

    /**
     * Monta o select de ID, NOME, DOCUMENTO e TIPO da tabela (colunas com o prefixo dado) onde o
     * nome contém o texto, sem diferença de maiúsculas, ou o documento (só dígitos) contém os
     * dígitos do texto. Texto vazio traz todos. O texto vai no SQL com as aspas dobradas, porque
     * quem chama executa o select sem parâmetros.
     */
    static String Filtro(String tabela, String prefixo, String texto) {
        String digitos = texto.replaceAll("[^0-9]", "");

        return "select " + prefixo + "_ID, " + prefixo + "_NOME, " + prefixo + "_DOCUMENTO, " + prefixo + "_TIPO from " + tabela
                + " where upper(" + prefixo + "_NOME) containing upper('" + texto.trim().replace("'", "''") + "')"
                + (digitos.isEmpty() ? "" : " or " + prefixo + "_DOCUMENTO containing '" + digitos + "'")
                + " order by " + prefixo + "_NOME";
    }
}
