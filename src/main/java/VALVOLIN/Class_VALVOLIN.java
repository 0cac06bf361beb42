/*
 * Builds the text file "EFD-ICMS-IPI.txt" for a date range. It queries the company, invoice,
 * purchase, freight, fiscal-printer and product tables over one JDBC connection and writes
 * pipe-delimited records block by block in ISO-8859-1. Sped opens the connection, runs the
 * validation methods, resets the static state and calls the record writers in the file's fixed
 * order; each parent writer calls its child writers right after its own line. Each line adds to
 * the file-wide counter and to counters that the block closing records and block 9 later print, so
 * those writers must run after the lines they count. The C and D writers also add up ICMS credits,
 * debits, per-state substitution amounts and differential-rate amounts in static fields that the E
 * writers read, so blocks C and D must come before block E.
 */
package VALVOLIN;

import banco_de_dados.Class_Conexao;

import java.awt.HeadlessException;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;

/**
 * All fields are static and every method reads and writes them directly, so two overlapping Sped
 * calls would share one connection, one set of counters and one set of totals.
 */
@SuppressWarnings("AssignmentToMethodParameter")
public class Class_VALVOLIN {

    /**
     * Assigned at the start of Sped and closed in its finally block; every query method reads it,
     * so those methods work only while a Sped run is in progress.
     */
    private static Connection conn = null;
    /**
     * States of participants with substitution-tax movement, in the order first seen. Index i here
     * matches index i in VL_TOT_DEBITOS_ST and VL_TOT_CREDITOS_ST because C190_NFE and
     * C190_COMPRAS always add to all three lists together. The E200 loop walks this list.
     */
    private static final List<String> UF = new ArrayList<>();
    /**
     * Per-state substitution-tax debit sums, filled by NF-e items with operation type 1 and an
     * exit CFOP. A state first seen through a credit gets 0.0 here.
     */
    private static final List<Double> VL_TOT_DEBITOS_ST = new ArrayList<>();
    /**
     * Per-state substitution-tax credit sums from NF-e entry items and purchase items. A state
     * first seen through a debit gets 0.0 here.
     */
    private static final List<Double> VL_TOT_CREDITOS_ST = new ArrayList<>();
    /**
     * Line counters. The COUNT_x990 counters start at 1, so the block's own closing line is
     * already counted when its writer prints the value. COUNT_9900 starts at 1 so that, with the
     * increments later made for the 9001 and 9990 lines, the 9990 value covers all block 9 lines.
     * COUNT_9999 starts at 1 to stand for one of the two final lines, which get a single increment
     * between them. Per-record counters start at 0 and feed the 9900 lines.
     */
    private static Integer COUNT_0150 = 0,
            COUNT_0190 = 0,
            COUNT_0200 = 0,
            COUNT_0500 = 0,
            COUNT_0990 = 1,
            COUNT_C100 = 0,
            COUNT_C170 = 0,
            COUNT_C190 = 0,
            COUNT_C400 = 0,
            COUNT_C405 = 0,
            COUNT_C420 = 0,
            COUNT_C425 = 0,
            COUNT_C460 = 0,
            COUNT_C470 = 0,
            COUNT_C490 = 0,
            COUNT_C990 = 1,
            COUNT_D100 = 0,
            COUNT_D190 = 0,
            COUNT_D990 = 1,
            COUNT_E116 = 0,
            COUNT_E200 = 0,
            COUNT_E250 = 0,
            COUNT_E300 = 0,
            COUNT_E310 = 0,
            COUNT_E311 = 0,
            COUNT_E990 = 1,
            COUNT_H005 = 0,
            COUNT_H010 = 0,
            COUNT_H020 = 0,
            COUNT_H990 = 1,
            COUNT_K200 = 0,
            COUNT_9900 = 1,
            COUNT_9999 = 1;
    /**
     * Own-ICMS totals for the period. Debits come from NF-e exit items, every NFC-e item and exit
     * freight details; credits come from NF-e entry items, purchase entry items and entry freight
     * details. E110 combines them with the prior credit balance.
     */
    private static Double VL_TOT_DEBITOS = 0.0,
            VL_TOT_CREDITOS = 0.0;
    /**
     * States of suppliers whose purchases had items taxed at exactly 4.00, in first-seen order.
     * Index i matches TOTAL_CRED_DIFAL. Registro_C195_C197 fills the list and
     * Registro_E300_E310_E311 reads it.
     */
    private static final List<String> UF_DIFAL = new ArrayList<>();
    /**
     * Differential-rate amount per state: the sum over those purchases of base × |4 -
     * aliquota_difal| / 100.
     */
    private static final List<Double> TOTAL_CRED_DIFAL = new ArrayList<>();

    /**
     * Runs one generation for a fixed one-month period with a differential rate of 12, inventory
     * off, purchase, NF-e and NFC-e items on, and block K off. The inventory date is passed but is
     * read only when inventario is true.
     */
    public static void main(String[] args) {
        try {
            // The pattern must match the literal strings below; a mismatch throws ParseException,
            // which the catch prints and shows in a dialog.
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");

            Sped(df.parse("01.01.2021"), df.parse("31.01.2021"), 12.0, false, df.parse("31.12.2020"), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }

    /**
     * Returns true once the whole write sequence has run inside the try-with-resources. Returns
     * false when a validation fails or one of the caught exceptions happens before that point.
     * Each record writer handles the exceptions it lists and returns, so true means the sequence
     * finished, not that every record query succeeded. Other exceptions, such as
     * NullPointerException from a NULL column, propagate to the caller after the finally block
     * closes the connection.
     */
    @SuppressWarnings("CallToPrintStackTrace")
    public static boolean Sped(Date data_inicial, Date data_final, Double aliquota_difal, boolean inventario, Date data_inventario, boolean registro_c170, boolean bloco_k) {
        // Stays false on every path that does not reach the end of the write sequence.
        boolean info = false;
        try {
            // Opened before the checks because the validation methods query through the same
            // static field.
            conn = Class_Conexao.GetConnection();
            // VerificaCompras rejects the run when a purchase in the period has no supplier. Only
            // that failure is reported here; the state checks show their own messages.
            if (VerificaCompras(data_inicial, data_final)) {
                // The && short-circuits, so freight states are not checked when a purchase
                // supplier already has state "XX". When either check fails, Sped returns false
                // without creating the file.
                if (VerificaComprasUF(data_inicial, data_final) && VerificaFretesUF(data_inicial, data_final)) {
                    // Every static list, counter and total goes back to its field initializer
                    // value. The fields keep their values between calls, so without this reset a
                    // second run in the same JVM would add to the previous run's counts and
                    // totals.
                    UF.clear();
                    VL_TOT_DEBITOS_ST.clear();
                    VL_TOT_CREDITOS_ST.clear();
                    COUNT_0150 = 0;
                    COUNT_0190 = 0;
                    COUNT_0200 = 0;
                    COUNT_0500 = 0;
                    COUNT_0990 = 1;
                    COUNT_C100 = 0;
                    COUNT_C170 = 0;
                    COUNT_C190 = 0;
                    COUNT_C400 = 0;
                    COUNT_C405 = 0;
                    COUNT_C420 = 0;
                    COUNT_C425 = 0;
                    COUNT_C460 = 0;
                    COUNT_C470 = 0;
                    COUNT_C490 = 0;
                    COUNT_C990 = 1;
                    COUNT_D100 = 0;
                    COUNT_D190 = 0;
                    COUNT_D990 = 1;
                    COUNT_E116 = 0;
                    COUNT_E200 = 0;
                    COUNT_E250 = 0;
                    COUNT_E300 = 0;
                    COUNT_E310 = 0;
                    COUNT_E311 = 0;
                    COUNT_E990 = 1;
                    COUNT_H005 = 0;
                    COUNT_H010 = 0;
                    COUNT_H020 = 0;
                    COUNT_H990 = 1;
                    COUNT_K200 = 0;
                    COUNT_9900 = 1;
                    COUNT_9999 = 1;
                    VL_TOT_DEBITOS = 0.0;
                    VL_TOT_CREDITOS = 0.0;
                    UF_DIFAL.clear();
                    TOTAL_CRED_DIFAL.clear();
                    // The file is created in the process working directory and is truncated on
                    // each run. Closing the writer at the end of the block flushes all output,
                    // including output written before a writer method returned early after an
                    // error.
                    try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("EFD-ICMS-IPI.txt"), "ISO-8859-1"))) {
                        // Block 0 header records come first, then participants, units and
                        // products; Registro_0990 must follow all of them because it prints their
                        // count.
                        Registro_0000_0001_0005_0100(bw, data_inicial, data_final);
                        Registro_0150(bw, data_inicial, data_final);
                        // 0190 and 0200 get the same inventory and block K flags, so units are
                        // collected from queries with the same filters as the products that 0200
                        // lists.
                        Registro_0190(bw, data_inicial, data_final, inventario, data_inventario, bloco_k);
                        Registro_0200(bw, data_inicial, data_final, inventario, data_inventario, bloco_k);
                        // The 0500 line is written only together with the inventory, and block 9
                        // lists it only when its counter is above zero.
                        if (inventario) {
                            Registro_0500(bw, data_final);
                        }
                        Registro_0990(bw);
                        // Blocks B and G write only fixed opening and closing lines and add only
                        // to COUNT_9999.
                        Registro_B001_B990(bw);
                        Registro_C001(bw);
                        // C100 writes each document followed by its C170 and C190 children.
                        // Through them it fills VL_TOT_DEBITOS, VL_TOT_CREDITOS, the per-state
                        // substitution lists and the DIFAL lists that the E block reads.
                        Registro_C100(bw, data_inicial, data_final, aliquota_difal, registro_c170);
                        // All C400 lines are written before any C405 output, because C405 is
                        // called once here and not once per printer.
                        Registro_C400(bw);
                        Registro_C405(bw, data_inicial, data_final);
                        Registro_C990(bw);
                        // D001 runs the same freight query as D100 only to choose its indicator.
                        Registro_D001(bw, data_inicial, data_final);
                        // D190, called from D100, adds freight ICMS to the shared totals, so this
                        // call must stay before the E block.
                        Registro_D100(bw, data_inicial, data_final);
                        Registro_D990(bw);
                        // Reads the totals gathered in blocks C and D; running it earlier would
                        // print zero or partial balances.
                        Registro_E001_E100_E110_E200_E210(bw, data_inicial, data_final);
                        // Reads UF_DIFAL and TOTAL_CRED_DIFAL, which were filled while C100
                        // processed purchases.
                        Registro_E300_E310_E311(bw, data_inicial, data_final);
                        Registro_E990(bw);
                        Registro_G001_G990(bw);
                        // Block H is written whether or not inventario is set; without it, only
                        // the opening and closing lines appear.
                        Registro_H001_H990(bw, data_final, inventario, data_inventario);
                        // With the flag off, block K writes only its opening and closing lines.
                        Registro_K001_K990(bw, bloco_k, data_inicial, data_final);
                        Registro_1001_1990(bw);
                        // Block 9 prints the record counters, so it must be the last writer.
                        Registro_9001_9900_9990(bw);

                        // Set before the writer closes, so a failure while closing still returns
                        // true.
                        info = true;
                    }
                }
            } else {
                // Shown only when VerificaCompras fails; the other validation failures end the
                // method silently here.
                JOptionPane.showMessageDialog(null, "Algumas compras não possuem fornecedor, para gerar o Sped será necessário informá-los!");
            }

        } catch (HeadlessException | IOException | SQLException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        } finally {
            // The connection is closed however the run ends, an escaping exception included.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(null, ex.toString());
            }
        }
        return info;
    }

    /**
     * Writes 0000, 0001, 0005 and 0100 from the first row of CONFIGURA_SPED cross-joined with
     * INF_EMPRESA and its city. Extra rows are ignored, and an empty result writes none of the
     * four lines. A NULL in any column that is passed to replaceAll or trim throws
     * NullPointerException, which this catch does not list, so it leaves Sped.
     */
    @SuppressWarnings("CallToPrintStackTrace")
    private static void Registro_0000_0001_0005_0100(BufferedWriter bw, Date data_inicial, Date data_final) {
        try {

            // ddMMyyyy gives the 8-digit period dates, with two-digit day and month padded with
            // zeros.
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");

            // |0000|COD_VER|COD_FIN|DT_INI|DT_FIN|NOME|CNPJ|CPF|UF|IE|IBGE|IM|SUFRAMA|IND_PERFIL|IND_ATIV|
            try (PreparedStatement pstmt = conn.prepareStatement("select * "
                    + "from CONFIGURA_SPED, INF_EMPRESA inner join CIDADES on INF_EMPRESA.EMPRESA_CIDADE = CIDADES.CIDADE_ID"); ResultSet rs = pstmt.executeQuery()) {
                if (rs.next()) {
                    // Document numbers keep only their digits, so "12.345.678/0001-90" becomes
                    // "12345678000190". The CPF position is written empty ("||"), and the state
                    // comes from CIDADE_UF of the company's city.
                    bw.write("|0000|" + rs.getString("SPED_COD_VER") + "|" + rs.getString("SPED_COD_FIN") + "|" + df.format(data_inicial) + "|" + df.format(data_final) + "|"
                            + rs.getString("EMPRESA_RAZAO") + "|" + rs.getString("EMPRESA_CNPJ").replaceAll("[^0-9]", "") + "||"
                            + rs.getString("CIDADE_UF") + "|" + rs.getString("EMPRESA_IE").replaceAll("[^0-9]", "") + "|"
                            + rs.getString("EMPRESA_IBGE").replaceAll("[^0-9]", "") + "|" + rs.getString("EMPRESA_IM").replaceAll("[^0-9]", "") + "|"
                            + rs.getString("SPED_SUFRAMA").trim() + "|" + rs.getString("SPED_IND_PERFIL") + "|" + rs.getString("SPED_IND_ATIV") + "|");
                    bw.newLine();
                    // Each of the four lines adds to COUNT_0990 and COUNT_9999. Block 9 lists
                    // these records with a literal count of 1 instead of a counter.
                    COUNT_0990++;
                    COUNT_9999++;

                    // |0001|0|
                    bw.write("|0001|0|");
                    bw.newLine();
                    COUNT_0990++;
                    COUNT_9999++;

                    // |0005|NOME_FANT|CEP|END|NUM|COMPL|BAIRRO|TEL|FAX|EMAIL|
                    bw.write("|0005|" + rs.getString("EMPRESA_FANTASIA").trim() + "|" + rs.getString("EMPRESA_CEP").replaceAll("[^0-9]", "") + "|"
                            + rs.getString("EMPRESA_LOGRADOURO").trim() + "|" + rs.getString("EMPRESA_NUMERO").trim() + "|"
                            + rs.getString("EMPRESA_COMPLEMENTO").trim() + "|" + rs.getString("EMPRESA_BAIRRO").trim() + "|"
                            + rs.getString("EMPRESA_FONE").replaceAll("[^0-9]", "") + "||" + rs.getString("EMPRESA_MAIL").trim() + "|");
                    bw.newLine();
                    COUNT_0990++;
                    COUNT_9999++;

                    // |0100|NOME|CPF|CRC|CNPJ|CEP|END|NUM|COMPL|BAIRRO|FONE|FAX|EMAIL|COD_MUN|
                    bw.write("|0100|" + rs.getString("SPED_CONT_NOME").trim() + "|" + rs.getString("SPED_CONT_CPF").replaceAll("[^0-9]", "") + "|"
                            + rs.getString("SPED_CONT_CRC").replaceAll("[^0-9]", "") + "|" + rs.getString("SPED_CONT_CNPJ").replaceAll("[^0-9]", "") + "|"
                            + rs.getString("SPED_CONT_CEP").replaceAll("[^0-9]", "") + "|" + rs.getString("SPED_CONT_END").trim() + "|"
                            + rs.getString("SPED_CONT_NUM").trim() + "|" + rs.getString("SPED_CONT_COMPL").trim() + "|"
                            + rs.getString("SPED_CONT_BAIRRO").trim() + "|" + rs.getString("SPED_CONT_FONE").replaceAll("[^0-9]", "") + "|"
                            + rs.getString("SPED_CONT_FAX").replaceAll("[^0-9]", "") + "|" + rs.getString("SPED_CONT_EMAIL").trim() + "|"
                            + rs.getString("SPED_CONT_COD_MUN").replaceAll("[^0-9]", "") + "|");
                    bw.newLine();
                    COUNT_0990++;
                    COUNT_9999++;
                }
            }
        } catch (IOException | NumberFormatException | SQLException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }

    /**
     * Writes one 0150 per distinct participant code, gathered from four sources in this order:
     * NF-e recipients, suppliers of model 55 purchases with 44-character keys, freight suppliers
     * and freight clients. CODIGOS holds the codes already written, so when the same CPF or CNPJ
     * appears in several sources, the first source's name and address are used. A document that is
     * neither 11 nor 14 digits gives an empty code; the first such row is written with that empty
     * code and later ones are dropped as duplicates.
     */
    private static void Registro_0150 (BufferedWriter bw, Date data_inicial, Date data_final) {
        try {
            // dd.MM.yyyy produces the date literals compared in the SQL text.
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            List<String> CODIGOS = new ArrayList<>();

            // Recipients come only from NF-e issued in the period whose status text is
            // 'Autorizada'. The inner join with CIDADES drops recipients without a city row.
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from NFE_DESTINATARIO inner join NFE_DADOS on NFE_DESTINATARIO.NFE_ID = NFE_DADOS.NFE_DADOS_ID inner join NFE_STATUS on NFE_DADOS.NFE_DADOS_ID = NFE_STATUS.NFE_ID inner join CIDADES on NFE_DESTINATARIO.NFE_DEST_CIDADE = CIDADES.CIDADE_ID where cast(NFE_DADOS_DT_EMISSAO as DATE) between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "' and NFE_STATUS_SITUACAO = 'Autorizada'"); 
            ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    // The three strings are reset for each row, so a document of another length
                    // leaves all of them empty instead of reusing the previous row's values.
                    String documento = "";
                    String cpf = "";
                    String cnpj = "";

                    // 11 digits give "F" plus the digits and fill the CPF position; 14 digits give
                    // "J" plus the digits and fill the CNPJ position. For example,
                    // "111.222.333-44" gives "F11122233344". The two checks cannot both match.
                    if (rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "").length() == 11) {
                        documento = "F" + rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "");
                        cpf = rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "");
                    }
                    if (rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "").length() == 14) {
                        documento = "J" + rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "");
                        cnpj = rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "");
                    }

                    // The comparison is exact on the prefixed code, so one CPF or CNPJ is written
                    // at most once across all four sources.
                    if (!CODIGOS.contains(documento)) {
                        // The country code comes from the NF-e row. After the IBGE code, one empty
                        // position is written before the street.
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
                        COUNT_0150++;
                        COUNT_0990++;
                        COUNT_9999++;
                        CODIGOS.add(documento);
                    }
                }
            }

            // Uses the same date, key-length and model filter as the purchase query in
            // Registro_C100, so every supplier that query can reach is covered here or by an
            // earlier source.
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
                        // Suppliers and clients have no country column, so the fixed code 1058 is
                        // written for them.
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

            // Uses the same condition as the D100 query: FRETE_TIPO_FRETE '1' and
            // FRETE_DATA_PRESTACAO in the range, compared without a cast. This query and the next
            // one together cover both participant kinds that D100 can reference.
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

            // Freight clients come last; a client whose document matches an earlier recipient or
            // supplier is skipped.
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
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }

    /**
     * Builds a list of unit abbreviations, upper-cased and in first-seen order, then writes one
     * 0190 per unit. The queries use the same filters as Registro_0200. The description is the
     * literal "1" followed by the unit, so "UN" is written as "|0190|UN|1UN|". A NULL abbreviation
     * makes toUpperCase throw NullPointerException, which escapes the catch.
     */
    private static void Registro_0190 (BufferedWriter bw, Date data_inicial, Date data_final, boolean inventario, Date data_inventario, boolean bloco_k) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            List<String> UN = new ArrayList<>();
            
            try (PreparedStatement Pstmt = conn.prepareStatement("select distinct(PRODUTO_UN_SIGLA) from COMPRAS_PRODUTOS inner join PRODUTOS on COMPRAS_PRODUTOS.COMPRA_ID_PRODUTO = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID where cast(COMPRA_DT_SISTEMA as DATE) between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55'");
            ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    // Upper-casing merges spellings that differ only in case, which the SQL
                    // distinct can return separately; "un" and "UN" give one entry.
                    String unidade = rs.getString(1).toUpperCase();

                    // The contains check keeps the list free of duplicates across all four
                    // queries, not only within one.
                    if (!UN.contains(unidade)) {
                        UN.add(unidade);
                    }
                }
            }

            // ECF sales are those with a VENDA_PAF_ECF_COO, the same filter used by the 0200 sales
            // query and by C460.
            try (PreparedStatement Pstmt = conn.prepareStatement("select distinct(PRODUTO_UN_SIGLA) from VENDAS_PRODUTOS inner join PRODUTOS on VENDAS_PRODUTOS.VENDA_PRODUTO_ID = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID where cast(VENDA_DATA as DATE) between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "' and VENDA_PAF_ECF_COO is not null");
            ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    String unidade = rs.getString(1).toUpperCase();

                    if (!UN.contains(unidade)) {
                        UN.add(unidade);
                    }
                }
            }

            // Inventory units come from products purchased up to the inventory date that are
            // active and not fixed assets, the same filter as the H010 product query.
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

            // Block K units cover every active, non-fixed-asset product, the same set K200 lists,
            // whether or not the product moved in the period.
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

            // Lines are written only after all queries, so the order is set by first appearance
            // and each unit is written once.
            for (String u : UN) {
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

    /**
     * Writes one 0200 per product from up to four queries: inventory purchases (when inventario),
     * period purchases, ECF sales, and all active products (when bloco_k). Each line has empty
     * positions around the unit, the fixed value "00" after it, the NCM digits, three more empty
     * positions and the ICMS rate. Any caught exception ends the method, so products from the
     * remaining queries get no 0200; the counters still match the lines already written.
     */
    private static void Registro_0200(BufferedWriter bw,Date data_inicial,Date data_final,boolean inventario,Date data_inventario,boolean bloco_k) {
        try {
                // Used only to build the date literals inside the SQL text.
                SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
                // Holds the upper-cased product codes already written, so the queries emit each
                // code at most once. Whichever query sees a code first decides its fields.
                List<String> CODIGO=new ArrayList<String>();            

                // The inventory query runs first, so a product present in the inventory takes its
                // description, unit and rate from that row.
                if (inventario==true) {   
                    try (PreparedStatement pstmt = conn.prepareStatement("select distinct(PRODUTO_ID),PRODUTO_DESCRICAO,PRODUTO_UN_SIGLA,PRODUTO_NCM,PRODUTO_ALIQ_VALOR,PRODUTO_CEST from COMPRAS_PRODUTOS inner join PRODUTOS on COMPRAS_PRODUTOS.COMPRA_ID_PRODUTO = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join PRODUTOS_ALIQUOTAS on PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID = PRODUTOS.PRODUTO_ALIQ_ICMS inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID where cast(COMPRA_DT_SISTEMA as DATE) <= '"+df.format(data_inventario)+"' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'")) {
                        try (ResultSet rs = pstmt.executeQuery()) {
                            while (rs.next()) {
                                // Codes are upper-cased before the duplicate check, so "ab1" and
                                // "AB1" count as one product. The trim is applied only for the
                                // blank test; the code is written untrimmed.
                                String codigo=rs.getString("PRODUTO_ID").toUpperCase();

                                if((!codigo.trim().isEmpty())&&(!CODIGO.contains(codigo))) {

                                    // The NCM keeps only digits, and a NULL NCM becomes empty
                                    // through StringUtils.defaultString. In the rate text, "FF",
                                    // "II" and "NN" are replaced by "0.00" before parsing, so
                                    // those rates print as zero. Text such as "7,5" fails
                                    // Double.parseDouble with NumberFormatException, which ends
                                    // the method.
                                    bw.write(
                                        "|0200|"
                                        +codigo+"|"
                                        +rs.getString("PRODUTO_DESCRICAO").trim()+"|"
                                        +"|"
                                        +"|"
                                        +rs.getString("PRODUTO_UN_SIGLA").toUpperCase()+"|"
                                        +"00|"
                                        +StringUtils.defaultString(rs.getString("PRODUTO_NCM")).replaceAll("[^0-9]","")+"|"
                                        +"|"
                                        +"|"
                                        +"|"
                                        +String.format("%.02f",Double.parseDouble((rs.getString("PRODUTO_ALIQ_VALOR")).replace("FF", "0.00").replace("II", "0.00").replace("NN", "0.00")))+"|"
                                        +"|"
                                    );
                                    bw.newLine(); COUNT_0200++; COUNT_0990++; COUNT_9999++;
                                    CODIGO.add(codigo);
                                }
                            }
                        }
                    }
                }


                // Uses the same filter as the purchase C100 query, so products on purchase C170
                // lines appear here unless an earlier query already wrote them.
                try (PreparedStatement pstmt = conn.prepareStatement("select distinct(PRODUTO_ID),PRODUTO_DESCRICAO,PRODUTO_UN_SIGLA,PRODUTO_NCM,PRODUTO_ALIQ_VALOR,PRODUTO_CEST from COMPRAS_PRODUTOS inner join PRODUTOS on COMPRAS_PRODUTOS.COMPRA_ID_PRODUTO = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join PRODUTOS_ALIQUOTAS on PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID = PRODUTOS.PRODUTO_ALIQ_ICMS inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID where cast(COMPRA_DT_SISTEMA as DATE) between '"+df.format(data_inicial)+"' and '"+df.format(data_final)+"' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55'")) {
                    try (ResultSet rs = pstmt.executeQuery()) {
                        while (rs.next()) {
                            String codigo=rs.getString("PRODUTO_ID").toUpperCase();

                            if((!codigo.trim().isEmpty())&&(!CODIGO.contains(codigo))) {

                                bw.write(
                                    "|0200|"
                                    +codigo+"|"
                                    +rs.getString("PRODUTO_DESCRICAO").trim()+"|"
                                    +"|"
                                    +"|"
                                    +rs.getString("PRODUTO_UN_SIGLA").toUpperCase()+"|"
                                    +"00|"
                                    +StringUtils.defaultString(rs.getString("PRODUTO_NCM")).replaceAll("[^0-9]","")+"|"
                                    +"|"
                                    +"|"
                                    +"|"
                                    +String.format("%.02f",Double.parseDouble((rs.getString("PRODUTO_ALIQ_VALOR")).replace("FF", "0.00").replace("II", "0.00").replace("NN", "0.00")))+"|"
                                    +"|"
                                );
                                bw.newLine(); COUNT_0200++; COUNT_0990++; COUNT_9999++;
                                CODIGO.add(codigo);
                            }
                        }
                    }
                }
    
                // The inner joins with PRODUTOS_CST and PRODUTOS_CFOP keep only products that have
                // both links. There is no distinct, so a product appears once per sale item; the
                // CODIGO check drops the repeats.
                try (PreparedStatement pstmt = conn.prepareStatement("select PRODUTO_ID, PRODUTO_DESCRICAO, PRODUTO_UN_SIGLA, PRODUTO_NCM, PRODUTO_ALIQ_VALOR from VENDAS_PRODUTOS inner join PRODUTOS on VENDAS_PRODUTOS.VENDA_PRODUTO_ID = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join PRODUTOS_CST on PRODUTOS.PRODUTO_CST = PRODUTOS_CST.PRODUTO_CST_ID inner join PRODUTOS_CFOP on PRODUTOS.PRODUTO_CFOP = PRODUTOS_CFOP.PRODUTO_CFOP_ID inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID where cast(VENDA_DATA as DATE) between '"+df.format(data_inicial)+"' and '"+df.format(data_final)+"' and VENDA_PAF_ECF_COO is not null")) {
                    try (ResultSet rs = pstmt.executeQuery()) {
                        while (rs.next()) {
                            String codigo=rs.getString("PRODUTO_ID").toUpperCase();

                            if((!codigo.trim().isEmpty())&&(!CODIGO.contains(codigo))) {

                                bw.write(
                                    "|0200|"
                                    +codigo+"|"
                                    +rs.getString("PRODUTO_DESCRICAO").trim()+"|"
                                    +"|"
                                    +"|"
                                    +rs.getString("PRODUTO_UN_SIGLA").toUpperCase()+"|"
                                    +"00|"
                                    +StringUtils.defaultString(rs.getString("PRODUTO_NCM")).replaceAll("[^0-9]","")+"|"
                                    +"|"
                                    +"|"
                                    +"|"
                                    +String.format("%.02f",Double.parseDouble((rs.getString("PRODUTO_ALIQ_VALOR")).replace("FF", "0.00").replace("II", "0.00").replace("NN", "0.00")))+"|"
                                    +"|"
                                );
                                bw.newLine(); COUNT_0200++; COUNT_0990++; COUNT_9999++;
                                CODIGO.add(codigo);
                            }
                        }
                    }
                }


                if (bloco_k==true) {

                    // Block K adds the active, non-fixed-asset products not written yet, in
                    // PRODUTO_ID order, reading columns by position in the order of the select list.
                    try (PreparedStatement pstmt = conn.prepareStatement("select PRODUTO_ID, PRODUTO_DESCRICAO, PRODUTO_UN_SIGLA, PRODUTO_NCM, PRODUTO_ALIQ_VALOR from PRODUTOS inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join PRODUTOS_ALIQUOTAS on PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID = PRODUTOS.PRODUTO_ALIQ_ICMS where PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N' order by PRODUTO_ID")) {
                        try (ResultSet rs = pstmt.executeQuery()) {
                            while (rs.next()) {
                                String codigo=rs.getString(1).toUpperCase();

                                if((!codigo.trim().isEmpty())&&(!CODIGO.contains(codigo))) {
                                bw.write(
                                    "|0200|"
                                    +codigo+"|"
                                    +rs.getString(2).trim()+"|"
                                    +"|"
                                    +"|"
                                    +rs.getString(3).toUpperCase()+"|"
                                    +"00|"
                                    +StringUtils.defaultString(rs.getString(4)).replaceAll("[^0-9]","")+"|"
                                    +"|"
                                    +"|"
                                    +"|"
                                    +String.format("%.02f",Double.parseDouble((rs.getString(5)).replace("FF", "0.00").replace("II", "0.00").replace("NN", "0.00")))+"|"
                                    +"|"
                                );
                                bw.newLine(); COUNT_0200++; COUNT_0990++; COUNT_9999++;
                                CODIGO.add(codigo);
                                }
                            }
                        }
                    }

                }


        } catch (IOException | NumberFormatException | SQLException e) {
          e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }                
    }    

    /**
     * Writes a single 0500 line with the date as ddMMyyyy and fixed values in the other positions.
     * Sped passes data_final and calls this only when inventario is true. The counter lets block 9
     * add a 0500 entry only when the line exists.
     */
    private static void Registro_0500(BufferedWriter bw,Date data) {
        try {	
                SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");

                bw.write(
                    "|0500|"
                    +df.format(data)+"|"
                    +"09|"
                    +"A|"
                    +"1|"
                    +"01|"
                    +"Invent\u00e1rio|"
                );
                bw.newLine(); COUNT_0500++; COUNT_0990++; COUNT_9999++;
        } catch (Exception e) {
            e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }        
    }

    /**
     * Prints COUNT_0990, which at this point counts every block 0 line including this one. For
     * example, four header lines, three 0150, two 0190 and five 0200 give 4 + 3 + 2 + 5 + 1 = 15,
     * plus one more when 0500 was written. Only COUNT_9999 is incremented here, because the
     * initial 1 of COUNT_0990 already stands for this line.
     */
    private static void Registro_0990(BufferedWriter bw) {
        try {

                bw.write("|0990|"+COUNT_0990+"|"); bw.newLine(); COUNT_9999++;	    
        } catch (IOException e) {
        e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }                
    }

    /**
     * Block B is written as a fixed pair whose closing count of 2 is the two lines themselves;
     * neither line touches a block counter.
     */
    private static void Registro_B001_B990(BufferedWriter bw) {
        try {

                bw.write("|B001|1|"); bw.newLine(); COUNT_9999++;	    
                bw.write("|B990|2|"); bw.newLine(); COUNT_9999++;	    

        } catch (IOException e) {
        e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }                
    }

    /**
     * Opens block C with the fixed indicator 0 and counts the line in COUNT_C990, so C990 includes
     * it.
     */
    private static void Registro_C001(BufferedWriter bw) {
        try {

                bw.write("|C001|0|"); bw.newLine(); COUNT_C990++; COUNT_9999++;	    

        } catch (IOException e) {
        e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }                
    }

	/**
	 * Writes C100 lines for three document sources in this order: NF-e issued in the period with a
	 * non-null status, NFC-e issued in the period, and model 55 purchases with 44-character keys
	 * entered in the period. After each document line, the item (C170) and summary (C190) writers
	 * for that document run, so children directly follow their parent. All three queries use
	 * scroll-insensitive, read-only cursors held over commit.
	 */
	private static void Registro_C100(BufferedWriter bw, Date data_inicial, Date data_final, Double aliquota_difal, boolean registro_c170)
	{	
		try
		{	
			// df builds the SQL date literals; dff gives the 8-digit dates written to the file.
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			SimpleDateFormat dff = new SimpleDateFormat("ddMMyyyy");
			
			//| RegisterId FieldId | Description  | Type  | Required | Size | Lower Limit | Upper Limit | Format | Decimal
			//|  C100      1        | REG          | C(4)  |   S      |  4   |     4       |     4       |   -    |   -
			//|  C100      2        | IND_OPER     | C(1)  |   S      |  1   |     1       |     1       |   -    |   -
			//|  C100      3        | IND_EMIT     | C(1)  |   S      |  1   |     1       |     1       |   -    |   -
			//|  C100      4        | COD_PART     | C(60) |   N      |  2   |     60      |     -       |   -    |   -
			//|  C100      5        | COD_MOD      | C(2)  |   S      |  2   |     2       |     2       |   -    |   -
			//|  C100      6        | COD_SIT      | N(2)  |   S      |  1   |     2       |     -       |   -    |   -
			//|  C100      7        | SER          | C(3)  |   N      |  1   |     3       |     -       |   -    |   -
			//|  C100      8        | NUM_DOC      | C(9)  |   S      |  1   |     9       |     -       |   -    |   -
			//|  C100      9        | CHV_NFE      | C(44) |   N      |  44  |     44      |     -       |   -    |   -
			//|  C100      10       | DT_DOC       | N(8)  |   S      |  8   |     8       |     8       |   -    |   -
			//|  C100      11       | DT_E_S       | N(8)  |   N      |  8   |     8       |     8       |   -    |   -
			//|  C100      12       | VL_DOC       | N(*)  |   S      |  1   |     -       |     -       |   -    |   2
			//|  C100      13       | IND_PGTO     | C(1)  |   S      |  1   |     1       |     -       |   -    |   -
			//|  C100      14       | VL_DESC      | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      15       | VL_ABAT_NT   | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      16       | VL_MERC      | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      17       | IND_FRT      | C(1)  |   S      |  1   |     1       |     1       |   -    |   -
			//|  C100      18       | VL_FRT       | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      19       | VL_SEG       | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      20       | VL_OUT_DA    | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      21       | VL_BC_ICMS   | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      22       | VL_ICMS      | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      23       | VL_BC_ICMS_ST| N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      24       | VL_ICMS_ST   | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      25       | VL_IPI       | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      26       | VL_PIS       | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      27       | VL_COFINS    | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      28       | VL_PIS_ST    | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      29       | VL_COFINS_ST | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			
			// COD_PART: "F" + CPF (11 digits) or "J" + CNPJ (14 digits)
			
			try (PreparedStatement Pstmt=conn.prepareStatement("select * from NFE_DADOS inner join NFE_STATUS on NFE_DADOS.NFE_DADOS_ID = NFE_STATUS.NFE_ID inner join NFE_DESTINATARIO on NFE_DADOS.NFE_DADOS_ID = NFE_DESTINATARIO.NFE_ID inner join CIDADES on NFE_DESTINATARIO.NFE_DEST_CIDADE = CIDADES.CIDADE_ID inner join NFE_TRANSPORTADORA on NFE_DADOS.NFE_DADOS_ID = NFE_TRANSPORTADORA.NFE_ID where cast(NFE_DADOS_DT_EMISSAO as DATE) between '"+df.format(data_inicial)+"' and '"+df.format(data_final)+"' and NFE_STATUS_SITUACAO is not null",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT);
				ResultSet rs = Pstmt.executeQuery())
			{
				// The inner joins with the recipient, city and transport tables mean a note
				// missing any of those rows produces no C100. The participant code follows the
				// same F/J rule as Registro_0150, checked here in else-if form; any other length
				// leaves it empty.
				while (rs.next()){
					String documento = "";
					if (rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "").length()==11){ documento = "F"+rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", ""); }
					else if (rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "").length()==14){ documento = "J"+rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", ""); }
					
					// The status text is mapped by successive replace calls: "Autorizada" and
					// "Corrigida" become "00", "Cancelada" becomes "02" and "Denegada" becomes
					// "04". Any other text stays unchanged, fails the "00" test and is written as
					// the situation code in the short form.
					String status=rs.getString("NFE_STATUS_SITUACAO").replace("Autorizada","00").replace("Corrigida","00").replace("Cancelada","02").replace("Denegada","04");
					
					//NFe Autorizada
					if (status.equals("00")){
						// Amounts go through String.format without a locale, so the decimal mark
						// follows the default locale. The fixed "0,00" fields assume that mark is
						// a comma; 1234.5 prints as "1234,50" only under a comma locale. Dates use
						// dff as ddMMyyyy, which gives the 8 digits DT_DOC needs; a note with no
						// exit date leaves DT_E_S empty.
						bw.write("|C100|"+rs.getString("NFE_DADOS_TP_OPERACAO")+"|0|"+documento+"|55|"+status+"|"+rs.getString("NFE_DADOS_SERIE")+"|"+rs.getString("NFE_DADOS_NUMERO")+"|"+rs.getString("NFE_DADOS_CHAVE")+"|"+dff.format(rs.getDate("NFE_DADOS_DT_EMISSAO"))+"|"+(rs.getDate("NFE_DADOS_DT_SAIDA") == null ? "" : dff.format(rs.getDate("NFE_DADOS_DT_SAIDA")))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_NOTA"))+"|"+rs.getString("NFE_DADOS_FORMA_PAG")+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_DESCONTO"))+"|0,00|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_PRODUTOS"))+"|"+rs.getString("NFE_TRANS_MOD_FRETE")+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_FRETE"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_SEGURO"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_OUTROS"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_BC_ICMS"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_ICMS"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_BC_ICMS_ST"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_ICMS_ST"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_IPI"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_PIS"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_COFINS"))+"|0,00|0,00|");
						bw.newLine(); 
					}else{
						// Notes not mapped to "00" get only operation type, emitter, model,
						// situation, series, number and key, with the participant and all value
						// positions empty. No C170 or C190 follows them, and they add nothing to
						// the totals.
						bw.write("|C100|"+rs.getString("NFE_DADOS_TP_OPERACAO")+"|0||55|"+status+"|"+rs.getString("NFE_DADOS_SERIE")+"|"+rs.getString("NFE_DADOS_NUMERO")+"|"+rs.getString("NFE_DADOS_CHAVE")+"|||||||||||||||||||||");
						bw.newLine();
					}
					
					// Counted for both forms, since each writes exactly one line.
					COUNT_C100++;
					COUNT_C990++;
					COUNT_9999++;
					
					// Children are written only for notes mapped to "00". Items depend on
					// registro_c170, while C190 is always written for these notes.
					if (status.equals("00")){
						if (registro_c170){
							Registro_C170_NFE(bw, rs.getInt("NFE_DADOS_ID"));
						}
						// The operation type is read with getInt, which returns 0 for SQL NULL, so
						// a missing type is handled as an entry. CIDADE_UF is the recipient's
						// state and selects the per-state substitution slot.
						Registro_C190_NFE(bw, rs.getInt("NFE_DADOS_ID"), rs.getInt("NFE_DADOS_TP_OPERACAO"), rs.getString("CIDADE_UF"));
					}
				}
			}
			
			// NFC-e rows carry no participant, so the code position stays empty. Their status
			// mapping has no "Corrigida" case, so that text would reach the short form unchanged.
			try (PreparedStatement Pstmt1=conn.prepareStatement("select * from NFCE_DADOS inner join NFCE_TOTAIS on NFCE_DADOS.NFCE_DADOS_ID = NFCE_TOTAIS.NFCE_ID inner join NFCE_STATUS on NFCE_DADOS.NFCE_DADOS_ID = NFCE_STATUS.NFCE_ID where cast(NFCE_DADOS_DT_EMISSAO as DATE) between '"+df.format(data_inicial)+"' and '"+df.format(data_final)+"' and NFCE_STATUS_SITUACAO is not null",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT);
				ResultSet rs = Pstmt1.executeQuery()) {
				while (rs.next()){			
					String status=rs.getString("NFCE_STATUS_SITUACAO").replace("Autorizada","00").replace("Cancelada","02").replace("Denegada","04");
					
					//NFCe Autorizada
					if (status.equals("00")){
						// For NFC-e, the payment indicator "0", freight indicator "9" and zero
						// freight, insurance and other charges are fixed. Only the ICMS base and
						// value are filled; the ST, IPI, PIS and COFINS positions stay empty.
						bw.write("|C100|"+rs.getString("NFCE_DADOS_TP_OPERACAO")+"|0||65|"+status+"|"+rs.getString("NFCE_DADOS_SERIE")+"|"+rs.getString("NFCE_DADOS_NUMERO")+"|"+rs.getString("NFCE_DADOS_CHAVE")+"|"+dff.format(rs.getDate("NFCE_DADOS_DT_EMISSAO"))+"|"+(rs.getDate("NFCE_DADOS_DT_SAIDA") == null ? "" : dff.format(rs.getDate("NFCE_DADOS_DT_SAIDA")))+"|"+String.format("%.02f",rs.getDouble("NFCE_TOT_VALOR_NOTA"))+"|0|"+String.format("%.02f",rs.getDouble("NFCE_TOT_VALOR_DESCONTO"))+"|0,00|"+String.format("%.02f",rs.getDouble("NFCE_TOT_VALOR_PRODUTOS"))+"|9|0,00|0,00|0,00|"+String.format("%.02f",rs.getDouble("NFCE_TOT_BC_ICMS"))+"|"+String.format("%.02f",rs.getDouble("NFCE_TOT_VALOR_ICMS"))+"||||||||");
						bw.newLine(); 
					}else{
						bw.write("|C100|"+rs.getString("NFCE_DADOS_TP_OPERACAO")+"|0||65|"+status+"|"+rs.getString("NFCE_DADOS_SERIE")+"|"+rs.getString("NFCE_DADOS_NUMERO")+"|"+rs.getString("NFCE_DADOS_CHAVE")+"|||||||||||||||||||||");
						bw.newLine();
					}	
					
					COUNT_C100++;
					COUNT_C990++;
					COUNT_9999++;
					
					if (status.equals("00")){
						if (registro_c170){
							Registro_C170_NFCE(bw, rs.getInt("NFCE_DADOS_ID"));
						}
						// The NFC-e summary gets no state because Registro_C190_NFCE adds NFC-e
						// ICMS only to VL_TOT_DEBITOS and not to the per-state lists.
						Registro_C190_NFCE(bw, rs.getInt("NFCE_DADOS_ID"));
					}
				}
			}
			
			// The extra join with CIDADES supplies the supplier's state for C190_COMPRAS and the
			// DIFAL step. A purchase whose supplier has no city row is left out by the inner join.
			try (PreparedStatement Pstmt2=conn.prepareStatement("select * from COMPRAS inner join FORNECEDORES on COMPRAS.COMPRA_FORNECEDOR = FORNECEDORES.FORNECEDOR_ID inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID where cast(COMPRA_DT_SISTEMA as DATE) between '"+df.format(data_inicial)+"' and '"+df.format(data_final)+"' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55'",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT);
				ResultSet rs = Pstmt2.executeQuery()) {
				while (rs.next()){
					String documento = "";
					if (rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", "").length()==11){ documento = "F"+rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", ""); }
					else if (rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", "").length()==14){ documento = "J"+rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", ""); }

					// Purchases are written with operation 0, emitter 1 and situation 00. DT_DOC
					// is the document date and DT_E_S is the system entry date. A NULL freight
					// mode becomes "0" through defaultString.
					bw.write("|C100|0|1|"+documento+"|55|00|"+rs.getString("COMPRA_SERIE_DOC")+"|"+rs.getString("COMPRA_NUMERO_DOC")+"|"+rs.getString("COMPRA_CHAVE_ACESSO")+"|"+dff.format(rs.getDate("COMPRA_DATA_DOC"))+"|"+dff.format(rs.getDate("COMPRA_DT_SISTEMA"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_NOTA"))+"|"+rs.getString("COMPRA_FORMA_PAG")+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_DESCONTO"))+"|0,00|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_PRODUTOS"))+"|"+StringUtils.defaultString(rs.getString("COMPRA_MOD_FRETE"),"0")+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_FRETE"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_SEGURO"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_OUTROS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_BC_ICMS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_ICMS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_BC_ICMSST"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_ICMSST"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_IPI"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_PIS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_COFINS"))+"|0,00|0,00|");
					bw.newLine();
					
					COUNT_C100++;
					COUNT_C990++;
					COUNT_9999++;
					
					// Purchase items are written whatever the value of registro_c170, unlike NF-e
					// and NFC-e items.
					Registro_C170_COMPRAS(bw, rs.getInt("COMPRA_ID"));
					// Passes the supplier's state and the differential rate on, so C190_COMPRAS
					// can add substitution credit per state and then call Registro_C195_C197.
					Registro_C190_COMPRAS(bw, rs.getInt("COMPRA_ID"), rs.getString("CIDADE_UF"), aliquota_difal);
				}
			}
		}catch (IOException | NumberFormatException | SQLException e){ e.printStackTrace(); JOptionPane.showMessageDialog(null,e.toString()); }
	}
	
	/**
	 * Writes one C170 per item of the given purchase, in query order, numbering items from 1 for
	 * each purchase because num is local. The CST, CFOP, PIS and COFINS positions come from four
	 * GetData lookups per item, each a separate query; a NULL stored id gives an empty position.
	 * The quantity has five decimals, and the IPI, PIS and COFINS bases and rates come straight
	 * from the item row.
	 */
	private static void Registro_C170_COMPRAS(BufferedWriter bw, Integer compra_id)
	{		
		try
		{	
			//| RegisterId FieldId | Description        | Type  | Required | Size | Lower Limit | Upper Limit | Format | Decimal
			//| C170       1       | REG                | C(4)  | S        | 4    | 4           | 4           | -      | -
			//| C170       2       | NUM_ITEM           | N(3)  | S        | 3    | -           | -           | -      | -
			//| C170       3       | COD_ITEM           | C(60) | S        | 60   | -           | -           | -      | -
			//| C170       4       | DESCR_COMPL        | C(*)  | N        | -    | -           | -           | -      | -
			//| C170       5       | QTD                | N(*)  | N        | -    | -           | -           | -      | 5
			//| C170       6       | UNID               | C(6)  | N        | 6    | 6           | -           | -      | -
			//| C170       7       | VL_ITEM            | N(*)  | S        | -    | -           | -           | -      | 2
			//| C170       8       | VL_DESC            | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       9       | IND_MOV            | C(*)  | S        | -    | -           | -           | -      | -
			//| C170       10      | CST_ICMS           | N(3)  | N        | -    | -           | -           | -      | -
			//| C170       11      | CFOP               | N(4)  | S        | 4    | 4           | 4           | -      | -
			//| C170       12      | COD_NAT            | N(*)  | N        | -    | -           | -           | -      | -
			//| C170       13      | VL_BC_ICMS         | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       14      | ALIQ_ICMS          | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       15      | VL_ICMS            | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       16      | VL_BC_ICMS_ST      | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       17      | ALIQ_ST            | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       18      | VL_ICMS_ST         | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       19      | IND_APUR           | C(1)  | N        | 1    | 1           | -           | -      | 1
			//| C170       20      | CST_IPI            | N(2)  | N        | -    | -           | -           | -      | -
			//| C170       21      | COD_ENQ            | N(*)  | N        | -    | -           | -           | -      | -
			//| C170       22      | VL_BC_IPI          | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       23      | ALIQ_IPI           | N(6)  | N        | -    | -           | -           | -      | -
			//| C170       24      | VL_IPI             | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       25      | CST_PIS            | N(2)  | N        | 1    | 2           | -           | -      | -
			//| C170       26      | VL_BC_PIS          | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       27      | ALIQ_PIS_PERC      | N(*)  | N        | -    | -           | -           | -      | 4
			//| C170       28      | QUANT_BC_PIS       | N(*)  | N        | -    | -           | -           | -      | 3
			//| C170       29      | ALIQ_PIS_RS        | N(*)  | N        | -    | -           | -           | -      | 4
			//| C170       30      | VL_PIS             | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       31      | CST_COFINS         | N(2)  | N        | -    | -           | -           | -      | -
			//| C170       32      | VL_BC_COFINS       | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       33      | ALIQ_COFINS_PERC   | N(*)  | N        | -    | -           | -           | -      | 4
			//| C170       34      | QUANT_BC_COFINS    | N(*)  | N        | -    | -           | -           | -      | 3
			//| C170       35      | ALIQ_COFINS_RS     | N(*)  | N        | -    | -           | -           | -      | 4
			//| C170       36      | VL_COFINS          | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       37      | COD_CTA            | C(*)  | N        | -    | -           | -           | -      | -
			//| C170       38      | VL_ABAT_NT         | N(*)  | N        | -    | -           | -           | -      | 2
			
			try (PreparedStatement Pstmt = conn.prepareStatement("select * from COMPRAS_PRODUTOS inner join PRODUTOS on COMPRAS_PRODUTOS.COMPRA_ID_PRODUTO = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID where COMPRAS.COMPRA_ID='"+compra_id+"'",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT);
				ResultSet rs = Pstmt.executeQuery()) {
				Integer num = 1;
				while (rs.next()) {					
					// VL_ITEM is unit price times quantity, for example 2.5 × 4 = 10.0, which
					// prints as "10,00". IND_MOV is always 0 and the description is trimmed. The
					// CST, CFOP, PIS and COFINS columns are passed to GetData along with a table
					// and column names.
					bw.write("|C170|"+(num++)+"|"+rs.getString("PRODUTO_ID")+"|"+rs.getString("COMPRA_PROD_DESCR").trim()+"|"+String.format("%.05f",rs.getDouble("COMPRA_PROD_QNT"))+"|"+rs.getString("PRODUTO_UN_SIGLA")+"|"+String.format("%.02f",(rs.getDouble("COMPRA_PROD_V_UNI")*rs.getDouble("COMPRA_PROD_QNT")))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_VAL_DESCONTO"))+"|0|"+GetData("PRODUTOS_CST","PRODUTO_CST_VALOR","PRODUTO_CST_ID",rs.getString("COMPRA_PROD_CST"))+"|"+GetData("PRODUTOS_CFOP","PRODUTO_CFOP_VALOR","PRODUTO_CFOP_ID",rs.getString("COMPRA_PROD_CFOP"))+"||"+String.format("%.02f",rs.getDouble("COMPRA_PROD_BC_ICMS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_ALIQ_ICMS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_VAL_ICMS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_BC_ICMSST"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_ALIQ_ICMSST"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_VAL_ICMSST"))+"|0|||"+String.format("%.02f",rs.getDouble("COMPRA_PROD_BC_IPI"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_ALIQ_IPI"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_VAL_IPI"))+"|"+GetData("PRODUTOS_MOD_PIS","PRODUTO_MOD_PIS_VALOR","PRODUTO_MOD_PIS_ID",rs.getString("COMPRA_PROD_MOD_PIS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_BC_PIS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_ALIQ_PIS"))+"|||"+String.format("%.02f",rs.getDouble("COMPRA_PROD_VAL_PIS"))+"|"+GetData("PRODUTOS_MOD_COFINS","PRODUTO_MOD_COFINS_VALOR","PRODUTO_MOD_COFINS_ID",rs.getString("COMPRA_PROD_MOD_COFINS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_BC_COFINS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_ALIQ_COFINS"))+"|||"+String.format("%.02f",rs.getDouble("COMPRA_PROD_VAL_COFINS"))+"||0,00|");
					bw.newLine();
					
					COUNT_C170++;
					COUNT_C990++;
					COUNT_9999++;
				}
			}
		}catch (IOException | NumberFormatException | SQLException e){ e.printStackTrace(); JOptionPane.showMessageDialog(null,e.toString()); }
	}

    /*
    =====================================================================
    Bloco C
    =====================================================================
    */
    
    private static void Registro_C170_NFE(BufferedWriter bw, Integer nfe_id){
        
        // Writes one C170 per NF-e item, numbered from 1, taking the CST, CFOP, PIS and COFINS
        // codes directly from the item columns. NFE_PROD_SUB_TOTAL is used as the item value and
        // again as the IPI, PIS and COFINS bases. Called only for notes mapped to "00" and only
        // when registro_c170 is true.
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from NFE_PRODUTOS inner join PRODUTOS on NFE_PRODUTOS.NFE_PROD_ID = PRODUTOS.PRODUTO_ID inner join NFE_DADOS on NFE_DADOS.NFE_DADOS_ID = NFE_PRODUTOS.NFE_ID where NFE_DADOS_ID='"+nfe_id+"'", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,  ResultSet.HOLD_CURSORS_OVER_COMMIT)){
                try (ResultSet rs = Pstmt.executeQuery()) {
                    // Local, so numbering restarts for each note.
                    Integer i = 1;
                    while(rs.next()) {
                        
                        // "i+++" parses as i++ followed by string +, so the first item prints 1
                        // and i is 2 afterwards. The unit comes from NFE_PROD_UND on the item row.
                        bw.write("|C170|"+i+++"|"+rs.getString("PRODUTO_ID")+"|"+rs.getString("PRODUTO_DESCRICAO").trim()+"|"+String.format("%.05f", rs.getDouble("NFE_PROD_QUANTIDADE"))+"|"+rs.getString("NFE_PROD_UND")+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_SUB_TOTAL"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_VAL_DESCONTO"))+"|0|"+rs.getString("NFE_PROD_CST")+"|"+rs.getString("NFE_PROD_CFOP")+"||"+String.format("%.02f", rs.getDouble("NFE_PROD_BC_ICMS"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_ALIQUOTA_ICMS"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_VAL_ICMS"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_BC_ICMS_ST"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_ALIQUOTA_ICMS_ST"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_VAL_ICMS_ST"))+"|0|||"+String.format("%.02f", rs.getDouble("NFE_PROD_SUB_TOTAL"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_ALIQUOTA_IPI"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_VALOR_IPI"))+"|"+rs.getString("NFE_PROD_MOD_PIS")+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_SUB_TOTAL"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_ALIQUOTA_PIS"))+"|||"+String.format("%.02f", rs.getDouble("NFE_PROD_VALOR_PIS"))+"|"+rs.getString("NFE_PROD_MOD_COFINS")+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_SUB_TOTAL"))+"|"+String.format("%.02f", rs.getDouble("NFE_PROD_ALIQUOTA_COFINS"))+"|||"+String.format("%.02f", rs.getDouble("NFE_PROD_VALOR_COFINS"))+"||0,00|");
                        bw.newLine();
                        
                        COUNT_C170++;
                        COUNT_C990++;
                        COUNT_9999++;
                    }
                }
            }
            
        } catch (IOException | NumberFormatException | SQLException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        
    }    

    /**
     * Writes one C170 per NFC-e item, numbered from 1. The CFOP is stripped to digits and replaced
     * when fewer than 4 remain: "5.10" becomes "510", which is too short and is replaced by 5405
     * or 5102 depending on the CST. The ICMS ST and IPI positions are left empty, and the PIS and
     * COFINS bases use the item subtotal.
     */
    private static void Registro_C170_NFCE(BufferedWriter bw, Integer nfce_id){
        
        try {
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from NFCE_PRODUTOS inner join PRODUTOS on NFCE_PRODUTOS.NFCE_PROD_ID = PRODUTOS.PRODUTO_ID inner join NFCE_DADOS on NFCE_DADOS.NFCE_DADOS_ID = NFCE_PRODUTOS.NFCE_ID where NFCE_DADOS_ID='"+nfce_id+"'", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,  ResultSet.HOLD_CURSORS_OVER_COMMIT)){
                try (ResultSet rs = Pstmt.executeQuery()) {
                    Integer i = 1;
                    while(rs.next()) {
                        
                        String cfop = rs.getString("NFCE_PROD_CFOP").replaceAll("[^0-9]", "");
                        
                        //CFOP incompleto: usa o padrão conforme o CST
                        if(cfop.length() < 4){
                            // The CST is compared as exact text, so "60" does not match and falls
                            // to 5102.
                            if(rs.getString("NFCE_PROD_CST").equals("060"))
                                cfop = "5405";
                            else
                                cfop = "5102";
                        }

                        bw.write("|C170|"+i+++"|"+rs.getString("PRODUTO_ID")+"|"+rs.getString("PRODUTO_DESCRICAO").trim()+"|"+String.format("%.05f", rs.getDouble("NFCE_PROD_QUANTIDADE"))+"|"+rs.getString("NFCE_PROD_UND")+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_SUB_TOTAL"))+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_VAL_DESCONTO"))+"|0|"+rs.getString("NFCE_PROD_CST")+"|"+cfop+"||"+String.format("%.02f", rs.getDouble("NFCE_PROD_BC_ICMS"))+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_ALIQUOTA_ICMS"))+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_VAL_ICMS"))+"||||0||||||"+rs.getString("NFCE_PROD_MOD_PIS")+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_SUB_TOTAL"))+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_ALIQUOTA_PIS"))+"|||"+String.format("%.02f", rs.getDouble("NFCE_PROD_VALOR_PIS"))+"|"+rs.getString("NFCE_PROD_MOD_COFINS")+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_SUB_TOTAL"))+"|"+String.format("%.02f", rs.getDouble("NFCE_PROD_ALIQUOTA_COFINS"))+"|||"+String.format("%.02f", rs.getDouble("NFCE_PROD_VALOR_COFINS"))+"||0,00|");
                        bw.newLine();
                        
                        COUNT_C170++;
                        COUNT_C990++;
                        COUNT_9999++;
                    }
                }
            }
            
        } catch (IOException | NumberFormatException | SQLException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        
    }
    
    /**
     * Groups the items of one NF-e by the triple CFOP, CST and ICMS rate, using ten parallel lists
     * aligned by index, and writes one C190 per group in first-seen order. While reading items it
     * also updates the shared totals. For operation type 0, entry CFOPs add credit; for type 1,
     * exit CFOPs add debit; any other type adds nothing. Per-state substitution amounts go to the
     * slot of the recipient's state uf.
     */
    private static void Registro_C190_NFE(BufferedWriter bw, Integer nfe_id, Integer tp_operacao, String uf){
        
        try{
            
            // A new group adds one element to all ten lists at once, so index i always refers to
            // the same group in each list.
            List<String> CST = new ArrayList<>(); 
            List<String> CFOP = new ArrayList<>(); 
            List<Double> ALIQUOTA = new ArrayList<>(); 
            List<Double> TOTAL = new ArrayList<>(); 
            List<Double> BC_ICMS = new ArrayList<>(); 
            List<Double> VALOR_ICMS = new ArrayList<>(); 
            List<Double> BC_ICMS_ST = new ArrayList<>(); 
            List<Double> VALOR_ICMS_ST = new ArrayList<>(); 
            List<Double> VALOR_RED_ICMS = new ArrayList<>(); 
            List<Double> VALOR_IPI = new ArrayList<>();
            
            try(PreparedStatement Pstmt = conn.prepareStatement("select * from NFE_PRODUTOS inner join NFE_DADOS on NFE_PRODUTOS.NFE_ID = NFE_DADOS.NFE_DADOS_ID inner join NFE_STATUS on NFE_DADOS.NFE_DADOS_ID = NFE_STATUS.NFE_ID where NFE_DADOS.NFE_DADOS_ID='"+nfe_id+"'")){
                try (ResultSet rs = Pstmt.executeQuery()) {
                    while(rs.next()){
                        
                        //Condição para verificar total de débitos e créditos de ST
                        if(tp_operacao == 0){
                            
                            // With tp_operacao 0, a CFOP whose first digit is 1 (but not 1605), 2 or 3, or that
                            // equals 5605, adds its ICMS to VL_TOT_CREDITOS and its ST value to
                            // the credit slot of this uf. An empty CFOP makes substring throw
                            // StringIndexOutOfBoundsException, which the catch below does not
                            // list, so it reaches the caller.
                            if((rs.getString("NFE_PROD_CFOP").substring(0, 1).equals("1") && !rs.getString("NFE_PROD_CFOP").equals("1605")) || 
                                rs.getString("NFE_PROD_CFOP").substring(0, 1).equals("2") || 
                                rs.getString("NFE_PROD_CFOP").substring(0, 1).equals("3") || 
                                rs.getString("NFE_PROD_CFOP").equals("5605")){

                                // Own ICMS credit is summed item by item across all notes of the
                                // run.
                                VL_TOT_CREDITOS += rs.getDouble("NFE_PROD_VAL_ICMS");

                                // The first sighting of a state adds it to UF and to both
                                // substitution lists, with 0.0 in the debit list, so all three
                                // keep the same length.
                                if(!UF.contains(uf)){
                                    UF.add(uf);
                                    VL_TOT_CREDITOS_ST.add(rs.getDouble("NFE_PROD_VAL_ICMS_ST"));
                                    VL_TOT_DEBITOS_ST.add(0.0);
                                }else{
                                    // indexOf returns the slot created when the state was first
                                    // seen.
                                    Integer id = UF.indexOf(uf);
                                    VL_TOT_CREDITOS_ST.set(id, VL_TOT_CREDITOS_ST.get(id) + rs.getDouble("NFE_PROD_VAL_ICMS_ST"));
                                }
                            }
                            
                        }else if(tp_operacao == 1){
                            
                            // Exit CFOPs start with 5, 6 or 7, plus the single code 1605; for
                            // example, "6102" adds its ICMS to debits. Entry and exit tests are
                            // applied only under their matching operation type.
                            if(rs.getString("NFE_PROD_CFOP").substring(0, 1).equals("5") || 
                                rs.getString("NFE_PROD_CFOP").substring(0, 1).equals("6") || 
                                rs.getString("NFE_PROD_CFOP").substring(0, 1).equals("7") || 
                                rs.getString("NFE_PROD_CFOP").equals("1605")){

                                VL_TOT_DEBITOS += rs.getDouble("NFE_PROD_VAL_ICMS");
                                
                                // A state first seen through a debit gets 0.0 in the credit list,
                                // keeping the three lists aligned.
                                if(!UF.contains(uf)){
                                    UF.add(uf);
                                    VL_TOT_CREDITOS_ST.add(0.0);
                                    VL_TOT_DEBITOS_ST.add(rs.getDouble("NFE_PROD_VAL_ICMS_ST"));
                                }else{
                                    Integer id = UF.indexOf(uf);
                                    VL_TOT_DEBITOS_ST.set(id, VL_TOT_DEBITOS_ST.get(id) + rs.getDouble("NFE_PROD_VAL_ICMS_ST"));
                                }
                                
                            }
                            
                        }

                        // -1 means no existing group matched this item.
                        Integer index = -1;
                        for(int i = 0; i < CFOP.size(); i++){
                            // Double.equals compares exact values, so 18.0 and 18.0 share a group
                            // while 18.0 and 17.999 form separate groups. CFOP and CST are
                            // compared as strings.
                            if(CFOP.get(i).equals(rs.getString("NFE_PROD_CFOP")) && CST.get(i).equals(rs.getString("NFE_PROD_CST")) && ALIQUOTA.get(i).equals(rs.getDouble("NFE_PROD_ALIQUOTA_ICMS"))){
                                index = i;
                                break;
                            }
                        }

                        //Soma total, base de cálculo e valor do ICMS
                        if(index >= 0){
                            
                            // VL_OPR adds ST, IPI, freight, insurance and other charges to the
                            // subtotal and subtracts the discount; for example, 100 + 0 + 5 + 10 +
                            // 0 + 0 - 2 = 113. The leading unary plus has no effect.
                            TOTAL.set(index,   + TOTAL.get(index) + rs.getDouble("NFE_PROD_SUB_TOTAL") + rs.getDouble("NFE_PROD_VAL_ICMS_ST") + rs.getDouble("NFE_PROD_VALOR_IPI") + rs.getDouble("NFE_PROD_VAL_FRETE") + rs.getDouble("NFE_PROD_VAL_SEGURO") + rs.getDouble("NFE_PROD_VAL_OUTROS")  - rs.getDouble("NFE_PROD_VAL_DESCONTO"));
                            BC_ICMS.set(index,         + BC_ICMS.get(index) + rs.getDouble("NFE_PROD_BC_ICMS"));
                            VALOR_ICMS.set(index,      + VALOR_ICMS.get(index) + rs.getDouble("NFE_PROD_VAL_ICMS"));
                            BC_ICMS_ST.set(index,      + BC_ICMS_ST.get(index) + rs.getDouble("NFE_PROD_BC_ICMS_ST"));
                            VALOR_ICMS_ST.set(index,   + VALOR_ICMS_ST.get(index) + rs.getDouble("NFE_PROD_VAL_ICMS_ST"));
                                                       
                            // The reduction amount is (subtotal + freight + insurance + other -
                            // discount) × NFE_PROD_REDUCAO_ICMS / 100, leaving out ST and IPI. For
                            // example, (100 + 10 - 2) × 20 / 100 = 21.6.
                            VALOR_RED_ICMS.set(index,  + VALOR_RED_ICMS.get(index) + (((rs.getDouble("NFE_PROD_SUB_TOTAL") + rs.getDouble("NFE_PROD_VAL_FRETE") + rs.getDouble("NFE_PROD_VAL_SEGURO") + rs.getDouble("NFE_PROD_VAL_OUTROS") - rs.getDouble("NFE_PROD_VAL_DESCONTO")) * rs.getDouble("NFE_PROD_REDUCAO_ICMS")) / 100));                                                      
                            VALOR_IPI.set(index,       + VALOR_IPI.get(index) + rs.getDouble("NFE_PROD_VALOR_IPI"));
                            
                        }else{
                            
                            // A new group starts its sums with the same formulas used above for
                            // accumulation.
                            CST.add(rs.getString("NFE_PROD_CST"));
                            CFOP.add(rs.getString("NFE_PROD_CFOP"));
                            ALIQUOTA.add(rs.getDouble("NFE_PROD_ALIQUOTA_ICMS"));
                            TOTAL.add(rs.getDouble("NFE_PROD_SUB_TOTAL") + rs.getDouble("NFE_PROD_VAL_ICMS_ST") + rs.getDouble("NFE_PROD_VALOR_IPI") + rs.getDouble("NFE_PROD_VAL_FRETE") + rs.getDouble("NFE_PROD_VAL_SEGURO") + rs.getDouble("NFE_PROD_VAL_OUTROS") - rs.getDouble("NFE_PROD_VAL_DESCONTO"));
                            BC_ICMS.add(rs.getDouble("NFE_PROD_BC_ICMS"));
                            VALOR_ICMS.add(rs.getDouble("NFE_PROD_VAL_ICMS"));
                            BC_ICMS_ST.add(rs.getDouble("NFE_PROD_BC_ICMS_ST"));
                            VALOR_ICMS_ST.add(rs.getDouble("NFE_PROD_VAL_ICMS_ST"));
                            
                            VALOR_RED_ICMS.add(((rs.getDouble("NFE_PROD_SUB_TOTAL") + rs.getDouble("NFE_PROD_VAL_FRETE") + rs.getDouble("NFE_PROD_VAL_SEGURO") + rs.getDouble("NFE_PROD_VAL_OUTROS") - rs.getDouble("NFE_PROD_VAL_DESCONTO")) * rs.getDouble("NFE_PROD_REDUCAO_ICMS")) / 100);
                            VALOR_IPI.add(rs.getDouble("NFE_PROD_VALOR_IPI"));
                        }
                    }

                    // Lines are written only after all items are read, and the trailing position
                    // is left empty.
                    for(int i = 0; i < CFOP.size(); i++){
                        bw.write("|C190|"+CST.get(i)+"|"+CFOP.get(i)+"|"+String.format("%.02f", ALIQUOTA.get(i))+"|"+String.format("%.02f", TOTAL.get(i))+"|"+String.format("%.02f", BC_ICMS.get(i))+"|"+String.format("%.02f", VALOR_ICMS.get(i))+"|"+String.format("%.02f", BC_ICMS_ST.get(i))+"|"+String.format("%.02f", VALOR_ICMS_ST.get(i))+"|"+String.format("%.02f", VALOR_RED_ICMS.get(i))+"|"+String.format("%.02f", VALOR_IPI.get(i))+"||");
                        bw.newLine();
                        
                        COUNT_C190++;
                        COUNT_C990++;
                        COUNT_9999++;
                    }
                }                        
            }
            
        } catch(IOException | NumberFormatException | SQLException ex){
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        
    }

    /**
     * Groups NFC-e items by CFOP, CST and rate like C190_NFE, but adds every item's ICMS to
     * VL_TOT_DEBITOS whatever its CFOP and keeps no per-state substitution amounts. VL_OPR here is
     * subtotal minus discount only.
     */
    private static void Registro_C190_NFCE(BufferedWriter bw, Integer nfce_id)
    {
        try
        {
            List<String> CST = new ArrayList<>();
            List<String> CFOP = new ArrayList<>();
            List<Double> ALIQUOTA = new ArrayList<>();
            List<Double> TOTAL = new ArrayList<>();
            List<Double> BC_ICMS = new ArrayList<>();
            List<Double> VALOR_ICMS = new ArrayList<>();
            List<Double> BC_ICMS_ST = new ArrayList<>();
            List<Double> VALOR_ICMS_ST = new ArrayList<>();
            List<Double> VALOR_RED_ICMS = new ArrayList<>();
            List<Double> VALOR_IPI = new ArrayList<>();
            
            try (PreparedStatement Pstmt = conn.prepareStatement("select NFCE_PROD_CST,NFCE_PROD_CFOP,NFCE_PROD_ALIQUOTA_ICMS,NFCE_PROD_SUB_TOTAL,NFCE_PROD_BC_ICMS,NFCE_PROD_VAL_ICMS,NFCE_PROD_BC_ICMS_ST,NFCE_PROD_VAL_ICMS_ST,NFCE_PROD_SUB_TOTAL,NFCE_PROD_VAL_FRETE,NFCE_PROD_VAL_SEGURO,NFCE_PROD_VAL_OUTROS,NFCE_PROD_VAL_DESCONTO,NFCE_PROD_REDUCAO_ICMS,NFCE_PROD_VALOR_IPI,NFCE_PROD_VAL_ICMS from NFCE_PRODUTOS inner join NFCE_DADOS on NFCE_PRODUTOS.NFCE_ID = NFCE_DADOS.NFCE_DADOS_ID " +
                                                                                         "inner join NFCE_STATUS on NFCE_DADOS.NFCE_DADOS_ID = NFCE_STATUS.NFCE_ID where NFCE_DADOS.NFCE_DADOS_ID='" + nfce_id + "'");
                ResultSet rs = Pstmt.executeQuery())
            {
                while (rs.next())
                {
                    // Added before the CFOP fallback, so items with a blank CFOP still count as
                    // debit.
                    VL_TOT_DEBITOS += rs.getDouble("NFCE_PROD_VAL_ICMS");
                    
                    String cfop = rs.getString("NFCE_PROD_CFOP");
                    
                    //*------------------------------------------------------*//
                    // Se CFOP não for informado, atribui um de acordo com o
                    // CST
                    //*------------------------------------------------------*//
                    if(cfop == null || cfop.trim().isEmpty())
                    {
                        //*------------------------------------------------------*//
                        // Se CST for 060 (ICMS cobrado anteriormente por
                        // substituição tributária (substituído ou substituto
                        // tributário)
                        //*------------------------------------------------------*//
                        if(rs.getString("NFCE_PROD_CST").equals("060"))
                        {
                            cfop = "5405";
                        }
                        //*------------------------------------------------------*//
                        // Caso contrário atribui o CFOP como 5102 (Venda)
                        //*------------------------------------------------------*//
                        else
                        {
                            cfop = "5102";
                        }
                    }
                    
                    // The key uses the fallback CFOP, so blank-CFOP items merge with items of the
                    // same CST and rate that really carry 5405 or 5102.
                    Integer index = -1;
                    
                    for(int i = 0; i < CFOP.size(); i++)
                    {
                        if (CFOP.get(i).equals(cfop)&& CST.get(i).equals(rs.getString("NFCE_PROD_CST")) && ALIQUOTA.get(i).equals(rs.getDouble("NFCE_PROD_ALIQUOTA_ICMS")))
                        {
                            index = i;
                            break;
                        }
                    }
                    
                    // For example, a subtotal of 50 with a discount of 5 adds 45 to VL_OPR. Unlike
                    // the NF-e case, ST, IPI and charges are not included, while the reduction
                    // amount below still includes freight, insurance and other charges.
                    if(index >= 0)
                    {
                        //*--------------------------*//
                        // VL_OPR - Valor total
                        //*--------------------------*//
                        TOTAL.set(index,TOTAL.get(index) + (rs.getDouble("NFCE_PROD_SUB_TOTAL") - rs.getDouble("NFCE_PROD_VAL_DESCONTO")));
                        //*--------------------------*//
                        // VL_BC_ICMS - Base de Cálculo do ICMS
                        //*--------------------------*//
                        BC_ICMS.set(index,BC_ICMS.get(index) + rs.getDouble("NFCE_PROD_BC_ICMS"));
                        //*--------------------------*//
                        // VL_ICMS - Valor do ICMS
                        //*--------------------------*//
                        VALOR_ICMS.set(index,VALOR_ICMS.get(index) + rs.getDouble("NFCE_PROD_VAL_ICMS"));
                        //*--------------------------*//
                        // VL_BC_ICMS_ST - Base de Cálculo do ICMS Substituição Tributária
                        //*--------------------------*//
                        BC_ICMS_ST.set(index,BC_ICMS_ST.get(index) + rs.getDouble("NFCE_PROD_BC_ICMS_ST"));
                        //*--------------------------*//
                        // VL_ICMS_ST - Valor do ICMS Substituição Tributária
                        //*--------------------------*//
                        VALOR_ICMS_ST.set(index,VALOR_ICMS_ST.get(index) + rs.getDouble("NFCE_PROD_VAL_ICMS_ST"));
                        //*--------------------------*//
                        // VL_RED_BC - Valor redução de Base de Cálculo do ICMS
                        //*--------------------------*//
                        VALOR_RED_ICMS.set(index,VALOR_RED_ICMS.get(index) + (((rs.getDouble("NFCE_PROD_SUB_TOTAL") + rs.getDouble("NFCE_PROD_VAL_FRETE") + rs.getDouble("NFCE_PROD_VAL_SEGURO") + rs.getDouble("NFCE_PROD_VAL_OUTROS") - rs.getDouble("NFCE_PROD_VAL_DESCONTO")) *
                                                                                                                                                                    rs.getDouble("NFCE_PROD_REDUCAO_ICMS")) / 100));
                        //*--------------------------*//
                        // VL_IPI - Valor do IPI
                        //*--------------------------*//
                        VALOR_IPI.set(index,VALOR_IPI.get(index) + rs.getDouble("NFCE_PROD_VALOR_IPI"));
                    }
                    else
                    {
                        CST.add(rs.getString("NFCE_PROD_CST"));
                        CFOP.add(cfop);
                        ALIQUOTA.add(rs.getDouble("NFCE_PROD_ALIQUOTA_ICMS"));
                        TOTAL.add(rs.getDouble("NFCE_PROD_SUB_TOTAL") - rs.getDouble("NFCE_PROD_VAL_DESCONTO"));
                        BC_ICMS.add(rs.getDouble("NFCE_PROD_BC_ICMS"));
                        VALOR_ICMS.add(rs.getDouble("NFCE_PROD_VAL_ICMS"));
                        BC_ICMS_ST.add(rs.getDouble("NFCE_PROD_BC_ICMS_ST"));
                        VALOR_ICMS_ST.add(rs.getDouble("NFCE_PROD_VAL_ICMS_ST"));
                        VALOR_RED_ICMS.add((((rs.getDouble("NFCE_PROD_SUB_TOTAL") + rs.getDouble("NFCE_PROD_VAL_FRETE") + rs.getDouble("NFCE_PROD_VAL_SEGURO") + rs.getDouble("NFCE_PROD_VAL_OUTROS") - rs.getDouble("NFCE_PROD_VAL_DESCONTO")) *
                                                                                                                                                                                                                                rs.getDouble("NFCE_PROD_REDUCAO_ICMS")) / 100));
                        VALOR_IPI.add(rs.getDouble("NFCE_PROD_VALOR_IPI"));
                    }
                }
                
                for(int i = 0; i < CFOP.size(); i++)
                {
                    //** REG **//
                    bw.write("|C190|" +
                    //** CST_ICMS **//
                            CST.get(i) + "|" +
                    //** CFOP **//
                            CFOP.get(i) + "|" +
                    //** ALIQ_ICMS **//
                            String.format("%.02f",ALIQUOTA.get(i)) + "|" +
                    //** VL_OPR **//
                            String.format("%.02f",TOTAL.get(i)) + "|" +
                    //** VL_BC_ICMS **//
                            String.format("%.02f",BC_ICMS.get(i)) + "|" +
                    //** VL_ICMS **//
                            String.format("%.02f",VALOR_ICMS.get(i)) + "|" +
                    //** VL_BC_ICMS_ST **//
                            String.format("%.02f",BC_ICMS_ST.get(i)) + "|" +
                    //** VL_ICMS_ST **//
                            String.format("%.02f",VALOR_ICMS_ST.get(i)) + "|" +
                    //** VL_RED_BC **//
                            String.format("%.02f",VALOR_RED_ICMS.get(i)) + "|" +
                    //** VL_IPI **//
                            String.format("%.02f",VALOR_IPI.get(i)) + "||");
                    bw.newLine();
                    
                    COUNT_C190++;
                    COUNT_C990++;
                    COUNT_9999++;
                }
            }
        }
        catch(IOException | NumberFormatException | SQLException ex)
        {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null,ex.toString());
        }
    }
    
    /**
     * Groups the items of one purchase by CFOP, CST and rate, after translating the stored CFOP
     * and CST ids through joins, and writes one C190 per group. It then runs the differential-rate
     * step for the purchase. Entry CFOPs add the item's ICMS to VL_TOT_CREDITOS and its ST to the
     * supplier state's credit slot; purchases never add to debits.
     */
    private static void Registro_C190_COMPRAS(BufferedWriter bw, Integer compra_id, String uf,Double aliquota_difal)
    {
        try
        {
            List<String> CST = new ArrayList<>();
            List<String> CFOP = new ArrayList<>();
            List<Double> ALIQUOTA = new ArrayList<>();
            List<Double> TOTAL = new ArrayList<>();
            List<Double> BC_ICMS = new ArrayList<>();
            List<Double> VALOR_ICMS = new ArrayList<>();
            List<Double> BC_ICMS_ST = new ArrayList<>();
            List<Double> VALOR_ICMS_ST = new ArrayList<>();
            List<Double> VALOR_RED_ICMS = new ArrayList<>();
            List<Double> VALOR_IPI = new ArrayList<>();
            
            // The inner joins with PRODUTOS_CFOP and PRODUTOS_CST leave out items lacking either
            // link, so their values reach neither C190 nor the totals. Ordering by CST and CFOP
            // makes the groups come out sorted by those two values.
            try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_CST_VALOR,PRODUTO_CFOP_VALOR,COMPRA_PROD_ALIQ_ICMS,COMPRA_PROD_V_TOT,COMPRA_PROD_BC_ICMS,COMPRA_PROD_VAL_ICMS,COMPRA_PROD_BC_ICMSST,COMPRA_PROD_VAL_ICMSST,COMPRA_PROD_V_TOT,COMPRA_PROD_VAL_FRETE,COMPRA_PROD_VAL_SEGURO,COMPRA_PROD_VAL_OUTROS,COMPRA_PROD_VAL_DESCONTO,COMPRA_PROD_RED_ICMS,COMPRA_PROD_VAL_IPI,COMPRA_CHAVE_ACESSO,COMPRA_PROD_VAL_ICMS,COMPRA_PROD_VAL_ICMSST,COMPRA_PROD_VAL_IPI,COMPRA_PROD_VAL_FRETE,COMPRA_PROD_VAL_SEGURO,COMPRA_PROD_VAL_OUTROS from COMPRAS_PRODUTOS inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID " +
                                                                                         "inner join PRODUTOS_CFOP on COMPRAS_PRODUTOS.COMPRA_PROD_CFOP = PRODUTOS_CFOP.PRODUTO_CFOP_ID " +
                                                                                         "inner join PRODUTOS_CST on COMPRAS_PRODUTOS.COMPRA_PROD_CST = PRODUTOS_CST.PRODUTO_CST_ID where COMPRAS.COMPRA_ID='" + compra_id + "' order by PRODUTO_CST_VALOR,PRODUTO_CFOP_VALOR");
                ResultSet rs = Pstmt.executeQuery())
            {
                while (rs.next())
                {
                    // The fallback below also decides whether the credit test passes; the fallback
                    // codes 5405 and 5102 never add credit.
                    String cfop = rs.getString("PRODUTO_CFOP_VALOR");
                    
                    //*------------------------------------------------------*//
                    // Se CFOP não for informado, atribui um de acordo com o
                    // CST
                    //*------------------------------------------------------*//
                    if(cfop == null || cfop.trim().isEmpty())
                    {
                        //*------------------------------------------------------*//
                        // Se CST for 060 (ICMS cobrado anteriormente por
                        // substituição tributária (substituído ou substituto
                        // tributário)
                        //*------------------------------------------------------*//
                        if(rs.getString("PRODUTO_CST_VALOR").equals("060"))
                        {
                            cfop = "5405";
                        }
                        //*------------------------------------------------------*//
                        // Caso contrário atribui o CFOP como 5102 (Venda)
                        //*------------------------------------------------------*//
                        else
                        {
                            cfop = "5102";
                        }
                    }
                    
                    //*----------------------------------------------------------------*//
                    // Soma crédito de ICMS
                    //*----------------------------------------------------------------*//
                    if((cfop.substring(0,1).equals("1") && !cfop.equals("1605")) || cfop.substring(0,1).equals("2") || cfop.substring(0,1).equals("3") || cfop.equals("5605"))
                    {
                        // Credits are counted only for CFOPs starting with 1 (but not 1605), 2 or 3, or equal to
                        // 5605. The fallback codes 5405 and 5102 never add credit.
                        VL_TOT_CREDITOS += rs.getDouble("COMPRA_PROD_VAL_ICMS");
                        
                        //*----------------------------------------------------------------*//
                        // Soma crédito de ICMS ST por UF
                        //*----------------------------------------------------------------*//
                        if(!UF.contains(uf))
                        {
                            // The first sighting of a state adds it with this credit and a 0
                            // debit, keeping the three lists aligned.
                            UF.add(uf);
                            VL_TOT_CREDITOS_ST.add(rs.getDouble("COMPRA_PROD_VAL_ICMSST"));
                            VL_TOT_DEBITOS_ST.add(0D);
                        }
                        else
                        {
                            // An existing state adds to its own slot, found by indexOf.
                            Integer id = UF.indexOf(uf);
                            VL_TOT_CREDITOS_ST.set(id,VL_TOT_CREDITOS_ST.get(id) + rs.getDouble("COMPRA_PROD_VAL_ICMSST"));
                        }
                    }
                    
                    // Same grouping rule as the NF-e case: exact string match on CFOP and CST and
                    // exact Double.equals on the rate.
                    Integer index = -1;
                    
                    for(int i = 0; i < CFOP.size(); i++)
                    {
                        if (CFOP.get(i).equals(cfop) && CST.get(i).equals(rs.getString("PRODUTO_CST_VALOR")) && ALIQUOTA.get(i).equals(rs.getDouble("COMPRA_PROD_ALIQ_ICMS")))
                        {
                            index = i;
                            break;
                        }
                    }
                    
                    // Same formula as the NF-e VL_OPR, with COMPRA_PROD_V_TOT as the base; for
                    // example, 200 + 10 ST + 0 IPI + 0 + 0 + 0 - 0 = 210.
                    if(index >= 0)
                    {
                        //*--------------------------*//
                        // VL_OPR - Valor total
                        //*--------------------------*//
                        TOTAL.set(index,TOTAL.get(index) + rs.getDouble("COMPRA_PROD_V_TOT") + rs.getDouble("COMPRA_PROD_VAL_ICMSST") + rs.getDouble("COMPRA_PROD_VAL_IPI") + rs.getDouble("COMPRA_PROD_VAL_FRETE") + rs.getDouble("COMPRA_PROD_VAL_SEGURO") + rs.getDouble("COMPRA_PROD_VAL_OUTROS") - rs.getDouble("COMPRA_PROD_VAL_DESCONTO"));
                        //*--------------------------*//
                        // VL_BC_ICMS - Base de Cálculo do ICMS
                        //*--------------------------*//
                        BC_ICMS.set(index,BC_ICMS.get(index) + rs.getDouble("COMPRA_PROD_BC_ICMS"));
                        //*--------------------------*//
                        // VL_ICMS - Valor do ICMS
                        //*--------------------------*//
                        VALOR_ICMS.set(index,VALOR_ICMS.get(index) + rs.getDouble("COMPRA_PROD_VAL_ICMS"));
                        //*--------------------------*//
                        // VL_BC_ICMS_ST - Base de Cálculo do ICMS Substituição Tributária
                        //*--------------------------*//
                        BC_ICMS_ST.set(index,BC_ICMS_ST.get(index) + rs.getDouble("COMPRA_PROD_BC_ICMSST"));
                        //*--------------------------*//
                        // VL_ICMS_ST - Valor do ICMS Substituição Tributária
                        //*--------------------------*//
                        VALOR_ICMS_ST.set(index,VALOR_ICMS_ST.get(index) + rs.getDouble("COMPRA_PROD_VAL_ICMSST"));
                        //*--------------------------*//
                        // VL_RED_BC - Valor redução de Base de Cálculo do ICMS
                        //*--------------------------*//
                        VALOR_RED_ICMS.set(index,VALOR_RED_ICMS.get(index) + (((rs.getDouble("COMPRA_PROD_V_TOT") + rs.getDouble("COMPRA_PROD_VAL_FRETE") + rs.getDouble("COMPRA_PROD_VAL_SEGURO") + rs.getDouble("COMPRA_PROD_VAL_OUTROS") - rs.getDouble("COMPRA_PROD_VAL_DESCONTO")) * rs.getDouble("COMPRA_PROD_RED_ICMS")) / 100));
                        //*--------------------------*//
                        // VL_IPI - Valor do IPI
                        //*--------------------------*//
                        VALOR_IPI.set(index,VALOR_IPI.get(index) + rs.getDouble("COMPRA_PROD_VAL_IPI"));
                    }
                    else
                    {
                        CST.add(rs.getString("PRODUTO_CST_VALOR"));
                        CFOP.add(cfop);
                        ALIQUOTA.add(rs.getDouble("COMPRA_PROD_ALIQ_ICMS"));
                        TOTAL.add(rs.getDouble("COMPRA_PROD_V_TOT") + rs.getDouble("COMPRA_PROD_VAL_ICMSST") + rs.getDouble("COMPRA_PROD_VAL_IPI") + rs.getDouble("COMPRA_PROD_VAL_FRETE") + rs.getDouble("COMPRA_PROD_VAL_SEGURO") + rs.getDouble("COMPRA_PROD_VAL_OUTROS") - rs.getDouble("COMPRA_PROD_VAL_DESCONTO"));
                        BC_ICMS.add(rs.getDouble("COMPRA_PROD_BC_ICMS"));
                        VALOR_ICMS.add(rs.getDouble("COMPRA_PROD_VAL_ICMS"));
                        BC_ICMS_ST.add(rs.getDouble("COMPRA_PROD_BC_ICMSST"));
                        VALOR_ICMS_ST.add(rs.getDouble("COMPRA_PROD_VAL_ICMSST"));
                        VALOR_RED_ICMS.add((((rs.getDouble("COMPRA_PROD_V_TOT") + rs.getDouble("COMPRA_PROD_VAL_FRETE") + rs.getDouble("COMPRA_PROD_VAL_SEGURO") + rs.getDouble("COMPRA_PROD_VAL_OUTROS") - rs.getDouble("COMPRA_PROD_VAL_DESCONTO")) *
                                                                                                                                         rs.getDouble("COMPRA_PROD_RED_ICMS")) / 100));
                        VALOR_IPI.add(rs.getDouble("COMPRA_PROD_VAL_IPI"));
                    }
                }
                
                for(int i = 0; i < CFOP.size(); i++)
                {
                    //** REG **//
                    bw.write("|C190|" +
                    //** CST_ICMS **//
                            CST.get(i) + "|" +
                    //** CFOP **//
                            CFOP.get(i) + "|" +
                    //** ALIQ_ICMS **//
                            String.format("%.02f",ALIQUOTA.get(i)) + "|" +
                    //** VL_OPR **//
                            String.format("%.02f",TOTAL.get(i)) + "|" +
                    //** VL_BC_ICMS **//
                            String.format("%.02f",BC_ICMS.get(i)) + "|" +
                    //** VL_ICMS **//
                            String.format("%.02f",VALOR_ICMS.get(i)) + "|" +
                    //** VL_BC_ICMS_ST **//
                            String.format("%.02f",BC_ICMS_ST.get(i)) + "|" +
                    //** VL_ICMS_ST **//
                            String.format("%.02f",VALOR_ICMS_ST.get(i)) + "|" +
                    //** VL_RED_BC **//
                            String.format("%.02f",VALOR_RED_ICMS.get(i)) + "|" +
                    //** VL_IPI **//
                            String.format("%.02f",VALOR_IPI.get(i)) + "||");
                    bw.newLine();
                    
                    COUNT_C190++;
                    COUNT_C990++;
                    COUNT_9999++;
                }
                // Called once per purchase, after its C190 lines. It only updates UF_DIFAL and
                // TOTAL_CRED_DIFAL, for later use by the E300 writer.
                Registro_C195_C197(bw,compra_id,aliquota_difal);
            }
        }
        catch(IOException | NumberFormatException | SQLException ex)
        {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null,ex.toString());
        }
    }

    /**
     * For the given purchase, sums the ICMS base of the items whose rate is exactly 4.00 and adds
     * base × |4 - aliquota_difal| / 100 to the supplier state's entry in TOTAL_CRED_DIFAL. For
     * example, a base of 1000 with aliquota_difal 12 gives |4 - 12| = 8 and adds 80. Purchases
     * without such items change nothing.
     */
    private static void Registro_C195_C197(BufferedWriter bw, Integer compra_id, Double aliquota_difal){
        try{
            Double dif = 0d;
            Double bc_icms = 0d;
            Double valor_icms = 0d;
            String uf = "";
            
            String sql = "select COMPRA_PROD_ALIQ_ICMS, COMPRA_PROD_BC_ICMS, COMPRA_PROD_VAL_ICMS, CIDADE_UF from COMPRAS_PRODUTOS inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID "+
                    "inner join FORNECEDORES on COMPRAS.COMPRA_FORNECEDOR = FORNECEDORES.FORNECEDOR_ID inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID "+
                    "inner join PRODUTOS on COMPRAS_PRODUTOS.COMPRA_ID_PRODUTO = PRODUTOS.PRODUTO_ID inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID "+
                    "where COMPRAS.COMPRA_ID='"+compra_id+"'";
            
            try (PreparedStatement Pstmt = conn.prepareStatement(sql); ResultSet rs = Pstmt.executeQuery()) {
                while(rs.next()){
                    // All rows belong to one purchase and one supplier, so the state is the same
                    // on every row and the value kept is that supplier's state.
                    uf = rs.getString(4);
                    // An exact double comparison; a stored 4.0 matches, while any other rate is
                    // ignored.
                    if(rs.getDouble(1) == 4.00){
                        // dif depends only on aliquota_difal, so it is the same for every matching
                        // row. A null aliquota_difal throws NullPointerException on unboxing,
                        // which the catch below handles.
                        dif = rs.getDouble(1) - aliquota_difal;
                        bc_icms += rs.getDouble(2);
                        valor_icms += rs.getDouble(3);
                        // Taking the absolute value means a differential rate below 4 also gives a
                        // positive amount; for example, 2 gives |4 - 2| = 2.
                        if(dif < 0){
                            dif = dif * -1;
                        }
                    }
                }
                // Purchases with no 4.00 items leave the base at 0 and add no state.
                if(bc_icms > 0){
                    // A state seen before adds to its existing slot; a new state is appended to
                    // both lists at the same index.
                    if(UF_DIFAL.contains(uf)){
                        int index = UF_DIFAL.indexOf(uf);
                        TOTAL_CRED_DIFAL.set(index, TOTAL_CRED_DIFAL.get(index)+((bc_icms*dif)/100));
                    } else {
                        UF_DIFAL.add(uf);
                        TOTAL_CRED_DIFAL.add(bc_icms*dif/100);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Writes one C400 per CONFIGURACOES row whose CONFIG_PAF_ECF is 'S', with the fixed model code
     * "2D" followed by the printer model, serial and user number columns. Block 9 reports the C400
     * to C490 entries only when this method wrote at least one line.
     */
    private static void Registro_C400(BufferedWriter bw){
        try{
            String sql = "select CONFIG_PAF_ECF_MODELO, CONFIG_PAF_ECF_NUM_SERIE, CONFIG_PAF_ECF_NUM_USER from CONFIGURACOES where CONFIG_PAF_ECF='S'";
            try (PreparedStatement Pstmt = conn.prepareStatement(sql); ResultSet rs = Pstmt.executeQuery()) {
                while(rs.next()){
                    bw.write("|C400|"+"2D"+"|"+rs.getString("CONFIG_PAF_ECF_MODELO")+"|"+rs.getString("CONFIG_PAF_ECF_NUM_SERIE")+"|"+rs.getString("CONFIG_PAF_ECF_NUM_USER")+"|");
                    bw.newLine();
                    
                    COUNT_C400++;
                    COUNT_C990++;
                    COUNT_9999++;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Writes one C405 per PAF_ECF_REDUCAOZ row whose movement date is in the period, then calls
     * Registro_C420 for it; C420 in turn writes that day's C460, C470 and C490 lines. CRO, CRZ and
     * COO are zero-padded to 3, 6 and 9 digits, so a COO of 42 prints as 000000042.
     */
    private static void Registro_C405(BufferedWriter bw, Date data_inicial, Date data_final){
        try{
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            SimpleDateFormat dff = new SimpleDateFormat("ddMMyyyy");
            String sql = "select PAF_ECF_REDUCAOZ_ID, PAF_ECF_REDUCAOZ_DATA_MOV, PAF_ECF_REDUCAOZ_CRO, PAF_ECF_REDUCAOZ_CRZ, PAF_ECF_REDUCAOZ_COO, PAF_ECF_REDUCAOZ_GT, PAF_ECF_REDUCAOZ_VENDA_BRUTA from PAF_ECF_REDUCAOZ where PAF_ECF_REDUCAOZ_DATA_MOV between '"+df.format(data_inicial)+"' and '"+df.format(data_final)+"'";
            try (PreparedStatement Pstmt = conn.prepareStatement(sql,
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,
                    ResultSet.HOLD_CURSORS_OVER_COMMIT);
                 ResultSet rs = Pstmt.executeQuery()) {
                while(rs.next()){
                    bw.write("|C405|"+dff.format(rs.getDate("PAF_ECF_REDUCAOZ_DATA_MOV"))+"|"+String.format("%03d",rs.getInt("PAF_ECF_REDUCAOZ_CRO"))+"|"+String.format("%06d",rs.getInt("PAF_ECF_REDUCAOZ_CRZ"))+"|"+String.format("%09d",rs.getInt("PAF_ECF_REDUCAOZ_COO"))+"|"+String.format("%.02f", rs.getDouble("PAF_ECF_REDUCAOZ_GT"))+"|"+String.format("%.02f",rs.getDouble("PAF_ECF_REDUCAOZ_VENDA_BRUTA"))+"|");
                    bw.newLine();
                    
                    COUNT_C405++;
                    COUNT_C990++;
                    COUNT_9999++;
                    
                    // The reduction id selects the totalizers, and the movement date selects that
                    // day's sales.
                    Registro_C420(bw, rs.getInt("PAF_ECF_REDUCAOZ_ID"), rs.getDate("PAF_ECF_REDUCAOZ_DATA_MOV"));
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Writes one C420 per totalizer of the reduction whose value is above zero, then calls
     * Registro_C460 for the reduction's date even when no totalizer was written. A 7-character
     * code containing "T" has its first two characters replaced by "01"; for example, "03T1800"
     * becomes "01T1800".
     */
    private static void Registro_C420(BufferedWriter bw, Integer id, Date data){
        try{
            String sql = "select PAF_ECF_REDUCAOZ_TOT_CODIGO, PAF_ECF_REDUCAOZ_TOT_VALOR, PAF_ECF_REDUCAOZ_DATA_MOV from PAF_ECF_REDUCAOZ_TOT "+
                    "inner join PAF_ECF_REDUCAOZ on PAF_ECF_REDUCAOZ_TOT.PAF_ECF_REDUCAOZ_ID = PAF_ECF_REDUCAOZ.PAF_ECF_REDUCAOZ_ID "+
                    "where PAF_ECF_REDUCAOZ_TOT.PAF_ECF_REDUCAOZ_ID = '"+id+"'";
            try (PreparedStatement Pstmt = conn.prepareStatement(sql,
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,
                    ResultSet.HOLD_CURSORS_OVER_COMMIT);
                 ResultSet rs = Pstmt.executeQuery()) {   
                while(rs.next()){
                    String totalizador = rs.getString("PAF_ECF_REDUCAOZ_TOT_CODIGO");
                    if(totalizador.length() == 7 && totalizador.contains("T")){
                        totalizador = ("01")+totalizador.substring(2, totalizador.length());
                    }
                    // Zero and negative totalizers are skipped, so they are neither written nor
                    // counted.
                    if(rs.getDouble("PAF_ECF_REDUCAOZ_TOT_VALOR") > 0){
                        bw.write("|C420|"+totalizador+"|"+String.format("%.02f", rs.getDouble("PAF_ECF_REDUCAOZ_TOT_VALOR"))+"|||");
                        bw.newLine();

                        COUNT_C420++;
                        COUNT_C990++;
                        COUNT_9999++;
                    } 
                }
                Registro_C460(bw, data);           
            }
        }catch(Exception e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
    
    private static void Registro_C425(BufferedWriter bw, Date data, String aliquota){
        try{
            
            if(aliquota != null){
                
                SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
                String sql = "select VENDA_PRODUTO_ID, sum(VENDA_PROD_QNT) as qnt, PRODUTO_UN_SIGLA, sum(VENDA_PROD_SUB_TOTAL) as total from VENDAS_PRODUTOS "+
                    "inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID "+
                    "inner join PRODUTOS on VENDAS_PRODUTOS.VENDA_PRODUTO_ID = PRODUTOS.PRODUTO_ID "+
                    "inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID "+
                    "where cast(VENDAS.VENDA_DATA as DATE) = '"+df.format(data)+"' and VENDA_PROD_PAF_ECF_TOTALIZADOR=? group by VENDA_PRODUTO_ID, VENDA_PROD_QNT, PRODUTO_UN_SIGLA, VENDA_PROD_SUB_TOTAL order by VENDA_PRODUTO_ID";
                try (PreparedStatement Pstmt = conn.prepareStatement(sql)) {
                    Pstmt.setString(1, aliquota);
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        while(rs.next()){
                            bw.write("|C425|"+rs.getString("VENDA_PRODUTO_ID")+"|"+String.format("%.03f",rs.getDouble("qnt"))+"|"+rs.getString("PRODUTO_UN_SIGLA")+"|"+String.format("%.02f",rs.getDouble("total"))+"|||");
                            bw.newLine();

                            COUNT_C425++;
                            COUNT_C990++;
                            COUNT_9999++;
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * For each sale on the given date that has a VENDA_PAF_ECF_COO, writes one C460 followed by
     * its C470 items. After all sales, it writes the day's C490 summary once. The document value
     * is the sum of the sale's item subtotals, read with one extra query per sale.
     */
    private static void Registro_C460(BufferedWriter bw, Date data){
        try{
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            SimpleDateFormat dff = new SimpleDateFormat("ddMMyyyy");
            String sql = "select VENDA_PAF_ECF_COO, VENDA_SITUACAO, VENDA_DATA, VENDA_NFCE_CLIENTE_CPF, VENDA_NFCE_CLIENTE_NOME, VENDA_ID from VENDAS where CAST(VENDA_DATA as DATE) = '"+df.format(data)+"' and VENDA_PAF_ECF_COO is not null";
            try (PreparedStatement Pstmt = conn.prepareStatement(sql,
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,
                    ResultSet.HOLD_CURSORS_OVER_COMMIT);
                 ResultSet rs = Pstmt.executeQuery()) {
                while(rs.next()){
                    Double total = 0d;
                    try (PreparedStatement Pstmt_ = conn.prepareStatement("select sum(VENDA_PROD_SUB_TOTAL) from VENDAS_PRODUTOS where VENDA_ID='"+rs.getString("VENDA_ID")+"'");
                         ResultSet rs_ = Pstmt_.executeQuery()) {
                        // sum returns NULL when the sale has no items, and getDouble turns that
                        // into 0.
                        if(rs_.next()){
                            total = rs_.getDouble(1);
                        }
                    }

                    String status = "00";
                    String cpf = "";
                    String nome = "";

                    // Only the VENDA_SITUACAO value "CAN" maps to 02; every other value is written
                    // as 00.
                    if(rs.getString("VENDA_SITUACAO").equals("CAN")){
                        status = "02";
                    }

                    if(rs.getString("VENDA_NFCE_CLIENTE_CPF") != null){
                        cpf = rs.getString("VENDA_NFCE_CLIENTE_CPF");
                    }

                    if(rs.getString("VENDA_NFCE_CLIENTE_NOME") != null){
                        nome = rs.getString("VENDA_NFCE_CLIENTE_NOME");
                    }

                    if(status.equals("00")){
                        // The COO is padded to 6 digits, so 1234 prints as 001234. The cancelled
                        // form below carries only the model, status and COO.
                        bw.write("|C460|"+"2D"+"|"+status+"|"+String.format("%06d", rs.getInt("VENDA_PAF_ECF_COO"))+"|"+dff.format(rs.getDate("VENDA_DATA"))+"|"+String.format("%.02f", total)+"|||||");
                    } else {
                        bw.write("|C460|"+"2D"+"|"+status+"|"+String.format("%06d", rs.getInt("VENDA_PAF_ECF_COO"))+"|||||||");
                    }
                    bw.newLine();

                    COUNT_C460++;
                    COUNT_C990++;
                    COUNT_9999++;

                    // Items are written for cancelled sales too; C470 takes the cancelled quantity
                    // from each item's own status.
                    Registro_C470(bw, rs.getInt("VENDA_ID"));
                }
                Registro_C490(bw, data);
            }
        }catch(Exception e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    } 

    /**
     * Writes one C470 per item of the sale. When the item status is "CAN", the whole quantity is
     * repeated as the cancelled quantity, so 2.5 goes into both positions; otherwise the cancelled
     * quantity is 0. The rate uses the same "FF"/"II"/"NN" to "0.00" replacement as 0200, and the
     * PIS and COFINS positions are empty.
     */
    private static void Registro_C470(BufferedWriter bw, Integer id) {
        try {
            String SQL = "select PRODUTO_ID, VENDA_PROD_QNT, PRODUTO_UN_SIGLA, VENDA_PROD_SUB_TOTAL, PRODUTO_CST_VALOR, PRODUTO_CFOP_VALOR, VENDA_PROD_STATUS, PRODUTO_ALIQ_VALOR from VENDAS_PRODUTOS inner join PRODUTOS on VENDAS_PRODUTOS.VENDA_PRODUTO_ID = PRODUTOS.PRODUTO_ID "
                    + "inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID "
                    + "inner join PRODUTOS_CST on PRODUTOS.PRODUTO_CST = PRODUTOS_CST.PRODUTO_CST_ID "
                    + "inner join PRODUTOS_CFOP on PRODUTOS.PRODUTO_CFOP = PRODUTOS_CFOP.PRODUTO_CFOP_ID "
                    + "inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID "
                    + "where VENDAS_PRODUTOS.VENDA_ID='" + id + "'";
            try (PreparedStatement Pstmt = conn.prepareStatement(SQL);  ResultSet rs = Pstmt.executeQuery();) {
                while (rs.next()) {                    
                    Double cancelada = 0.00;
                    if (rs.getString("VENDA_PROD_STATUS").equals("CAN")) {
                        cancelada = rs.getDouble("VENDA_PROD_QNT");
                    }

                    String ROW = "|C470"
                            + "|" + rs.getString("PRODUTO_ID") //COD_ITM
                            + "|" + String.format("%.03f", rs.getDouble("VENDA_PROD_QNT")) //QTD
                            + "|" + String.format("%.03f", cancelada) //QTD_CANC
                            + "|" + rs.getString("PRODUTO_UN_SIGLA") //UNID
                            + "|" + String.format("%.02f", rs.getDouble("VENDA_PROD_SUB_TOTAL")) //VL_ITEM
                            + "|" + rs.getString("PRODUTO_CST_VALOR") //CST_ICMS
                            + "|" + rs.getString("PRODUTO_CFOP_VALOR") //CFOP
                            + "|" + String.format("%.02f", Double.parseDouble(rs.getString("PRODUTO_ALIQ_VALOR").replace("FF", "0.00").replace("II", "0.00").replace("NN", "0.00"))) //ALIQ_ICMS
                            + "|" //VL_PIS
                            + "|" //VL_COFINS
                            + "|";
                    bw.write(ROW);
                    bw.newLine();
                    COUNT_C470++;
                    COUNT_C990++;
                    COUNT_9999++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
    
   
    /**
     * Summarizes the sale items of the given date by CST, CFOP and rate. Rates "FF", "II" and "NN"
     * are excluded in the SQL, so the rate column holds a number that getDouble can read. Each
     * item's value is subtotal + discount - surcharge, and cancelled items count as 0. The base
     * equals that value, and the ICMS is value × rate / 100; for example, items of 100 and 50 at
     * rate 18 in one group give 150, 150 and 27.
     */
    private static void Registro_C490(BufferedWriter bw, Date data) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            List<String> CST = new ArrayList<>();
            List<String> CFOP = new ArrayList<>();
            List<Double> ALIQUOTA = new ArrayList<>();
            List<Double> TOTAL = new ArrayList<>();
            List<Double> BC_ICMS = new ArrayList<>();
            List<Double> VALOR_ICMS = new ArrayList<>();
            
            String SQL = "select PRODUTO_CST_VALOR, PRODUTO_CFOP_VALOR, PRODUTO_ALIQ_VALOR, VENDA_PROD_SUB_TOTAL, VENDA_PROD_DESCONTO, VENDA_PROD_ACRESCIMO, VENDA_PROD_STATUS from VENDAS_PRODUTOS "
                    + "inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID "
                    + "inner join PRODUTOS on VENDAS_PRODUTOS.VENDA_PRODUTO_ID = PRODUTOS.PRODUTO_ID "
                    + "inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID "
                    + "inner join PRODUTOS_CST on PRODUTOS.PRODUTO_CST = PRODUTOS_CST.PRODUTO_CST_ID "
                    + "inner join PRODUTOS_CFOP on PRODUTOS.PRODUTO_CFOP = PRODUTOS_CFOP.PRODUTO_CFOP_ID "
                    + "inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS. PRODUTO_ALIQ_ID "
                    + "where CAST(VENDAS.VENDA_DATA as DATE) = '" + df.format(data) + "' and PRODUTO_ALIQ_VALOR <> 'FF' and PRODUTO_ALIQ_VALOR <> 'II' and PRODUTO_ALIQ_VALOR <> 'NN'";
            try (PreparedStatement Pstmt = conn.prepareStatement(SQL);  ResultSet rs = Pstmt.executeQuery();) {
                while (rs.next()) {                    
                    String cfop = rs.getString("PRODUTO_CFOP_VALOR");
                    // For example, a subtotal of 90, a discount of 10 and no surcharge give 100.
                    Double total = rs.getDouble("VENDA_PROD_SUB_TOTAL") + rs.getDouble("VENDA_PROD_DESCONTO") - rs.getDouble("VENDA_PROD_ACRESCIMO");
                    // A cancelled item still creates or joins its group with 0, so a group can
                    // print all zeros.
                    if (rs.getString("VENDA_PROD_STATUS").equals("CAN")) {
                        total = 0.00;
                    }
                    // The same CST-based fallback as the NFC-e writers, so blank CFOPs group under
                    // 5405 or 5102.
                    if (cfop == null || cfop.trim().isEmpty()) {
                        if (rs.getString("PRODUTO_CST_VALOR").equals("060")) {
                            cfop = "5405";
                        } else {
                            cfop = "5102";
                        }
                    }
                    
                    Integer index = -1;
                    for (int i = 0; i < CFOP.size(); i++) {
                        // The rate is compared as a double after getDouble reads the text column,
                        // so "18" and "18.00" fall into the same group.
                        if (CFOP.get(i).equals(cfop) && CST.get(i).equals(rs.getString("PRODUTO_CST_VALOR")) && ALIQUOTA.get(i).equals(rs.getDouble("PRODUTO_ALIQ_VALOR"))) {
                            index = i;
                            break;
                        }
                    }                    
                    if (index >= 0) {
                        TOTAL.set(index, TOTAL.get(index) + total);
                        BC_ICMS.set(index, BC_ICMS.get(index) + total);
                        VALOR_ICMS.set(index, VALOR_ICMS.get(index) + (total * rs.getDouble("PRODUTO_ALIQ_VALOR") / 100));
                    } else {
                        CFOP.add(cfop);
                        CST.add(rs.getString("PRODUTO_CST_VALOR"));
                        ALIQUOTA.add(rs.getDouble("PRODUTO_ALIQ_VALOR"));
                        TOTAL.add(total);
                        BC_ICMS.add(total);
                        VALOR_ICMS.add((total * rs.getDouble("PRODUTO_ALIQ_VALOR")) / 100);
                    }
                }

                for (int i = 0; i < CFOP.size(); i++) {
                    String ROW = "|C490"
                            + "|" + CST.get(i)
                            + "|" + CFOP.get(i)
                            + "|" + String.format("%.02f", ALIQUOTA.get(i))
                            + "|" + String.format("%.02f", TOTAL.get(i))
                            + "|" + String.format("%.02f", BC_ICMS.get(i))
                            + "|" + String.format("%.02f", VALOR_ICMS.get(i))
                            + "|"
                            + "|";
                    bw.write(ROW);
                    bw.newLine();
                    COUNT_C490++;
                    COUNT_C990++;
                    COUNT_9999++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
    
    
    /**
     * Prints COUNT_C990, which holds C001, every C100 to C490 line written, and the initial 1 for
     * this line.
     */
    private static void Registro_C990(BufferedWriter bw) {
        try {
            String ROW = "|C990"
                    + "|" + COUNT_C990
                    + "|";
            bw.write(ROW);
            bw.newLine();
            COUNT_9999++;
            
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
    
    
    /**
     * Runs the same freight query as Registro_D100 and writes indicator 0 when it returns at least
     * one row, 1 otherwise. Either way, the line is counted in COUNT_D990.
     */
    private static void Registro_D001(BufferedWriter bw, Date data_inicial, Date data_final) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            
            String SQL = "select * from FRETES where FRETE_TIPO_FRETE='1' and FRETE_DATA_PRESTACAO between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "'";
            try (PreparedStatement Pstmt = conn.prepareStatement(SQL, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT); ResultSet rs = Pstmt.executeQuery();) {
                if (rs.next()) {
                    String ROW = "|D001"
                                + "|0"
                                + "|";
                    bw.write(ROW);
                    bw.newLine();
                    COUNT_D990++;
                    COUNT_9999++;

                } else {
                    String ROW = "|D001"
                                + "|1"
                                + "|";
                    bw.write(ROW);
                    bw.newLine();
                    COUNT_D990++;
                    COUNT_9999++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    
    /**
     * Writes one D100 per freight document in the period with FRETE_TIPO_FRETE '1', followed by
     * its D190 summary. The destination IBGE code is INF_EMPRESA.EMPRESA_IBGE for EMPRESA_ID 1,
     * looked up once. The participant and the origin IBGE code come from the client when
     * FRETE_CLIENTE is set, otherwise from the supplier.
     */
    private static void Registro_D100(BufferedWriter bw, Date data_inicial, Date data_final) {      
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            SimpleDateFormat dff = new SimpleDateFormat("ddMMyyyy");

            // Looked up once before the loop and written unchanged on every D100 line.
            String ibge_destino = GetData("INF_EMPRESA", "EMPRESA_IBGE", "EMPRESA_ID", "1");
            
            String SQL = "select * from FRETES where FRETE_TIPO_FRETE='1' and FRETE_DATA_PRESTACAO between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "'";
            try (PreparedStatement Pstmt = conn.prepareStatement(SQL, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);  ResultSet rs = Pstmt.executeQuery();) {

                while (rs.next()) {                    
                    String documento = "";
                    String ibge_origem = "";
                    // The client takes precedence; a row with neither id leaves the code and
                    // origin empty.
                    if (rs.getString("FRETE_CLIENTE") != null) {
                        // GetData returns "" for a missing row, giving an empty code. When the
                        // matching column is NULL it returns null, and replaceAll then throws
                        // NullPointerException; the broad catch handles it, which stops the
                        // remaining freight lines.
                        String doc = GetData("CLIENTES", "CLIENTE_DOCUMENTO", "CLIENTE_ID", rs.getString("FRETE_CLIENTE")).replaceAll("[^0-9]", "");                        
                        ibge_origem = GetData("CLIENTES", "CLIENTE_IBGE", "CLIENTE_ID", rs.getString("FRETE_CLIENTE")).replaceAll("[^0-9]", "");
                        if (doc.length() == 11) {
                            documento = "F" + doc;
                        } else if (doc.length() == 14) {
                            documento = "J" + doc;
                        }
                    } else if (rs.getString("FRETE_FORNECEDOR") != null) {                        
                        String doc = GetData("FORNECEDORES", "FORNECEDOR_DOCUMENTO", "FORNECEDOR_ID", rs.getString("FRETE_FORNECEDOR")).replaceAll("[^0-9]", "");
                        ibge_origem = GetData("FORNECEDORES", "FORNECEDOR_IBGE", "FORNECEDOR_ID", rs.getString("FRETE_FORNECEDOR")).replaceAll("[^0-9]", "");
                        if (doc.length() == 11) {
                            documento = "F" + doc;
                        } else if (doc.length() == 14) {
                            documento = "J" + doc;
                        }
                    }

                    // The situation is padded to 2 digits, so 0 prints as 00. Series, sub-series,
                    // number and key are trimmed, and a NULL referenced key becomes empty through
                    // defaultString.
                    String ROW = "|D100"
                            + "|" + rs.getString("FRETE_IND_OPER")
                            + "|" + rs.getString("FRETE_IND_EMIT")
                            + "|" + documento //COD_PART
                            + "|" + rs.getString("FRETE_MODELO")
                            + "|" + String.format("%02d", rs.getInt("FRETE_SITUACAO"))
                            + "|" + rs.getString("FRETE_SERIE").trim()
                            + "|" + rs.getString("FRETE_SUB_SERIE").trim()
                            + "|" + rs.getString("FRETE_NUMERO_DOC").trim()
                            + "|" + rs.getString("FRETE_CHAVE_CTE").trim()
                            + "|" + dff.format(rs.getDate("FRETE_DATA_EMISSAO"))
                            + "|" + dff.format(rs.getDate("FRETE_DATA_PRESTACAO"))
                            + "|" + rs.getString("FRETE_TIPO_CTE")
                            + "|" + StringUtils.defaultString(rs.getString("FRETE_CHAVE_CTE_REF"))
                            + "|" + String.format("%.02f", rs.getDouble("FRETE_VALOR_DOCUMENTO"))
                            + "|" + String.format("%.02f", rs.getDouble("FRETE_VALOR_DESCONTO"))
                            + "|" + rs.getString("FRETE_TIPO_FRETE")
                            + "|" + String.format("%.02f", rs.getDouble("FRETE_VALOR_SERVICO"))
                            + "|" + String.format("%.02f", rs.getDouble("FRETE_VALOR_BC_ICMS"))
                            + "|" + String.format("%.02f", rs.getDouble("FRETE_VALOR_ICMS"))
                            + "|" + String.format("%.02f", rs.getDouble("FRETE_VALOR_NAO_TRIB"))
                            + "|" //COD_INF
                            + "|"
                            + "|" + ibge_origem //COD_MUN_ORIG
                            + "|" + ibge_destino //COD_MUN_DEST
                            + "|";
                    bw.write(ROW);
                    bw.newLine();
                    COUNT_D100++;
                    COUNT_D990++;
                    COUNT_9999++;
                    // D190 reads the FRETES_DETALHES rows of this freight through its FRETE_ID.
                    Registro_D190(bw, rs.getInt("FRETE_ID"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }    

    /**
     * Groups freight details by CFOP, CST and rate and writes one D190 per group. The reduction
     * amount is summed from the stored FRETE_DETALHE_RED_ICMS instead of being computed. Each
     * detail's ICMS also goes to VL_TOT_CREDITOS or VL_TOT_DEBITOS by its CFOP; a detail whose
     * CFOP fits neither rule, such as one starting with 4, changes neither total.
     */
    private static void Registro_D190(BufferedWriter bw, Integer frete_id){

        try {
            List<String> CST = new ArrayList<>();
            List<String> CFOP = new ArrayList<>();
            List<Double> ALIQUOTA = new ArrayList<>();
            List<Double> TOTAL = new ArrayList<>();
            List<Double> BC_ICMS = new ArrayList<>();
            List<Double> VALOR_ICMS = new ArrayList<>();
            List<Double> VALOR_RED_ICMS = new ArrayList<>();

            try (PreparedStatement Pstmt = conn.prepareStatement("select * from FRETES_DETALHES where FRETE_ID='" + frete_id + "'"); ResultSet rs = Pstmt.executeQuery()) {

                while (rs.next()) {

                    // entry CFOPs (1xxx but 1605, 2xxx, 3xxx) and 5605 add to credits; exit CFOPs (5xxx, 6xxx, 7xxx) and 1605 add to debits
                    if ((rs.getString("FRETE_DETALHE_CFOP").substring(0, 1).equals("1") && !rs.getString("FRETE_DETALHE_CFOP").equals("1605")) ||
                            rs.getString("FRETE_DETALHE_CFOP").substring(0, 1).equals("2") ||
                            rs.getString("FRETE_DETALHE_CFOP").substring(0, 1).equals("3") ||
                            rs.getString("FRETE_DETALHE_CFOP").equals("5605")) {
                        VL_TOT_CREDITOS = VL_TOT_CREDITOS + rs.getDouble("FRETE_DETALHE_VALOR_ICMS");
                    } else if (rs.getString("FRETE_DETALHE_CFOP").substring(0, 1).equals("5") ||
                            rs.getString("FRETE_DETALHE_CFOP").substring(0, 1).equals("6") ||
                            rs.getString("FRETE_DETALHE_CFOP").substring(0, 1).equals("7") ||
                            rs.getString("FRETE_DETALHE_CFOP").equals("1605")) {
                        VL_TOT_DEBITOS = VL_TOT_DEBITOS + rs.getDouble("FRETE_DETALHE_VALOR_ICMS");
                    }

                    Integer index = -1;
                    for (int i = 0; i < CFOP.size(); i++) {
                        // Same exact-match key as the C190 writers: CFOP and CST as strings, and
                        // the rate with Double.equals.
                        if (CFOP.get(i).equals(rs.getString("FRETE_DETALHE_CFOP")) && CST.get(i).equals(rs.getString("FRETE_DETALHE_CST"))
                                && ALIQUOTA.get(i).equals(rs.getDouble("FRETE_DETALHE_ALIQ_ICMS"))) {
                            index = i;
                            break;
                        }
                    }

                    if (index >= 0) {
                        TOTAL.set(index, TOTAL.get(index) + rs.getDouble("FRETE_DETALHE_VALOR_OPER"));
                        BC_ICMS.set(index, BC_ICMS.get(index) + rs.getDouble("FRETE_DETALHE_BC_ICMS"));
                        VALOR_ICMS.set(index, VALOR_ICMS.get(index) + rs.getDouble("FRETE_DETALHE_VALOR_ICMS"));
                        VALOR_RED_ICMS.set(index, VALOR_RED_ICMS.get(index) + rs.getDouble("FRETE_DETALHE_RED_ICMS"));
                    } else {
                        CST.add(rs.getString("FRETE_DETALHE_CST"));
                        CFOP.add(rs.getString("FRETE_DETALHE_CFOP"));
                        ALIQUOTA.add(rs.getDouble("FRETE_DETALHE_ALIQ_ICMS"));
                        TOTAL.add(rs.getDouble("FRETE_DETALHE_VALOR_OPER"));
                        BC_ICMS.add(rs.getDouble("FRETE_DETALHE_BC_ICMS"));
                        VALOR_ICMS.add(rs.getDouble("FRETE_DETALHE_VALOR_ICMS"));
                        VALOR_RED_ICMS.add(rs.getDouble("FRETE_DETALHE_RED_ICMS"));
                    }
                }
            }
            // Lines are written after the result set is closed, because the lists already hold
            // everything needed.
            for (int i = 0; i < CFOP.size(); i++) {
                bw.write("|D190|"+CST.get(i)+"|"+CFOP.get(i)+"|"+String.format("%.02f", ALIQUOTA.get(i))+"|"+String.format("%.02f", TOTAL.get(i))+"|"+String.format("%.02f", BC_ICMS.get(i))+
                        "|"+String.format("%.02f", VALOR_ICMS.get(i))+"|"+String.format("%.02f", VALOR_RED_ICMS.get(i))+"||");
                bw.newLine();
                COUNT_D190++;
                COUNT_D990++;
                COUNT_9999++;
            }
        } catch (IOException | NumberFormatException | SQLException e){
            e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Prints COUNT_D990: D001, every D100 and D190, plus the initial 1 for this line.
     */
    private static void Registro_D990(BufferedWriter bw){
        try{
            bw.write("|D990|"+COUNT_D990+"|"); bw.newLine();COUNT_9999++;
        } catch (IOException e){
            e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Writes E001, E100 and E110 from the own-ICMS totals, an E116 when the balance is not
     * negative, and one E200/E210 pair per state in UF, with an E250 when that state's
     * substitution balance is positive. The balance is debits minus (credits plus the prior credit
     * balance returned by Class_VL_SLD_CREDOR_ANT.VL_SLD_CREDOR_ANT); for example, 1000 - (700 +
     * 100) = 200.
     */
    private static void Registro_E001_E100_E110_E200_E210(BufferedWriter bw, Date data_inicial, Date data_final){
        try{
            // ddMMyyyy is used for the period dates, and MMyyyy for the six-digit reference month
            // in E116 and E250.
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
            SimpleDateFormat dff = new SimpleDateFormat("MMyyyy");

            bw.write("|E001|0|"); bw.newLine(); COUNT_E990++; COUNT_9999++;

            // E100 repeats the period that E110 covers.
            bw.write("|E100|"+df.format(data_inicial)+"|"+df.format(data_final)+"|"); bw.newLine();COUNT_E990++; COUNT_9999++;
            Double saldo_anterior = Class_VL_SLD_CREDOR_ANT.VL_SLD_CREDOR_ANT(data_inicial);
            Double saldo = VL_TOT_DEBITOS - (VL_TOT_CREDITOS + saldo_anterior);
            // A balance of zero or more is written as the amount due in two positions, with
            // nothing to carry over. A negative balance, for example 500 - (700 + 100) = -300, is
            // written as 300 in the carry-over position, with the amount due left at zero.
            if (saldo >= 0){
                bw.write("|E110|"+String.format("%.02f", VL_TOT_DEBITOS)+"|0,00|0,00|0,00|"+String.format("%.02f", VL_TOT_CREDITOS)+"|0,00|0,00|0,00|"+String.format("%.02f", saldo_anterior)+
                        "|"+String.format("%.02f", saldo)+"|0,00|"+String.format("%.02f", saldo)+"|0,00|0,00|");
            } else {
                bw.write("|E110|"+String.format("%.02f", VL_TOT_DEBITOS)+"|0,00|0,00|0,00|"+String.format("%.02f", VL_TOT_CREDITOS)+"|0,00|0,00|0,00|"+String.format("%.02f", saldo_anterior)+
                        "|0,00|0,00|0,00|"+String.format("%.02f", (saldo*-1))+"|0,00|");
            }
            bw.newLine();COUNT_E990++; COUNT_9999++;

            // E116 is also written when the balance is exactly zero. It falls due on day 12 of
            // the month after the period, e.g. 12042021 for March 2021.
            if (saldo >= 0){
                // Calendar.add rolls over the year, so a period starting in December falls due in
                // January of the next year.
                Calendar vencimento = Calendar.getInstance();
                vencimento.setTime(data_inicial);
                vencimento.add(Calendar.MONTH, 1);
                vencimento.set(Calendar.DAY_OF_MONTH, 12);
                bw.write("|E116|000|"+String.format("%.02f", saldo)+"|"+df.format(vencimento.getTime())+"||||||"+dff.format(data_inicial)+"|"); bw.newLine(); COUNT_E116++; COUNT_E990++; COUNT_9999++;
            }
            // States come in the order first seen during block C.
            for (int i = 0; i < UF.size(); i++){
                Double saldo_anterior_st = Class_VL_SLD_CREDOR_ANT_ST.VL_SLD_CREDOR_ANT_ST(data_inicial, UF.get(i));
                // The same formula per state, using the prior substitution balance from
                // Class_VL_SLD_CREDOR_ANT_ST for that state; for example, a debit of 50, a credit
                // of 20 and a prior balance of 10 give 20.
                Double saldo_st = VL_TOT_DEBITOS_ST.get(i) - (VL_TOT_CREDITOS_ST.get(i) + saldo_anterior_st);
                bw.write("|E200|"+UF.get(i)+"|"+df.format(data_inicial)+"|"+df.format(data_final)+"|"); bw.newLine();
                COUNT_E200++; COUNT_E990++; COUNT_9999++;
                // The movement indicator is 1 when the state has any substitution debit or credit
                // in the period, else 0. A state can be in UF with both at 0 when its items
                // carried no substitution value.
                Integer ind_mov = 0;
                if (VL_TOT_DEBITOS_ST.get(i)>0 || VL_TOT_CREDITOS_ST.get(i)>0){
                    ind_mov = 1;
                }
                if (saldo_st >= 0){
                    bw.write("|E210|"+ind_mov+"|"+String.format("%.02f", saldo_anterior_st)+"|0,00|0,00|"+String.format("%.02f", VL_TOT_CREDITOS_ST.get(i))+"|0,00|0,00|"+String.format("%.02f", VL_TOT_DEBITOS_ST.get(i))+
                            "|0,00|"+String.format("%.02f", saldo_st)+"|0,00|"+String.format("%.02f", saldo_st)+"|0,00|0,00|");
                } else {
                    bw.write("|E210|"+ind_mov+"|"+String.format("%.02f", saldo_anterior_st)+"|0,00|0,00|"+String.format("%.02f", VL_TOT_CREDITOS_ST.get(i))+"|0,00|0,00|"+String.format("%.02f", VL_TOT_DEBITOS_ST.get(i))+
                            "|0,00|0,00|0,00|0,00|"+String.format("%.02f", (saldo_st*-1))+"|0,00|");
                }
                bw.newLine(); COUNT_E990++; COUNT_9999++;
                // The test is strictly positive, so a zero substitution balance gets no E250,
                // while E116 is written for zero as well.
                if (saldo_st >0){
                    bw.write("|E250||"+String.format("%.02f", saldo_st)+"|||||||"+dff.format(data_inicial)+"|"); bw.newLine(); COUNT_E250++; COUNT_E990++; COUNT_9999++;
                }
            }
        } catch (IOException e){
            e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * For each state in UF_DIFAL, writes E300 with the period, one E310 with the state's total in
     * two positions and zeros elsewhere, and two E311 lines carrying the same total. The first
     * E311 is coded with the state plus "209999", the second with the state plus "229999". Each
     * state adds four lines to the E300, E310, E311, E990 and 9999 counters.
     */
    private static void Registro_E300_E310_E311(BufferedWriter bw, Date data_inicial, Date data_final){
        try {
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
            for (int i = 0; i < UF_DIFAL.size(); i++){
                bw.write("|E300|" + UF_DIFAL.get(i) + "|" + df.format(data_inicial) + "|" + df.format(data_final)+"|");
                bw.newLine(); COUNT_E300++; COUNT_E990++; COUNT_9999++;
                bw.write("|E310|1|0,00|0,00|"+String.format("%.02f", TOTAL_CRED_DIFAL.get(i))+"|0,00|"+String.format("%.02f", TOTAL_CRED_DIFAL.get(i))+
                        "|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|");
                bw.newLine(); COUNT_E310++; COUNT_E990++; COUNT_9999++;
                bw.write("|E311|"+UF_DIFAL.get(i)+"209999|Outros débitos para ajuste de apuração ICMS Difal para a UF "+ UF_DIFAL.get(i)+"|"+ String.format("%.02f", TOTAL_CRED_DIFAL.get(i))+"|");
                bw.newLine(); COUNT_E311++; COUNT_E990++; COUNT_9999++;
                bw.write("|E311|"+UF_DIFAL.get(i)+"229999|Outros créditos para ajuste de apuração ICMS Difal para a UF "+ UF_DIFAL.get(i)+"|"+ String.format("%.02f", TOTAL_CRED_DIFAL.get(i))+"|");
                bw.newLine(); COUNT_E311++; COUNT_E990++; COUNT_9999++;
            }
        } catch (IOException e){
            e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Prints COUNT_E990: the E001, E100, E110, E116, E200, E210, E250, E300, E310 and E311 lines,
     * plus the initial 1.
     */
    private static void Registro_E990(BufferedWriter bw){
        try {
            bw.write("|E990|"+COUNT_E990+"|"); bw.newLine(); COUNT_9999++;
        }catch (Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }

    }

    /**
     * Block G is a fixed pair whose closing count of 2 is the two lines themselves.
     */
    private static void Registro_G001_G990(BufferedWriter bw){
        try {
            bw.write("|G001|1|"); bw.newLine(); COUNT_9999++;
            bw.write("|G990|2|"); bw.newLine(); COUNT_9999++;
        } catch (IOException e) {
            e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Writes H001 with 0 when inventario is true, 1 otherwise. With inventario, it adds one H005
     * with the total stock value and, per product, an H010 and an H020; without it, only H001 and
     * H990 appear. Stock is purchased quantity up to the inventory date minus quantity sold with
     * VENDA_SITUACAO 'AUT' and a 44-character NFC-e key up to that date, valued at average
     * purchase cost.
     */
    private static void Registro_H001_H990(BufferedWriter bw, Date data_final, boolean inventario, Date data_inventario) {

        try {
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
            SimpleDateFormat dff = new SimpleDateFormat("dd.MM.yyyy");
            //==REGISTRO H001 - ABERTURA==//
            if(inventario){
                bw.write("|H001|0|");//INFORMAR SE VAI IMPRIMIR OS DADOS (0 - SIM | 1 - NÃO)//
            }else{
                bw.write("|H001|1|");//INFORMAR SE VAI IMPRIMIR OS DADOS (0 - SIM | 1 - NÃO)//
            }
            bw.newLine();
            COUNT_H990++;
            COUNT_9999++;
            // Shared with the H010 loop to drop repeated codes.
            List<String> CODIGO = new ArrayList<>();
            //==REGISTRO H005 - DADOS DO INVENTARIO==//
            if(inventario){                
                //SOMATORIO DO ESTOQUE (VALOR) DIA DO INVENTARIO//
                try (PreparedStatement Pstmt = conn.prepareStatement("select distinct(PRODUTO_ID), PRODUTO_QNT_CAIXA from COMPRAS_PRODUTOS inner join PRODUTOS on COMPRAS_PRODUTOS.COMPRA_ID_PRODUTO = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID where cast(COMPRA_DT_SISTEMA as DATE) <= '" + dff.format(data_inventario) + "' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'", java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY, java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT);
                     ResultSet rs = Pstmt.executeQuery()) {
                    // The H005 value sums every distinct active, non-fixed-asset product bought up
                    // to the inventory date. Products whose cost is not above zero add nothing.
                    Double sum = 0.00;
                    while (rs.next()) {
                        Integer produto_id = rs.getInt("PRODUTO_ID");
                        Double caixas = rs.getDouble("PRODUTO_QNT_CAIXA");
                        Double entradas = 0.00;
                        Double saidas = 0.00;
                        Double custo = 0.00;
                        // ENTRADAS //
                        try (PreparedStatement Pstmt1 = conn.prepareStatement("select sum(COMPRA_PROD_QNT), SUM(COMPRA_PROD_V_TOT) from COMPRAS_PRODUTOS inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID where cast(COMPRA_DT_SISTEMA as DATE) <= '" + dff.format(data_inventario) + "' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55' and COMPRA_ID_PRODUTO='" + (produto_id) + "'");
                             ResultSet rs1 = Pstmt1.executeQuery()) {
                            // Average cost is total purchase value divided by purchased quantity;
                            // 600 for 10 gives 60. When there is no quantity, the division is 0.0
                            // / 0.0, which gives NaN, and NaN > 0 is false, so the product adds
                            // nothing to the sum.
                            if (rs1.next()) {
                                entradas = rs1.getDouble(1);//ENTRADAS
                                custo = rs1.getDouble(2) / rs1.getDouble(1);//CUSTO
                                
                                // When PRODUTO_QNT_CAIXA is above zero, purchases are converted to
                                // units. For example, 10 boxes of 12 become 120 units, and a cost
                                // of 60 per box becomes 5 per unit, leaving the value of 600
                                // unchanged. Sales quantities are used as stored.
                                if(caixas > 0){
                                    entradas = (entradas * caixas);
                                    custo = custo / caixas;//CUSTO
                                }
                            }
                        }
                        // SAIDAS //
                        try (PreparedStatement Pstmt11 = conn.prepareStatement("select sum(VENDA_PROD_QNT) from VENDAS_PRODUTOS inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID where cast(VENDA_DATA as DATE) <= '" + dff.format(data_inventario) + "' and VENDA_SITUACAO='AUT' and VENDA_NFCE_CHAVE is not null and char_length(VENDA_NFCE_CHAVE) = 44 and VENDA_PRODUTO_ID='" + (produto_id) + "'");
                             ResultSet rs1 = Pstmt11.executeQuery()) {
                            if (rs1.next()) {
                                saidas = rs1.getDouble(1);
                            }
                        }
                        System.out.println("custo " + custo);
                        if(custo > 0){
                            //SALDO EM VALOR DO PRODUTO//
                            Double saldo = (entradas - saidas) * custo;
                            // Negative stock is clamped to 0 before being added; for example, (120
                            // - 130) × 5 = -50 adds nothing.
                            if (saldo < 0) {
                                saldo = 0d;
                            }                            
                            sum += saldo;
                        }
                    }
                    
                    //REGISTRO H005 - DADOS DO INVENTARIO//
                    bw.write("|H005|" + df.format(data_inventario) + "|" + String.format("%.02f", sum) + "|01|");
                    // H005 carries the inventory date, the summed value and a fixed "01"; it is
                    // written even when the sum is 0.
                    bw.newLine();
                    COUNT_H005++;
                    COUNT_H990++;
                    COUNT_9999++;
                }
               
                
                //PRODUTOS EM ESTOQUE//
                try (PreparedStatement Pstmt1 = conn.prepareStatement("select distinct(PRODUTO_ID),PRODUTO_UN_SIGLA,PRODUTO_QNT_CAIXA,PRODUTO_VAL_VENDA,PRODUTO_ALIQ_VALOR,PRODUTO_CST_VALOR from COMPRAS_PRODUTOS inner join PRODUTOS on COMPRAS_PRODUTOS.COMPRA_ID_PRODUTO = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID inner join PRODUTOS_CST on PRODUTOS.PRODUTO_CST = PRODUTOS_CST.PRODUTO_CST_ID where cast(COMPRA_DT_SISTEMA as DATE) <= '" + dff.format(data_inventario) + "' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'", java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY,java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT);
                     ResultSet rs = Pstmt1.executeQuery()) {
                    // This second pass also joins the rate and CST tables, so only products with
                    // both links get H010 and H020 lines.
                    while (rs.next()) {
                        String codigo = rs.getString("PRODUTO_ID").toUpperCase();
                        Double caixas = rs.getDouble("PRODUTO_QNT_CAIXA");
                        // The H020 base is the product's sale price, and its ICMS is price × rate
                        // / 100; 10 at 18 gives 1.8.
                        Double bc_icms = rs.getDouble("PRODUTO_VAL_VENDA");
                        String aliquota = rs.getString("PRODUTO_ALIQ_VALOR");
                        // The CST is read with getInt and padded to 3 digits, so "60" and "060"
                        // both print as 060.
                        String cst = String.format("%03d", rs.getInt("PRODUTO_CST_VALOR"));
                        Double entradas = 0.00;
                        Double saidas = 0.00;
                        Double custo = 0.00;
                        //FILTRO DE ALIQUOTA//
                        if (aliquota.equals("FF") || aliquota.equals("NN") || aliquota.equals("II")) {
                            // "FF", "NN" and "II" count as a zero rate, so val_icms stays 0.
                            aliquota = "0";
                        }
                        // The rate may have decimals, e.g. "17.5".
                        Double Aliquota = Double.parseDouble(aliquota.replace(",", "."));
                        Double val_icms = 0.00;
                        if(Aliquota > 0){
                            val_icms = bc_icms * Aliquota / 100;
                        }
                        // ENTRADAS //
                        try (PreparedStatement Pstmt11 = conn.prepareStatement("select sum(COMPRA_PROD_QNT), SUM(COMPRA_PROD_V_TOT) from COMPRAS_PRODUTOS inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID where cast(COMPRA_DT_SISTEMA as DATE) <= '" + dff.format(data_inventario) + "' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55' and COMPRA_ID_PRODUTO='" + (codigo) + "'");
                             ResultSet rs1 = Pstmt11.executeQuery()) {
                            if (rs1.next()) {
                                entradas = rs1.getDouble(1);//ENTRADAS
                                // Uses the same average-cost and box conversion as the H005 pass,
                                // so for a product with positive cost, its H010 total equals the
                                // amount it added to H005.
                                custo = rs1.getDouble(2) / rs1.getDouble(1);//CUSTO
                                
                                if(caixas > 0){
                                    entradas = (entradas * caixas);
                                    custo = custo / caixas;//CUSTO
                                }
                            }
                        }
                        // SAIDAS //
                        try (PreparedStatement Pstmt12 = conn.prepareStatement("select sum(VENDA_PROD_QNT) from VENDAS_PRODUTOS inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID where cast(VENDA_DATA as DATE) <= '" + dff.format(data_inventario) + "' and VENDA_SITUACAO='AUT' and VENDA_NFCE_CHAVE is not null and char_length(VENDA_NFCE_CHAVE) = 44 and VENDA_PRODUTO_ID='" + (codigo) + "'");
                             ResultSet rs1 = Pstmt12.executeQuery()) {
                            if (rs1.next()) {
                                saidas = rs1.getDouble(1);
                            }
                        }
                        // Clamped to 0 as in the H005 pass, so H010 never shows a negative
                        // quantity.
                        Double estoque = entradas - saidas;
                        if(estoque < 0){
                            estoque = 0d;
                        }
                        // H010 and H020 are always written together, each line counted. Blank or
                        // repeated codes are skipped.
                        if(!codigo.trim().isEmpty() && !CODIGO.contains(codigo)){
                            // H010 carries the product id read as an integer, the unit, the stock
                            // with three decimals, the unit cost, cost × stock, and fixed values
                            // after them. H020 follows with the padded CST, the base and the ICMS
                            // value.
                            bw.write("|H010|" + rs.getInt(1) + "|" + rs.getString(2) + "|" + String.format("%.03f", estoque) + "|" + String.format("%.02f", (custo)) + "|"+ String.format("%.02f", custo * estoque) +"|0|||01||");
                            bw.newLine();
                            bw.write("|H020|" + cst + "|" + String.format("%.02f", (bc_icms)) + "|" + String.format("%.02f", val_icms) + "|");
                            bw.newLine();
                            COUNT_H010++;
                            COUNT_H020++;
                            // Two lines per product, counted in both the block and file totals.
                            COUNT_H990 += 2;
                            COUNT_9999 += 2;
                            CODIGO.add(codigo);
                        }
                    } 
                }
            }
            //==REGISTRO H990 - ENCERRAMENTO==//
            bw.write("|H990|" + COUNT_H990 + "|");
            // H990 counts H001, H005, two lines per product and itself through the initial 1, so
            // three products give 1 + 1 + 6 + 1 = 9. Without inventory it prints 2.
            bw.newLine();
            COUNT_9999++;
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }

    }
    
    /**
     * With block_k false, writes K001 with 1 and K990 with 2. Otherwise writes K001 with 0, K100
     * with the period, one K200 per active non-fixed-asset product ordered by id, and K990 with 3
     * plus the K200 count; 5 products give 8. The quantity is PRODUTO_ESTOQUE as stored when the
     * file is generated, dated data_final. Block K lines add only to COUNT_9999 and COUNT_K200.
     */
    private static void Registro_K001_K990(BufferedWriter bw, boolean block_k, Date data_inicial, Date data_final) {

        try {

            if(!block_k){
                //==REGISTRO K001 - ABERTURA==//
                bw.write("|K001|1|");//INFORMAR SE VAI IMPRIMIR OS DADOS (0 - SIM | 1 - NÃO)//
                bw.newLine();
                COUNT_9999++;
                //==REGISTRO K990 - ENCERRAMENTO==//
                bw.write("|K990|2|");
                bw.newLine();
                COUNT_9999++;
            }else{            
                SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");

                //==REGISTRO K001 - ABERTURA==//
                bw.write("|K001|0|");//INFORMAR SE VAI IMPRIMIR OS DADOS (0 - SIM | 1 - NÃO)//
                bw.newLine();
                COUNT_9999++;
                //==REGISTRO K100 - PERIODO==//
                bw.write("|K100|"+df.format(data_inicial)+"|"+df.format(data_final)+"|");
                bw.newLine();
                COUNT_9999++;
                //==REGISTRO K200 - ESTOQUE==//
                try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_ID, PRODUTO_ESTOQUE from PRODUTOS where PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N' order by PRODUTO_ID");
                     ResultSet rs = Pstmt.executeQuery()) {
                    while (rs.next()) {                
                        // The quantity is written with three decimals, followed by a fixed "0" and
                        // an empty position.
                        bw.write("|K200|" + df.format(data_final) + "|"+rs.getString(1)+"|" + String.format("%.03f",rs.getDouble(2)) + "|0||");
                        bw.newLine();
                        COUNT_K200++;
                        COUNT_9999++;
                    }
                }
                //==REGISTRO K990 - ENCERRAMENTO==//
                bw.write("|K990|"+(3+COUNT_K200)+"|");
                // 3 covers K001, K100 and K990 itself.
                bw.newLine();
                COUNT_9999++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }

    }
    
    /**
     * Block 1 is a fixed set of three lines: 1001 with 0, 1010 with every position "N", and 1990
     * with the count 3.
     */
    private static void Registro_1001_1990(BufferedWriter bw) {

        try {
            //==REGISTRO 1001 - ABERTURA==//
            bw.write("|1001|0|");//INFORMAR SE VAI IMPRIMIR OS DADOS (0 - SIM | 1 - NÃO)//
            bw.newLine();
            COUNT_9999++;
            //==REGISTRO 1010 - OBRIGAÇÃO==//
            bw.write("|1010|N|N|N|N|N|N|N|N|N|N|N|N|N|");
            bw.newLine();
            COUNT_9999++;
            //==REGISTRO 1990 - ENCERRAMENTO==//
            bw.write("|1990|3|");
            bw.newLine();
            COUNT_9999++;
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }

    }

    //BLOCO 9
    private static void Registro_9001_9900_9990(BufferedWriter bw) {
        // Writes 9001, then one 9900 per record type with its line count, adding to COUNT_9900 and
        // COUNT_9999 just before each line. Types whose writers run conditionally are listed only
        // when their counter is above zero: 0500, the C400 to C490 group, D100 and D190, E116,
        // E250, the E300 to E311 group, H005 to H020, and K100 and K200. Records that appear once
        // are listed with the literal 1.
        try {
            //DETERMINA QUAIS REGISTROS SÃO EXIBIDOS NO BLOCO 9
            bw.write("|9001|0|"); //tipo de bloco. Exemplo: [0] bloco com dados ou [1] bloco sem dados.
            bw.newLine();

            // The increments for each 9900 line come before it is written; the 9001 line above is
            // counted near the end.
            COUNT_9900+= 1;
            COUNT_9999 += 1;
            bw.write("|9900|0000|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|0001|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|0005|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|0100|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|0150|" + COUNT_0150 + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|0190|" + COUNT_0190 + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|0200|" + COUNT_0200 + "|"); //registro
            bw.newLine();
            
            if (COUNT_0500 > 0) {
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|0500|" + COUNT_0500 + "|"); //registro
                bw.newLine();
            }
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|0990|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|B001|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|B990|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|C001|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|C100|" + COUNT_C100 + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|C170|" + COUNT_C170 + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|C190|" + COUNT_C190 + "|"); //registro
            bw.newLine();
            
            // C405 to C490 are listed as one group, keyed on the C400 count.
            if (COUNT_C400 > 0) {
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|C400|" + COUNT_C400 + "|"); //registro
                bw.newLine();
                
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|C405|" + COUNT_C405 + "|"); //registro
                bw.newLine();
                
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|C420|" + COUNT_C420 + "|"); //registro
                bw.newLine();
                
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|C425|" + COUNT_C425 + "|"); //registro
                bw.newLine();
                
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|C460|" + COUNT_C460 + "|"); //registro
                bw.newLine();
                
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|C470|" + COUNT_C470 + "|"); //registro
                bw.newLine();
                
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|C490|" + COUNT_C490 + "|"); //registro
                bw.newLine();
            }
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|C990|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|D001|" + "1" + "|"); //registro
            bw.newLine();

            // D190 is listed together with D100.
            if (COUNT_D100 > 0) {
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|D100|" + COUNT_D100 + "|"); //registro
                bw.newLine();
                
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|D190|" + COUNT_D190 + "|"); //registro
                bw.newLine();
            }
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|D990|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|E001|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|E100|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|E110|" + "1" + "|"); //registro
            bw.newLine();
            
            if(COUNT_E116>0){
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|E116|" + "1" + "|"); //registro
                bw.newLine();
            }
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|E200|" + COUNT_E200 + "|"); //registro
            bw.newLine();
            
            // E210 prints COUNT_E200 because exactly one E210 is written for each E200.
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|E210|" + COUNT_E200 + "|"); //registro
            bw.newLine();
            
            if (COUNT_E250 > 0) {
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|E250|" + COUNT_E250 + "|"); //registro
                bw.newLine();
            }
            
            if (COUNT_E300 > 0) {
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|E300|" + COUNT_E300 + "|"); //registro
                bw.newLine();
                
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|E310|" + COUNT_E310 + "|"); //registro
                bw.newLine();
                
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|E311|" + COUNT_E311 + "|"); //registro
                bw.newLine();
            }
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|E990|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|G001|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|G990|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|H001|" + "1" + "|"); //registro
            bw.newLine();
            
            // H010 and H020 are listed together with H005.
            if (COUNT_H005 > 0) {
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|H005|" + COUNT_H005 + "|"); //registro
                bw.newLine();
                
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|H010|" + COUNT_H010 + "|"); //registro
                bw.newLine();
                
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|H020|" + COUNT_H020 + "|"); //registro
                bw.newLine();
            }
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|H990|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|K001|" + "1" + "|"); //registro
            bw.newLine();
            
            // K100 is listed with the literal 1, and only when at least one K200 was written.
            if (COUNT_K200 > 0) {
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|K100|" + "1" + "|"); //registro
                bw.newLine();
                
                COUNT_9900 += 1;
                COUNT_9999 += 1;
                bw.write("|9900|K200|" + COUNT_K200 + "|"); //registro
                bw.newLine();
            }
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|K990|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|1001|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|1010|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|1990|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|9001|" + "1" + "|"); //registro
            bw.newLine();
            
            //Registro 9900, utiliza o valor atual e soma mais um
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            // If this is the 45th 9900 line, COUNT_9900 is 46 here and 47 is printed, which
            // includes the 9990 and 9999 entries written right after.
            bw.write("|9900|9900|" + (COUNT_9900 + 1) + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|9990|" + "1" + "|"); //registro
            bw.newLine();
            
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            bw.write("|9900|9999|" + "1" + "|"); //registro
            bw.newLine();

            // conta também o registro 9001
            COUNT_9900 += 1;
            COUNT_9999 += 1;
            
            // With the initial 1 and the increment made for 9001, this increment for 9990 makes
            // the printed value equal all block 9 lines: 9001, every 9900, 9990 and 9999. For 47
            // lines of 9900, that gives 50.
            COUNT_9900 += 1;
            bw.write("|9990|" + COUNT_9900 + "|"); //registro
            bw.newLine();
            
            // This increment and the initial 1 account for the 9990 and 9999 lines, so the printed
            // total equals every line in the file.
            COUNT_9999 += 1;
            bw.write("|9999|" + COUNT_9999 + "|"); //registro
            bw.newLine();
        } catch (IOException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }
    
    //VERIFICA SE HA COMPRAS SEM FORNECEDOR
    private static boolean VerificaCompras(Date data_inicial, Date data_final) {

        // Returns false when any purchase entered in the period has a NULL COMPRA_FORNECEDOR, true
        // otherwise. An SQLException is shown and leaves the result true.
        boolean validar_compra_sem_fornecedor = true;
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");

            try ( 
                    PreparedStatement pstmt = conn.prepareStatement(
                            "select COMPRA_ID from COMPRAS where cast(COMPRA_DT_SISTEMA as DATE) between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "' and COMPRA_FORNECEDOR is null")) {
                try (
                        ResultSet rs = pstmt.executeQuery()) {
                    if (rs.next()) {
                        validar_compra_sem_fornecedor = false;
                    }
                }

            }

        } catch (SQLException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        return validar_compra_sem_fornecedor;

    }

// Verifica se as unidades da federacao dos clientes e fornecedores eh valida
private static boolean VerificaFretesUF(Date data_inicial, Date data_final) {
    // Returns false when a freight supplier or freight client in the period has a city whose state
    // is "XX", showing that participant's name. Each query stops at its first match, so up to two
    // messages can appear. Any SQLException also returns false.
    boolean info = true;
    String valor = "";
    try {
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
        try (PreparedStatement Pstmt = conn.prepareStatement("select CIDADE_UF, FORNECEDOR_NOME from "
                + "FRETES inner join FORNECEDORES on FRETES.FRETE_FORNECEDOR = FORNECEDORES.FORNECEDOR_ID inner "
                + "join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID where FRETE_DATA_PRESTACAO "
                + "between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "'")) {
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    valor = rs.getString(1);
                    if (valor.equals("XX")) {
                        info = false;
                        JOptionPane.showMessageDialog(null,""
                                + "Informe a UF correta do fornecedor " + rs.getString(2));
                        break;
                    }
                }
            }
        }
        try (PreparedStatement Pstmt = conn.prepareStatement("select CIDADE_UF, CLIENTE_NOME from "
                + "FRETES inner join CLIENTES on FRETES.FRETE_CLIENTE = CLIENTES.CLIENTE_ID inner "
                + "join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where FRETE_DATA_PRESTACAO "
                + "between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "'")) {
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    valor = rs.getString(1);
                    if (valor.equals("XX")) {
                        info = false;
                        JOptionPane.showMessageDialog(null,""
                                + "Informe a UF correta do cliente " + rs.getString(2));
                        break;
                    }
                }
            }
        }
    } catch (SQLException e) {
        info = false;
        e.printStackTrace();
        JOptionPane.showMessageDialog(null,e.toString());
    }
    return info;
}

// Verifica se as unidades da federacao dos fornecedores eh valida
private static boolean VerificaComprasUF(Date data_inicial, Date data_final) {
    // Returns false when a supplier of a purchase in the period has a city whose state is "XX",
    // stopping at the first one. Unlike the C100 purchase query, it has no key-length or model
    // filter, so every purchase of the period is checked.
    boolean info = true;
    String valor = "";
    try {
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
        try (PreparedStatement Pstmt = conn.prepareStatement(""
                + "select CIDADE_UF, FORNECEDOR_NOME from COMPRAS inner join FORNECEDORES on "
                + "COMPRAS.COMPRA_FORNECEDOR = FORNECEDORES.FORNECEDOR_ID inner join CIDADES on "
                + "FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID where cast(COMPRA_DT_SISTEMA "
                + "as DATE) between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "'")) {
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    valor = rs.getString(1);
                    if (valor.equals("XX")) {
                        info = false;
                        JOptionPane.showMessageDialog(null,""
                                + "Informe a UF correta do fornecedor " + rs.getString(2));
                        break;
                    }
                }
            }
        }
    } catch (SQLException e) {
        info = false;
        e.printStackTrace();
        JOptionPane.showMessageDialog(null,e.toString());
    }
    return info;
}
// Retorna o valor da coluna do primeiro registro cujo id corresponde ao parametro
private static String GetData(String table, String col, String id, String parameter) {
        // Returns column col of the first row whose column id equals parameter. The value is bound
        // as a parameter, while the table and column names are concatenated into the SQL. Returns
        // "" when parameter is null, when no row matches or when the query fails, and null when
        // the matching row holds NULL.
        String info = "";
        try {
            if(parameter!=null){
            try (PreparedStatement Pstmt = conn.prepareStatement("select " + col + " from " + table + " where " + id + "=?")) {
                Pstmt.setString(1, parameter);
                try (ResultSet rs = Pstmt.executeQuery()) {
                    if (rs.next()) {
                        info = rs.getString(1);
                    }
                }
            }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return info;
    }    

}
