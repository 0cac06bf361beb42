/*
 * Fills the creditor fields of the Interface_Contas_Pagar screen from one client, supplier or
 * carrier record, chosen by the type code "C", "F" or "T". The type picks both the SQL and a
 * column prefix, and the prefix is then used to read each result column by name, so a query and
 * its prefix must always match. Any exception prints a stack trace and shows its text in a dialog.
 */
package contas_pagar;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import plugins.Class_CNPJ_Document;
import plugins.Class_CPF_Document;
import plugins.Class_Fone_Document;

public class Class_Informacoes_Credor {
    
    /**
     * Looks up the record with the given id and copies its name, document, RG/IE and phone into
     * the screen's text fields. If no row matches, the type and id fields are set and the other
     * fields keep their old values.
     */
    protected static void Seta_Credor(String tipo, String id){
        
        try {
            
            // The type and id are written before the query runs, so they stay on screen even when
            // the lookup fails.
            Interface_Contas_Pagar.txt_devedor_tipo.setText(tipo);
            Interface_Contas_Pagar.txt_devedor_id.setText(id);
            
            String SQL = "";
            String COLUN = "";
            
            switch (tipo) {
                case "C":
                    SQL    = "select CLIENTE_NOME, CLIENTE_TIPO, CLIENTE_DOCUMENTO, CLIENTE_TELEFONE, "
                           + "CLIENTE_RG_IE from CLIENTES "
                           + "where CLIENTE_ID=?";
                    // The prefix is joined to suffixes such as "_TIPO" and "_NOME" to form column
                    // names; here "CLIENTE" + "_NOME" gives CLIENTE_NOME.
                    COLUN  = "CLIENTE";
                    break;
                case "F":
                    SQL    = "select FORNECEDOR_NOME, FORNECEDOR_TIPO, FORNECEDOR_DOCUMENTO, "
                           + "FORNECEDOR_TELEFONE, FORNECEDOR_RG_IE from FORNECEDORES "
                           + "where FORNECEDOR_ID=?";
                    COLUN  = "FORNECEDOR";
                    break;
                case "T":
                    SQL    = "select TRANSPORTADORA_NOME, TRANSPORTADORA_TIPO, "
                           + "TRANSPORTADORA_DOCUMENTO, TRANSPORTADORA_TELEFONE, "
                           + "TRANSPORTADORA_RG_IE from TRANSPORTADORAS "
                           + "where TRANSPORTADORA_ID=?";
                    COLUN  = "TRANSPORTADORA";
                    break;
                default:
                    break;
            }
            
            try (
                Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement(SQL);
            ) {
                Pstmt.setString(1, id);
                try (ResultSet rs = Pstmt.executeQuery()) {
                    if (rs.next()) {
                        // The record's own TIPO column picks the document mask: "F" gets a CPF
                        // mask and "J" gets a CNPJ mask. Any other value leaves the document field
                        // unchanged.
                        switch (rs.getString(COLUN+"_TIPO")) {
                            case "F":
                                // The mask is set before the text so that only digits are added to
                                // it; for example "123.456.789-00" is stripped to "12345678900"
                                // and then formatted by the mask.
                                Interface_Contas_Pagar.txt_devedor_cpf.setDocument(new Class_CPF_Document());
                                Interface_Contas_Pagar.txt_devedor_cpf.setText(rs.getString(COLUN+"_DOCUMENTO").replaceAll("[^0-9]", ""));
                                break;
                            case "J":
                                Interface_Contas_Pagar.txt_devedor_cpf.setDocument(new Class_CNPJ_Document());
                                Interface_Contas_Pagar.txt_devedor_cpf.setText(rs.getString(COLUN+"_DOCUMENTO").replaceAll("[^0-9]", ""));
                                break;
                            default:
                                break;
                        }
                        
                        Interface_Contas_Pagar.txt_devedor_nome.setText(rs.getString(COLUN+"_NOME"));
                        Interface_Contas_Pagar.txt_devedor_rg.setText(rs.getString(COLUN+"_RG_IE"));
                        // A new phone mask is set before the text, so the stored phone is passed
                        // through it as it is added.
                        Interface_Contas_Pagar.txt_devedor_fone.setDocument(new Class_Fone_Document());
                        Interface_Contas_Pagar.txt_devedor_fone.setText(rs.getString(COLUN+"_TELEFONE"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
}
