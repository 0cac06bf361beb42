package cte;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao;

import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

import personalizados.IbrOptionpane;

/**
 * Número, série, código numérico e chave de acesso de uma nova CT-e. A chave (44 dígitos) é
 * cUF(2) AAMM(4) CNPJ(14) modelo(2) série(3) número(9) forma de emissão(1) código numérico(8) e o
 * dígito verificador (módulo 11), com a UF, o CNPJ, a data e a forma de emissão que estão na tela.
 */
public class Class_CTe_Gera_Chave_Acesso {

    static String CTe_Chave_Acesso;
    static String CTe_cNF;
    static String CTe_Modelo;
    static String CTe_Serie;
    static String CTe_Numero;

    /**
     * A série da última CT-e e o número seguinte ao maior de todas as CT-e salvas, de qualquer
     * modelo (série 1, número 1 na primeira).
     */
    static void Gerar_Chave_Acesso(String modelo) {
        CTe_Modelo = modelo;
        CTe_Serie = "1";
        CTe_Numero = "1";
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select first 1 CTE_DADOS_SERIE, CTE_DADOS_NUMERO from CTE_DADOS order by CTE_DADOS_NUMERO desc")) {
            try (ResultSet rs = Pstmt.executeQuery()) {
                if (rs.next()) {
                    CTe_Serie = String.valueOf(rs.getInt(1));
                    CTe_Numero = String.valueOf(rs.getInt(2) + 1);
                }
            }
        } catch (Exception e) {
            Class_Save_Erros.Save_Erros("CTE", "CLASS_CTE_GERA_CHAVE_ACESSO", e.toString());
            IbrOptionpane.Show(null, e.toString());
        }
        CTe_cNF = String.format("%08d", new SecureRandom().nextInt(100000000));
        CTe_Chave_Acesso = Montar_Chave(CTe_Modelo, CTe_Serie, CTe_Numero, CTe_cNF);
    }

    /** A chave com o dígito verificador, para o modelo, a série, o número e o código numérico dados. */
    static String Montar_Chave(String modelo, String serie, String numero, String cNF) {
        String chave = Interface_CTe.txt_emissor_ibge.getText().replaceAll("[^0-9]", "").substring(0, 2)
                + new SimpleDateFormat("yyMM").format(Interface_CTe.txt_cte_data_emissao.getDate())
                + String.format("%14s", Interface_CTe.txt_emissor_cnpj.getText().replaceAll("[^0-9]", "")).replace(' ', '0')
                + String.format("%02d", Integer.parseInt(modelo.replaceAll("[^0-9]", "")))
                + String.format("%03d", Integer.parseInt(serie.replaceAll("[^0-9]", "")))
                + String.format("%09d", Integer.parseInt(numero.replaceAll("[^0-9]", "")))
                + String.valueOf(Interface_CTe.txt_cte_forma_emissao.getSelectedItem()).substring(0, 1)
                + String.format("%08d", Integer.parseInt(cNF.replaceAll("[^0-9]", "")));
        // Módulo 11: pesos 2 a 9 da direita para a esquerda; resto 0 ou 1 dá dígito 0.
        int soma = 0;
        for (int i = chave.length() - 1, peso = 2; i >= 0; i--, peso = peso == 9 ? 2 : peso + 1) {
            soma += (chave.charAt(i) - '0') * peso;
        }
        int resto = soma % 11;
        return chave + (resto < 2 ? 0 : 11 - resto);
    }
}
