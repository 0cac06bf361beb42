package VALVOLIN;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class Class_VALVOLIN {
    /**
     * Shared by every method here; it must hold an open connection before any of them is called.
     */
    private static Connection conn = null;

// Verifica se as unidades da federacao dos clientes e fornecedores eh valida
private static boolean VerificaFretesUF(Date data_inicial, Date data_final) {
    boolean info = true;
    String valor = "";
    try {
        // Dates are inlined as dd.MM.yyyy text, and BETWEEN includes both ends.
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
        try (PreparedStatement Pstmt = conn.prepareStatement("select CIDADE_UF, FORNECEDOR_NOME from "
                + "FRETES inner join FORNECEDORES on FRETES.FRETE_FORNECEDOR = FORNECEDORES.FORNECEDOR_ID inner "
                + "join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID where FRETE_DATA_PRESTACAO "
                + "between '" + df.format(data_inicial) + "' and '" + df.format(data_final) + "'")) {
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    valor = rs.getString(1);
                    // A UF of "XX" marks the city as invalid; only the first such row is reported,
                    // then the loop stops.
                    if (valor.equals("XX")) {
                        info = false;
                        JOptionPane.showMessageDialog(null,""
                                + "Informe a UF correta do fornecedor " + rs.getString(2));
                        break;
                    }
                }
            }
        }
        // Runs even when the supplier check already failed, so the user can see one dialog per
        // query and the result is false if either finds "XX".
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
        e.printStackTrace();
        JOptionPane.showMessageDialog(null,e.toString());
    }
    return info;
}

// Verifica se as unidades da federacao dos fornecedores eh valida
private static boolean VerificaComprasUF(Date data_inicial, Date data_final) {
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
        e.printStackTrace();
        JOptionPane.showMessageDialog(null,e.toString());
    }
    return info;
}
// Retorna o valor da coluna do primeiro registro cujo id corresponde ao parametro
private static String GetDate(String table, String col, String id, String parameter) {
        String info = "";
        try {
            // A null parameter skips the query and returns ""; so does a missing row.
            if(parameter!=null){
            // Only the parameter is bound; table, col and id go into the SQL text as given.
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
