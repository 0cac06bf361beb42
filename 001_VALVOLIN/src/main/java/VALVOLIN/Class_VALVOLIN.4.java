package VALVOLIN;
import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;

/**
 * Builds the C block lines of the EFD ICMS/IPI file, one pipe-delimited record per line, and keeps
 * the line counts for the closing records.
 */
public class Class_VALVOLIN
{	
	/**
	 * Must hold an open connection before any Registro_ method runs; every query goes through it.
	 */
	private static Connection conn = null;
	
	/**
	 * These counters are static and shared by every call in the process. Each C100 or C170 line
	 * written adds one to its own counter and to C990 and 9999, which start at 1 rather than 0.
	 */
	private static Integer COUNT_C100 = 0;
	private static Integer COUNT_C170 = 0;
	private static Integer COUNT_C990 = 1;
	private static Integer COUNT_9999 = 1;
	
	/**
	 * Writes one C100 line per NF-e, then per NFC-e, then per purchase in the period, each
	 * followed by its child records. The dates go into the SQL text as dd.MM.yyyy, and BETWEEN on
	 * the cast date includes both end days. The first IO or SQL error stops the remaining queries
	 * and shows a dialog. Lines already written and counted stay in place.
	 */
	private static void Registro_C100(BufferedWriter bw, Date data_inicial, Date data_final, Double aliquota_difal, boolean registro_c170)
	{	
		try
		{	
			SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
			SimpleDateFormat dff = new SimpleDateFormat("ddMMyyyy");
			
			//| RegisterId FieldId | Description  | Type  | Required | Size | Lower Limit | Upper Limit | Format | Decimal
			//|  C100      1        | REG          | C(4)  |   S      |  4   |     4       |     4       |   -    |   -
			//|  C100      2        | IND_OPER     | C(1)  |   S      |  1   |     1       |     1       |   -    |   -
			//|  C100      3        | IND_EMIT     | C(1)  |   S      |  1   |     1       |     1       |   -    |   -
			//|  C100      4        | COD_PART     | C(60) |   N      |  2   |     60      |     -       |   -    |   -
			//|  C100      5        | COD_MOD      | C(2)  |   S      |  2   |     2       |     2       |   -    |   -
			//|  C100      6        | COD_SIT      | N(2)  |   S      |  1   |     2       |     -       |   -    |   -
			//|  C100      7        | SER          | C(3)  |   N      |  1   |     3       |     -       |   -    |   -
			//|  C100      8        | NUM_DOC      | C(9)  |   S      |  1   |     9       |     -       |   -    |   -
			//|  C100      9        | CHV_NFE      | C(44) |   N      |  44  |     44      |     -       |   -    |   -
			//|  C100      10       | DT_DOC       | N(8)  |   S      |  8   |     8       |     8       |   -    |   -
			//|  C100      11       | DT_E_S       | N(8)  |   N      |  8   |     8       |     8       |   -    |   -
			//|  C100      12       | VL_DOC       | N(*)  |   S      |  1   |     -       |     -       |   -    |   2
			//|  C100      13       | IND_PGTO     | C(1)  |   S      |  1   |     1       |     -       |   -    |   -
			//|  C100      14       | VL_DESC      | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      15       | VL_ABAT_NT   | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      16       | VL_MERC      | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      17       | IND_FRT      | C(1)  |   S      |  1   |     1       |     1       |   -    |   -
			//|  C100      18       | VL_FRT       | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      19       | VL_SEG       | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      20       | VL_OUT_DA    | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      21       | VL_BC_ICMS   | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      22       | VL_ICMS      | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      23       | VL_BC_ICMS_ST| N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      24       | VL_ICMS_ST   | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      25       | VL_IPI       | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      26       | VL_PIS       | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      27       | VL_COFINS    | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      28       | VL_PIS_ST    | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			//|  C100      29       | VL_COFINS_ST | N(*)  |   N      |  1   |     -       |     -       |   -    |   2
			
			// COD_PART: "F" + CPF (11 digits) or "J" + CNPJ (14 digits)
			
			try (PreparedStatement Pstmt=conn.prepareStatement("select * from NFE_DADOS inner join NFE_STATUS on NFE_DADOS.NFE_DADOS_ID = NFE_STATUS.NFE_ID inner join NFE_DESTINATARIO on NFE_DADOS.NFE_DADOS_ID = NFE_DESTINATARIO.NFE_ID inner join CIDADES on NFE_DESTINATARIO.NFE_DEST_CIDADE = CIDADES.CIDADE_ID inner join NFE_TRANSPORTADORA on NFE_DADOS.NFE_DADOS_ID = NFE_TRANSPORTADORA.NFE_ID where cast(NFE_DADOS_DT_EMISSAO as DATE) between '"+df.format(data_inicial)+"' and '"+df.format(data_final)+"' and NFE_STATUS_SITUACAO is not null",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT);
				ResultSet rs = Pstmt.executeQuery())
			{
				while (rs.next()){
					String documento = "";
					// Only the digits are kept. 11 digits become "F" plus the CPF and 14 become
					// "J" plus the CNPJ. Any other length leaves COD_PART empty.
					if (rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "").length()==11){ documento = "F"+rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", ""); }
					else if (rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", "").length()==14){ documento = "J"+rs.getString("NFE_DEST_CNPJ").replaceAll("[^0-9]", ""); }
					
					// replace works on substrings and the text is matched in order. Any status not
					// listed stays as it is, fails the "00" test and gets the short line.
					// Corrigida counts as authorized for NF-e.
					String status=rs.getString("NFE_STATUS_SITUACAO").replace("Autorizada","00").replace("Corrigida","00").replace("Cancelada","02").replace("Denegada","04");
					
					//NFe Autorizada
					if (status.equals("00")){
						// Amounts go through String.format without a locale, so the decimal mark
						// follows the default locale. The fixed "0,00" fields assume that mark is
						// a comma; 1234.5 prints as "1234,50" only under a comma locale. Dates use
						// dff as ddMMyyyy, which gives the 8 digits DT_DOC needs.
						bw.write("|C100|"+rs.getString("NFE_DADOS_TP_OPERACAO")+"|0|"+documento+"|55|"+status+"|"+rs.getString("NFE_DADOS_SERIE")+"|"+rs.getString("NFE_DADOS_NUMERO")+"|"+rs.getString("NFE_DADOS_CHAVE")+"|"+dff.format(rs.getDate("NFE_DADOS_DT_EMISSAO"))+"|"+dff.format(rs.getDate("NFE_DADOS_DT_SAIDA"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_NOTA"))+"|"+rs.getString("NFE_DADOS_FORMA_PAG")+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_DESCONTO"))+"|0,00|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_PRODUTOS"))+"|"+rs.getString("NFE_TRANS_MOD_FRETE")+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_FRETE"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_SEGURO"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_OUTROS"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_BC_ICMS"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_ICMS"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_BC_ICMS_ST"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_ICMS_ST"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_IPI"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_PIS"))+"|"+String.format("%.02f",rs.getDouble("NFE_DADOS_VALOR_COFINS"))+"|0,00|0,00|");
						bw.newLine(); 
					}else{
						// Fields after CHV_NFE are left empty (20 empty fields, 21 pipes), and
						// COD_PART is always blank on this line.
						bw.write("|C100|"+rs.getString("NFE_DADOS_TP_OPERACAO")+"|0||55|"+status+"|"+rs.getString("NFE_DADOS_SERIE")+"|"+rs.getString("NFE_DADOS_NUMERO")+"|"+rs.getString("NFE_DADOS_CHAVE")+"|||||||||||||||||||||");
						bw.newLine();
					}
					
					// One line written, so the C100 total and both overall totals each go up by
					// one.
					COUNT_C100++;
					COUNT_C990++;
					COUNT_9999++;
					
					// The C170 and C190 lines for a document are written right after its C100
					// line, so they follow their parent in the file. Only authorized documents get
					// them. C170 depends on registro_c170, but C190 is always written.
					if (status.equals("00")){
						if (registro_c170){
							Registro_C170_NFE(bw, rs.getInt("NFE_DADOS_ID"));
						}
						// The operation type is read here as an int, while the C100 line above
						// writes it as a string.
						Registro_C190_NFE(bw, rs.getInt("NFE_DADOS_ID"), rs.getInt("NFE_DADOS_TP_OPERACAO"), rs.getString("CIDADE_UF"));
					}
				}
			}
			
			try (PreparedStatement Pstmt1=conn.prepareStatement("select * from NFCE_DADOS inner join NFCE_TOTAIS on NFCE_DADOS.NFCE_DADOS_ID = NFCE_TOTAIS.NFCE_ID inner join NFCE_STATUS on NFCE_DADOS.NFCE_DADOS_ID = NFCE_STATUS.NFCE_ID where cast(NFCE_DADOS_DT_EMISSAO as DATE) between '"+df.format(data_inicial)+"' and '"+df.format(data_final)+"' and NFCE_STATUS_SITUACAO is not null",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT);
				ResultSet rs = Pstmt1.executeQuery()) {
				while (rs.next()){			
					// Corrigida is not mapped here, so a corrected NFC-e goes to the short line
					// with no C170 or C190.
					String status=rs.getString("NFCE_STATUS_SITUACAO").replace("Autorizada","00").replace("Cancelada","02").replace("Denegada","04");
					
					//NFCe Autorizada
					if (status.equals("00")){
						// NFC-e lines have model 65 and no COD_PART. IND_PGTO is fixed at 0 and
						// IND_FRT at 9. Freight, insurance and other charges are 0,00, and the ST,
						// IPI, PIS and COFINS fields are left empty.
						bw.write("|C100|"+rs.getString("NFCE_DADOS_TP_OPERACAO")+"|0||65|"+status+"|"+rs.getString("NFCE_DADOS_SERIE")+"|"+rs.getString("NFCE_DADOS_NUMERO")+"|"+rs.getString("NFCE_DADOS_CHAVE")+"|"+dff.format(rs.getDate("NFCE_DADOS_DT_EMISSAO"))+"|"+dff.format(rs.getDate("NFCE_DADOS_DT_SAIDA"))+"|"+String.format("%.02f",rs.getDouble("NFCE_TOT_VALOR_NOTA"))+"|0|"+String.format("%.02f",rs.getDouble("NFCE_TOT_VALOR_DESCONTO"))+"|0,00|"+String.format("%.02f",rs.getDouble("NFCE_TOT_VALOR_PRODUTOS"))+"|9|0,00|0,00|0,00|"+String.format("%.02f",rs.getDouble("NFCE_TOT_BC_ICMS"))+"|"+String.format("%.02f",rs.getDouble("NFCE_TOT_VALOR_ICMS"))+"||||||||");
						bw.newLine(); 
					}else{
						bw.write("|C100|"+rs.getString("NFCE_DADOS_TP_OPERACAO")+"|0||65|"+status+"|"+rs.getString("NFCE_DADOS_SERIE")+"|"+rs.getString("NFCE_DADOS_NUMERO")+"|"+rs.getString("NFCE_DADOS_CHAVE")+"|||||||||||||||||||||");
						bw.newLine();
					}	
					
					COUNT_C100++;
					COUNT_C990++;
					COUNT_9999++;
					
					if (status.equals("00")){
						if (registro_c170){
							Registro_C170_NFCE(bw, rs.getInt("NFCE_DADOS_ID"));
						}
						Registro_C190_NFCE(bw, rs.getInt("NFCE_DADOS_ID"));
					}
				}
			}
			
			// Purchases are filtered by system entry date, not document date. Only model 55
			// documents with a 44-character access key are included. Each one is written as an
			// entry (IND_OPER 0) issued by a third party (IND_EMIT 1) with situation 00.
			try (PreparedStatement Pstmt2=conn.prepareStatement("select * from COMPRAS inner join FORNECEDORES on COMPRAS.COMPRA_FORNECEDOR = FORNECEDORES.FORNECEDOR_ID inner join CIDADES on FORNECEDORES.FORNECEDOR_CIDADE = CIDADES.CIDADE_ID where cast(COMPRA_DT_SISTEMA as DATE) between '"+df.format(data_inicial)+"' and '"+df.format(data_final)+"' and char_length(COMPRA_CHAVE_ACESSO) = 44 and COMPRA_MODELO_DOC='55'",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT);
				ResultSet rs = Pstmt2.executeQuery()) {
				while (rs.next()){
					String documento = "";
					if (rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", "").length()==11){ documento = "F"+rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", ""); }
					else if (rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", "").length()==14){ documento = "J"+rs.getString("FORNECEDOR_DOCUMENTO").replaceAll("[^0-9]", ""); }

					// A null COMPRA_MOD_FRETE becomes "0" in IND_FRT.
					bw.write("|C100|0|1|"+documento+"|55|00|"+rs.getString("COMPRA_SERIE_DOC")+"|"+rs.getString("COMPRA_NUMERO_DOC")+"|"+rs.getString("COMPRA_CHAVE_ACESSO")+"|"+dff.format(rs.getDate("COMPRA_DATA_DOC"))+"|"+dff.format(rs.getDate("COMPRA_DT_SISTEMA"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_NOTA"))+"|"+rs.getString("COMPRA_FORMA_PAG")+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_DESCONTO"))+"|0,00|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_PRODUTOS"))+"|"+StringUtils.defaultString(rs.getString("COMPRA_MOD_FRETE"),"0")+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_FRETE"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_SEGURO"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_OUTROS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_BC_ICMS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_ICMS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_BC_ICMSST"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_ICMSST"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_IPI"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_PIS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_VALOR_COFINS"))+"|0,00|0,00|");
					bw.newLine();
					
					COUNT_C100++;
					COUNT_C990++;
					COUNT_9999++;
					
					// Purchases always get C170 lines, whatever registro_c170 says.
					Registro_C170_COMPRAS(bw, rs.getInt("COMPRA_ID"));
					Registro_C190_COMPRAS(bw, rs.getInt("COMPRA_ID"), rs.getString("CIDADE_UF"), aliquota_difal);
				}
			}
		}catch (IOException | NumberFormatException | SQLException e){ e.printStackTrace(); JOptionPane.showMessageDialog(null,e.toString()); }
	}
	
	/**
	 * Writes one C170 line per item of the given purchase. An empty result writes nothing and
	 * leaves the counters unchanged. Errors are reported the same way as in Registro_C100.
	 */
	private static void Registro_C170_COMPRAS(BufferedWriter bw, Integer compra_id)
	{		
		try
		{	
			//| RegisterId FieldId | Description        | Type  | Required | Size | Lower Limit | Upper Limit | Format | Decimal
			//| C170       1       | REG                | C(4)  | S        | 4    | 4           | 4           | -      | -
			//| C170       2       | NUM_ITEM           | N(3)  | S        | 3    | -           | -           | -      | -
			//| C170       3       | COD_ITEM           | C(60) | S        | 60   | -           | -           | -      | -
			//| C170       4       | DESCR_COMPL        | C(*)  | N        | -    | -           | -           | -      | -
			//| C170       5       | QTD                | N(*)  | N        | -    | -           | -           | -      | 5
			//| C170       6       | UNID               | C(6)  | N        | 6    | 6           | -           | -      | -
			//| C170       7       | VL_ITEM            | N(*)  | S        | -    | -           | -           | -      | 2
			//| C170       8       | VL_DESC            | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       9       | IND_MOV            | C(*)  | S        | -    | -           | -           | -      | -
			//| C170       10      | CST_ICMS           | N(3)  | N        | -    | -           | -           | -      | -
			//| C170       11      | CFOP               | N(4)  | S        | 4    | 4           | 4           | -      | -
			//| C170       12      | COD_NAT            | N(*)  | N        | -    | -           | -           | -      | -
			//| C170       13      | VL_BC_ICMS         | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       14      | ALIQ_ICMS          | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       15      | VL_ICMS            | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       16      | VL_BC_ICMS_ST      | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       17      | ALIQ_ST            | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       18      | VL_ICMS_ST         | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       19      | IND_APUR           | C(1)  | N        | 1    | 1           | -           | -      | 1
			//| C170       20      | CST_IPI            | N(2)  | N        | -    | -           | -           | -      | -
			//| C170       21      | COD_ENQ            | N(*)  | N        | -    | -           | -           | -      | -
			//| C170       22      | VL_BC_IPI          | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       23      | ALIQ_IPI           | N(6)  | N        | -    | -           | -           | -      | -
			//| C170       24      | VL_IPI             | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       25      | CST_PIS            | N(2)  | N        | 1    | 2           | -           | -      | -
			//| C170       26      | VL_BC_PIS          | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       27      | ALIQ_PIS_PERC      | N(*)  | N        | -    | -           | -           | -      | 4
			//| C170       28      | QUANT_BC_PIS       | N(*)  | N        | -    | -           | -           | -      | 3
			//| C170       29      | ALIQ_PIS_RS        | N(*)  | N        | -    | -           | -           | -      | 4
			//| C170       30      | VL_PIS             | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       31      | CST_COFINS         | N(2)  | N        | -    | -           | -           | -      | -
			//| C170       32      | VL_BC_COFINS       | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       33      | ALIQ_COFINS_PERC   | N(*)  | N        | -    | -           | -           | -      | 4
			//| C170       34      | QUANT_BC_COFINS    | N(*)  | N        | -    | -           | -           | -      | 3
			//| C170       35      | ALIQ_COFINS_RS     | N(*)  | N        | -    | -           | -           | -      | 4
			//| C170       36      | VL_COFINS          | N(*)  | N        | -    | -           | -           | -      | 2
			//| C170       37      | COD_CTA            | C(*)  | N        | -    | -           | -           | -      | -
			//| C170       38      | VL_ABAT_NT         | N(*)  | N        | -    | -           | -           | -      | 2
			
			try (PreparedStatement Pstmt = conn.prepareStatement("select * from COMPRAS_PRODUTOS inner join PRODUTOS on COMPRAS_PRODUTOS.COMPRA_ID_PRODUTO = PRODUTOS.PRODUTO_ID inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID inner join COMPRAS on COMPRAS_PRODUTOS.COMPRA_ID = COMPRAS.COMPRA_ID where COMPRAS.COMPRA_ID='"+compra_id+"'",ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY,ResultSet.HOLD_CURSORS_OVER_COMMIT);
				ResultSet rs = Pstmt.executeQuery()) {
				// NUM_ITEM restarts at 1 for each purchase and goes up by one per line written.
				Integer num = 1;
				while (rs.next()) {					
					// VL_ITEM is unit price times quantity, for example 2.5 × 4 = 10.0, which
					// prints as "10,00". IND_MOV is always 0 and the description is trimmed. The
					// CST, CFOP, PIS and COFINS columns are passed to GetDate along with a table
					// and column names.
					bw.write("|C170|"+(num++)+"|"+rs.getString("PRODUTO_ID")+"|"+rs.getString("COMPRA_PROD_DESCR").trim()+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_QNT"))+"|"+rs.getString("PRODUTO_UN_SIGLA")+"|"+String.format("%.02f",(rs.getDouble("COMPRA_PROD_V_UNI")*rs.getDouble("COMPRA_PROD_QNT")))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_VAL_DESCONTO"))+"|0|"+GetDate("PRODUTOS_CST","PRODUTO_CST_VALOR","PRODUTO_CST_ID",rs.getString("COMPRA_PROD_CST"))+"|"+GetDate("PRODUTOS_CFOP","PRODUTO_CFOP_VALOR","PRODUTO_CFOP_ID",rs.getString("COMPRA_PROD_CFOP"))+"||"+String.format("%.02f",rs.getDouble("COMPRA_PROD_BC_ICMS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_ALIQ_ICMS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_VAL_ICMS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_BC_ICMSST"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_ALIQ_ICMSST"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_VAL_ICMSST"))+"|0|||"+String.format("%.02f",rs.getDouble("COMPRA_PROD_BC_IPI"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_ALIQ_IPI"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_VAL_IPI"))+"|"+GetDate("PRODUTOS_MOD_PIS","PRODUTO_MOD_PIS_VALOR","PRODUTO_MOD_PIS_ID",rs.getString("COMPRA_PROD_MOD_PIS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_BC_PIS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_ALIQ_PIS"))+"|||"+String.format("%.02f",rs.getDouble("COMPRA_PROD_VAL_PIS"))+"|"+GetDate("PRODUTOS_MOD_COFINS","PRODUTO_MOD_COFINS_VALOR","PRODUTO_MOD_COFINS_ID",rs.getString("COMPRA_PROD_MOD_COFINS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_BC_COFINS"))+"|"+String.format("%.02f",rs.getDouble("COMPRA_PROD_ALIQ_COFINS"))+"|||"+String.format("%.02f",rs.getDouble("COMPRA_PROD_VAL_COFINS"))+"||0,00|");
					bw.newLine();
					
					COUNT_C170++;
					COUNT_C990++;
					COUNT_9999++;
				}
			}
		}catch (IOException | NumberFormatException | SQLException e){ e.printStackTrace(); JOptionPane.showMessageDialog(null,e.toString()); }
	}
}
