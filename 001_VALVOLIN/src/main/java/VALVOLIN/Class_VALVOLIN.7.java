package VALVOLIN;
import java.io.BufferedWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

public class Class_VALVOLIN {
    
    /**
     * Every query uses this shared connection, so it must be open before any Registro method runs.
     */
    private static Connection conn = null;
    /**
     * These counters are static and keep growing across calls. Every line written also increments
     * COUNT_C990 and COUNT_9999, which start at 1 rather than 0.
     */
    private static Integer COUNT_C400 = 0;
    private static Integer COUNT_C405 = 0;
    private static Integer COUNT_C420 = 0;
    private static Integer COUNT_C425 = 0;
    private static Integer COUNT_C460 = 0; 
    private static Integer COUNT_C990 = 1; 
    private static Integer COUNT_9999 = 1;
    /**
     * Index i here matches index i in TOTAL_CRED_DIFAL. Always add to or update both lists
     * together.
     */
    private static final List<String> UF_DIFAL = new ArrayList<>();
    private static final List<Double> TOTAL_CRED_DIFAL = new ArrayList<>();
   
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
                    uf = rs.getString(4);
                    // Only items taxed at exactly 4.00 add to the base. dif is overwritten on each
                    // such row, so the last one sets the rate applied to the whole summed base.
                    // For example, aliquota_difal 12 gives dif 8, and a base of 1000 gives a
                    // credit of 80.
                    if(rs.getDouble(1) == 4.00){
                        dif = rs.getDouble(1) - aliquota_difal;
                        bc_icms += rs.getDouble(2);
                        valor_icms += rs.getDouble(3);
                        if(dif < 0){
                            dif = dif * -1;
                        }
                    }
                }
                // A purchase with no 4.00 item adds nothing, not even its state.
                if(bc_icms > 0){
                    // UF_DIFAL and TOTAL_CRED_DIFAL are parallel lists, so a state's credit sits
                    // at the same index as the state. Credits from later purchases of the same
                    // state add to that slot.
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
            // Errors are printed and shown in a dialog, not rethrown, so generation goes on with
            // whatever lines were already written.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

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

    private static void Registro_C405(BufferedWriter bw, Date data_inicial, Date data_final){
        try{
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            SimpleDateFormat dff = new SimpleDateFormat("ddMMyyyy");
            String sql = "select PAF_ECF_REDUCAOZ_ID, PAF_ECF_REDUCAOZ_DATA_MOV, PAF_ECF_REDUCAOZ_CRO, PAF_ECF_REDUCAOZ_CRZ, PAF_ECF_REDUCAOZ_COO, PAF_ECF_REDUCAOZ_GT, PAF_ECF_REDUCAOZ_VENDA_BRUTA from PAF_ECF_REDUCAOZ where PAF_ECF_REDUCAOZ_DATA_MOV between '"+df.format(data_inicial)+"' and '"+df.format(data_final)+"'";
            // The cursor stays open while nested methods run their own queries.
            // HOLD_CURSORS_OVER_COMMIT keeps it open if a commit happens meanwhile.
            try (PreparedStatement Pstmt = conn.prepareStatement(sql,
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY,
                    ResultSet.HOLD_CURSORS_OVER_COMMIT);
                 ResultSet rs = Pstmt.executeQuery()) {
                while(rs.next()){
                    // Counters are zero-padded: CRO to 3 digits, CRZ to 6 and COO to 9, so COO 42
                    // becomes 000000042. The decimal separator follows the JVM default locale.
                    bw.write("|C405|"+dff.format(rs.getDate("PAF_ECF_REDUCAOZ_DATA_MOV"))+"|"+String.format("%03d",rs.getInt("PAF_ECF_REDUCAOZ_CRO"))+"|"+String.format("%06d",rs.getInt("PAF_ECF_REDUCAOZ_CRZ"))+"|"+String.format("%09d",rs.getInt("PAF_ECF_REDUCAOZ_COO"))+"|"+String.format("%.02f", rs.getDouble("PAF_ECF_REDUCAOZ_GT"))+"|"+String.format("%.02f",rs.getDouble("PAF_ECF_REDUCAOZ_VENDA_BRUTA"))+"|");
                    bw.newLine();
                    
                    COUNT_C405++;
                    COUNT_C990++;
                    COUNT_9999++;
                    
                    // The calls are nested, so the output order per reduction is: C405, its C420
                    // lines, then that day's C460 lines (each followed by its C470), then C490.
                    // Moving a call changes the order of lines in the file.
                    Registro_C420(bw, rs.getInt("PAF_ECF_REDUCAOZ_ID"), rs.getDate("PAF_ECF_REDUCAOZ_DATA_MOV"));
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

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
                    // A 7-character code containing T gets its first two characters replaced, so
                    // "03T1200" becomes "01T1200". All other codes are written unchanged.
                    if(totalizador.length() == 7 && totalizador.contains("T")){
                        totalizador = ("01")+totalizador.substring(2, totalizador.length());
                    }
                    // Totals of zero or less produce no line.
                    if(rs.getDouble("PAF_ECF_REDUCAOZ_TOT_VALOR") > 0){
                        bw.write("|C420|"+totalizador+"|"+String.format("%.02f", rs.getDouble("PAF_ECF_REDUCAOZ_TOT_VALOR"))+"|||");
                        bw.newLine();

                        COUNT_C420++;
                        COUNT_C990++;
                        COUNT_9999++;
                    } 
                }
                // This runs once per reduction, after its totals, even when no C420 line was
                // written.
                Registro_C460(bw, data);           
            }
        }catch(Exception e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }
    
    private static void Registro_C425(BufferedWriter bw, Date data, String aliquota){
        try{
            
            // A null totalizer writes nothing.
            if(aliquota != null){
                
                SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
                // The grouping includes quantity and subtotal. Rows of one product merge only when
                // both are equal, so a product can appear on several lines.
                String sql = "select VENDA_PRODUTO_ID, sum(VENDA_PROD_QNT) as qnt, PRODUTO_UN_SIGLA, sum(VENDA_PROD_SUB_TOTAL) as total from VENDAS_PRODUTOS "+
                    "inner join VENDAS on VENDAS_PRODUTOS.VENDA_ID = VENDAS.VENDA_ID "+
                    "inner join PRODUTOS on VENDAS_PRODUTOS.VENDA_PRODUTO_ID = PRODUTOS.PRODUTO_ID "+
                    "inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID "+
                    "where cast(VENDAS.VENDA_DATA as DATE) = '"+df.format(data)+"' and VENDA_PROD_PAF_ECF_TOTALIZADOR=? group by VENDA_PRODUTO_ID, VENDA_PROD_QNT, PRODUTO_UN_SIGLA, VENDA_PROD_SUB_TOTAL order by VENDA_PRODUTO_ID";
                try (PreparedStatement Pstmt = conn.prepareStatement(sql)) {
                    Pstmt.setString(1, aliquota);
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        while(rs.next()){
                            // Quantity is written with 3 decimals and the total with 2.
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
                    // An SQL NULL sum, as when the sale has no item rows, reads as 0 through
                    // getDouble.
                    try (PreparedStatement Pstmt_ = conn.prepareStatement("select sum(VENDA_PROD_SUB_TOTAL) from VENDAS_PRODUTOS where VENDA_ID='"+rs.getString("VENDA_ID")+"'");
                         ResultSet rs_ = Pstmt_.executeQuery()) {
                        if(rs_.next()){
                            total = rs_.getDouble(1);
                        }
                    }

                    String status = "00";
                    String cpf = "";
                    String nome = "";

                    if(rs.getString("VENDA_SITUACAO").equals("CAN")){
                        status = "02";
                    }

                    if(rs.getString("VENDA_NFCE_CLIENTE_CPF") != null){
                        cpf = rs.getString("VENDA_NFCE_CLIENTE_CPF");
                    }

                    if(rs.getString("VENDA_NFCE_CLIENTE_NOME") != null){
                        nome = rs.getString("VENDA_NFCE_CLIENTE_NOME");
                    }

                    // Cancelled sales leave out the date and total. Both forms still have the same
                    // number of fields.
                    if(status.equals("00")){
                        bw.write("|C460|"+"2D"+"|"+status+"|"+String.format("%06d", rs.getInt("VENDA_PAF_ECF_COO"))+"|"+dff.format(rs.getDate("VENDA_DATA"))+"|"+String.format("%.02f", total)+"|||||");
                    } else {
                        bw.write("|C460|"+"2D"+"|"+status+"|"+String.format("%06d", rs.getInt("VENDA_PAF_ECF_COO"))+"|||||||");
                    }
                    bw.newLine();

                    COUNT_C460++;
                    COUNT_C990++;
                    COUNT_9999++;

                    Registro_C470(bw, rs.getInt("VENDA_ID"));
                }
                // Runs once after all sales of the day.
                Registro_C490(bw, data);
            }
        }catch(Exception e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.toString());
        }
    } 
}
