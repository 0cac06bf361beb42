/*
 * Fills the history label of the payables screen from one aggregate query over paid entries joined
 * to their payables. The query is filtered by the creditor column and by the current stock
 * location held in Class_Variaveis_Contas_Pagar. On a SQL error the message is logged and shown,
 * and the label keeps its earlier text.
 */
package contas_pagar;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

import personalizados.IbrOptionpane;

import variaveis.Class_Variaveis_Contas_Pagar;

public class Class_Historico_Credor {

    /**
     * Mostra em Interface_Contas_Pagar.lbl_historico os pagamentos já feitos ao credor (tipo "C",
     * "F" ou "T" e id) no local atual: quantos, o total pago (valor mais juro) e a data do último.
     */
    protected static void Historicos(String tipo, String id) {

        // Any tipo other than "C" or "F" selects the carrier column; it does not drop the filter
        // as Class_Atualiza_Juro does.
        String COLUNA = tipo.equals("C") ? "CONTA_PAG_CLIENTE_ID" : tipo.equals("F") ? "CONTA_PAG_FORNEC_ID" : "CONTA_PAG_TRANSP_ID";

        // The column name is joined into the SQL text because it cannot be a parameter; it is
        // always one of the three fixed names above.
        try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement("select count(*), "
                + "sum(CONTA_PAG_HIST_VALOR + CONTA_PAG_HIST_JURO), max(CONTA_PAG_HIST_DATA) from CONTAS_PAGAS "
                + "inner join CONTAS_PAGAR on CONTAS_PAGAR.CONTA_PAG_ID = CONTAS_PAGAS.CONTA_PAG_ID "
                + "where CONTAS_PAGAR." + COLUNA + "=? and CONTA_PAG_LOC_EST=?")) {
            Pstmt.setString(1, id);
            Pstmt.setInt(2, Class_Variaveis_Contas_Pagar.FINANCEIRO_LOCAL_ESTOQUE);
            try (ResultSet rs = Pstmt.executeQuery()) {
                // An aggregate query without group by returns exactly one row, so next is not
                // checked. With no matches the count is 0 while the sum and max are null.
                rs.next();
                // The zero-count branch avoids formatting the null sum and date. For example, 3
                // payments of 400 plus 10 interest each show "Pagamentos: 3" and a total of
                // 1230.00, printed with the default locale's decimal separator.
                Interface_Contas_Pagar.lbl_historico.setText(rs.getInt(1) == 0 ? "Nenhum pagamento feito a este credor."
                        : "Pagamentos: " + rs.getInt(1) + "   Total pago: " + String.format("%.02f", rs.getDouble(2))
                        + "   Último pagamento: " + new SimpleDateFormat("dd/MM/yyyy").format(rs.getTimestamp(3)));
            }
        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("CONTAS_PAGAR", "CLASS_HISTORICO_CREDOR", e.getMessage());
            IbrOptionpane.Show(null, "Historicos error : " + e.getMessage());
        }
    }
}
