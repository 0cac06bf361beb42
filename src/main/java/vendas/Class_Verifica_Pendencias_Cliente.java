/*
 * Checks a customer's receivables around a sale. Dividas_Vencidas adds up CONTAS_RECEBER amounts
 * due up to today and reports any positive total in a dialog and in the shared Interface_Vendas
 * notification label, or clears that label. Limite_Credito adds the sale value to all of the
 * customer's receivables and compares the sum with the customer's credit limit. Each query opens
 * its own connection, and SQL errors are logged and shown in a dialog.
 */
package vendas;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import personalizados.IbrOptionpane;

public class Class_Verifica_Pendencias_Cliente {

	protected static void Dividas_Vencidas(Integer cliente_id) {

		try {

			// Today's date goes into the query as a day.month.year text literal that the database
			// compares with CONTA_REC_VENC.
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			String data = df.format(new Date());

			try (Connection conn = Class_Conexao_Vendas.GetConnection()) {

				try (PreparedStatement Pstmt = conn.prepareStatement(
						"select SUM(CONTA_REC_VALOR) from CONTAS_RECEBER where CONTA_REC_VENC <= '" + data
								+ "' and CONTA_REC_CLIENTE_ID='" + cliente_id + "'")) {

					try (ResultSet rs = Pstmt.executeQuery()) {

						if (rs.next()) {

							NumberFormat formatter = NumberFormat.getCurrencyInstance();

							// SUM over no rows is SQL NULL, and getDouble reads it as 0, so a
							// customer with nothing due has the label cleared.
							if (rs.getDouble(1) > 0) {

								IbrOptionpane.Show(null, "Este cliente possui um total de " + formatter.format(rs.getDouble(1)) + " em dívidas pendentes...");

								Interface_Vendas.label_notificacao_cliente
										.setText("Este cliente possui um total de " + formatter.format(rs.getDouble(1)) + " em dívidas pendentes...");

							} else {
								Interface_Vendas.label_notificacao_cliente.setText("");
							}

						} else {
							Interface_Vendas.label_notificacao_cliente.setText("");
						}

					}

				}

			}

		} catch (SQLException e) {
			Class_Save_Erros.Save_Erros("VENDAS", "CLASS_VERIFICA_PENDENCIAS_CLIENTES", e.getMessage());
			IbrOptionpane.Show(null, "CLASS_VERIFICA_PENDENCIAS_CLIENTE error : " + e.getMessage());
		}

	}

	/**
	 * Returns true only when the customer's limit is enforced and the total would exceed it.
	 */
	protected static boolean Limite_Credito(Integer cliente_id, Double valor_venda) {

		boolean info = false;

		try {

			// For example, a sale of 100 with 450 already owed gives 550, which is over a 500
			// limit, so the method returns true.
			Double valor = valor_venda;

			try (Connection conn = Class_Conexao_Vendas.GetConnection()) {

				try (PreparedStatement Pstmt = conn.prepareStatement(
						"select SUM(CONTA_REC_VALOR) from CONTAS_RECEBER where CONTA_REC_CLIENTE_ID='" + cliente_id + "'")) {

					try (ResultSet rs = Pstmt.executeQuery()) {

						if (rs.next()) {

							valor = valor + rs.getDouble(1);

						}

					}

				}

			}

			System.out.println("valor " + valor);

			try (Connection conn = Class_Conexao_Vendas.GetConnection()) {

				try (PreparedStatement Pstmt = conn
						.prepareStatement("select CLIENTE_LIMITE_CRED, CLIENTE_VALOR_LIMITE from CLIENTES where CLIENTE_ID='" + cliente_id + "'")) {

					try (ResultSet rs = Pstmt.executeQuery()) {

						// With no customer row the result stays false.
						if (rs.next()) {

							System.out.println("CLIENTE_LIMITE_CRED " + rs.getString(1).equals("S"));
							System.out.println("CLIENTE_VALOR_LIMITE " + rs.getDouble(2));

							// Any flag other than "S" turns off the comparison, so such customers
							// are never reported as over the limit.
							if (rs.getString(1).equals("S")) {

								if (valor > rs.getDouble(2)) {
									info = true;
								}

							}

						}

					}

				}

			}

		} catch (SQLException e) {
			// After a database error the method still returns info, which is false unless the
			// comparison had already set it.
			Class_Save_Erros.Save_Erros("VENDAS", "CLASS_IMPRIME_VENDA", e.getMessage());
			IbrOptionpane.Show(null, "Limite_Credito error : " + e.getMessage());
		}

		System.out.println("info " + info);

		return info;
	}

}
