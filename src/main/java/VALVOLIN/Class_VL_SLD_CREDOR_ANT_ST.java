package VALVOLIN;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Saldo credor de ICMS-ST de uma UF trazido do período anterior (E210), gravado em
 * SPED_SALDO_CREDOR na linha do início do período e da UF (sem UF, o saldo de ICMS). Sem linha,
 * o saldo é 0.
 */
public class Class_VL_SLD_CREDOR_ANT_ST {

    public static Double VL_SLD_CREDOR_ANT_ST(Date data_inicial, String uf) {
        Double saldo = 0.0;
        try (Connection conn = Class_Conexao.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement("select SPED_SALDO_VALOR from SPED_SALDO_CREDOR where SPED_SALDO_DATA = ? and SPED_SALDO_UF is not distinct from ?")) {
            Pstmt.setDate(1, new java.sql.Date(data_inicial.getTime()));
            Pstmt.setString(2, uf);
            try (ResultSet rs = Pstmt.executeQuery()) {
                if (rs.next()) {
                    saldo = rs.getDouble(1);
                }
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, ex.toString());
        }
        return saldo;
    }
}
