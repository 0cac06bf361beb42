package VALVOLIN;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class Class_VALVOLIN {

    /**
     * Shared by the queries in this class. It must be open before VerificaCompras runs, because a
     * null here throws outside the SQLException handler.
     */
    private static Connection conn = null;

//Contadores dos registros
    private static Integer COUNT_0150 = 0;
    private static Integer COUNT_0190 = 0;
    private static Integer COUNT_0200 = 0;
    private static Integer COUNT_0500 = 0;
    private static Integer COUNT_C100 = 0;
    private static Integer COUNT_C170 = 0;
    private static Integer COUNT_C190 = 0;
    private static Integer COUNT_C400 = 0;
    private static Integer COUNT_C405 = 0;
    private static Integer COUNT_C420 = 0;
    private static Integer COUNT_C425 = 0;
    private static Integer COUNT_C460 = 0;
    private static Integer COUNT_C470 = 0;
    private static Integer COUNT_C490 = 0;
    private static Integer COUNT_D100 = 0;
    private static Integer COUNT_D190 = 0;
    private static Integer COUNT_E116 = 0;
    private static Integer COUNT_E200 = 0;
    private static Integer COUNT_E250 = 0;
    private static Integer COUNT_E300 = 0;
    private static Integer COUNT_E310 = 0;
    private static Integer COUNT_E311 = 0;
    private static Integer COUNT_H005 = 0;
    private static Integer COUNT_H010 = 0;
    private static Integer COUNT_H020 = 0;
    private static Integer COUNT_K200 = 0;
    /**
     * The starting 1 here is what lets the 9900 line for register 9900 (and later 9990) count
     * lines that are written after it.
     */
    private static Integer COUNT_9900 = 1; //Define já o valor 1 pro Bloco 9
    private static Integer COUNT_9999 = 1; //Define já o valor 1 pro Bloco 9


    //BLOCO 9
    private static void Registro_9001_9900_9990(BufferedWriter bw) {
        try {
            //DETERMINA QUAIS REGISTROS SÃO EXIBIDOS NO BLOCO 9
            bw.write("|9001|0|"); //tipo de bloco. Exemplo: [0] bloco com dados ou [1] bloco sem dados.
            bw.newLine();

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
            
            // Registers whose counter is zero get no 9900 line at all, and neither counter is
            // advanced for them.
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
            
            // The C405 to C490 lines depend only on C400 being present. They are written even when
            // their own counters are zero.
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

            // D190 is listed only when D100 is present.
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
            
            // E310 and E311 are listed only when E300 is present.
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
            
            // H010 and H020 are listed only when H005 is present.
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
            
            // K100 is listed only when K200 is present, and always with a count of 1.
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
            // At this point COUNT_9900 is one more than the 9900 lines written so far, this one
            // included. Adding one more makes the total cover the 9990 and 9999 entries still to
            // come. With no optional registers, this is the 34th 9900 line, the counter holds 35,
            // and 36 is written, which matches the final number of 9900 lines.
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
            
            COUNT_9900 += 1;
            // In the minimal case this writes 39. That is the 36 lines from the 9900 count, plus
            // one from the 9001 increment, one from this increment, and one from the starting
            // value of 1.
            bw.write("|9990|" + COUNT_9900 + "|"); //registro
            bw.newLine();
            
            COUNT_9999 += 1;
            // Only block 9 lines are added to COUNT_9999 in this method: one per 9900 line, plus
            // two more. Lines from other blocks must already be in COUNT_9999 before this call, or
            // they are missing from the total.
            bw.write("|9999|" + COUNT_9999 + "|"); //registro
            bw.newLine();
        } catch (IOException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }
    
    //VERIFICA SE HA COMPRAS SEM FORNECEDOR
    private static boolean VerificaCompras(Date data_inicial, Date data_final) {

        boolean validar_compra_sem_fornecedor = true;
        try {
            // The dates go into the SQL as text literals, so this pattern has to be one the
            // database accepts as a date.
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");

            try ( 
                    PreparedStatement pstmt = conn.prepareStatement(
                            "select COMPRA_ID from COMPRAS where cast(COMPRA_DT_SISTEMA as DATE) between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "' and COMPRA_FORNECEDOR is null")) {
                try (
                        ResultSet rs = pstmt.executeQuery()) {
                    // A single row is enough to decide, so the rest of the result set is not read.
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
}
