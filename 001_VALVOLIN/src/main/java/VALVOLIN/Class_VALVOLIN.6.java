package VALVOLIN;
import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Builds EFD ICMS/IPI C190 lines from NFC-e sales and purchases. All state is static and shared
 * across calls, so the line counters and tax totals keep growing until something outside these
 * methods resets them.
 */
public class Class_VALVOLIN {
    
    /**
     * Both methods call prepareStatement on this field, so it has to be opened before either
     * method runs.
     */
    private static Connection conn = null;
    /**
     * UF, VL_TOT_DEBITOS_ST and VL_TOT_CREDITOS_ST are parallel lists: position i in each one
     * belongs to the same state. They must always be appended together.
     */
    private static final List<String> UF = new ArrayList<>();
    private static final List<Double> VL_TOT_DEBITOS_ST = new ArrayList<>();
    private static final List<Double> VL_TOT_CREDITOS_ST = new ArrayList<>();
    
    private static Integer COUNT_C190 = 0;
    /**
     * Each C190 line written adds one to this counter on top of the starting value of 1.
     */
    private static Integer COUNT_C990 = 1;
    private static Integer COUNT_9999 = 1;
    /**
     * Holds the ICMS of every NFC-e item read, summed across all calls.
     */
    private static Double VL_TOT_DEBITOS = 0D;
    /**
     * Holds the ICMS of purchase items whose CFOP passes the credit test in Registro_C190_COMPRAS,
     * summed across all calls.
     */
    private static Double VL_TOT_CREDITOS = 0D;
    
    /**
     * Groups the items of one NFC-e by CFOP, CST and rate and writes one C190 line per group. The
     * query has no ORDER BY, so lines come out in the order each group first appears in the result
     * set.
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
                    // Added for every row before grouping, including rows whose CFOP is filled in
                    // below, so debits also cover items with a blank CFOP.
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
                            // A row with a blank CFOP falls into the same group as rows that carry
                            // 5405 explicitly with the same CST and rate.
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
                    
                    // -1 means no group with this CFOP, CST and rate exists yet.
                    Integer index = -1;
                    
                    for(int i = 0; i < CFOP.size(); i++)
                    {
                        // The rate is compared as an exact Double, so 18.0 and 18.00001 end up in
                        // separate groups.
                        if (CFOP.get(i).equals(cfop)&& CST.get(i).equals(rs.getString("NFCE_PROD_CST")) && ALIQUOTA.get(i).equals(rs.getDouble("NFCE_PROD_ALIQUOTA_ICMS")))
                        {
                            index = i;
                            break;
                        }
                    }
                    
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
                        // A new group appends to all ten lists at once so that index i refers to
                        // the same group in each. Adding to only some of them would misalign every
                        // later group.
                        CST.add(rs.getString("NFCE_PROD_CST"));
                        CFOP.add(cfop);
                        ALIQUOTA.add(rs.getDouble("NFCE_PROD_ALIQUOTA_ICMS"));
                        // The NFC-e VL_OPR is subtotal minus discount only, for example 100.00 -
                        // 5.00 = 95.00. Freight, insurance and other charges are left out here but
                        // are included in VL_RED_BC.
                        TOTAL.add(rs.getDouble("NFCE_PROD_SUB_TOTAL") - rs.getDouble("NFCE_PROD_VAL_DESCONTO"));
                        BC_ICMS.add(rs.getDouble("NFCE_PROD_BC_ICMS"));
                        VALOR_ICMS.add(rs.getDouble("NFCE_PROD_VAL_ICMS"));
                        BC_ICMS_ST.add(rs.getDouble("NFCE_PROD_BC_ICMS_ST"));
                        VALOR_ICMS_ST.add(rs.getDouble("NFCE_PROD_VAL_ICMS_ST"));
                        // Reduction is (subtotal + freight + insurance + other - discount) *
                        // percent / 100. For example, (100 + 10 + 0 + 0 - 5) * 20 / 100 = 21.00.
                        VALOR_RED_ICMS.add((((rs.getDouble("NFCE_PROD_SUB_TOTAL") + rs.getDouble("NFCE_PROD_VAL_FRETE") + rs.getDouble("NFCE_PROD_VAL_SEGURO") + rs.getDouble("NFCE_PROD_VAL_OUTROS") - rs.getDouble("NFCE_PROD_VAL_DESCONTO")) *
                                                                                                                                                                                                                                rs.getDouble("NFCE_PROD_REDUCAO_ICMS")) / 100));
                        VALOR_IPI.add(rs.getDouble("NFCE_PROD_VALOR_IPI"));
                    }
                }
                
                // Sums keep full double precision and are rounded to two decimals only when
                // written. %.02f uses the JVM default locale, so the decimal separator follows
                // that locale.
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
                    // newLine writes the platform line separator, not a fixed character.
                    bw.newLine();
                    
                    // Each C190 line is counted in all three totals. Dropping any one increment
                    // makes the block and file counts disagree with the lines actually written.
                    COUNT_C190++;
                    COUNT_C990++;
                    COUNT_9999++;
                }
            }
        }
        catch(IOException | NumberFormatException | SQLException ex)
        {
            // The error is reported and swallowed, so the caller carries on. Lines already written
            // stay in bw, and their counts have already been added.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null,ex.toString());
        }
    }
    
    /**
     * Same grouping as the NFC-e version, applied to one purchase. It also adds ICMS credits, adds
     * ST credits under uf, and writes C195/C197 after the C190 lines. uf is fixed for the whole
     * call, so every qualifying row of this purchase goes into a single state entry.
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
            
            // Rows arrive sorted by CST and then CFOP, which sets the order of the C190 lines.
            // Blank CFOPs are replaced only after sorting.
            try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_CST_VALOR,PRODUTO_CFOP_VALOR,COMPRA_PROD_ALIQ_ICMS,COMPRA_PROD_V_TOT,COMPRA_PROD_BC_ICMS,COMPRA_PROD_VAL_ICMS,COMPRA_PROD_BC_ICMSST,COMPRA_PROD_VAL_ICMSST,COMPRA_PROD_V_TOT,COMPRA_PROD_VAL_FRETE,COMPRA_PROD_VAL_SEGURO,COMPRA_PROD_VAL_OUTROS,COMPRA_PROD_VAL_DESCONTO,COMPRA_PROD_RED_ICMS,COMPRA_PROD_VAL_IPI,COMPRA_CHAVE_ACESSO,COMPRA_PROD_VAL_ICMS,COMPRA_PROD_VAL_ICMSST,COMPRA_PROD_VAL_IPI,COMPRA_PROD_VAL_FRETE,COMPRA_PROD_VAL_SEGURO,COMPRA_PROD_VAL_OUTROS from COMPRAS_PRODUTOS inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID " +
                                                                                         "inner join PRODUTOS_CFOP on COMPRAS_PRODUTOS.COMPRA_PROD_CFOP = PRODUTOS_CFOP.PRODUTO_CFOP_ID " +
                                                                                         "inner join PRODUTOS_CST on COMPRAS_PRODUTOS.COMPRA_PROD_CST = PRODUTOS_CST.PRODUTO_CST_ID where COMPRAS.COMPRA_ID='" + compra_id + "' order by PRODUTO_CST_VALOR,PRODUTO_CFOP_VALOR");
                ResultSet rs = Pstmt.executeQuery())
            {
                while (rs.next())
                {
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
                    if(cfop.substring(0,1).equals("1") || cfop.substring(0,1).equals("2") || (cfop.substring(0,1).equals("3") && !cfop.equals("1605")) || cfop.equals("5605"))
                    {
                        // Credits are counted only for CFOPs starting with 1, 2 or 3, or equal to
                        // 5605. The fallback codes 5405 and 5102 never add credit.
                        VL_TOT_CREDITOS += rs.getDouble("COMPRA_PROD_VAL_ICMS");
                        
                        //*----------------------------------------------------------------*//
                        // Soma crédito de ICMS ST por UF
                        //*----------------------------------------------------------------*//
                        if(!UF.contains(uf))
                        {
                            // A state seen for the first time gets a 0 debit alongside its credit
                            // so the three parallel lists keep the same length.
                            UF.add(uf);
                            VL_TOT_CREDITOS_ST.add(rs.getDouble("COMPRA_PROD_VAL_ICMSST"));
                            VL_TOT_DEBITOS_ST.add(0D);
                        }
                        else
                        {
                            // indexOf returns the same position in the ST credit and debit lists
                            // because all three are appended together.
                            Integer id = UF.indexOf(uf);
                            VL_TOT_CREDITOS_ST.set(id,VL_TOT_CREDITOS_ST.get(id) + rs.getDouble("COMPRA_PROD_VAL_ICMSST"));
                        }
                    }
                    
                    Integer index = -1;
                    
                    for(int i = 0; i < CFOP.size(); i++)
                    {
                        if (CFOP.get(i).equals(cfop) && CST.get(i).equals(rs.getString("PRODUTO_CST_VALOR")) && ALIQUOTA.get(i).equals(rs.getDouble("COMPRA_PROD_ALIQ_ICMS")))
                        {
                            index = i;
                            break;
                        }
                    }
                    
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
                        // The purchase VL_OPR adds ST, IPI, freight, insurance and other charges
                        // and subtracts the discount. For example, 100 + 15 + 5 + 10 + 0 + 0 - 5 =
                        // 125.00.
                        TOTAL.add(rs.getDouble("COMPRA_PROD_V_TOT") + rs.getDouble("COMPRA_PROD_VAL_ICMSST") + rs.getDouble("COMPRA_PROD_VAL_IPI") + rs.getDouble("COMPRA_PROD_VAL_FRETE") + rs.getDouble("COMPRA_PROD_VAL_SEGURO") + rs.getDouble("COMPRA_PROD_VAL_OUTROS") - rs.getDouble("COMPRA_PROD_VAL_DESCONTO"));
                        BC_ICMS.add(rs.getDouble("COMPRA_PROD_BC_ICMS"));
                        VALOR_ICMS.add(rs.getDouble("COMPRA_PROD_VAL_ICMS"));
                        BC_ICMS_ST.add(rs.getDouble("COMPRA_PROD_BC_ICMSST"));
                        VALOR_ICMS_ST.add(rs.getDouble("COMPRA_PROD_VAL_ICMSST"));
                        // The reduction uses the same base as in the NFC-e version, without ST or
                        // IPI. For example, (100 + 10 + 0 + 0 - 5) * 20 / 100 = 21.00.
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
                // Runs only after every C190 line of this purchase has been written, while rs is
                // still open. If the query or any write fails, C195/C197 are skipped.
                Registro_C195_C197(bw,compra_id,aliquota_difal);
            }
        }
        catch(IOException | NumberFormatException | SQLException ex)
        {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null,ex.toString());
        }
    }
}
