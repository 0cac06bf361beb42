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
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * This class writes the EFD ICMS/IPI text file one record per line and keeps per-record counts in
 * static state shared by all calls.
 */
@SuppressWarnings("AssignmentToMethodParameter")
public class Class_VALVOLIN {

    private static Connection conn = null;
    private static final List<String> UF = new ArrayList<>();
    private static final List<Double> VL_TOT_DEBITOS_ST = new ArrayList<>();
    private static final List<Double> VL_TOT_CREDITOS_ST = new ArrayList<>();
    /**
     * Each counter holds the number of lines written so far for one record type or block. The
     * block-closing counters and COUNT_9900/COUNT_9999 start at 1, not 0, and the reset in Sped
     * must restore these same starting values.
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
    private static Double VL_TOT_DEBITOS = 0.0,
            VL_TOT_CREDITOS = 0.0;
    private static final List<String> UF_DIFAL = new ArrayList<>();
    private static final List<Double> TOTAL_CRED_DIFAL = new ArrayList<>();

    public static void main(String[] args) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");

            // This runs one period, January 2021, with a DIFAL rate of 12.0, no inventory, C170
            // lines on and block K off.
            Sped(df.parse("01.01.2021"), df.parse("31.01.2021"), 12.0, false, df.parse("31.12.2020"), true, false);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }

    @SuppressWarnings("CallToPrintStackTrace")
    public static boolean Sped(Date data_inicial, Date data_final, Double aliquota_difal, boolean inventario, Date data_inventario, boolean registro_c170, boolean bloco_k) {
        boolean info = false;
        try {
            conn = Class_Conexao.GetConnection();
            if (VerificaCompras(data_inicial, data_final)) {
                // When either UF check fails, nothing is written, no message is shown here, and
                // false is returned.
                if (VerificaComprasUF(data_inicial, data_final) && VerificaFretesUF(data_inicial, data_final)) {
                    UF.clear();
                    VL_TOT_DEBITOS_ST.clear();
                    VL_TOT_CREDITOS_ST.clear();
                    // These fields are static and outlive a call, so every run resets them first;
                    // without this a second run would add onto the previous run's counts.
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
                    // The file is created or overwritten in the working directory, encoded as
                    // ISO-8859-1. Closing the writer at the end of this block flushes the buffered
                    // lines.
                    try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("EFD-ICMS-IPI.txt"), "ISO-8859-1"))) {
                        Registro_0000_0001_0005_0100(bw, data_inicial, data_final);
                        Registro_0150(bw, data_inicial, data_final);
                        Registro_0190(bw, data_inicial, data_final, inventario, data_inventario, bloco_k);
                        Registro_0200(bw, data_inicial, data_final, inventario, data_inventario, bloco_k);
                        if (inventario) {
                            Registro_0500(bw, data_final);
                        }
                        // The writers append to one stream in call order, and each closing writer
                        // reads counters built up by the writers before it, so calls cannot be
                        // reordered or moved across a closing record.
                        Registro_0990(bw);
                        Registro_B001_B990(bw);
                        Registro_C001(bw);
                        Registro_C100(bw, data_inicial, data_final, aliquota_difal, registro_c170);
                        Registro_C400(bw);
                        Registro_C405(bw, data_inicial, data_final);
                        Registro_C990(bw);
                        Registro_D001(bw, data_inicial, data_final);
                        Registro_D100(bw, data_inicial, data_final);
                        Registro_D990(bw);
                        Registro_E001_E100_E110_E200_E210_E200_E210(bw, data_inicial, data_final);
                        Registro_E300_E310_E311(bw, data_inicial, data_final);
                        Registro_E990(bw);
                        Registro_G001_G990(bw);
                        Registro_H001_H990(bw, data_final, inventario, data_inventario);
                        Registro_K001_K990(bw, bloco_k, data_inicial, data_final);
                        Registro_1001_1990(bw);
                        Registro_9001_9900_9990(bw);

                        // This is set only after every writer has returned and before the stream
                        // is closed.
                        info = true;
                    }
                }
            } else {
                JOptionPane.showMessageDialog(null, "Algumas compras não possuem fornecedor, para gerar o Sped será necessário informá-los!");
            }
            conn.close();

        } catch (HeadlessException | IOException | SQLException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        return info;
    }

    @SuppressWarnings("CallToPrintStackTrace")
    private static void Registro_0000_0001_0005_0100(BufferedWriter bw, Date data_inicial, Date data_final) {
        try {

            // Dates are written without separators, so 31 Jan 2021 becomes "31012021".
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");

            // |0000|COD_VER|COD_FIN|DT_INI|DT_FIN|NOME|CNPJ|CPF|UF|IE|IBGE|IM|SUFRAMA|IND_PERFIL|IND_ATIV|
            try (PreparedStatement pstmt = conn.prepareStatement("select * "
                    + "from CONFIGURA_SPED, INF_EMPRESA inner join CIDADES on INF_EMPRESA.EMPRESA_CIDADE = CIDADES.CIDADE_ID"); ResultSet rs = pstmt.executeQuery()) {
                // Only the first row of the cross join is used; with no row, none of the four
                // records is written and the counters stay unchanged.
                if (rs.next()) {
                    // Every column read here must be non-null, since trim() and replaceAll() are
                    // called on it directly. Non-digits are stripped, so "12.345.678/0001-90"
                    // becomes "12345678000190". The CPF field is left empty.
                    bw.write("|0000|" + rs.getString("SPED_COD_VER") + "|" + rs.getString("SPED_COD_FIN") + "|" + df.format(data_inicial) + "|" + df.format(data_final) + "|"
                            + rs.getString("EMPRESA_RAZAO") + "|" + rs.getString("EMPRESA_CNPJ").replaceAll("[^0-9]", "") + "||"
                            + rs.getString("CIDADE_UF") + "|" + rs.getString("EMPRESA_IE").replaceAll("[^0-9]", "") + "|"
                            + rs.getString("EMPRESA_IBGE").replaceAll("[^0-9]", "") + "|" + rs.getString("EMPRESA_IM").replaceAll("[^0-9]", "") + "|"
                            + rs.getString("SPED_SUFRAMA").trim() + "|" + rs.getString("SPED_IND_PERFIL") + "|" + rs.getString("SPED_IND_ATIV") + "|");
                    bw.newLine();
                    // Every line bumps its block counter and COUNT_9999 together. The four lines
                    // written here take both from 1 to 5.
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
            // Errors are only reported in a dialog. Sped still goes on to the next record and can
            // return true.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }

}
