/*
 * Copies the CT-e entry form, which is held in static Swing fields of Interface_CTe, into a parent
 * table CTE_DADOS and twenty-three child tables keyed by its id. Salvar_Informacoes opens the
 * shared connection with autocommit off and checks the number with Verifica_Numero_CTe. It then
 * clears the earlier record with Remove_Registros, inserts the parent row to obtain its generated
 * id, and calls every Save_ helper in a fixed order with that id. Each helper reads the form
 * directly, inserts on the same conn, and shows a dialog and returns false on the errors it
 * catches, so the whole save commits or rolls back as one unit. Text is normalized before binding
 * by stripping non-digits, taking combo-item prefixes, or converting comma-decimal numbers.
 */
package cte;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

/**
 * Holds no instance state. All work goes through static methods that share the static connection
 * below, and the private helpers are meaningful only inside the transaction opened by
 * Salvar_Informacoes.
 */
public class Class_CTe_Salva_Dados_CTe {
	
	/**
	 * The one connection used by every helper during a save. Salvar_Informacoes replaces it on
	 * each call, and it stays assigned after being closed. The helpers never open or close it, so
	 * calling one outside Salvar_Informacoes would run against a missing or closed connection.
	 */
	protected static Connection conn;
	
	/**
	 * Saves the whole Interface_CTe form. It checks the number, removes the earlier record with
	 * that number, inserts CTE_DADOS and then every child table under the new id, all in one
	 * transaction. It returns that id once every table was saved and committed. On any failure
	 * the transaction is rolled back, so the earlier record stays, and it returns 0. Failures are
	 * reported in a dialog, either here or in the helper that hit them.
	 */
	protected static Integer Salvar_Informacoes(){
		/*
		 * Logica:	
		 * Primeiro tabela CTE_DADOS e depois todas as demais que dependem da CTE_DADOS
		 */
		
		Integer id = 0;
		
		try {
			// Each save gets a fresh connection. This assignment must come before any helper runs,
			// because they all read conn.
			conn = Class_Conexao.GetConnection();
			// Turning autocommit off puts the deletes in Remove_Registros and every insert after
			// them into one transaction. A rollback therefore restores the earlier record as well
			// as discarding the new rows.
			conn.setAutoCommit(false);
			
			// Verifica_Numero_CTe returns false when a CT-e with this number already has a
			// non-null status situation, and also when its query fails. In both cases nothing is
			// deleted or inserted.
			if(Verifica_Numero_CTe()){
				// The deletes run before the parent insert, so the old and the new CTE_DADOS rows
				// for the same number never exist together inside the transaction.
				if(Remove_Registros()){ /*Remove os registros relacionados ao número da CT-e. Se der algum erro de inserção depois de remover, o rollback restaura o estado anterior*/
									
					/*
					 * Salva as informações de Dados da CTE
					 ***/
					SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
				
					// The twenty-nine placeholders follow the numbered column list one to one.
					// Adding a column needs a matching "?" and a setter at the same index. The
					// returning clause makes the insert yield the generated CTE_DADOS_ID as a
					// result row, which is why it is run with executeQuery below.
					try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_DADOS ("
							+ "CTE_DADOS_MODELO"					/*1*/
							+ ", CTE_DADOS_SERIE"					/*2*/
							+ ", CTE_DADOS_NUMERO"					/*3*/
							+ ", CTE_DADOS_DATA_EMISSAO"			/*4*/
							+ ", CTE_DADOS_CFOP"					/*5*/
							+ ", CTE_DADOS_NATUREZA_OPERACAO"		/*6*/
							+ ", CTE_DADOS_CODIGO_NUMERICO"			/*7*/
							+ ", CTE_DADOS_DIGITO_VERIFICADOR"		/*8*/
							+ ", CTE_DADOS_CHAVE"					/*9*/
							+ ", CTE_DADOS_MODAL"					/*10*/
							+ ", CTE_DADOS_TIPO_SERVICO"			/*11*/
							+ ", CTE_DADOS_FORMA_PAGAMENTO"			/*12*/
							+ ", CTE_DADOS_TIPO_CTE"				/*13*/
							+ ", CTE_DADOS_FORMA_EMISSAO"			/*14*/
							+ ", CTE_DADOS_FORMA_IMPRESSAO"			/*15*/
							+ ", CTE_DADOS_CIDADE_EMISSAO"			/*16*/
							+ ", CTE_DADOS_CEP_EMISSAO"				/*17*/
							+ ", CTE_DADOS_IBGE_EMISSAO"			/*18*/
							+ ", CTE_DADOS_CIDADE_INICIO"			/*19*/
							+ ", CTE_DADOS_CEP_INICIO"				/*20*/
							+ ", CTE_DADOS_IBGE_INICIO"				/*21*/
							+ ", CTE_DADOS_CIDADE_TERMINO"			/*22*/
							+ ", CTE_DADOS_CEP_TERMINO"				/*23*/
							+ ", CTE_DADOS_IBGE_TERMINO"			/*24*/
							+ ", CTE_DADOS_RETIRAR_AEROPORTO"		/*25*/
							+ ", CTE_DADOS_INF_ADD_FISCO"			/*26*/
							+ ", CTE_DADOS_CHAVE_ANULA"				/*27*/
							+ ", CTE_DADOS_DATA_ANULA"				/*28*/
							+ ", CTE_DADOS_OBSERVACOES"				/*29*/
							+ ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
							+ ") returning CTE_DADOS_ID")){
						// Defaults to "N", so the value is "S" only when the yes button is
						// selected. Having no button selected is stored the same as choosing no.
						String retirar_aeroporto = "N";
						
						if(Interface_CTe.radio_retirar_sim.isSelected()){
							retirar_aeroporto = "S";
						}
						
						/*
						 * Coleta a cidade de emissão*/
						Integer cidade_emissao = 0;
						// City combo items carry their code in a trailing parenthesis. The text
						// from the last "(" to the end is kept and all non-digits are dropped: an
						// item "Cidade (123)" gives "(123)", then "123", then 123. With no
						// selection the code stays 0. An item without "(" makes substring(-1,
						// size) throw, and one with no digits there makes parseInt("") throw. Both
						// reach the outer catch.
						if(Interface_CTe.txt_local_emissao_cidade.getSelectedIndex() > -1){
							Integer index = String.valueOf(Interface_CTe.txt_local_emissao_cidade.getSelectedItem()).lastIndexOf("(");
							Integer size = String.valueOf(Interface_CTe.txt_local_emissao_cidade.getSelectedItem()).length();
							cidade_emissao = Integer.parseInt(
												String.
												valueOf(Interface_CTe.txt_local_emissao_cidade.getSelectedItem()).
												substring(index, size).
												replaceAll("[^0-9]", "")
											);
						}
						
						/*
						 * Coleta a cidade de inicio*/
						Integer cidade_inicio = 0;
						// Same trailing-parenthesis extraction as the emission city. It stays 0
						// when no start city is selected.
						if(Interface_CTe.txt_inicio_prestacao_cidade.getSelectedIndex() > -1){
							Integer index = String.valueOf(Interface_CTe.txt_inicio_prestacao_cidade.getSelectedItem()).lastIndexOf("(");
							Integer size = String.valueOf(Interface_CTe.txt_inicio_prestacao_cidade.getSelectedItem()).length();
							cidade_inicio = Integer.parseInt(
												String.
												valueOf(Interface_CTe.txt_inicio_prestacao_cidade.getSelectedItem()).
												substring(index, size).
												replaceAll("[^0-9]", "")
											);
						}
						
						/*
						 * Coleta a cidade de término*/
						Integer cidade_termino = 0;
						// Same extraction again for the end city, with the same 0 default and the
						// same failures on items that lack "(" or digits.
						if(Interface_CTe.txt_termino_prestacao_cidade.getSelectedIndex() > -1){
							Integer index = String.valueOf(Interface_CTe.txt_termino_prestacao_cidade.getSelectedItem()).lastIndexOf("(");
							Integer size = String.valueOf(Interface_CTe.txt_termino_prestacao_cidade.getSelectedItem()).length();
							cidade_termino = Integer.parseInt(
												String.
												valueOf(Interface_CTe.txt_termino_prestacao_cidade.getSelectedItem()).
												substring(index, size).
												replaceAll("[^0-9]", "")
											);
						}
						
						
						// The whole model item must be numeric text. Any other text throws
						// NumberFormatException, which the outer catch turns into a rollback and a
						// return of 0.
						Pstmt.setInt(1, Integer.parseInt(String.valueOf(Interface_CTe.txt_cte_modelo.getSelectedItem())));
						// Series and number keep only their digits, so "001-" binds as 1. An empty
						// or digit-free field makes parseInt("") throw.
						Pstmt.setInt(2, Integer.parseInt(Interface_CTe.txt_cte_serie.getText().replaceAll("[^0-9]", "")));
						Pstmt.setInt(3, Integer.parseInt(Interface_CTe.txt_cte_numero.getText().replaceAll("[^0-9]", "")));
						// Formatting with the seconds pattern and parsing back drops the
						// milliseconds, so the stored timestamp is whole seconds. A null date from
						// the picker makes format throw, which ends in the outer catch.
						Pstmt.setTimestamp(4, new Timestamp(df.parse(df.format(Interface_CTe.txt_cte_data_emissao.getDate())).getTime()));
						Pstmt.setInt(5, Integer.parseInt(Interface_CTe.txt_cte_cfop.getText().replaceAll("[^0-9]", "")));
						Pstmt.setString(6, Interface_CTe.txt_cte_natureza_operacao.getText().trim());
						// The numeric code and the check digit are bound as integers after
						// stripping non-digits, so leading zeros are not kept in those columns.
						Pstmt.setInt(7, Integer.parseInt(Interface_CTe.txt_cte_codigo_numerico.getText().replaceAll("[^0-9]", "")));
						Pstmt.setInt(8, Integer.parseInt(Interface_CTe.txt_cte_digito_verificador.getText().replaceAll("[^0-9]", "")));
						Pstmt.setString(9, Interface_CTe.txt_cte_chave_acesso.getText().trim());
						// The modal column takes the first two characters of the selected item and
						// the next columns take the first character. An item shorter than that
						// throws StringIndexOutOfBoundsException into the outer catch.
						Pstmt.setString(10, String.valueOf(Interface_CTe.txt_cte_modal.getSelectedItem()).substring(0, 2));
						Pstmt.setString(11, String.valueOf(Interface_CTe.txt_cte_tipo_servico.getSelectedItem()).substring(0, 1));
						// Payment form is always bound as an empty string. No form field feeds it.
						Pstmt.setString(12, "");
						Pstmt.setString(13, String.valueOf(Interface_CTe.txt_cte_tipo_cte.getSelectedItem()).substring(0, 1));
						Pstmt.setString(14, String.valueOf(Interface_CTe.txt_cte_forma_emissao.getSelectedItem()).substring(0, 1));
						Pstmt.setString(15, String.valueOf(Interface_CTe.txt_cte_forma_impressao.getSelectedItem()).substring(0, 1));
						// Zero here means no emission city was selected.
						Pstmt.setInt(16, cidade_emissao);
						// CEP and IBGE are bound as digit-only strings rather than integers, so
						// any leading zeros are kept.
						Pstmt.setString(17, Interface_CTe.txt_local_emissao_cep.getText().replaceAll("[^0-9]", ""));
						Pstmt.setString(18, Interface_CTe.txt_local_emissao_ibge.getText().replaceAll("[^0-9]", ""));
						Pstmt.setInt(19, cidade_inicio);
						Pstmt.setString(20, Interface_CTe.txt_inicio_prestacao_cep.getText().replaceAll("[^0-9]", ""));
						Pstmt.setString(21, Interface_CTe.txt_inicio_prestacao_ibge.getText().replaceAll("[^0-9]", ""));
						Pstmt.setInt(22, cidade_termino);
						Pstmt.setString(23, Interface_CTe.txt_termino_prestacao_cep.getText().replaceAll("[^0-9]", ""));
						Pstmt.setString(24, Interface_CTe.txt_termino_prestacao_ibge.getText().replaceAll("[^0-9]", ""));
						Pstmt.setString(25, retirar_aeroporto);
						Pstmt.setString(26, Interface_CTe.txt_inf_add_fisco.getText().trim());
									
						/*
						 * Preparando envio da Chave da CT-e anulada e data da anulação*/
						if(!Interface_CTe.txt_chave_cte_anulada.getText().trim().isEmpty()){
							// The annulled-CT-e key is bound only when it has text after trimming.
							// Otherwise the column gets SQL NULL instead of an empty string.
							Pstmt.setString(27, Interface_CTe.txt_chave_cte_anulada.getText().trim());							
						}else{
							Pstmt.setNull(27, Types.VARCHAR);
						}
						if(Interface_CTe.txt_data_anulacao.getDate() != null){
							// The dd/MM/yyyy round trip drops the time of day, leaving midnight of
							// the chosen day for the java.sql.Date.
							SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy");
							Pstmt.setDate(28, new Date(date.parse(date.format(Interface_CTe.txt_data_anulacao.getDate())).getTime())); //Converte a data para poder inseri-la no sql
						}else{
							Pstmt.setNull(28, Types.DATE);
						}
						// Observations are saved trimmed. An empty text area binds as an empty
						// string, not NULL.
						Pstmt.setString(29, Interface_CTe.txt_oservacoes.getText().trim());		
						
					
						/*
						 * PEGA O ID DA CT-E INSERIDA, PARA ADD AS RELAÇÕES NAS DEMAIS TABELAS*/
						ResultSet rs = Pstmt.executeQuery();
						// If the insert returns no row, id stays 0. The id check below then rolls
						// back without showing any message.
						if(rs.next()){
							id = rs.getInt(1);
						}
					}
						
					/*
					 * Se o id da CT-e for maior que zero salva os demais dados no banco*/
					if(id > 0){
			
						// Children are saved in this order, and && stops at the first helper that
						// returns false. That helper has already shown its own error, and the
						// whole save is rolled back.
						if(		Save_Status(id) &&
								Save_Emissor(id) &&
								Save_Tomador(id) &&
								Save_Remetente(id) &&
								Save_Expedidor(id) &&
								Save_Recebedor(id) &&
								Save_Destinatario(id) &&
								Save_Servicos(id) &&
								Save_ICMS(id) &&
								Save_Inf_Carga(id) &&
								Save_Quantidades(id) &&
								Save_Documento_NFe(id) &&
								Save_Documento_NF(id) &&
								Save_Documento_Outros(id) &&
								Save_Documento_Ant(id) &&
								Save_Documento_Ant_Papel(id) &&
								Save_Documento_Ant_Eletronico(id) && 
								Save_Rodoviario(id) &&
								Save_RodoviarioOS(id) &&
								Save_Faturas(id) &&
								Save_Duplicatas(id) &&
								Save_Veiculo(id) &&
								Save_Seguro(id)
							){
							
							// Commit happens only after all twenty-three helpers returned true.
							// The positive id is then returned to the caller.
							conn.commit();
							conn.close();
						}else{
							// Rolling back also undoes the deletes from Remove_Registros, so the
							// earlier record with this number is intact again. The id is reset so
							// the caller sees failure.
							conn.rollback();
							conn.close();
							id = 0;
						}
					}else{
						// This is reached only when no id came back from the parent insert. It
						// rolls back quietly, and the method returns 0.
						conn.rollback();
						conn.close();
						
					}
				}else{
					// Remove_Registros has already shown its own exception text, so the user sees
					// that dialog followed by this general one.
					conn.rollback();
					conn.close();
					JOptionPane.showMessageDialog(null, "Falha ao atualizar informações da CT-e no Banco de Dados!");
				}
				
			}else{
				// Only the number check and a read have happened at this point, so closing without
				// a rollback discards nothing.
				conn.close();
				JOptionPane.showMessageDialog(null, "Já foi emitida uma CT-e com essa numeração, favor alterá-la!");
			}
		} catch (Exception e) {
			// This also catches exceptions a helper does not handle itself. One example is a
			// StringIndexOutOfBoundsException from a city item with no "(" in Save_Emissor, whose
			// catch covers only SQLException and NumberFormatException. The save is rolled back.
			id = 0;
			try {
				// conn is null when GetConnection itself threw, and it is closed when the failure
				// came after a close. The guard skips rollback in both cases.
				if(conn != null && !conn.isClosed()){
					conn.rollback();
					conn.close();
				}
			} catch (SQLException ex) {
				// A failure while rolling back or closing gets its own dialog before the original
				// error is shown on the next line.
				JOptionPane.showMessageDialog(null, ex.toString());
			}
			JOptionPane.showMessageDialog(null, e.toString());
		}
		
		// Returns 0 on every failure path and the generated parent id only after a commit.
		return id;
	}
	
	/**
	 * Inserts a status row holding only the CT-e id, so its situation column is left to the
	 * database. Verifica_Numero_CTe treats a null situation as meaning the number may be saved
	 * again.
	 */
	private static boolean Save_Status(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_STATUS (CTE_ID) values (?)")){
				Pstmt.setInt(1, cte_id);
				Pstmt.execute();
			}
			
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
		}
		
		return info;
	}
	
	/**
	 * Inserts exactly one emitter row. Its catch covers only SQLException and
	 * NumberFormatException, so other runtime errors go up to Salvar_Informacoes.
	 */
	private static boolean Save_Emissor(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_EMISSOR ("
						+ "CTE_ID"
						+ ", CTE_EMISSOR_CNPJ"
						+ ", CTE_EMISSOR_RAZAO"
						+ ", CTE_EMISSOR_FANTASIA"
						+ ", CTE_EMISSOR_IE"
						+ ", CTE_EMISSOR_LOGRADOURO"
						+ ", CTE_EMISSOR_BAIRRO"
						+ ", CTE_EMISSOR_NUMERO"
						+ ", CTE_EMISSOR_COMPLEMENTO"
						+ ", CTE_EMISSOR_CIDADE"
						+ ", CTE_EMISSOR_CEP"
						+ ", CTE_EMISSOR_IBGE"
						+ ", CTE_EMISSOR_TELEFONE"
						+ ") values(?,?,?,?,?,?,?,?,?,?,?,?,?)")){
				/*
				 * ID DA CIDADE*/
				Integer cidade = 0;
				// Uses the same trailing-parenthesis city code rule as the parent insert. The code
				// stays 0 when no emitter city is selected, and unlike the parties below the row
				// is still filled with the field values.
				if(Interface_CTe.txt_emissor_cidade.getSelectedIndex() > -1){
					Integer index = String.valueOf(Interface_CTe.txt_emissor_cidade.getSelectedItem()).lastIndexOf("(");
					Integer size = String.valueOf(Interface_CTe.txt_emissor_cidade.getSelectedItem()).length();
					cidade = Integer.parseInt(
										String.
										valueOf(Interface_CTe.txt_emissor_cidade.getSelectedItem()).
										substring(index, size).
										replaceAll("[^0-9]", "")
									);
				}
				Pstmt.setInt(1, cte_id);
				// CNPJ, IE, CEP, IBGE and phone are stripped to digits. Names and address parts
				// are only trimmed.
				Pstmt.setString(2, Interface_CTe.txt_emissor_cnpj.getText().replaceAll("[^0-9]", ""));
				Pstmt.setString(3, Interface_CTe.txt_emissor_razao.getText().trim());
				Pstmt.setString(4, Interface_CTe.txt_emissor_fantasia.getText().trim());
				Pstmt.setString(5, Interface_CTe.txt_emissor_ie.getText().replaceAll("[^0-9]", ""));
				Pstmt.setString(6, Interface_CTe.txt_emissor_logradouro.getText().trim());
				Pstmt.setString(7, Interface_CTe.txt_emissor_bairro.getText().trim());
				Pstmt.setString(8, Interface_CTe.txt_emissor_numero.getText().trim());
				Pstmt.setString(9, Interface_CTe.txt_emissor_complemento.getText().trim());
				Pstmt.setInt(10, cidade);
				Pstmt.setString(11, Interface_CTe.txt_emissor_cep.getText().replaceAll("[^0-9]", ""));
				Pstmt.setString(12, Interface_CTe.txt_emissor_ibge.getText().replaceAll("[^0-9]", ""));
				Pstmt.setString(13, Interface_CTe.txt_emissor_fone.getText().replaceAll("[^0-9]", ""));
			
				Pstmt.execute();
			}
			
		} catch (SQLException | NumberFormatException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}
	
	
	/**
	 * Always inserts one taker row. Which branch fills it depends only on whether a taker city is
	 * selected, not on whether the other taker fields hold text.
	 */
	private static boolean Save_Tomador(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_TOMADOR ("
					+ "CTE_ID"
					+ ", CTE_TOMADOR_SERVICO"
					+ ", CTE_TOMADOR_IND_IE"
					+ ", CTE_TOMADOR_CNPJ"
					+ ", CTE_TOMADOR_RAZAO"
					+ ", CTE_TOMADOR_FANTASIA"
					+ ", CTE_TOMADOR_IE"
					+ ", CTE_TOMADOR_LOGRADOURO"
					+ ", CTE_TOMADOR_BAIRRO"
					+ ", CTE_TOMADOR_NUMERO"
					+ ", CTE_TOMADOR_COMPLEMENTO"
					+ ", CTE_TOMADOR_CIDADE"
					+ ", CTE_TOMADOR_CEP"
					+ ", CTE_TOMADOR_IBGE"
					+ ", CTE_TOMADOR_TELEFONE"
					+ ", CTE_TOMADOR_EMAIL"
					+ ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")){
				// With a city selected, every column is bound from the form, and the city code is
				// extracted the same way as elsewhere.
				if(Interface_CTe.txt_tomador_cidade.getSelectedIndex() > -1){
					Integer index = String.valueOf(Interface_CTe.txt_tomador_cidade.getSelectedItem()).lastIndexOf("(");
					Integer size = String.valueOf(Interface_CTe.txt_tomador_cidade.getSelectedItem()).length();
					Integer cidade = Integer.parseInt(
										String.
										valueOf(Interface_CTe.txt_tomador_cidade.getSelectedItem()).
										substring(index, size).
										replaceAll("[^0-9]", "")
									);
					
					Pstmt.setInt(1, cte_id);
					// Taker type and IE indicator take the first character of their combo items as
					// an integer. An item starting with "3" binds 3, and a non-digit first
					// character throws NumberFormatException, which returns false.
					Pstmt.setInt(2, Integer.parseInt(String.valueOf(Interface_CTe.txt_tipo_tomador.getSelectedItem()).substring(0,1)));
					Pstmt.setInt(3, Integer.parseInt(String.valueOf(Interface_CTe.txt_indicador_ie_tomador.getSelectedItem()).substring(0,1)));
					Pstmt.setString(4, Interface_CTe.txt_tomador_cnpj.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(5, Interface_CTe.txt_tomador_razao.getText().trim());
					Pstmt.setString(6, Interface_CTe.txt_tomador_fantasia.getText().trim());
					// The taker IE is bound as typed, without digit stripping or trimming, unlike
					// the emitter IE.
					Pstmt.setString(7, Interface_CTe.txt_tomador_ie.getText());
					Pstmt.setString(8, Interface_CTe.txt_tomador_logradouro.getText().trim());
					Pstmt.setString(9, Interface_CTe.txt_tomador_bairro.getText().trim());
					Pstmt.setString(10, Interface_CTe.txt_tomador_numero.getText().trim());
					Pstmt.setString(11, Interface_CTe.txt_tomador_complemento.getText().trim());
					Pstmt.setInt(12, cidade);
					Pstmt.setString(13, Interface_CTe.txt_tomador_cep.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(14, Interface_CTe.txt_tomador_ibge.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(15, Interface_CTe.txt_tomador_fone.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(16, Interface_CTe.txt_tomador_mail.getText().trim());
				}else{
					// With no city, only the id, taker type and IE indicator are bound. These
					// combos are therefore read and must parse in both branches.
					Pstmt.setInt(1, cte_id);
					Pstmt.setInt(2, Integer.parseInt(String.valueOf(Interface_CTe.txt_tipo_tomador.getSelectedItem()).substring(0,1)));
					Pstmt.setInt(3, Integer.parseInt(String.valueOf(Interface_CTe.txt_indicador_ie_tomador.getSelectedItem()).substring(0,1)));
					Pstmt.setNull(4, Types.VARCHAR);
					Pstmt.setNull(5, Types.VARCHAR);
					Pstmt.setNull(6, Types.VARCHAR);
					Pstmt.setNull(7, Types.VARCHAR);
					Pstmt.setNull(8, Types.VARCHAR);
					Pstmt.setNull(9, Types.VARCHAR);
					Pstmt.setNull(10, Types.VARCHAR);
					Pstmt.setNull(11, Types.VARCHAR);
					// The city column is nulled as INTEGER to match the setInt used in the other
					// branch. The remaining columns are nulled as VARCHAR.
					Pstmt.setNull(12, Types.INTEGER);
					Pstmt.setNull(13, Types.VARCHAR);
					Pstmt.setNull(14, Types.VARCHAR);
					Pstmt.setNull(15, Types.VARCHAR);
					Pstmt.setNull(16, Types.VARCHAR);
				}
				
				Pstmt.execute();
			}
			
		} catch (SQLException | NumberFormatException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}
	
	/**
	 * Always inserts one sender row. Full details are bound when a sender city is selected, and
	 * NULL in every column but the id otherwise.
	 */
	private static boolean Save_Remetente(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_REMETENTE ("
					+ "CTE_ID"
					+ ", CTE_REMETENTE_CNPJ"
					+ ", CTE_REMETENTE_RAZAO"
					+ ", CTE_REMETENTE_FANTASIA"
					+ ", CTE_REMETENTE_IE"
					+ ", CTE_REMETENTE_LOGRADOURO"
					+ ", CTE_REMETENTE_BAIRRO"
					+ ", CTE_REMETENTE_NUMERO"
					+ ", CTE_REMETENTE_COMPLEMENTO"
					+ ", CTE_REMETENTE_CIDADE"
					+ ", CTE_REMETENTE_CEP"
					+ ", CTE_REMETENTE_IBGE"
					+ ", CTE_REMETENTE_TELEFONE"
					+ ", CTE_REMETENTE_EMAIL"
					+ ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)")){
				// The city selection alone decides the branch. A filled-in sender without a city
				// is stored as all NULL.
				if(Interface_CTe.txt_remetente_cidade.getSelectedIndex() > -1){
					Integer index = String.valueOf(Interface_CTe.txt_remetente_cidade.getSelectedItem()).lastIndexOf("(");
					Integer size = String.valueOf(Interface_CTe.txt_remetente_cidade.getSelectedItem()).length();
					Integer cidade = Integer.parseInt(
										String.
										valueOf(Interface_CTe.txt_remetente_cidade.getSelectedItem()).
										substring(index, size).
										replaceAll("[^0-9]", "")
									);
					
					Pstmt.setInt(1, cte_id);
					Pstmt.setString(2, Interface_CTe.txt_remetente_cnpj.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(3, Interface_CTe.txt_remetente_razao.getText().trim());
					Pstmt.setString(4, Interface_CTe.txt_remetente_fantasia.getText().trim());
					// The IE goes in untouched, while CNPJ, CEP, IBGE and phone are reduced to
					// digits.
					Pstmt.setString(5, Interface_CTe.txt_remetente_ie.getText());
					Pstmt.setString(6, Interface_CTe.txt_remetente_logradouro.getText().trim());
					Pstmt.setString(7, Interface_CTe.txt_remetente_bairro.getText().trim());
					Pstmt.setString(8, Interface_CTe.txt_remetente_numero.getText().trim());
					Pstmt.setString(9, Interface_CTe.txt_remetente_complemento.getText().trim());
					Pstmt.setInt(10, cidade);
					Pstmt.setString(11, Interface_CTe.txt_remetente_cep.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(12, Interface_CTe.txt_remetente_ibge.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(13, Interface_CTe.txt_remetente_fone.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(14, Interface_CTe.txt_remetente_mail.getText().trim());
				}else{
					// Keeps the row present with just the CT-e id. Column 10 is nulled as INTEGER
					// because it holds the city code.
					Pstmt.setInt(1, cte_id);
					Pstmt.setNull(2, Types.VARCHAR);
					Pstmt.setNull(3, Types.VARCHAR);
					Pstmt.setNull(4, Types.VARCHAR);
					Pstmt.setNull(5, Types.VARCHAR);
					Pstmt.setNull(6, Types.VARCHAR);
					Pstmt.setNull(7, Types.VARCHAR);
					Pstmt.setNull(8, Types.VARCHAR);
					Pstmt.setNull(9, Types.VARCHAR);
					Pstmt.setNull(10, Types.INTEGER);
					Pstmt.setNull(11, Types.VARCHAR);
					Pstmt.setNull(12, Types.VARCHAR);
					Pstmt.setNull(13, Types.VARCHAR);
					Pstmt.setNull(14, Types.VARCHAR);
				}
				
				
			
				Pstmt.execute();
			}
			
		} catch (SQLException | NumberFormatException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}
	
	/**
	 * Dispatcher row, following the sender pattern: one row always, and its details depend on
	 * whether a dispatcher city is selected.
	 */
	private static boolean Save_Expedidor(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_EXPEDIDOR ("
					+ "CTE_ID"
					+ ", CTE_EXPEDIDOR_CNPJ"
					+ ", CTE_EXPEDIDOR_RAZAO"
					+ ", CTE_EXPEDIDOR_FANTASIA"
					+ ", CTE_EXPEDIDOR_IE"
					+ ", CTE_EXPEDIDOR_LOGRADOURO"
					+ ", CTE_EXPEDIDOR_BAIRRO"
					+ ", CTE_EXPEDIDOR_NUMERO"
					+ ", CTE_EXPEDIDOR_COMPLEMENTO"
					+ ", CTE_EXPEDIDOR_CIDADE"
					+ ", CTE_EXPEDIDOR_CEP"
					+ ", CTE_EXPEDIDOR_IBGE"
					+ ", CTE_EXPEDIDOR_TELEFONE"
					+ ", CTE_EXPEDIDOR_EMAIL"
					+ ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)")){
				// Same trailing-parenthesis city code rule. An item without "(" throws
				// StringIndexOutOfBoundsException, which this catch does not cover, so it reaches
				// the caller's catch.
				if(Interface_CTe.txt_expedidor_cidade.getSelectedIndex() > -1){
					Integer index = String.valueOf(Interface_CTe.txt_expedidor_cidade.getSelectedItem()).lastIndexOf("(");
					Integer size = String.valueOf(Interface_CTe.txt_expedidor_cidade.getSelectedItem()).length();
					Integer cidade = Integer.parseInt(
										String.
										valueOf(Interface_CTe.txt_expedidor_cidade.getSelectedItem()).
										substring(index, size).
										replaceAll("[^0-9]", "")
									);
					
					Pstmt.setInt(1, cte_id);
					Pstmt.setString(2, Interface_CTe.txt_expedidor_cnpj.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(3, Interface_CTe.txt_expedidor_razao.getText().trim());
					Pstmt.setString(4, Interface_CTe.txt_expedidor_fantasia.getText().trim());
					Pstmt.setString(5, Interface_CTe.txt_expedidor_ie.getText());
					Pstmt.setString(6, Interface_CTe.txt_expedidor_logradouro.getText().trim());
					Pstmt.setString(7, Interface_CTe.txt_expedidor_bairro.getText().trim());
					Pstmt.setString(8, Interface_CTe.txt_expedidor_numero.getText().trim());
					Pstmt.setString(9, Interface_CTe.txt_expedidor_complemento.getText().trim());
					Pstmt.setInt(10, cidade);
					Pstmt.setString(11, Interface_CTe.txt_expedidor_cep.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(12, Interface_CTe.txt_expedidor_ibge.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(13, Interface_CTe.txt_expedidor_fone.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(14, Interface_CTe.txt_expedidor_mail.getText().trim());
				}else{
					// With no dispatcher city every data column is NULL. The row exists only to
					// carry the id.
					Pstmt.setInt(1, cte_id);
					Pstmt.setNull(2, Types.VARCHAR);
					Pstmt.setNull(3, Types.VARCHAR);
					Pstmt.setNull(4, Types.VARCHAR);
					Pstmt.setNull(5, Types.VARCHAR);
					Pstmt.setNull(6, Types.VARCHAR);
					Pstmt.setNull(7, Types.VARCHAR);
					Pstmt.setNull(8, Types.VARCHAR);
					Pstmt.setNull(9, Types.VARCHAR);
					Pstmt.setNull(10, Types.INTEGER);
					Pstmt.setNull(11, Types.VARCHAR);
					Pstmt.setNull(12, Types.VARCHAR);
					Pstmt.setNull(13, Types.VARCHAR);
					Pstmt.setNull(14, Types.VARCHAR);
				}
				
				Pstmt.execute();
			}
			
		} catch (SQLException | NumberFormatException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}
	
	/**
	 * Receiver row, following the same one-row, city-decides-branch pattern as the sender and
	 * dispatcher.
	 */
	private static boolean Save_Recebedor(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_RECEBEDOR ("
					+ "CTE_ID"
					+ ", CTE_RECEBEDOR_CNPJ"
					+ ", CTE_RECEBEDOR_RAZAO"
					+ ", CTE_RECEBEDOR_FANTASIA"
					+ ", CTE_RECEBEDOR_IE"
					+ ", CTE_RECEBEDOR_LOGRADOURO"
					+ ", CTE_RECEBEDOR_BAIRRO"
					+ ", CTE_RECEBEDOR_NUMERO"
					+ ", CTE_RECEBEDOR_COMPLEMENTO"
					+ ", CTE_RECEBEDOR_CIDADE"
					+ ", CTE_RECEBEDOR_CEP"
					+ ", CTE_RECEBEDOR_IBGE"
					+ ", CTE_RECEBEDOR_TELEFONE"
					+ ", CTE_RECEBEDOR_EMAIL"
					+ ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)")){
				// The branch is chosen by the receiver city combo having a selection.
				if(Interface_CTe.txt_recebedor_cidade.getSelectedIndex() > -1){
					Integer index = String.valueOf(Interface_CTe.txt_recebedor_cidade.getSelectedItem()).lastIndexOf("(");
					Integer size = String.valueOf(Interface_CTe.txt_recebedor_cidade.getSelectedItem()).length();
					Integer cidade = Integer.parseInt(
										String.
										valueOf(Interface_CTe.txt_recebedor_cidade.getSelectedItem()).
										substring(index, size).
										replaceAll("[^0-9]", "")
									);
					
					Pstmt.setInt(1, cte_id);
					Pstmt.setString(2, Interface_CTe.txt_recebedor_cnpj.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(3, Interface_CTe.txt_recebedor_razao.getText().trim());
					Pstmt.setString(4, Interface_CTe.txt_recebedor_fantasia.getText().trim());
					Pstmt.setString(5, Interface_CTe.txt_recebedor_ie.getText());
					Pstmt.setString(6, Interface_CTe.txt_recebedor_logradouro.getText().trim());
					Pstmt.setString(7, Interface_CTe.txt_recebedor_bairro.getText().trim());
					Pstmt.setString(8, Interface_CTe.txt_recebedor_numero.getText().trim());
					Pstmt.setString(9, Interface_CTe.txt_recebedor_complemento.getText().trim());
					Pstmt.setInt(10, cidade);
					Pstmt.setString(11, Interface_CTe.txt_recebedor_cep.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(12, Interface_CTe.txt_recebedor_ibge.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(13, Interface_CTe.txt_recebedor_fone.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(14, Interface_CTe.txt_recebedor_mail.getText().trim());
				}else{
					// Without a receiver city only CTE_ID is set, and the other thirteen columns
					// are NULL.
					Pstmt.setInt(1, cte_id);
					Pstmt.setNull(2, Types.VARCHAR);
					Pstmt.setNull(3, Types.VARCHAR);
					Pstmt.setNull(4, Types.VARCHAR);
					Pstmt.setNull(5, Types.VARCHAR);
					Pstmt.setNull(6, Types.VARCHAR);
					Pstmt.setNull(7, Types.VARCHAR);
					Pstmt.setNull(8, Types.VARCHAR);
					Pstmt.setNull(9, Types.VARCHAR);
					Pstmt.setNull(10, Types.INTEGER);
					Pstmt.setNull(11, Types.VARCHAR);
					Pstmt.setNull(12, Types.VARCHAR);
					Pstmt.setNull(13, Types.VARCHAR);
					Pstmt.setNull(14, Types.VARCHAR);
				}
				
				
			
				Pstmt.execute();
			}
			
		} catch (SQLException | NumberFormatException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}
	
	/**
	 * Recipient row, following the same pattern as the other parties but stored under the shorter
	 * CTE_DEST column names.
	 */
	private static boolean Save_Destinatario(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_DESTINATARIO ("
					+ "CTE_ID"
					+ ", CTE_DEST_CNPJ"
					+ ", CTE_DEST_RAZAO"
					+ ", CTE_DEST_FANTASIA"
					+ ", CTE_DEST_IE"
					+ ", CTE_DEST_LOGRADOURO"
					+ ", CTE_DEST_BAIRRO"
					+ ", CTE_DEST_NUMERO"
					+ ", CTE_DEST_COMPLEMENTO"
					+ ", CTE_DEST_CIDADE"
					+ ", CTE_DEST_CEP"
					+ ", CTE_DEST_IBGE"
					+ ", CTE_DEST_TELEFONE"
					+ ", CTE_DEST_EMAIL"
					+ ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)")){
				// The recipient city selection decides between full data and an all-NULL row.
				if(Interface_CTe.txt_destinatario_cidade.getSelectedIndex() > -1){
					Integer index = String.valueOf(Interface_CTe.txt_destinatario_cidade.getSelectedItem()).lastIndexOf("(");
					Integer size = String.valueOf(Interface_CTe.txt_destinatario_cidade.getSelectedItem()).length();
					Integer cidade = Integer.parseInt(
										String.
										valueOf(Interface_CTe.txt_destinatario_cidade.getSelectedItem()).
										substring(index, size).
										replaceAll("[^0-9]", "")
									);
					
					Pstmt.setInt(1, cte_id);
					Pstmt.setString(2, Interface_CTe.txt_destinatario_cnpj.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(3, Interface_CTe.txt_destinatario_razao.getText().trim());
					Pstmt.setString(4, Interface_CTe.txt_destinatario_fantasia.getText().trim());
					// The IE is kept as typed, while the numeric identifiers around it are
					// digit-stripped.
					Pstmt.setString(5, Interface_CTe.txt_destinatario_ie.getText());
					Pstmt.setString(6, Interface_CTe.txt_destinatario_logradouro.getText().trim());
					Pstmt.setString(7, Interface_CTe.txt_destinatario_bairro.getText().trim());
					Pstmt.setString(8, Interface_CTe.txt_destinatario_numero.getText().trim());
					Pstmt.setString(9, Interface_CTe.txt_destinatario_complemento.getText().trim());
					Pstmt.setInt(10, cidade);
					Pstmt.setString(11, Interface_CTe.txt_destinatario_cep.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(12, Interface_CTe.txt_destinatario_ibge.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(13, Interface_CTe.txt_destinatario_fone.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(14, Interface_CTe.txt_destinatario_mail.getText().trim());
				}else{
					// With no city, NULL is bound for every recipient column except the id.
					Pstmt.setInt(1, cte_id);
					Pstmt.setNull(2, Types.VARCHAR);
					Pstmt.setNull(3, Types.VARCHAR);
					Pstmt.setNull(4, Types.VARCHAR);
					Pstmt.setNull(5, Types.VARCHAR);
					Pstmt.setNull(6, Types.VARCHAR);
					Pstmt.setNull(7, Types.VARCHAR);
					Pstmt.setNull(8, Types.VARCHAR);
					Pstmt.setNull(9, Types.VARCHAR);
					Pstmt.setNull(10, Types.INTEGER);
					Pstmt.setNull(11, Types.VARCHAR);
					Pstmt.setNull(12, Types.VARCHAR);
					Pstmt.setNull(13, Types.VARCHAR);
					Pstmt.setNull(14, Types.VARCHAR);
				}
				
				
			
				Pstmt.execute();
			}
			
		} catch (SQLException | NumberFormatException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}
	
	/**
	 * Inserts one row per services table row. An empty table inserts nothing and still returns
	 * true.
	 */
	private static boolean Save_Servicos(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_SERVICOS ("
					+ "CTE_ID"
					+ ", CTE_SERVICO_DESC"
					+ ", CTE_SERVICO_VALOR"
					+ ") values(?,?,?)")){
				// A single prepared statement is reused. Each pass overwrites all three parameters
				// before execute, so no value carries over between rows.
				for(int i = 0; i < Interface_CTe.Table_Servicos.getRowCount(); i++){
					Pstmt.setInt(1, cte_id);
					Pstmt.setString(2, String.valueOf(Interface_CTe.Table_Servicos.getValueAt(i, 0)).trim());
					// Only the comma is converted, so "12,50" parses as 12.5. Table cells are read
					// as plain decimals without thousands separators, and a null cell becomes the
					// text "null", which throws NumberFormatException.
					Pstmt.setDouble(3, Double.parseDouble(String.valueOf(Interface_CTe.Table_Servicos.getValueAt(i, 1)).trim().replace(",", ".")));
					
					Pstmt.execute();
				}
				
			}
			
		} catch (SQLException | NumberFormatException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}	
	
	/**
	 * Inserts exactly one tax row. Every amount field must hold a parseable number, because an
	 * empty field gives parseDouble("") and the helper returns false.
	 */
	private static boolean Save_ICMS(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_ICMS ("
					+ "CTE_ID"
					+ ", CTE_ICMS_TOTAL_PRESTACAO"
					+ ", CTE_ICMS_TOTAL_RECEBER"
					+ ", CTE_ICMS_SITUACAO_TRIB"
					+ ", CTE_ICMS_RED_BC"
					+ ", CTE_ICMS_VALOR_BC"
					+ ", CTE_ICMS_ALIQ"
					+ ", CTE_ICMS_VALOR"
					+ ", CTE_ICMS_VALOR_PRESUMIDO"
					+ ", CTE_ICMS_BC_ST_RETIDO"
					+ ", CTE_ICMS_VALOR_ST_RETIDO"
					+ ", CTE_ICMS_OUT_UF_BC"
					+ ", CTE_ICMS_OUT_UF_PERC_PART"
					+ ", CTE_ICMS_OUT_UF_PERC_POBR"
					+ ", CTE_ICMS_OUT_UF_VAL_POBR"
					+ ", CTE_ICMS_OUT_UF_PERC_INTERNO"
					+ ", CTE_ICMS_OUT_UF_VAL_INTERNO"
					+ ", CTE_ICMS_OUT_UF_PERC_INTEREST"
					+ ", CTE_ICMS_OUT_UF_VAL_INTEREST"
					+ ", CTE_ICMS_VALOR_TOTAL_TRIBUTOS"
					+ ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")){
				Pstmt.setInt(1, cte_id);
				// Form amounts are in comma-decimal form: dots are removed first and then the
				// comma becomes the decimal point. So "1.234,56" becomes "1234,56", then
				// "1234.56", then 1234.56. Any dot is read as a thousands separator.
				Pstmt.setDouble(2, Double.parseDouble(Interface_CTe.txt_servico_total_prestacao.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(3, Double.parseDouble(Interface_CTe.txt_servico_valor_receber.getText().replace(".", "").replace(",", ".")));
				// The tax situation is stored as the full combo item text, unlike the other
				// combos, which are cut to a prefix.
				Pstmt.setString(4, String.valueOf(Interface_CTe.txt_icms_situacao_tributaria.getSelectedItem()));
				Pstmt.setDouble(5, Double.parseDouble(Interface_CTe.txt_icms_reducao_bc.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(6, Double.parseDouble(Interface_CTe.txt_icms_bc.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(7, Double.parseDouble(Interface_CTe.txt_icms_aliquota.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(8, Double.parseDouble(Interface_CTe.txt_icms_valor.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(9, Double.parseDouble(Interface_CTe.txt_icms_credito_presumido.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(10, Double.parseDouble(Interface_CTe.txt_icms_retido_bc.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(11, Double.parseDouble(Interface_CTe.txt_icms_retido_valor.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(12, Double.parseDouble(Interface_CTe.txt_icms_outra_uf_bc.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(13, Double.parseDouble(Interface_CTe.txt_icms_outra_uf_perc_partilha.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(14, Double.parseDouble(Interface_CTe.txt_icms_outra_uf_perc_pobreza.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(15, Double.parseDouble(Interface_CTe.txt_icms_outra_uf_valor_pobreza.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(16, Double.parseDouble(Interface_CTe.txt_icms_outra_uf_aliq_interna.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(17, Double.parseDouble(Interface_CTe.txt_icms_outra_uf_valor_interno.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(18, Double.parseDouble(Interface_CTe.txt_icms_outra_uf_aliq_interestadual.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(19, Double.parseDouble(Interface_CTe.txt_icms_outra_uf_valor_interestadual.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(20, Double.parseDouble(Interface_CTe.txt_icms_valor_total_tributos.getText().replace(".", "").replace(",", ".")));
				
				
				Pstmt.execute();
			}
			
		} catch (SQLException | NumberFormatException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
		}
		
		return info;
	}	
	
	/**
	 * Inserts one cargo row whose value uses the comma-decimal conversion. The two text columns
	 * are stored trimmed, even when empty.
	 */
	private static boolean Save_Inf_Carga(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_INF_CARGA ("
					+ "CTE_ID"
					+ ", CTE_INF_CARGA_VALOR"
					+ ", CTE_INF_CARGA_PROD_PREDOM"
					+ ", CTE_INF_CARGA_OUTRAS_CARACT"
					+ ") values(?,?,?,?)")){
				Pstmt.setInt(1, cte_id);
				Pstmt.setDouble(2, Double.parseDouble(Interface_CTe.txt_carga_valor.getText().replace(".", "").replace(",", ".")));
				Pstmt.setString(3, Interface_CTe.txt_carga_predominante.getText().trim());
				Pstmt.setString(4, Interface_CTe.txt_carga_outras_caracter.getText().trim());
				
				
				Pstmt.execute();
			}
			
		} catch (SQLException | NumberFormatException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
		}
		
		return info;
	}
	
	/**
	 * One row per quantities table row, with the statement reused across rows. An empty table
	 * inserts nothing.
	 */
	private static boolean Save_Quantidades(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_QUANTIDADES ("
					+ "CTE_ID"
					+ ", CTE_QUANTIDADES_COD_MEDIDA"
					+ ", CTE_QUANTIDADES_TIPO_MEDIDA"
					+ ", CTE_QUANTIDADES_QNT"
					+ ") values(?,?,?,?)")){
				for(int i = 0; i < Interface_CTe.Table_Quantidades.getRowCount(); i++){
					Pstmt.setInt(1, cte_id);
					// The measure code is the first two characters of column 0 after trimming. A
					// shorter cell throws StringIndexOutOfBoundsException, which this catch does
					// not handle, so it reaches the caller.
					Pstmt.setString(2, String.valueOf(Interface_CTe.Table_Quantidades.getValueAt(i, 0)).trim().substring(0, 2));
					Pstmt.setString(3, String.valueOf(Interface_CTe.Table_Quantidades.getValueAt(i, 1)).trim());
					// Quantity cells use the comma-to-dot conversion only, so "3,5" gives 3.5.
					Pstmt.setDouble(4, Double.parseDouble(String.valueOf(Interface_CTe.Table_Quantidades.getValueAt(i, 2)).trim().replace(",", ".")));
					
					Pstmt.execute();
				}
				
			}
			
		} catch (SQLException | NumberFormatException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}	
	
	/**
	 * Inserts one row per NF-e key in the table. The catch takes any exception, so every failure
	 * here returns false.
	 */
	private static boolean Save_Documento_NFe(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_DOC_NFE ("
					+ "CTE_ID"
					+ ", CTE_DOC_NFE_CHAVE"
					+ ") values (?,?)")){
				for(int i = 0; i < Interface_CTe.Table_Documentos_NFe.getRowCount(); i++){
					Pstmt.setInt(1, cte_id);
					Pstmt.setString(2, String.valueOf(Interface_CTe.Table_Documentos_NFe.getValueAt(i, 0)).trim());
					
					Pstmt.execute();
				}
				
			}
			
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}	
	
	/**
	 * One row per paper invoice row in the table. Date, CFOP and amount cells must all parse, or
	 * the helper returns false.
	 */
	private static boolean Save_Documento_NF(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_DOC_NF ("
					+ "CTE_ID"
					+ ", CTE_DOC_NF_SERIE"
					+ ", CTE_DOC_NF_NUMERO"
					+ ", CTE_DOC_NF_DATA"
					+ ", CTE_DOC_NF_MODELO"
					+ ", CTE_DOC_NF_CFOP"
					+ ", CTE_DOC_NF_BC_ICMS"
					+ ", CTE_DOC_NF_VALOR_ICMS"
					+ ", CTE_DOC_NF_BC_ICMS_ST"
					+ ", CTE_DOC_NF_VALOR_ICMS_ST"
					+ ", CTE_DOC_NF_VALOR_PROD"
					+ ", CTE_DOC_NF_VALOR_NOTA"
					+ ") values (?,?,?,?,?,?,?,?,?,?,?,?)")){
				// Cell dates must follow the dd.MM.yyyy pattern. SimpleDateFormat is lenient by
				// default, so out-of-range day or month values roll over instead of failing.
				SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
				
				for(int i = 0; i < Interface_CTe.Table_Documentos_Nota_Fiscal.getRowCount(); i++){
					Pstmt.setInt(1, cte_id);
					Pstmt.setString(2, String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 0)).trim());
					Pstmt.setString(3, String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 1)).trim());
					Pstmt.setDate(4, new Date(df.parse(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 2)).trim()).getTime()));
					// The model is the first two characters of column 3, and the CFOP in column 4
					// must be plain integer text.
					Pstmt.setString(5, String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 3)).trim().substring(0, 2));
					Pstmt.setInt(6, Integer.parseInt(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 4)).trim()));
					// Amount columns 5 to 10 use only the comma-to-dot conversion, so a cell such
					// as "1.000,00" fails to parse.
					Pstmt.setDouble(7, Double.parseDouble(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 5)).trim().replace(",", ".")));
					Pstmt.setDouble(8, Double.parseDouble(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 6)).trim().replace(",", ".")));
					Pstmt.setDouble(9, Double.parseDouble(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 7)).trim().replace(",", ".")));
					Pstmt.setDouble(10, Double.parseDouble(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 8)).trim().replace(",", ".")));
					Pstmt.setDouble(11, Double.parseDouble(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 9)).trim().replace(",", ".")));
					Pstmt.setDouble(12, Double.parseDouble(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 10)).trim().replace(",", ".")));
					
					Pstmt.execute();
				}
				
			}
			
		} catch (SQLException | ParseException | NumberFormatException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}	
	
	/**
	 * One row per "other documents" table row. Each optional column becomes NULL when its cell is
	 * blank.
	 */
	private static boolean Save_Documento_Outros(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_DOC_OUTROS ("
					+ "CTE_ID"																				/*1*/
					+ ", CTE_DOC_OUTROS_TIPO"																/*2*/
					+ ", CTE_DOC_OUTROS_DESCR"																/*3*/
					+ ", CTE_DOC_OUTROS_NUMERO"																/*4*/
					+ ", CTE_DOC_OUTROS_DATE"																/*5*/
					+ ", CTE_DOC_OUTROS_VALOR"																/*6*/
					+ ") values(?,?,?,?,?,?)")){
				// Dates in column 3 must use the dd.MM.yyyy pattern, and only non-empty date cells
				// are parsed.
				SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
				
				// Empty type, description, number, date and value cells are stored as NULL. A cell
				// holding null arrives from String.valueOf as the text "null", so it is not
				// treated as empty.
				for(int i = 0; i < Interface_CTe.Table_Documentos_Outros.getRowCount(); i++){
					Pstmt.setInt(1, cte_id);
					
					if(!String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 0)).trim().isEmpty()){
						// The type is the first two characters of a non-blank cell. A
						// one-character cell throws StringIndexOutOfBoundsException, which is not
						// among the caught types and so reaches the caller.
						Pstmt.setString(2, String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 0)).trim().substring(0, 2));
					}else{
						Pstmt.setNull(2, Types.VARCHAR);
					}
					/*Se o campo de descrição for vazio adiciona nulo*/
					if(!String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 1)).trim().isEmpty()){
						Pstmt.setString(3, String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 1)).trim());
					}else{
						Pstmt.setNull(3, Types.VARCHAR);
					}
					if(!String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 2)).trim().isEmpty()){
						Pstmt.setString(4, String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 2)).trim());
					}else{
						Pstmt.setNull(4, Types.VARCHAR);
					}
					/*Se os campos de data e valor forem vazios adiciona nulo*/
					if(!String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 3)).trim().isEmpty()){
						Pstmt.setDate(5, new Date(df.parse(String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 3)).trim()).getTime()));
					}else{
						Pstmt.setNull(5, Types.DATE);
					}
					if(!String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 4)).trim().isEmpty()){
						Pstmt.setDouble(6, Double.parseDouble(String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 4)).trim().replace(",", ".")));
					}else{
						// A blank value cell is nulled as NUMERIC, while a filled one uses the
						// comma-to-dot conversion.
						Pstmt.setNull(6, Types.NUMERIC);
					}
					
					Pstmt.execute();
				}
				
			}
			
		} catch (SQLException | ParseException | NumberFormatException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}	
	
	/**
	 * Always inserts one previous-document issuer row. The data is filled only when its checkbox
	 * is ticked, and all columns but the id are NULL otherwise.
	 */
	private static boolean Save_Documento_Ant(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_DOC_ANT ("
					+ "CTE_ID"					/*1*/
					+ ", CTE_DOC_ANT_CNPJ"		/*2*/
					+ ", CTE_DOC_ANT_IE"		/*3*/
					+ ", CTE_DOC_ANT_UF"		/*4*/
					+ ", CTE_DOC_ANT_RAZAO"		/*5*/
					+ ") values(?,?,?,?,?)")){
				if(Interface_CTe.check_documento_anterior.isSelected()){
					Pstmt.setInt(1, cte_id);
					// The field named txt_documento_ant_cpf is stripped to digits and goes into
					// the CNPJ column. The IE is stripped the same way.
					Pstmt.setString(2, Interface_CTe.txt_documento_ant_cpf.getText().replaceAll("[^0-9]", ""));
					Pstmt.setString(3, Interface_CTe.txt_documento_ant_ie.getText().replaceAll("[^0-9]", ""));
					// UF is the first two characters of the selected item, and razao is trimmed.
					Pstmt.setString(4, String.valueOf(Interface_CTe.txt_documento_ant_uf.getSelectedItem()).substring(0, 2));
					Pstmt.setString(5, Interface_CTe.txt_documento_ant_razao.getText().trim());
	
				}else{
					// Unticked, only the id is bound. The row still exists, so later reads find
					// exactly one row per CT-e.
					Pstmt.setInt(1, cte_id);
					Pstmt.setNull(2, Types.VARCHAR);
					Pstmt.setNull(3, Types.VARCHAR);
					Pstmt.setNull(4, Types.VARCHAR);
					Pstmt.setNull(5, Types.VARCHAR);
				}
			
				Pstmt.execute();
			}
			
		} catch (SQLException | NumberFormatException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}	
	
	/**
	 * One row per paper previous-document row. Type, series, subseries and number are kept as
	 * trimmed text.
	 */
	private static boolean Save_Documento_Ant_Papel(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_DOC_ANT_PAP ("
					+ "CTE_ID"							/*1 */
					+ ", CTE_DOC_ANT_PAP_TIPO"			/*2 */
					+ ", CTE_DOC_ANT_PAP_SERIE"			/*3 */
					+ ", CTE_DOC_ANT_PAP_SUBSERIE"		/*4 */
					+ ", CTE_DOC_ANT_PAP_NUMERO"		/*5 */
					+ ", CTE_DOC_ANT_PAP_DATE"			/*6 */
					+ ") values(?,?,?,?,?,?)")){
				SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
				
				for(int i = 0; i < Interface_CTe.Table_Documento_Ant_Papel.getRowCount(); i++){
					Pstmt.setInt(1, cte_id);
					// The type is the first two characters of column 0. The catch covers only SQL
					// and parse errors, so a short cell propagates to the caller.
					Pstmt.setString(2, String.valueOf(Interface_CTe.Table_Documento_Ant_Papel.getValueAt(i, 0)).trim().substring(0, 2));
					Pstmt.setString(3, String.valueOf(Interface_CTe.Table_Documento_Ant_Papel.getValueAt(i, 1)).trim());
					Pstmt.setString(4, String.valueOf(Interface_CTe.Table_Documento_Ant_Papel.getValueAt(i, 2)).trim());
					Pstmt.setString(5, String.valueOf(Interface_CTe.Table_Documento_Ant_Papel.getValueAt(i, 3)).trim());
					// The column 4 date must follow the dd.MM.yyyy pattern, and a mismatch throws
					// ParseException, which returns false.
					Pstmt.setDate(6, new Date(df.parse(String.valueOf(Interface_CTe.Table_Documento_Ant_Papel.getValueAt(i, 4)).trim()).getTime()));
						
					Pstmt.execute();
				}
				
			}
			
		} catch (SQLException | ParseException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}		
	
	/**
	 * One row per electronic previous-document key, trimmed. Any exception is caught and returns
	 * false.
	 */
	private static boolean Save_Documento_Ant_Eletronico(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_DOC_ANT_ELE ("
					+ "CTE_ID"							/*1 */
					+ ", CTE_DOC_ANT_ELE_CHAVE"			/*2*/
					+ ") values(?,?)")){
				for(int i = 0; i < Interface_CTe.Table_Documento_Ant_Eletronico.getRowCount(); i++){
					Pstmt.setInt(1, cte_id);
					Pstmt.setString(2, String.valueOf(Interface_CTe.Table_Documento_Ant_Eletronico.getValueAt(i, 0)).trim());
					
					Pstmt.execute();
				}
				
			}
			
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}		
	
	/**
	 * Inserts one road-transport row in which only the RNTRC comes from the form. The other
	 * columns get fixed values.
	 */
	private static boolean Save_Rodoviario(Integer cte_id){
		boolean info = true;
		
		try {
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_RODOVIARIO ("
					+ "CTE_ID"								/*1 */
					+ ", CTE_RODOVIARIO_RNTRC"				/*2 */
					+ ", CTE_RODOVIARIO_IND_LOTACAO"		/*3 */
					+ ", CTE_RODOVIARIO_DATA_ENTREGA"		/*4 */
					+ ", CTE_RODOVIARIO_MOTORISTA"			/*5 */
					+ ", CTE_RODOVIARIO_MOTORISTA_CPF"		/*6 */
					+ ") values(?,?,?,?,?,?)")){
				Pstmt.setInt(1, cte_id);
				Pstmt.setString(2, Interface_CTe.txt_rodoviario_rntrc.getText().trim());
				// The load indicator is always bound as 0.
				Pstmt.setInt(3, 0);
				// The delivery date is today's date. The format and parse round trip drops the
				// time, giving midnight.
				Pstmt.setDate(4, new Date(df.parse(df.format(new java.util.Date())).getTime()));
				// Driver name and CPF are bound as empty strings, not NULL.
				Pstmt.setString(5, "");
				Pstmt.setString(6, "");
				
				Pstmt.execute();
			}
			
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}		
	
	/**
	 * Inserts one service-order road row. TAF, state registration and service text are trimmed,
	 * and the cargo quantity must parse.
	 */
	private static boolean Save_RodoviarioOS(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_RODOVIARIO_OS ("
					+ "CTE_ID"								/*1 */
					+ ",CTE_RODOVIARIO_OS_TAF"				/*2 */
					+ ",CTE_RODOVIARIO_OS_REG_ESTADUAL"		/*3*/
					+ ",CTE_RODOVIARIO_OS_SERVICO"			/*4 */
					+ ",CTE_RODOVIARIO_OS_CARGA"			/*5 */
					+ ") values(?,?,?,?,?)")){
				Pstmt.setInt(1, cte_id);
				Pstmt.setString(2, Interface_CTe.txt_taf.getText().trim());
				Pstmt.setString(3, Interface_CTe.txt_registro_estadual.getText().trim());
				Pstmt.setString(4, Interface_CTe.txt_servico_prestado.getText().trim());
				// Cargo quantity uses the comma-decimal conversion, so "1.500,25" gives 1500.25,
				// and an empty field makes the helper return false.
				Pstmt.setDouble(5, Double.parseDouble(Interface_CTe.txt_quantidade_carga.getText().replace(".", "").replace(",", ".")));
		
				Pstmt.execute();
			}
			
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}		
	
	/**
	 * Always inserts one vehicle row. Its content depends on two checkboxes: whether a vehicle is
	 * entered at all and whether it belongs to the issuer.
	 */
	private static boolean Save_Veiculo(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_VEICULO ("
					+ "CTE_ID"							/*1 */
					+ ", CTE_VEICULO_RENAVAM"			/*2 */
					+ ", CTE_VEICULO_PLACA"				/*3 */
					+ ", CTE_VEICULO_TARA"				/*4 */
					+ ", CTE_VEICULO_CAPACIDADE_KG"		/*5 */
					+ ", CTE_VEICULO_CAPACIDADE_M3"		/*6 */
					+ ", CTE_VEICULO_TIPO_RODADO"		/*7 */
					+ ", CTE_VEICULO_TIPO_CARROCERIA"	/*8 */
					+ ", CTE_VEICULO_TIPO_VEICULO"		/*9 */
					+ ", CTE_VEICULO_TIPO_PROPRIETARIO" /*10 */
					+ ", CTE_VEICULO_UF"				/*11 */
					+ ", CTE_VEICULO_PERTENCE"			/*12 */
					+ ", CTE_VEICULO_PROP_CPF"			/*13 */
					+ ", CTE_VEICULO_PROP_RNTRC"		/*14 */
					+ ", CTE_VEICULO_PROP_IE"			/*15 */
					+ ", CTE_VEICULO_PROP_NOME"			/*16 */
					+ ", CTE_VEICULO_PROP_UF"			/*17 */
					+ ", CTE_VEICULO_PROP_TIPO"		/*18 */
					+ ",CTE_VEICULO_PROP_TAF"			/*19 */
					+ ",CTE_VEICULO_PROP_REG_ESTADUAL" 	/*20 */
					+ ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")){
				if(Interface_CTe.check_informar_veiculo.isSelected()){
					// Ownership defaults to "S" and becomes "N" only when the not-owned box is
					// ticked.
					String pertence = "S";
					
					if(Interface_CTe.check_veiculo_pertence_nao.isSelected()){
						pertence = "N";
					}
					
					Pstmt.setInt(1, cte_id);
					Pstmt.setString(2, Interface_CTe.txt_rodoviario_veic_renavam.getText().trim());
					Pstmt.setString(3, Interface_CTe.txt_rodoviario_veic_placa.getText().trim());
					// Tara, both capacities, wheel type, body type, vehicle type and owner type
					// are fixed placeholders. The vehicle type is the text "0", not a number.
					Pstmt.setDouble(4, 0);
					Pstmt.setDouble(5, 0);
					Pstmt.setDouble(6, 0);
					Pstmt.setString(7, "");
					Pstmt.setString(8, "");
					Pstmt.setString(9, "0");
					Pstmt.setString(10, "");
					// The vehicle UF is the first two characters of the selected item.
					Pstmt.setString(11, String.valueOf(Interface_CTe.txt_rodoviario_veic_uf.getSelectedItem()).substring(0, 2));
					Pstmt.setString(12, pertence);
					
					// Owner columns 13 to 20 are filled only for a vehicle that is not owned. The
					// owner type is the first character of its combo item, parsed as an integer.
					if(Interface_CTe.check_veiculo_pertence_nao.isSelected()){
						Pstmt.setString(13, Interface_CTe.txt_rodoviario_veic_prop_cpf.getText().replaceAll("[^0-9]", ""));
						Pstmt.setString(14, Interface_CTe.txt_rodoviario_veic_prop_rntrc.getText().trim());
						Pstmt.setString(15, Interface_CTe.txt_rodoviario_veic_prop_ie.getText().replaceAll("[^0-9]", ""));
						Pstmt.setString(16, Interface_CTe.txt_rodoviario_veic_prop_nome.getText().trim());
						Pstmt.setString(17, String.valueOf(Interface_CTe.txt_rodoviario_veic_prop_uf.getSelectedItem()).substring(0, 2));
						Pstmt.setInt(18, Integer.parseInt(String.valueOf(Interface_CTe.txt_rodoviario_veic_prop_tipo.getSelectedItem()).substring(0, 1)));
						// TAF and state registration of the owner are bound as typed, without
						// trimming.
						Pstmt.setString(19, Interface_CTe.txt_taf_prop.getText());
						Pstmt.setString(20, Interface_CTe.txt_registro_estadual_prop.getText());
						
					}else{
						// A vehicle owned by the issuer still needs these eight parameters bound,
						// so they are set to NULL with types matching the other branch.
						Pstmt.setNull(13, Types.VARCHAR);
						Pstmt.setNull(14, Types.VARCHAR);
						Pstmt.setNull(15, Types.VARCHAR);
						Pstmt.setNull(16, Types.VARCHAR);
						Pstmt.setNull(17, Types.VARCHAR);
						Pstmt.setNull(18, Types.INTEGER);
						Pstmt.setNull(19, Types.VARCHAR);
						Pstmt.setNull(20, Types.VARCHAR);
					}
				}else{
					// With no vehicle entered, every column except the id is NULL. The numeric
					// columns are nulled as NUMERIC and the owner type as INTEGER.
					Pstmt.setInt(1, cte_id);
					Pstmt.setNull(2, Types.VARCHAR);
					Pstmt.setNull(3, Types.VARCHAR);
					Pstmt.setNull(4, Types.NUMERIC);
					Pstmt.setNull(5, Types.NUMERIC);
					Pstmt.setNull(6, Types.NUMERIC);
					Pstmt.setNull(7, Types.VARCHAR);
					Pstmt.setNull(8, Types.VARCHAR);
					Pstmt.setNull(9, Types.VARCHAR);
					Pstmt.setNull(10, Types.VARCHAR);
					Pstmt.setNull(11, Types.VARCHAR);
					Pstmt.setNull(12, Types.VARCHAR);
					Pstmt.setNull(13, Types.VARCHAR);
					Pstmt.setNull(14, Types.VARCHAR);
					Pstmt.setNull(15, Types.VARCHAR);
					Pstmt.setNull(16, Types.VARCHAR);
					Pstmt.setNull(17, Types.VARCHAR);
					Pstmt.setNull(18, Types.INTEGER);
					Pstmt.setNull(19, Types.VARCHAR);
					Pstmt.setNull(20, Types.VARCHAR);
				}
				
				Pstmt.execute();
			}
			
		} catch (Exception e) {
			// Besides the dialog, this helper also prints the stack trace to standard error.
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}	
	
	/**
	 * Inserts one invoice row. The number becomes NULL when blank, but the three amounts must
	 * always hold parseable comma-decimal text.
	 */
	private static boolean Save_Faturas(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_FATURAS ("
					+ "CTE_ID"
					+ ", CTE_FATURAS_NUMERO"
					+ ", CTE_FATURAS_VALOR"
					+ ", CTE_FATURAS_DESCONTO"
					+ ", CTE_FATURAS_VALOR_LIQUIDO"
					+ ") values(?,?,?,?,?)")){
				Pstmt.setInt(1, cte_id);
				if(!Interface_CTe.txt_fatura_numero.getText().trim().isEmpty()){
					Pstmt.setString(2, Interface_CTe.txt_fatura_numero.getText().trim());
				}else{
					Pstmt.setNull(2, Types.VARCHAR);
				}
				// An empty value, discount or net field makes parseDouble("") throw, so the helper
				// returns false and the save rolls back.
				Pstmt.setDouble(3, Double.parseDouble(Interface_CTe.txt_fatura_valor.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(4, Double.parseDouble(Interface_CTe.txt_fatura_desconto.getText().replace(".", "").replace(",", ".")));
				Pstmt.setDouble(5, Double.parseDouble(Interface_CTe.txt_fatura_valor_liquido.getText().replace(".", "").replace(",", ".")));
				
				Pstmt.execute();
			}
			
		} catch (SQLException | NumberFormatException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}
	
	/**
	 * One row per installment in the table. The due date uses the dd.MM.yyyy pattern and the value
	 * uses the comma-to-dot conversion.
	 */
	private static boolean Save_Duplicatas(Integer cte_id){
		boolean info = true;
		
		try {
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_DUPLICATAS ("
					+ "CTE_ID"
					+ ", CTE_DUPLICATAS_NUMERO"
					+ ", CTE_DUPLICATAS_VENCIMENTO"
					+ ", CTE_DUPLICATAS_VALOR"
					+ ") values(?,?,?,?)")){
				for(int i = 0; i < Interface_CTe.Table_Duplicatas.getRowCount(); i++){
					Pstmt.setInt(1, cte_id);
					Pstmt.setString(2, String.valueOf(Interface_CTe.Table_Duplicatas.getValueAt(i, 0)).trim());
					// The column 1 date must match the pattern exactly in layout, or
					// ParseException makes the helper return false.
					Pstmt.setDate(3, new Date(df.parse(String.valueOf(Interface_CTe.Table_Duplicatas.getValueAt(i, 1)).trim()).getTime()));
					Pstmt.setDouble(4, Double.parseDouble(String.valueOf(Interface_CTe.Table_Duplicatas.getValueAt(i, 2)).trim().replace(",", ".")));
					
					Pstmt.execute();
				}
				
			}
			
		} catch (SQLException | ParseException | NumberFormatException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}
	
	private static boolean Verifica_Numero_CTe(){
		/**
		 * Verifica se o usuário está tentando emitir uma CT-e com a mesma numeração de
		 * uma já emitida. Retorna true se não houver CT-e com essa numeração ou se a
		 * existente não tiver situação registrada.*/
		boolean info = false;
		
		// A failed query shows its error and leaves info false, so it blocks the save the same way
		// an already emitted number does.
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("select CTE_STATUS_SITUACAO from CTE_STATUS "
					+ "inner join CTE_DADOS on CTE_STATUS.CTE_ID = CTE_DADOS.CTE_DADOS_ID "
					+ "where CTE_DADOS_NUMERO=?")){
				// The number is bound as trimmed text, while the parent insert binds it as digits
				// only. A field holding separators can therefore match differently here.
				Pstmt.setString(1, Interface_CTe.txt_cte_numero.getText().trim());
				try(ResultSet rs=Pstmt.executeQuery()){
					// Only the first joined row is examined. No row means the number has never
					// been saved, so saving is allowed.
					if(rs.next()){
						// A null situation is the state Save_Status leaves behind, which lets a
						// saved but not yet emitted CT-e be overwritten.
						if(rs.getString(1) == null){
							info = true;
						}
					}else{
						info = true;
					}
				}
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString());
			
		}
		
		return info;
	}
	
	/**
	 * Deletes the stored record whose number matches the form, removing the child rows before the
	 * parent. Returns true when there was nothing to delete. Any exception shows a dialog and
	 * returns false.
	 */
	private static boolean Remove_Registros(){
		boolean info = true;
		
		try{
			/*
			 * Escolhe o id através do número da CT-e e, se existir, remove os registros
			 * das demais tabelas*/
			Integer ID = null;
			// Only the first matching parent id is taken, and its rows are the only ones removed
			// here.
			try(PreparedStatement Pstmt=conn.prepareStatement("select CTE_DADOS_ID from CTE_DADOS where CTE_DADOS_NUMERO=?")){
				Pstmt.setString(1, Interface_CTe.txt_cte_numero.getText().trim());
				try(ResultSet rs=Pstmt.executeQuery()){
					if(rs.next()){
						// ID stays null when no parent row has this number, and then the deletes
						// below are skipped.
						ID = rs.getInt(1);
					}
				}
			}
			
			/*
			 * Remove a tabela CTE_DADOS e suas dependentes atribuidas a CTE específica*/
			if(ID != null){
				
				
				// Every table the Save_ helpers insert into has a delete here, one per table,
				// twenty-three in all. A new child table needs both an insert helper and a delete
				// here, or its old rows would survive a re-save.
				try(PreparedStatement PstmtVeiculo=conn.prepareStatement("delete from CTE_VEICULO where CTE_ID='"+ID+"'")){
					PstmtVeiculo.executeUpdate();
				}
				try(PreparedStatement PstmtTomador=conn.prepareStatement("delete from CTE_TOMADOR where CTE_ID='"+ID+"'")){
					PstmtTomador.executeUpdate();
				}
				try(PreparedStatement PstmtStatus=conn.prepareStatement("delete from CTE_STATUS where CTE_ID='"+ID+"'")){
					PstmtStatus.executeUpdate();
				}
				try(PreparedStatement PstmtServicos=conn.prepareStatement("delete from CTE_SERVICOS where CTE_ID='"+ID+"'")){
					PstmtServicos.executeUpdate();
				}
				try(PreparedStatement PstmtRodoviario=conn.prepareStatement("delete from CTE_RODOVIARIO where CTE_ID='"+ID+"'")){
					PstmtRodoviario.executeUpdate();
				}
				try(PreparedStatement PstmtRodoviarioOS=conn.prepareStatement("delete from CTE_RODOVIARIO_OS where CTE_ID='"+ID+"'")){
					PstmtRodoviarioOS.executeUpdate();
				}
				try(PreparedStatement PstmtRemetente=conn.prepareStatement("delete from CTE_REMETENTE where CTE_ID='"+ID+"'")){
					PstmtRemetente.executeUpdate();
				}
				try(PreparedStatement PstmtRecebedor=conn.prepareStatement("delete from CTE_RECEBEDOR where CTE_ID='"+ID+"'")){
					PstmtRecebedor.executeUpdate();
				}
				try(PreparedStatement PstmtQuantidades=conn.prepareStatement("delete from CTE_QUANTIDADES where CTE_ID='"+ID+"'")){
					PstmtQuantidades.executeUpdate();
				}
				try(PreparedStatement PstmtInfCarga=conn.prepareStatement("delete from CTE_INF_CARGA where CTE_ID='"+ID+"'")){
					PstmtInfCarga.executeUpdate();
				}
				try(PreparedStatement PstmtICMS=conn.prepareStatement("delete from CTE_ICMS where CTE_ID='"+ID+"'")){
					PstmtICMS.executeUpdate();
				}
				try(PreparedStatement PstmtFaturas=conn.prepareStatement("delete from CTE_FATURAS where CTE_ID='"+ID+"'")){
					PstmtFaturas.executeUpdate();
				}
				try(PreparedStatement PstmtExpedidor=conn.prepareStatement("delete from CTE_EXPEDIDOR where CTE_ID='"+ID+"'")){
					PstmtExpedidor.executeUpdate();
				}
				try(PreparedStatement PstmtEmissor=conn.prepareStatement("delete from CTE_EMISSOR where CTE_ID='"+ID+"'")){
					PstmtEmissor.executeUpdate();
				}
				try(PreparedStatement PstmtDuplicatas=conn.prepareStatement("delete from CTE_DUPLICATAS where CTE_ID='"+ID+"'")){
					PstmtDuplicatas.executeUpdate();
				}
				try(PreparedStatement PstmtDocOutros=conn.prepareStatement("delete from CTE_DOC_OUTROS where CTE_ID='"+ID+"'")){
					PstmtDocOutros.executeUpdate();
				}
				try(PreparedStatement PstmtDocNFe=conn.prepareStatement("delete from CTE_DOC_NFE where CTE_ID='"+ID+"'")){
					PstmtDocNFe.executeUpdate();
				}
				try(PreparedStatement PstmtDocNF=conn.prepareStatement("delete from CTE_DOC_NF where CTE_ID='"+ID+"'")){
					PstmtDocNF.executeUpdate();
				}
				try(PreparedStatement PstmtDocAntPap=conn.prepareStatement("delete from CTE_DOC_ANT_PAP where CTE_ID='"+ID+"'")){
					PstmtDocAntPap.executeUpdate();
				}
				try(PreparedStatement PstmtDocAntEle=conn.prepareStatement("delete from CTE_DOC_ANT_ELE where CTE_ID='"+ID+"'")){
					PstmtDocAntEle.executeUpdate();
				}
				try(PreparedStatement PstmtDocAnt=conn.prepareStatement("delete from CTE_DOC_ANT where CTE_ID='"+ID+"'")){
					PstmtDocAnt.executeUpdate();
				}
				try(PreparedStatement PstmtDestinatario=conn.prepareStatement("delete from CTE_DESTINATARIO where CTE_ID='"+ID+"'")){
					PstmtDestinatario.executeUpdate();
				}
				// CTE_SEGURO is cleared just before the parent row, along with the rest of the
				// children.
				try(PreparedStatement PstmtSeguro=conn.prepareStatement("delete from CTE_SEGURO where CTE_ID='"+ID+"'")){
					PstmtSeguro.executeUpdate();
				}
				// The parent row goes last, after all rows that carry its id in CTE_ID have been
				// deleted.
				try(PreparedStatement PstmtDados=conn.prepareStatement("delete from CTE_DADOS where CTE_DADOS_ID='"+ID+"'")){
					PstmtDados.executeUpdate();
				}
			}
			
		}catch(Exception e){
			// Returning false makes Salvar_Informacoes roll back any deletes that already ran.
			info = false;
			JOptionPane.showMessageDialog(null, e.toString());
		}
		
		return info;
	}
	
	/**
	 * Inserts one insurance row, the last helper in the save order. The insurer name, policy and
	 * endorsement numbers are trimmed, and the cargo value must parse.
	 */
	private static boolean Save_Seguro(Integer cte_id){
		boolean info = true;
		
		try {
			try(PreparedStatement Pstmt=conn.prepareStatement("insert into CTE_SEGURO ("
					+ "CTE_ID"										/*1*/
					+ ", CTE_SEGURO_RESPONSAVEL"					/*2*/
					+ ", CTE_SEGURO_NOME_SEGURADORA"				/*3*/
					+ ", CTE_SEGURO_NUMERO_APOLICE"					/*4*/
					+ ", CTE_SEGURO_NUMERO_AVERBACAO"				/*5*/
					+ ", CTE_SEGURO_VALOR_CARGA"					/*6*/
					+ ") values(?,?,?,?,?,?)")){
				Pstmt.setInt(1, cte_id);
				// Stores the position of the selected item, not its text. Reordering the combo
				// items changes what is saved, and no selection stores -1.
				Pstmt.setInt(2, Interface_CTe.txt_seguro_resp_seguro.getSelectedIndex());
				Pstmt.setString(3, Interface_CTe.txt_seguro_nome_seguradora.getText().trim());
				Pstmt.setString(4, Interface_CTe.txt_seguro_numero_apolice.getText().trim());
				Pstmt.setString(5, Interface_CTe.txt_seguro_numero_averbacao.getText().trim());
				// Cargo value uses the comma-decimal conversion, so "10.000,00" gives 10000.0, and
				// an empty field makes the helper return false.
				Pstmt.setDouble(6, Double.parseDouble(Interface_CTe.txt_seguro_valor_carga.getText().replace(".", "").replace(",", ".")));
				
				
				Pstmt.execute();
			}
			
		} catch (SQLException | NumberFormatException e) {
			JOptionPane.showMessageDialog(null, e.toString());
			info = false;
			
		}
		
		return info;
	}
}
