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

/**
 * All counters, totals and lists are static, so every generated file shares them; each run relies
 * on them starting from their initial values.
 */
public class Class_VALVOLIN {

    /**
     * Must be open before Registro_D190 runs, which queries through it.
     */
    private static Connection conn = null;

    /**
     * UF, VL_TOT_DEBITOS_ST and VL_TOT_CREDITOS_ST are parallel lists: index i of each belongs to
     * the same state.
     */
    private static final List<String> UF = new ArrayList<>();
    private static final List<Double> VL_TOT_DEBITOS_ST = new ArrayList<>();
    private static final List<Double> VL_TOT_CREDITOS_ST = new ArrayList<>();

    private static Integer COUNT_D190 = 0;
    /**
     * Block closing counters start at 1 so the value written in the closing record counts that
     * record too.
     */
    private static Integer COUNT_D990 = 1;

    private static Integer COUNT_E116 = 0;
    private static Integer COUNT_E200 = 0;
    private static Integer COUNT_E250 = 0;
    private static Integer COUNT_E300 = 0;
    private static Integer COUNT_E310 = 0;
    private static Integer COUNT_E311 = 0;
    private static Integer COUNT_E990 = 1;
    private static Integer COUNT_9999 = 1;

    private static Double VL_TOT_DEBITOS = 0.0D;
    private static Double VL_TOT_CREDITOS = 0.0D;

    /**
     * UF_DIFAL and TOTAL_CRED_DIFAL are parallel by index, like UF and its ST totals.
     */
    private static final List<String> UF_DIFAL = new ArrayList<>();
    private static final List<Double> TOTAL_CRED_DIFAL = new ArrayList<>();

    /**
     * Groups one freight's detail rows into D190 lines and adds their ICMS to the period totals
     * used later by E110.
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

            // A null or empty CFOP makes the prefix checks below throw, and that exception is not
            // caught in this method.
            try (PreparedStatement Pstmt = conn.prepareStatement("select * from FRETES_DETALHES where FRETE_ID='" + frete_id + "'"); ResultSet rs = Pstmt.executeQuery()) {

                while (rs.next()) {

                    // entry CFOPs (1xxx, 2xxx, 3xxx) and 5605 add to credits; exit CFOPs (5xxx, 6xxx, 7xxx) add to debits
                    if (rs.getString("FRETE_DETALHE_CFOP").substring(0, 1).equals("1") ||
                            rs.getString("FRETE_DETALHE_CFOP").substring(0, 1).equals("2") ||
                            (rs.getString("FRETE_DETALHE_CFOP").substring(0, 1).equals("3") && !rs.getString("FRETE_DETALHE_CFOP").equals("1605")) ||
                            rs.getString("FRETE_DETALHE_CFOP").equals("5605")) {
                        // These totals are never reset here, so they keep adding across every
                        // freight written in the run.
                        VL_TOT_CREDITOS = VL_TOT_CREDITOS + rs.getDouble("FRETE_DETALHE_VALOR_ICMS");
                    } else if (rs.getString("FRETE_DETALHE_CFOP").substring(0, 1).equals("5") ||
                            rs.getString("FRETE_DETALHE_CFOP").substring(0, 1).equals("6") ||
                            rs.getString("FRETE_DETALHE_CFOP").substring(0, 1).equals("7") ||
                            rs.getString("FRETE_DETALHE_CFOP").equals("1605")) {
                        VL_TOT_DEBITOS = VL_TOT_DEBITOS + rs.getDouble("FRETE_DETALHE_VALOR_ICMS");
                    }

                    // Rows merge only when CFOP, CST and rate all match. Double.equals compares
                    // the rate exactly, so 12.0 and 12.00001 give two D190 lines.
                    Integer index = -1;
                    for (int i = 0; i < CFOP.size(); i++) {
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
            for (int i = 0; i < CFOP.size(); i++) {
                // The default locale decides the decimal mark in these amounts. It must give a
                // comma to match the literal "0,00" fields.
                bw.write("|D190|"+CST.get(i)+"|"+CFOP.get(i)+"|"+String.format("%.02f", ALIQUOTA.get(i))+"|"+String.format("%.02f", TOTAL.get(i))+"|"+String.format("%.02f", BC_ICMS.get(i))+
                        "|"+String.format("%.02f", VALOR_ICMS.get(i))+"|"+String.format("%.02f", VALOR_RED_ICMS.get(i))+"||");
                bw.newLine();
                COUNT_D190++;
                COUNT_D990++;
                COUNT_9999++;
            }
        } catch (IOException | NumberFormatException | SQLException e){
            // The error is only shown, so the caller keeps writing and the file may lack some
            // lines.
            e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    private static void Registro_D990(BufferedWriter bw){
        try{
            bw.write("|D990|"+COUNT_D990+"|"); bw.newLine();COUNT_9999++;
        } catch (IOException e){
            e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Must run after every Registro_D190 call, because E110 reads the debit and credit totals they
     * build.
     */
    private static void Registro_E001_E100_E110_E200_E210_E200_E210(BufferedWriter bw, Date data_inicial, Date data_final){
        try{
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
            SimpleDateFormat dff = new SimpleDateFormat("MMyyyy");

            bw.write("|E001|0|"); bw.newLine(); COUNT_E990++; COUNT_9999++;

            bw.write("|E100|"+df.format(data_inicial)+"|"+df.format(data_final)+"|"); bw.newLine();COUNT_E990++; COUNT_9999++;
            Double saldo_anterior = Class_VL_SLD_CREDOR_ANT.VL_SLD_CREDOR_ANT(data_inicial);
            // Example: debits 1000, credits 300 and prior balance 200 give 500 to pay. With
            // credits 900 the result is -100, written as a 100 credit carried forward.
            Double saldo = VL_TOT_DEBITOS - (VL_TOT_CREDITOS + saldo_anterior);
            if (saldo >= 0){
                bw.write("|E110|"+String.format("%.02f", VL_TOT_DEBITOS)+"|0,00|0,00|0,00|"+String.format("%.02f", VL_TOT_CREDITOS)+"|0,00|0,00|0,00|"+String.format("%.02f", saldo_anterior)+
                        "|"+String.format("%.02f", saldo)+"|0,00|"+String.format("%.02f", saldo)+"|0,00|0,00|");
            } else {
                bw.write("|E110|"+String.format("%.02f", VL_TOT_DEBITOS)+"|0,00|0,00|0,00|"+String.format("%.02f", VL_TOT_CREDITOS)+"|0,00|0,00|0,00|"+String.format("%.02f", saldo_anterior)+
                        "|0,00|0,00|0,00|"+String.format("%.02f", (saldo*-1))+"|0,00|");
            }
            bw.newLine();COUNT_E990++; COUNT_9999++;

            // E116 is also written when the balance is exactly zero.
            if (saldo >= 0){
                bw.write("|E116|000|"+String.format("%.02f", saldo)+"|12012018||||||"+dff.format(data_inicial)+"|"); bw.newLine(); COUNT_E116++; COUNT_E990++; COUNT_9999++;
            }
            for (int i = 0; i < UF.size(); i++){
                Double saldo_anterior_st = Class_VL_SLD_CREDOR_ANT_ST.VL_SLD_CREDOR_ANT_ST(data_inicial, UF.get(i));
                // Same debit-minus-credits-and-prior-balance rule as E110, per state.
                Double saldo_st = VL_TOT_DEBITOS_ST.get(i) - (VL_TOT_CREDITOS_ST.get(i) + saldo_anterior_st);
                bw.write("|E200|"+UF.get(i)+"|"+df.format(data_inicial)+"|"+df.format(data_final)+"|"); bw.newLine();
                COUNT_E200++; COUNT_E990++; COUNT_9999++;
                // 1 whenever the state had any ST debit or credit in the period.
                Integer ind_mov = 0;
                if (VL_TOT_DEBITOS_ST.get(i)>0 || VL_TOT_CREDITOS_ST.get(i)>0){
                    ind_mov = 1;
                }
                if (saldo_st >= 0){
                    bw.write("|E210|"+ind_mov+"|"+String.format("%.02f", saldo_anterior_st)+"|0,00|0,00|"+String.format("%.02f", VL_TOT_CREDITOS_ST.get(i))+"|0,00|0,00|"+String.format("%.02f", VL_TOT_DEBITOS_ST.get(i))+
                            "|0,00|"+String.format("%.02f", saldo_st)+"|0,00|0,00|0,00|0,00|");
                } else {
                    bw.write("|E210|"+ind_mov+"|"+String.format("%.02f", saldo_anterior_st)+"|0,00|0,00|"+String.format("%.02f", VL_TOT_CREDITOS_ST.get(i))+"|0,00|0,00|"+String.format("%.02f", VL_TOT_DEBITOS_ST.get(i))+
                            "|0,00|0,00|0,00|0,00|"+String.format("%.02f", (saldo_st*-1))+"|0,00|");
                }
                bw.newLine(); COUNT_E990++; COUNT_9999++;
                // Unlike E116, E250 is skipped when the ST balance is exactly zero.
                if (saldo_st >0){
                    bw.write("|E250||"+String.format("%.02f", saldo_st)+"|||||||"+dff.format(data_inicial)+"|"); bw.newLine(); COUNT_E250++; COUNT_E990++; COUNT_9999++;
                }
            }
        } catch (IOException e){
            e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    private static void Registro_E300_E310_E311(BufferedWriter bw, Date data_inicial, Date data_final){
        try {
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
            for (int i = 0; i < UF_DIFAL.size(); i++){
                bw.write("|E300|" + UF_DIFAL.get(i) + "|" + df.format(data_inicial) + "|" + df.format(data_final)+"|");
                bw.newLine(); COUNT_E300++; COUNT_E990++; COUNT_9999++;
                // The same DIFAL total is posted as both debit and credit, so the two E311 lines
                // below cancel out.
                bw.write("|E310|1|0,00|0,00|"+String.format("%.02f", TOTAL_CRED_DIFAL.get(i))+"|0,00|"+String.format("%.02f", TOTAL_CRED_DIFAL.get(i))+
                        "|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|0,00|");
                bw.newLine(); COUNT_E310++; COUNT_E990++; COUNT_9999++;
                // The adjustment code is the state followed by a fixed suffix.
                bw.write("|E311|"+UF_DIFAL.get(i)+"209999|Outros débitos para ajuste de apuração ICMS Difal para a UF "+ UF_DIFAL.get(i)+"|"+ String.format("%.02f", TOTAL_CRED_DIFAL.get(i))+"|");
                bw.newLine(); COUNT_E311++; COUNT_E990++; COUNT_9999++;
                bw.write("|E311|"+UF_DIFAL.get(i)+"229999|Outros créditos para ajuste de apuração ICMS Difal para a UF "+ UF_DIFAL.get(i)+"|"+ String.format("%.02f", TOTAL_CRED_DIFAL.get(i))+"|");
                bw.newLine(); COUNT_E311++; COUNT_E990++; COUNT_9999++;
            }
        } catch (IOException e){
            e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    private static void Registro_E990(BufferedWriter bw){
        try {
            bw.write("|E990|"+COUNT_E990+"|"); bw.newLine(); COUNT_9999++;
        }catch (Exception e){
            JOptionPane.showMessageDialog(null, e.toString());
        }

    }

    private static void Registro_G001_G990(BufferedWriter bw){
        try {
            bw.write("|G001|1|"); bw.newLine(); COUNT_9999++;
            // 2 counts G001 and G990 itself.
            bw.write("|G990|2|"); bw.newLine(); COUNT_9999++;
        } catch (IOException e) {
            e.printStackTrace(); JOptionPane.showMessageDialog(null, e.toString());
        }
    }
}
