package contas_pagar;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Class_Atualiza_Juro {

    /**
     * Recalcula CONTA_PAG_VALOR_JURO das contas em aberto do credor (tipo "C", "F" ou "T" e id;
     * qualquer outro tipo recalcula todas): CONTA_PAG_PERC_JURO ao mês, proporcional aos dias
     * passados desde CONTA_PAG_DATA_JURO, sobre o saldo. Conta ainda não vencida fica com juro 0.
     */
    protected static void Update_Valor_Juro(String tipo, String id) throws SQLException {

        String SQL = "update CONTAS_PAGAR set CONTA_PAG_VALOR_JURO = iif(CONTA_PAG_DATA_JURO < current_date, "
                   + "cast(CONTA_PAG_VALOR * CONTA_PAG_PERC_JURO * (current_date - CONTA_PAG_DATA_JURO) / 3000 as numeric(15,2)), 0) "
                   + "where CONTA_PAG_VALOR > 0";

        switch (tipo) {
            case "C":
                SQL += " and CONTA_PAG_CLIENTE_ID=?";
                break;
            case "F":
                SQL += " and CONTA_PAG_FORNEC_ID=?";
                break;
            case "T":
                SQL += " and CONTA_PAG_TRANSP_ID=?";
                break;
            default:
                id = null;
                break;
        }

        try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement(SQL)) {
            if (id != null) {
                Pstmt.setString(1, id);
            }
            Pstmt.executeUpdate();
        }
    }
}
