/*
 * Builds the SQL text for a product search by trying to read a single search string as a barcode,
 * then a product code, then a numeric ID, then a description. Each guess is tested by running the
 * same query it would produce, on its own connection, and the first one that returns a row decides
 * the query that is returned. Every query is limited to rows with PRODUTO_ATIVO='S' and
 * PRODUTO_ATIVO_IMOBILIZADO='N'. Blank input always ends in an unfiltered listing, and input that
 * matches no guess yields null.
 */
package vendas;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Class_Filtro_Produto {

	/**
	 * The else-if chain stops at the first guess with a hit, so an exact barcode wins even when
	 * the same text would also match codes or descriptions. For example, "789" that is both a
	 * barcode and an ID gives the barcode query.
	 */
	protected static String Filtro_Produtos(String info) {
		String retorno = null;

		if (Filtro_Barras(info)) {
			retorno = "select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_DESCRICAO, PRODUTO_MARCA, PRODUTO_APLICACAO, PRODUTO_ESTOQUE, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_MODELO from PRODUTOS where PRODUTO_BARRAS='"
					+ info.replace("'", "''")
					+ "' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'";
		} else if (Filtro_Codigo(info)) {
			retorno = "select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_DESCRICAO, PRODUTO_MARCA, PRODUTO_APLICACAO, PRODUTO_ESTOQUE, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_MODELO from PRODUTOS where upper(PRODUTO_CODIGO) containing('"
					+ info.toUpperCase().replace("'", "''")
					+ "') and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'";
		} else if (Filtro_ID(info)) {
			// The ID is appended as it stands because this branch is reached only after Filtro_ID
			// accepted a digits-only string.
			retorno = "select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_DESCRICAO, PRODUTO_MARCA, PRODUTO_APLICACAO, PRODUTO_ESTOQUE, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_MODELO from PRODUTOS where PRODUTO_ID='"
					+ info
					+ "' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'";
		} else if (Filtro_Descricao(info)) {
			retorno = "select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_DESCRICAO, PRODUTO_MARCA, PRODUTO_APLICACAO, PRODUTO_ESTOQUE, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_MODELO from PRODUTOS where upper(PRODUTO_DESCRICAO) containing upper('"
					+ info.replace("'", "''") + "') and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'";
		}

		// This check runs after the probes and overrides their choice. For example, "" makes
		// Filtro_Codigo match every coded row, but the code query is then replaced by this one.
		if (info.trim().isEmpty()) {
			retorno = "select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_DESCRICAO, PRODUTO_MARCA, PRODUTO_APLICACAO, PRODUTO_ESTOQUE, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_MODELO from PRODUTOS where PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'";
		}

		// Still null when no probe found a row, so callers must handle a null query.
		return retorno;
	}

	/**
	 * Returns true when the digits-only input names an active product ID. An SQLException is
	 * logged and counted as no match, so Filtro_Descricao is still tried.
	 */
	private static boolean Filtro_ID(String info) {

		try {

			// only purely numeric input can be an ID
			if (info.length() != info.replaceAll("[^0-9]", "").length()) {
				// For example, "12a" reduces to "12", so the lengths 3 and 2 differ and no query
				// is run.
				return false;
			}

			try (Connection conn = Class_Conexao_Vendas.GetConnection()) {

				try (PreparedStatement Pstmt = conn.prepareStatement(
						"select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_DESCRICAO, PRODUTO_MARCA, PRODUTO_APLICACAO, PRODUTO_ESTOQUE, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_MODELO from PRODUTOS where PRODUTO_ID='"
								+ info + "' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'")) {

					try (ResultSet rs = Pstmt.executeQuery()) {

						// Only whether at least one row exists matters, not its contents.
						return rs.next();

					}

				}

			}

		} catch (SQLException e) {
			Class_Save_Erros.Save_Erros("VENDAS", "CLASS_FILTRO_PRODUTO", e.getMessage());
			return false;
		}

	}

	/**
	 * Upper-cases both the column and the input, so "ab" finds the code "XABY". A database error
	 * is logged and treated as no match.
	 */
	private static boolean Filtro_Codigo(String info) {

		try {

			try (Connection conn = Class_Conexao_Vendas.GetConnection()) {

				try (PreparedStatement Pstmt = conn.prepareStatement(
						"select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_DESCRICAO, PRODUTO_MARCA, PRODUTO_APLICACAO, PRODUTO_ESTOQUE, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_MODELO from PRODUTOS where upper(PRODUTO_CODIGO) containing('"
								+ info.toUpperCase().replace("'", "''") + "') and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'")) {

					try (ResultSet rs = Pstmt.executeQuery()) {

						return rs.next();

					}

				}

			}

		} catch (SQLException e) {
			Class_Save_Erros.Save_Erros("VENDAS", "CLASS_FILTRO_DIRETO_PRODUTOS", e.getMessage());
			return false;
		}

	}

	/**
	 * An exact, case-sensitive match on PRODUTO_BARRAS, with single quotes doubled so they stay
	 * inside the SQL literal.
	 */
	private static boolean Filtro_Barras(String info) {

		try {

			try (Connection conn = Class_Conexao_Vendas.GetConnection()) {

				try (PreparedStatement Pstmt = conn.prepareStatement(
						"select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_DESCRICAO, PRODUTO_MARCA, PRODUTO_APLICACAO, PRODUTO_ESTOQUE, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_MODELO from PRODUTOS where PRODUTO_BARRAS='"
								+ info.replace("'", "''") + "' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'")) {

					try (ResultSet rs = Pstmt.executeQuery()) {

						return rs.next();

					}

				}

			}

		} catch (SQLException e) {
			Class_Save_Erros.Save_Erros("VENDAS", "CLASS_FILTRO_PRODUTOS", e.getMessage());
			return false;
		}

	}

	/**
	 * Last probe, a case-insensitive substring match on the description done by upper() on both
	 * sides in SQL.
	 */
	private static boolean Filtro_Descricao(String info) {

		try {

			try (Connection conn = Class_Conexao_Vendas.GetConnection()) {

				try (PreparedStatement Pstmt = conn.prepareStatement(
						"select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_DESCRICAO, PRODUTO_MARCA, PRODUTO_APLICACAO, PRODUTO_ESTOQUE, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_MODELO from PRODUTOS where upper(PRODUTO_DESCRICAO) containing upper('"
								+ info.replace("'", "''") + "') and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'")) {

					try (ResultSet rs = Pstmt.executeQuery()) {

						return rs.next();

					}

				}

			}

		} catch (SQLException e) {
			// The only probe that also prints the stack trace before logging.
			e.printStackTrace();
			Class_Save_Erros.Save_Erros("VENDAS", "CLASS_FILTRO_PRODUTOS", e.getMessage());
			return false;
		}

	}

}
