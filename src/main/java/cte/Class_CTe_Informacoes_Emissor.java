/*
 * Fills the issuer tab of the CT-e screen, and the place of issue, from the company with id 1
 * joined to its city. Text is trimmed or cut down to digits, and the city and state combos are
 * chosen by matching item text. Montar_Chave later reads the IBGE and CNPJ fields, so a key built
 * from the screen depends on this having run. Failures are logged and shown.
 */
package cte;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JComboBox;

import personalizados.IbrOptionpane;

/**
 * Preenche o emissor da CT-e (e o local de emissão, que é a cidade dele) com os dados da empresa
 * (INF_EMPRESA, EMPRESA_ID 1).
 */
public class Class_CTe_Informacoes_Emissor {

    static void GetData() {
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select * from INF_EMPRESA inner join CIDADES on INF_EMPRESA.EMPRESA_CIDADE = CIDADES.CIDADE_ID where EMPRESA_ID=?")) {
            // The only parameter is always 1. With no such row, nothing on the screen changes.
            Pstmt.setInt(1, 1);
            try (ResultSet rs = Pstmt.executeQuery()) {
                if (rs.next()) {
                    Interface_CTe.txt_emissor_cnpj.setText(rs.getString("EMPRESA_CNPJ").replaceAll("[^0-9]", ""));
                    Interface_CTe.txt_emissor_razao.setText(rs.getString("EMPRESA_RAZAO").trim());
                    Interface_CTe.txt_emissor_fantasia.setText(rs.getString("EMPRESA_FANTASIA").trim());
                    Interface_CTe.txt_emissor_ie.setText(rs.getString("EMPRESA_IE").replaceAll("[^0-9]", ""));
                    Interface_CTe.txt_emissor_logradouro.setText(rs.getString("EMPRESA_LOGRADOURO").trim());
                    Interface_CTe.txt_emissor_numero.setText(rs.getString("EMPRESA_NUMERO").trim());
                    Interface_CTe.txt_emissor_complemento.setText(rs.getString("EMPRESA_COMPLEMENTO").trim());
                    Interface_CTe.txt_emissor_bairro.setText(rs.getString("EMPRESA_BAIRRO").trim());
                    Interface_CTe.txt_emissor_fone.setText(rs.getString("EMPRESA_FONE").replaceAll("[^0-9]", ""));
                    Interface_CTe.txt_emissor_cep.setText(rs.getString("EMPRESA_CEP").replaceAll("[^0-9]", ""));
                    Interface_CTe.txt_emissor_ibge.setText(rs.getString("EMPRESA_IBGE").replaceAll("[^0-9]", ""));
                    Selecionar(Interface_CTe.txt_emissor_cidade, Interface_CTe.txt_emissor_uf, rs.getInt("EMPRESA_CIDADE"), rs.getString("CIDADE_UF"));

                    // The place of issue gets the same city and state. Its CEP and IBGE are copied
                    // from the issuer fields, so these lines must stay after those fields are set.
                    Selecionar(Interface_CTe.txt_local_emissao_cidade, Interface_CTe.txt_local_emissao_uf, rs.getInt("EMPRESA_CIDADE"), rs.getString("CIDADE_UF"));
                    Interface_CTe.txt_local_emissao_cep.setText(Interface_CTe.txt_emissor_cep.getText());
                    Interface_CTe.txt_local_emissao_ibge.setText(Interface_CTe.txt_emissor_ibge.getText());
                }
            }
        } catch (Exception e) {
            Class_Save_Erros.Save_Erros("CTE", "CLASS_CTE_INFORMACOES_EMISSOR", e.toString());
            IbrOptionpane.Show(null, e.toString());
        }
    }

    /** Escolhe o item "NOME (ID)" da cidade e o item "UF - Nome" do estado. */
    private static void Selecionar(JComboBox<String> cidade, JComboBox<String> uf, int cidade_id, String cidade_uf) {
        // Including the parentheses in the suffix picks the item for id 12 but not one ending in
        // "(112)". The loop does not stop at a hit, so the last match wins. With no match, the
        // selection is left as it was.
        for (int i = 0; i < cidade.getItemCount(); i++) {
            if (cidade.getItemAt(i).endsWith("(" + cidade_id + ")")) {
                cidade.setSelectedIndex(i);
            }
        }
        for (int i = 0; i < uf.getItemCount(); i++) {
            // The dash ties this to the "UF - Nome" items, e.g. "SP" selects "SP - São Paulo".
            if (uf.getItemAt(i).startsWith(cidade_uf + " -")) {
                uf.setSelectedIndex(i);
            }
        }
    }
}
