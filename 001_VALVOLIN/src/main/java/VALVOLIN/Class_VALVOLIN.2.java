package VALVOLIN;
import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

// Writes the 0150 (participant) and 0190 (unit of measure) register lines of the tax file,
// querying the database for each source and updating the running record counters.
public class Class_VALVOLIN {
    private static Connection conn = null;
    private static Integer COUNT_0150 = 0;
    private static Integer COUNT_0190 = 0;
    /**
     * These totals start at 1 rather than 0, so they already count one line before any register is
     * written.
     */
    private static Integer COUNT_0990 = 1;
    private static Integer COUNT_9999 = 1;

    /**
     * Writes one 0150 line per distinct participant code taken from authorised issued invoices,
     * purchases, and freight suppliers and clients within the period. Requires conn to be open.
     */
    private static void Registro_0150 (BufferedWriter bw, Date data_inicial, Date data_final) {
        try {
            // Both period bounds are put into the SQL as dd.MM.yyyy literals. "between" includes
            // both ends, and casting to DATE drops the time, so the whole final day counts.
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            // One list is shared by all four queries, so a participant found in several sources is
            // written only once, with the data of the first source that returns it. Reordering the
            // queries changes which name and address end up in the file.
            List<String> CODIGOS = new ArrayList<>();

            try (PreparedStatement Pstmt = conn.prepareStatement("select * from NFE_DESTINATARIO inner join NFE_DADOS on NFE_DESTINATARIO.NFE_ID = NFE_DADOS.NFE_DADOS_ID inner join NFE_STATUS on NFE_DADOS.NFE_DADOS_ID = NFE_STATUS.NFE_ID inner join CIDADES on NFE_DESTINATARIO.NFE_DEST_CIDADE = CIDADES.CIDADE_ID where cast(NFE_DADOS_DT_EMISSAO as DATE) between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "' and NFE_STATUS_SITUACAO = 'Autorizada'"); 
            ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    String documento = "";
                    String cpf = "";
                    String cnpj = "";

                    // Only the digits count: 11 digits go to the CPF field with code prefix "F",
                    // and 14 digits go to the CNPJ field with prefix "J". For example,
                    // "12.345.678/0001-90" has 14 digits and becomes code "J12345678000190".
                    if (rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "").length() == 11) {
                        documento = "F" + rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "");
                        cpf = rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "");
                    }
                    if (rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "").length() == 14) {
                        documento = "J" + rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "");
                        cnpj = rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "");
                    }

                    if (!CODIGOS.contains(documento)) {
                        // Field order: code, name, country, CNPJ, CPF, registration, municipality
                        // code, an empty field, street, number, complement, district. Exactly one
                        // of CNPJ and CPF is filled.
                        bw.write("|0150|" + documento + "|" +
                            rs.getString("NFE_DEST_RAZAO").trim() + "|" + 
                            rs.getString("NFE_DEST_COD_PAIS") + "|" + 
                            cnpj + "|" + 
                            cpf + "|" + 
                            rs.getString("NFE_DEST_IE").replaceAll("[^0-9]", "") + "|" + 
                            rs.getString("NFE_DEST_IBGE").replaceAll("[^0-9]", "") + "||" + 
                            rs.getString("NFE_DEST_LOGRADOURO").trim() + "|" + 
                            rs.getString("NFE_DEST_NUMERO").trim() + "|" +
                            rs.getString("NFE_DEST_COMPLEMENTO").trim() + "|" +
                            rs.getString("NFE_DEST_BAIRRO").trim() + "|");
                        bw.newLine();
                        // Every written line increments its own register counter and both running
                        // totals, so the totals stay equal to the sum of the lines written.
                        COUNT_0150++;
                        COUNT_0990++;
                        COUNT_9999++;
                        // The code is recorded only after its line is written, so a write that
                        // fails leaves it unrecorded.
                        CODIGOS.add(documento);
                    }
                }
            }

            // Only purchases with a 44-character access key and document model '55' are read.
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from COMPRAS inner join FORNECEDORES on COMPRAS.COMPRA_FORNECEDOR = FORNECEDORES.FORNECEDOR_ID where cast(COMPRA_DT_SISTEMA as DATE) between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55'"); 
            ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    String documento = "";
                    String cpf = "";
                    String cnpj = "";

                    if (rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", "").length() == 11) {
                        documento = "F" + rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", "");
                        cpf = rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", "");
                    }
                    if (rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", "").length() == 14) {
                        documento = "J" + rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", "");
                        cnpj = rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", "");
                    }

                    if (!CODIGOS.contains(documento)) {
                        bw.write("|0150|" + documento + "|" +
                            rs.getString("FORNECEDOR_NOME").trim() + "|" + 
                            1058 + "|" + 
                            cnpj + "|" + 
                            cpf + "|" + 
                            rs.getString("FORNECEDOR_RG_IE").replaceAll("[^0-9]", "") + "|" + 
                            rs.getString("FORNECEDOR_IBGE").replaceAll("[^0-9]", "") + "||" + 
                            rs.getString("FORNECEDOR_LOGRADOURO").trim() + "|" + 
                            rs.getString("FORNECEDOR_NUMERO").trim() + "|" +
                            rs.getString("FORNECEDOR_COMPLEMENTO").trim() + "|" +
                            rs.getString("FORNECEDOR_BAIRRO").trim() + "|");
                        bw.newLine();
                        COUNT_0150++;
                        COUNT_0990++;
                        COUNT_9999++;
                        CODIGOS.add(documento);
                    }
                }
            }

            // Freight records with FRETE_TIPO_FRETE '1' contribute both their supplier and their
            // client.
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from FRETES inner join FORNECEDORES on FRETES.FRETE_FORNECEDOR = FORNECEDORES.FORNECEDOR_ID where FRETE_DATA_PRESTACAO between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "' and FRETE_TIPO_FRETE='1'"); 
            ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    String documento = "";
                    String cpf = "";
                    String cnpj = "";

                    if (rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", "").length() == 11) {
                        documento = "F" + rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", "");
                        cpf = rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", "");
                    }
                    if (rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", "").length() == 14) {
                        documento = "J" + rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", "");
                        cnpj = rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", "");
                    }

                    if (!CODIGOS.contains(documento)) {
                        bw.write("|0150|" + documento + "|" +
                            rs.getString("FORNECEDOR_NOME").trim() + "|" + 
                            1058 + "|" + 
                            cnpj + "|" + 
                            cpf + "|" + 
                            rs.getString("FORNECEDOR_RG_IE").replaceAll("[^0-9]", "") + "|" + 
                            rs.getString("FORNECEDOR_IBGE").replaceAll("[^0-9]", "") + "||" + 
                            rs.getString("FORNECEDOR_LOGRADOURO").trim() + "|" + 
                            rs.getString("FORNECEDOR_NUMERO").trim() + "|" +
                            rs.getString("FORNECEDOR_COMPLEMENTO").trim() + "|" +
                            rs.getString("FORNECEDOR_BAIRRO").trim() + "|");
                        bw.newLine();
                        COUNT_0150++;
                        COUNT_0990++;
                        COUNT_9999++;
                        CODIGOS.add(documento);
                    }
                }
            }

            try (PreparedStatement Pstmt = conn.prepareStatement("select * from FRETES inner join CLIENTES on FRETES.FRETE_CLIENTE = CLIENTES.CLIENTE_ID where FRETE_DATA_PRESTACAO between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "' and FRETE_TIPO_FRETE='1'"); 
            ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    String documento = "";
                    String cpf = "";
                    String cnpj = "";

                    if (rs.getString("CLIENTE_DOCUMENTO").replaceAll("[^0-9]", "").length() == 11) {
                        documento = "F" + rs.getString("CLIENTE_DOCUMENTO").replaceAll("[^0-9]", "");
                        cpf = rs.getString("CLIENTE_DOCUMENTO").replaceAll("[^0-9]", "");
                    }
                    if (rs.getString("CLIENTE_DOCUMENTO").replaceAll("[^0-9]", "").length() == 14) {
                        documento = "J" + rs.getString("CLIENTE_DOCUMENTO").replaceAll("[^0-9]", "");
                        cnpj = rs.getString("CLIENTE_DOCUMENTO").replaceAll("[^0-9]", "");
                    }

                    if (!CODIGOS.contains(documento)) {
                        bw.write("|0150|" + documento + "|" +
                            rs.getString("CLIENTE_NOME").trim() + "|" + 
                            1058 + "|" + 
                            cnpj + "|" + 
                            cpf + "|" + 
                            rs.getString("CLIENTE_RG_IE").replaceAll("[^0-9]", "") + "|" + 
                            rs.getString("CLIENTE_IBGE").replaceAll("[^0-9]", "") + "||" + 
                            rs.getString("CLIENTE_LOGRADOURO").trim() + "|" + 
                            rs.getString("CLIENTE_NUMERO").trim() + "|" +
                            rs.getString("CLIENTE_COMPLEMENTO").trim() + "|" +
                            rs.getString("CLIENTE_BAIRRO").trim() + "|");
                        bw.newLine();
                        COUNT_0150++;
                        COUNT_0990++;
                        COUNT_9999++;
                        CODIGOS.add(documento);
                    }
                }
            }
        }
        catch (IOException | NumberFormatException | SQLException ex) {
            // On any error the remaining sources are skipped and the method returns normally.
            // Lines already written, and the counters already incremented, stay as they are.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }

    /**
     * Writes one 0190 line per distinct uppercase unit used in the period, plus inventory and
     * block K units when those flags are set.
     */
    private static void Registro_0190 (BufferedWriter bw, Date data_inicial, Date data_final, boolean inventario, Date data_inventario, boolean bloco_k) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            // Deduplication happens here after uppercasing, so "kg" and "KG" from different
            // queries or rows give a single line. The list keeps first-seen order, which is the
            // output order.
            List<String> UN = new ArrayList<>();
            
            try (PreparedStatement Pstmt = conn.prepareStatement("select distinct(PRODUTO_UN_SIGLA) from COMPRAS_PRODUTOS inner join PRODUTOS on COMPRAS_PRODUTOS.COMPRA_ID_PRODUTO = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID where cast(COMPRA_DT_SISTEMA as DATE) between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55'");
            ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    String unidade = rs.getString(1).toUpperCase();

                    if (!UN.contains(unidade)) {
                        UN.add(unidade);
                    }
                }
            }

            // Only sales with a non-null VENDA_PAF_ECF_COO are read.
            try (PreparedStatement Pstmt = conn.prepareStatement("select distinct(PRODUTO_UN_SIGLA) from VENDAS_PRODUTOS inner join PRODUTOS on VENDAS_PRODUTOS.VENDA_PRODUTO_ID = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID where cast(VENDA_DATA as DATE) between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "' and VENDA_PAF_ECF_COO is not null");
            ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    String unidade = rs.getString(1).toUpperCase();

                    if (!UN.contains(unidade)) {
                        UN.add(unidade);
                    }
                }
            }

            // Inventory units come from purchases up to data_inventario with no lower bound,
            // limited to active products that are not fixed assets.
            if (inventario) {
                try (PreparedStatement Pstmt = conn.prepareStatement("select distinct(PRODUTO_UN_SIGLA) from COMPRAS_PRODUTOS inner join PRODUTOS on COMPRAS_PRODUTOS.COMPRA_ID_PRODUTO = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID where cast(COMPRA_DT_SISTEMA as DATE) <= '" + df.format(data_inventario) + "' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'");
                ResultSet rs = Pstmt.executeQuery()) {
                    while (rs.next()) {
                        String unidade = rs.getString(1).toUpperCase();

                        if (!UN.contains(unidade)) {
                            UN.add(unidade);
                        }
                    }
                }
            }

            // Block K adds the units of every active, non-fixed-asset product, whatever the date.
            if (bloco_k) {
                try (PreparedStatement Pstmt = conn.prepareStatement("select distinct(PRODUTO_UN_SIGLA) from PRODUTOS inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID where PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N' order by PRODUTO_ID");
                ResultSet rs = Pstmt.executeQuery()) {
                    while (rs.next()) {
                        String unidade = rs.getString(1).toUpperCase();

                        if (!UN.contains(unidade)) {
                            UN.add(unidade);
                        }
                    }
                }
            }

            for (String u : UN) {
                // The unit is written as both code and description, the description prefixed with
                // "1". For example, "UN" gives "|0190|UN|1UN|".
                bw.write("|0190|" + u + "|1" + u + "|");
                bw.newLine();
                COUNT_0190++;
                COUNT_0990++;
                COUNT_9999++;
            }
        }
        catch (IOException | NumberFormatException | SQLException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }
}
