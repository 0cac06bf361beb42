/*
 * Tests that drive the CT-e frame through its Swing controls and check both what the screen shows
 * and the rows saved in the CTE_* tables. A one-time setup writes company row 1, and before each
 * test the frame is opened from the main window's Fiscal > CT-e menu item and kept in tela.
 * Preencher types a complete road CT-e, Botao clicks the frame's buttons, and Consulta flattens a
 * query into one comparable string. Estado snapshots every static non-final field of
 * Interface_CTe, so a save followed by Novo and Abrir can be compared field by field. Screen work
 * is wrapped in Tela calls, and dialog texts are read from Class_Dialogos.TEXTOS.
 */
package cte;

import static org.junit.jupiter.api.Assertions.*;
import static testes.Class_Tela.Data;
import static testes.Class_Tela.Escolher;
import static testes.Class_Tela.Procurar;
import static testes.Class_Tela.Sql;
import static testes.Class_Tela.Tela;

import banco_de_dados.Class_Conexao;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import com.toedter.calendar.JDateChooser;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import principal.Interface_Principal;
import testes.Class_Dialogos;
import testes.Class_Inicio;

/** A tela da CT-e aberta pelo menu Fiscal > CT-e da janela principal: novo, salvar, abrir, linhas das tabelas. */
class Class_CTe_Test {

    /**
     * Shared by Estado and Consulta, so a date from the screen and one from the database both
     * render as text like "15.03.2026 10:20:30" and can be compared as strings.
     */
    private static final SimpleDateFormat DATA = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    /**
     * The exact dialog text expected when saving a number whose CT-e already has a status of
     * Autorizada.
     */
    private static final String JA_EMITIDA = "Já foi emitida uma CT-e com essa numeração, favor alterá-la!";
    /**
     * Set again in each Abrir_Tela; Botao searches this frame for its buttons, so every test sees
     * a freshly opened frame.
     */
    private static Interface_CTe tela;

    @BeforeAll
    static void Empresa() throws Exception {
        // Upserts the issuer keyed on EMPRESA_ID = 1, so reruns update the row instead of
        // duplicating it. The Novo test expects this CNPJ back as digits only ("11222333000181")
        // and city code 4205407 shown as "Florianópolis (4205407)" with UF "SC - Santa Catarina".
        Sql("update or insert into INF_EMPRESA (EMPRESA_ID, EMPRESA_CIDADE, EMPRESA_RAZAO, EMPRESA_CNPJ, EMPRESA_IE, EMPRESA_IBGE, EMPRESA_IM, "
                + "EMPRESA_CEP, EMPRESA_FONE, EMPRESA_FANTASIA, EMPRESA_LOGRADOURO, EMPRESA_NUMERO, EMPRESA_COMPLEMENTO, EMPRESA_BAIRRO, EMPRESA_MAIL) "
                + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) matching (EMPRESA_ID)", 1, 4205407, "TRANSPORTES EXEMPLO LTDA", "11.222.333/0001-81",
                "251.234.567", "4205407", "", "88010-000", "(48) 3222-1111", "EXEMPLO", "RUA DAS FLORES", "100", "SALA 2", "CENTRO", "");
    }

    @BeforeEach
    void Abrir_Tela() throws Exception {
        // Runs before the frame is built in each test; the later assertions that TEXTOS is empty
        // depend on the dialog state starting over here.
        Class_Dialogos.Iniciar();
        Tela(() -> {
            // Configurar is called before the main window is constructed, and the menu item is
            // found by its path "Fiscal" then "CT-e".
            Interface_Principal.Configurar();
            Class_Inicio.Item(new Interface_Principal(), "Fiscal", "CT-e").doClick();
            // Takes the first internal frame of the desktop, which assumes the CT-e frame opened
            // by the click is the one at index 0.
            tela = (Interface_CTe) Interface_Principal.desktop.getAllFrames()[0];
        });
    }

    @Test
    void novo_limpa_a_tela_traz_o_emissor_e_gera_numero_e_chave() throws Exception {
        // Two stored CT-e rows with different models; Novo must pick the highest number across
        // both models (950000 from model 67), not the highest for model 57.
        Sql("insert into CTE_DADOS (CTE_DADOS_MODELO, CTE_DADOS_SERIE, CTE_DADOS_NUMERO) values (?,?,?)", 57, 2, 900000);
        Sql("insert into CTE_DADOS (CTE_DADOS_MODELO, CTE_DADOS_SERIE, CTE_DADOS_NUMERO) values (?,?,?)", 67, 2, 950000);
        Tela(() -> {
            // Dirty a text field, the issuer name and the service table, so the asserts below
            // prove that Novo clears them and reloads the issuer from INF_EMPRESA.
            Interface_CTe.txt_cte_cfop.setText("5353");
            Interface_CTe.txt_emissor_razao.setText("OUTRA");
            Interface_CTe.txt_servico_descricao.setText("FRETE");
            Interface_CTe.btn_add_servico.doClick();
            Botao("Novo").doClick();

            assertEquals("", Interface_CTe.txt_cte_cfop.getText());
            assertEquals(0, Interface_CTe.Table_Servicos.getRowCount());
            assertEquals("TRANSPORTES EXEMPLO LTDA", Interface_CTe.txt_emissor_razao.getText());
            assertEquals("11222333000181", Interface_CTe.txt_emissor_cnpj.getText());
            assertEquals("Florianópolis (4205407)", Interface_CTe.txt_emissor_cidade.getSelectedItem());
            assertEquals("SC - Santa Catarina", Interface_CTe.txt_emissor_uf.getSelectedItem());
            assertEquals("4205407", Interface_CTe.txt_local_emissao_ibge.getText());
            assertEquals("57", Interface_CTe.txt_cte_modelo.getSelectedItem());
            assertEquals("2", Interface_CTe.txt_cte_serie.getText());
            // o número segue o maior de todas as CT-e, de qualquer modelo
            assertEquals("950001", Interface_CTe.txt_cte_numero.getText());
            String chave = Interface_CTe.txt_cte_chave_acesso.getText();
            assertEquals(44, chave.length());
            // The key is built as UF 42 + yyMM of today + 14-digit CNPJ + model "57" + series
            // padded to "002" + number padded to "000950001" + "1" + the 8-digit numeric code.
            // That is 2+4+14+2+3+9+1+8 = 43 digits, and the check digit makes 44.
            assertEquals("42" + new SimpleDateFormat("yyMM").format(new Date()) + "11222333000181" + "57" + "002" + "000950001" + "1"
                    + Interface_CTe.txt_cte_codigo_numerico.getText(), chave.substring(0, 43));
            // The last key digit must equal the separate check-digit field.
            assertEquals(chave.substring(43), Interface_CTe.txt_cte_digito_verificador.getText());
        });
    }

    @Test
    void salvar_grava_a_cte_e_recusa_numero_ja_emitido() throws Exception {
        Tela(() -> {
            // Preencher runs inside the same Tela call as the click, so the save sees the fully
            // typed screen.
            Preencher(101);
            Botao("Salvar").doClick();
        });
        // Any dialog shown during the save would appear in TEXTOS; printing the list as the assert
        // message shows which one.
        assertTrue(Class_Dialogos.TEXTOS.isEmpty(), Class_Dialogos.TEXTOS.toString());
        // Parsing fails if the query returns no row (""), or several rows joined by ";", so this
        // line also checks that exactly one CT-e has number 101.
        int id = Integer.parseInt(Consulta("select CTE_DADOS_ID from CTE_DADOS where CTE_DADOS_NUMERO=101"));
        // Traced from Preencher: key 42 + 2603 (from 15.03.2026) + CNPJ + 57 + 001 + 000000101 + 1
        // + 12345678 + check digit 6. Print form index 1 is stored as 2, retirar "sim" as S, and
        // the emission, start and end cities as the typed IBGE codes.
        assertEquals("57|1|101|15.03.2026 10:20:30|5353|12345678|6|42260311222333000181570010000001011123456786|01|0|0|1|2|4209102|4106902|4314902|S",
                Consulta("select CTE_DADOS_MODELO, CTE_DADOS_SERIE, CTE_DADOS_NUMERO, CTE_DADOS_DATA_EMISSAO, CTE_DADOS_CFOP, CTE_DADOS_CODIGO_NUMERICO, "
                        + "CTE_DADOS_DIGITO_VERIFICADOR, CTE_DADOS_CHAVE, CTE_DADOS_MODAL, CTE_DADOS_TIPO_SERVICO, CTE_DADOS_TIPO_CTE, CTE_DADOS_FORMA_EMISSAO, "
                        + "CTE_DADOS_FORMA_IMPRESSAO, CTE_DADOS_CIDADE_EMISSAO, CTE_DADOS_CIDADE_INICIO, CTE_DADOS_CIDADE_TERMINO, CTE_DADOS_RETIRAR_AEROPORTO "
                        + "from CTE_DADOS where CTE_DADOS_ID=" + id));
        assertEquals("11222333000181|TRANSPORTES EXEMPLO LTDA|4205407", Consulta("select CTE_EMISSOR_CNPJ, CTE_EMISSOR_RAZAO, CTE_EMISSOR_CIDADE from CTE_EMISSOR where CTE_ID=" + id));
        // Tomador type index 4 is stored as 4, and IE indicator index 0 is stored as 1.
        assertEquals("4|1|33444555000172|3550308", Consulta("select CTE_TOMADOR_SERVICO, CTE_TOMADOR_IND_IE, CTE_TOMADOR_CNPJ, CTE_TOMADOR_CIDADE from CTE_TOMADOR where CTE_ID=" + id));
        assertEquals("REMETENTE SA|4209102", Consulta("select CTE_REMETENTE_RAZAO, CTE_REMETENTE_CIDADE from CTE_REMETENTE where CTE_ID=" + id));
        // The string "null" (not "") means a CTE_EXPEDIDOR row exists with a null name; if no row
        // existed, Consulta would return an empty string.
        assertEquals("null", Consulta("select CTE_EXPEDIDOR_RAZAO from CTE_EXPEDIDOR where CTE_ID=" + id));
        assertEquals("DESTINO LTDA|4314902", Consulta("select CTE_DEST_RAZAO, CTE_DEST_CIDADE from CTE_DESTINATARIO where CTE_ID=" + id));
        // Ordered by value so the two service rows always come back in the same order. Typed
        // "150000" and "2500" are stored as 1500.00 and 25.00.
        assertEquals("FRETE PESO|1500.00;PEDAGIO|25.00", Consulta("select CTE_SERVICO_DESC, CTE_SERVICO_VALOR from CTE_SERVICOS where CTE_ID=" + id + " order by CTE_SERVICO_VALOR desc"));
        // The ICMS value 183.00 is the typed 18300, which equals 12.00% of the 1525.00 total.
        assertEquals("1525.00|00 - Tributação normal|12.00|183.00", Consulta("select CTE_ICMS_TOTAL_PRESTACAO, CTE_ICMS_SITUACAO_TRIB, CTE_ICMS_ALIQ, CTE_ICMS_VALOR from CTE_ICMS where CTE_ID=" + id));
        // Quantity typed as "1250500" fills a three-decimal field (1250.500); the column returns
        // it with four decimals.
        assertEquals("01|PESO BRUTO|1250.5000", Consulta("select CTE_QUANTIDADES_COD_MEDIDA, CTE_QUANTIDADES_TIPO_MEDIDA, CTE_QUANTIDADES_QNT from CTE_QUANTIDADES where CTE_ID=" + id));
        assertEquals("42260312345678000190550010000045121000045120", Consulta("select CTE_DOC_NFE_CHAVE from CTE_DOC_NFE where CTE_ID=" + id));
        assertEquals("1|4512|12.03.2026 00:00:00|01|5102|1000.00|120.00|1000.00", Consulta("select CTE_DOC_NF_SERIE, CTE_DOC_NF_NUMERO, CTE_DOC_NF_DATA, "
                + "CTE_DOC_NF_MODELO, CTE_DOC_NF_CFOP, CTE_DOC_NF_BC_ICMS, CTE_DOC_NF_VALOR_ICMS, CTE_DOC_NF_VALOR_NOTA from CTE_DOC_NF where CTE_ID=" + id));
        assertEquals("55666777000190|PR|TRANSPORTADORA ANTERIOR", Consulta("select CTE_DOC_ANT_CNPJ, CTE_DOC_ANT_UF, CTE_DOC_ANT_RAZAO from CTE_DOC_ANT where CTE_ID=" + id));
        assertEquals("07|1|998|01.03.2026 00:00:00", Consulta("select CTE_DOC_ANT_PAP_TIPO, CTE_DOC_ANT_PAP_SERIE, CTE_DOC_ANT_PAP_NUMERO, CTE_DOC_ANT_PAP_DATE from CTE_DOC_ANT_PAP where CTE_ID=" + id));
        assertEquals("12345678", Consulta("select CTE_RODOVIARIO_RNTRC from CTE_RODOVIARIO where CTE_ID=" + id));
        assertEquals("123456789012|12.750", Consulta("select CTE_RODOVIARIO_OS_TAF, CTE_RODOVIARIO_OS_CARGA from CTE_RODOVIARIO_OS where CTE_ID=" + id));
        assertEquals("ABC1D23|SC|N|12345678909|JOAO DA SILVA|1|998877665544", Consulta("select CTE_VEICULO_PLACA, CTE_VEICULO_UF, CTE_VEICULO_PERTENCE, "
                + "CTE_VEICULO_PROP_CPF, CTE_VEICULO_PROP_NOME, CTE_VEICULO_PROP_TIPO, CTE_VEICULO_PROP_TAF from CTE_VEICULO where CTE_ID=" + id));
        assertEquals("FAT-101|1525.00|0.00|1525.00", Consulta("select CTE_FATURAS_NUMERO, CTE_FATURAS_VALOR, CTE_FATURAS_DESCONTO, CTE_FATURAS_VALOR_LIQUIDO from CTE_FATURAS where CTE_ID=" + id));
        // Preencher types the duplicate value once, so the second duplicate reuses 762.50; two
        // installments of 762.50 add up to the 1525.00 invoice.
        assertEquals("001|15.04.2026 00:00:00|762.50;002|15.05.2026 00:00:00|762.50", Consulta("select CTE_DUPLICATAS_NUMERO, CTE_DUPLICATAS_VENCIMENTO, "
                + "CTE_DUPLICATAS_VALOR from CTE_DUPLICATAS where CTE_ID=" + id + " order by CTE_DUPLICATAS_NUMERO"));
        assertEquals("4|SEGURADORA X|50000.00", Consulta("select CTE_SEGURO_RESPONSAVEL, CTE_SEGURO_NOME_SEGURADORA, CTE_SEGURO_VALOR_CARGA from CTE_SEGURO where CTE_ID=" + id));

        // Marking the saved CT-e as Autorizada is what makes the next save of the same number be
        // refused.
        Sql("update CTE_STATUS set CTE_STATUS_SITUACAO=? where CTE_ID=?", "Autorizada", id);
        Tela(() -> Botao("Salvar").doClick());
        // The dialog text is read only after Aguardar, because the refusal dialog is expected
        // there rather than inside the Tela call.
        Class_Dialogos.Aguardar();
        assertEquals(JA_EMITIDA, Class_Dialogos.TEXTOS.get(0));
        // Still one row with the same id: the refused save neither replaced the authorized CT-e
        // nor inserted a second one, which would make Consulta return "id;id".
        assertEquals(String.valueOf(id), Consulta("select CTE_DADOS_ID from CTE_DADOS where CTE_DADOS_NUMERO=101"));
    }

    @Test
    void abrir_traz_de_volta_a_cte_salva() throws Exception {
        // Filled inside the lambda, so it must be a final local map. Map equality ignores order;
        // the insertion order only makes failure messages follow the field order.
        Map<String, String> salva = new LinkedHashMap<>();
        Tela(() -> {
            Preencher(102);
            // Snapshot taken before Salvar, so it holds exactly what was typed, not anything the
            // save might change on screen.
            salva.putAll(Estado());
            Botao("Salvar").doClick();
            Botao("Novo").doClick();
            // Proves Novo really changed the screen, so the equality after Abrir cannot pass just
            // because nothing was cleared.
            assertNotEquals(salva, Estado());
        });
        // Abrir runs its own Tela call and must stay outside the one above.
        Abrir(102);
        Tela(() -> assertEquals(salva, Estado()));
        assertTrue(Class_Dialogos.TEXTOS.isEmpty(), Class_Dialogos.TEXTOS.toString());
    }

    /** O tomador 0 a 3 é salvo sem cidade; o código numérico volta com os 8 dígitos. */
    @Test
    void abrir_traz_o_tomador_sem_cidade_e_o_codigo_numerico_com_zero() throws Exception {
        Tela(() -> {
            Preencher(104);
            // Leading zero in the code; the key is refreshed from it before saving, and after
            // reopening the field must still read "01234567", not "1234567".
            Interface_CTe.txt_cte_codigo_numerico.setText("01234567");
            Interface_CTe.btn_atualiza_numero_cte.doClick();
            Escolher(Interface_CTe.txt_tipo_tomador, "3");
            // Index -1 leaves the tomador city empty, so the save goes through without a city.
            Interface_CTe.txt_tomador_cidade.setSelectedIndex(-1);
            Botao("Salvar").doClick();
            Botao("Novo").doClick();
        });
        Abrir(104);
        // IE indicator index 0 set in Preencher comes back as "1 - Contribuinte ICMS".
        Tela(() -> assertEquals("3 - Destinatário|1 - Contribuinte ICMS|01234567", Interface_CTe.txt_tipo_tomador.getSelectedItem() + "|"
                + Interface_CTe.txt_indicador_ie_tomador.getSelectedItem() + "|" + Interface_CTe.txt_cte_codigo_numerico.getText()));
    }

    /** Abre pelo botão Abrir a CT-e salva com o número. */
    private static void Abrir(int numero) throws Exception {
        // Looks up the id first, because the open dialog's list is matched by id, not by number.
        int id = Integer.parseInt(Consulta("select CTE_DADOS_ID from CTE_DADOS where CTE_DADOS_NUMERO=" + numero));
        // Installed before the click, since the open dialog appears during
        // Botao("Abrir").doClick(); the handler gets the dialog and acts on it.
        Class_Dialogos.OUTROS = d -> {
            JTable lista = Procurar(d, JTable.class, null, null);
            for (int i = 0; i < lista.getRowCount(); i++) {
                // id is autoboxed to Integer, so only column-0 values stored as Integer can match.
                // If several rows match, the last one stays selected; if none match, nothing is
                // selected before Abrir is clicked.
                if (lista.getValueAt(i, 0).equals(id)) {
                    lista.setRowSelectionInterval(i, i);
                }
            }
            // Clicks the dialog's own Abrir button, which loads the selected CT-e into the frame.
            Procurar(d, JButton.class, "Abrir", null).doClick();
        };
        Tela(() -> Botao("Abrir").doClick());
    }

    @Test
    void botoes_adicionam_linhas_e_novo_limpa_as_tabelas() throws Exception {
        Tela(() -> {
            Interface_CTe.txt_servico_descricao.setText("FRETE VALOR");
            // Amounts are typed as digits with implied decimals: "123456" becomes 1234.56 in the
            // table.
            Interface_CTe.txt_servico_valor.setText("123456");
            Interface_CTe.btn_add_servico.doClick();
            // Unit index 2 shows as "02 - TON"; quantity "1500" fills three decimals and shows as
            // "1.500".
            Interface_CTe.txt_carga_cod_unidade.setSelectedIndex(2);
            Interface_CTe.txt_carga_tipo_medida.setText("PESO");
            Interface_CTe.txt_carga_quantidade.setText("1500");
            Interface_CTe.btn_add_carga.doClick();
            Interface_CTe.txt_documentos_nfe_chave.setText("42260312345678000190550010000045121000045120");
            Interface_CTe.btn_add_documentos_nfe.doClick();
            Interface_CTe.txt_documentos_nf_serie.setText("2");
            Interface_CTe.txt_documentos_nf_numero.setText("77");
            Interface_CTe.txt_documentos_nf_data.setDate(Data("05.02.2026 00:00:00"));
            // Model index 1 shows as "04 - NF de produtor"; note value "250000" becomes 2500.00,
            // and the NF amounts left untouched show as 0.00.
            Interface_CTe.txt_documentos_nf_modelo.setSelectedIndex(1);
            Interface_CTe.txt_documentos_nf_cfop.setText("6102");
            Interface_CTe.txt_documentos_nf_valor_nota.setText("250000");
            Interface_CTe.btn_add_documentos_nf.doClick();
            // Type index 4 shows as "99 - Outros"; the columns not filled show as empty text and
            // 0.00.
            Interface_CTe.txt_documentos_outros_tipo.setSelectedIndex(4);
            Interface_CTe.txt_documentos_outros_descricao.setText("RECIBO");
            Interface_CTe.btn_add_documentos_outros.doClick();
            // Must come before the two add buttons below: the previous-document controls stay
            // disabled until this box is checked, and doClick on a disabled button fires nothing.
            Interface_CTe.check_documento_anterior.doClick();
            Interface_CTe.txt_documento_ant_papel_tipo.setSelectedIndex(1);
            Interface_CTe.txt_documento_ant_papel_serie.setText("3");
            // A number with a dot is kept as typed ("10.5"), while the unset column between series
            // and number stays empty.
            Interface_CTe.txt_documento_ant_papel_numero.setText("10.5");
            Interface_CTe.txt_documento_ant_papel_data.setDate(Data("20.01.2026 00:00:00"));
            Interface_CTe.btn_add_documento_ant_papel.doClick();
            Interface_CTe.txt_documento_ant_eletronico_chave.setText("42260111222333000181570010000000011000000018");
            Interface_CTe.btn_add_documento_ant_eletronico.doClick();
            Interface_CTe.txt_duplicata_numero.setText("01");
            Interface_CTe.txt_duplicata_vencimento.setDate(Data("10.04.2026 00:00:00"));
            // "100050" becomes 1000.50 in the duplicate table.
            Interface_CTe.txt_duplicata_valor.setText("100050");
            Interface_CTe.btn_add_duplicata.doClick();

            assertEquals("[[FRETE VALOR, 1234.56]]", Linhas(Interface_CTe.Table_Servicos));
            assertEquals("[[02 - TON, PESO, 1.500]]", Linhas(Interface_CTe.Table_Quantidades));
            assertEquals("[[42260312345678000190550010000045121000045120]]", Linhas(Interface_CTe.Table_Documentos_NFe));
            assertEquals("[[2, 77, 05.02.2026, 04 - NF de produtor, 6102, 0.00, 0.00, 0.00, 0.00, 0.00, 2500.00]]", Linhas(Interface_CTe.Table_Documentos_Nota_Fiscal));
            assertEquals("[[99 - Outros, RECIBO, , , 0.00]]", Linhas(Interface_CTe.Table_Documentos_Outros));
            assertEquals("[[08 - DTA, 3, , 10.5, 20.01.2026]]", Linhas(Interface_CTe.Table_Documento_Ant_Papel));
            assertEquals("[[42260111222333000181570010000000011000000018]]", Linhas(Interface_CTe.Table_Documento_Ant_Eletronico));
            assertEquals("[[01, 10.04.2026, 1000.50]]", Linhas(Interface_CTe.Table_Duplicatas));

            Botao("Novo").doClick();
            // Includes Table_Percurso, which this test never fills, so Novo must empty all nine
            // tables regardless of content.
            for (JTable t : new JTable[]{Interface_CTe.Table_Servicos, Interface_CTe.Table_Quantidades, Interface_CTe.Table_Documentos_NFe,
                Interface_CTe.Table_Documentos_Nota_Fiscal, Interface_CTe.Table_Documentos_Outros, Interface_CTe.Table_Documento_Ant_Papel,
                Interface_CTe.Table_Documento_Ant_Eletronico, Interface_CTe.Table_Duplicatas, Interface_CTe.Table_Percurso}) {
                assertEquals(0, t.getRowCount());
            }
            // After Novo the amount fields show zero with a comma decimal ("0,00", "0,000"), while
            // table cells use a dot.
            assertEquals("0,00", Interface_CTe.txt_duplicata_valor.getText());
            assertEquals("0,000", Interface_CTe.txt_carga_quantidade.getText());
            assertFalse(Interface_CTe.check_documento_anterior.isSelected());
            assertEquals("", Interface_CTe.txt_documento_ant_papel_serie.getText());
        });
    }

    /** Módulo 11 da chave pelo botão que a refaz com o que está na tela; resto 0 ou 1 dá dígito 0; o código numérico volta com 8 dígitos. */
    @Test
    void chave_de_acesso_tem_digito_modulo_11() throws Exception {
        Tela(() -> {
            Interface_CTe.txt_cte_data_emissao.setDate(Data("15.03.2026 10:20:30"));
            Interface_CTe.txt_cte_serie.setText("1");
            Interface_CTe.txt_cte_numero.setText("102");
            // Each case holds the typed code, the expected first 43 key digits and the check
            // digit. The third code has seven digits and appears in the key padded to "01234507";
            // the last two cases both expect digit 0.
            String[][] casos = {{"12345678", "4226031122233300018157001000000102112345678", "3"},
                {"01234501", "4226031122233300018157001000000102101234501", "0"},
                {"1234507", "4226031122233300018157001000000102101234507", "0"}};
            for (String[] caso : casos) {
                Interface_CTe.txt_cte_codigo_numerico.setText(caso[0]);
                // The key is rebuilt only by this button, so each case clicks it after changing
                // the code.
                Interface_CTe.btn_atualiza_numero_cte.doClick();
                assertEquals(caso[1] + caso[2], Interface_CTe.txt_cte_chave_acesso.getText());
                assertEquals(caso[2], Interface_CTe.txt_cte_digito_verificador.getText());
            }
        });
    }

    /** Sem situação registrada, salvar de novo o mesmo número troca a CT-e antiga pela nova, sem deixar linhas da antiga. */
    @Test
    void salvar_de_novo_numero_sem_situacao_substitui_a_cte() throws Exception {
        Tela(() -> {
            // No status row is set to Autorizada here, so the second save of number 103 is
            // allowed.
            Preencher(103);
            Botao("Salvar").doClick();
            Interface_CTe.txt_cte_cfop.setText("6353");
            Botao("Salvar").doClick();
        });
        assertTrue(Class_Dialogos.TEXTOS.isEmpty(), Class_Dialogos.TEXTOS.toString());
        String id = Consulta("select CTE_DADOS_ID from CTE_DADOS where CTE_DADOS_NUMERO=103");
        assertEquals("6353", Consulta("select CTE_DADOS_CFOP from CTE_DADOS where CTE_DADOS_ID=" + id));
        // Two duplicates, not four: the second save replaced the first CT-e's rows instead of
        // adding to them.
        assertEquals("2", Consulta("select count(*) from CTE_DUPLICATAS where CTE_ID=" + id));
        // No duplicate may point to an id missing from CTE_DADOS, so the old CT-e's child rows
        // were removed along with it.
        assertEquals("0", Consulta("select count(*) from CTE_DUPLICATAS where CTE_ID not in (select CTE_DADOS_ID from CTE_DADOS)"));
    }

    /** Outro documento com o tipo apagado vai sem tipo; salvar de novo com erro (valor de duplicata apagado) deixa a CT-e anterior inteira. */
    @Test
    void salvar_outros_sem_tipo_e_salvar_de_novo_com_erro_mantem_a_anterior() throws Exception {
        Tela(() -> {
            Preencher(105);
            // Both rows get type index 4 ("99 - Outros") before the type cell of the second row
            // (B) is blanked.
            Interface_CTe.txt_documentos_outros_tipo.setSelectedIndex(4);
            for (String descricao : new String[]{"A", "B"}) {
                Interface_CTe.txt_documentos_outros_descricao.setText(descricao);
                Interface_CTe.btn_add_documentos_outros.doClick();
            }
            // Blanking the type cell of row 1 makes B be saved with a null type.
            Interface_CTe.Table_Documentos_Outros.setValueAt("", 1, 0);
            Botao("Salvar").doClick();
            // Blanking the first duplicate's value makes the second save fail while parsing an
            // empty string.
            Interface_CTe.Table_Duplicatas.setValueAt("", 0, 2);
            Botao("Salvar").doClick();
        });
        Class_Dialogos.Aguardar();
        // The only dialog is the parsing error, so the first save raised none.
        assertEquals("[java.lang.NumberFormatException: empty String]", Class_Dialogos.TEXTOS.toString());
        String id = Consulta("select CTE_DADOS_ID from CTE_DADOS where CTE_DADOS_NUMERO=105");
        // Ordered by description, so A (type 99) comes before B (null type).
        assertEquals("99|A;null|B", Consulta("select CTE_DOC_OUTROS_TIPO, CTE_DOC_OUTROS_DESCR from CTE_DOC_OUTROS where CTE_ID=" + id + " order by 2"));
        // Two duplicates joined to one insurance row with the first save's 50000.00 show that the
        // failed save left the earlier CT-e whole.
        assertEquals("2|50000.00", Consulta("select count(*), max(CTE_SEGURO_VALOR_CARGA) from CTE_DUPLICATAS join CTE_SEGURO using (CTE_ID) where CTE_ID=" + id));
    }

    /** Desmarcar documento anterior ou veículo trava e limpa os campos; o proprietário só se libera quando o veículo não é do emitente. */
    @Test
    void documento_anterior_e_veiculo_liberam_e_limpam_os_campos() throws Exception {
        Tela(() -> {
            // Previous-document fields start disabled until the box is checked.
            assertFalse(Interface_CTe.txt_documento_ant_razao.isEnabled());
            Interface_CTe.check_documento_anterior.doClick();
            assertTrue(Interface_CTe.btn_add_documento_ant_papel.isEnabled());
            Interface_CTe.txt_documento_ant_razao.setText("ANTERIOR");
            Interface_CTe.txt_documento_ant_eletronico_chave.setText("42260111222333000181570010000000011000000018");
            Interface_CTe.btn_add_documento_ant_eletronico.doClick();
            // Unchecking clears the typed name, empties the electronic-key table and disables its
            // add button again.
            Interface_CTe.check_documento_anterior.doClick();
            assertEquals("", Interface_CTe.txt_documento_ant_razao.getText());
            assertEquals(0, Interface_CTe.Table_Documento_Ant_Eletronico.getRowCount());
            assertFalse(Interface_CTe.btn_add_documento_ant_eletronico.isEnabled());

            Interface_CTe.check_informar_veiculo.doClick();
            assertTrue(Interface_CTe.txt_rodoviario_veic_placa.isEnabled());
            // Checking the vehicle box enables the plate, but the owner fields stay off until "not
            // owned" is chosen.
            assertFalse(Interface_CTe.txt_rodoviario_veic_prop_nome.isEnabled());
            Interface_CTe.check_veiculo_pertence_nao.doClick();
            assertTrue(Interface_CTe.txt_rodoviario_veic_prop_nome.isEnabled());
            Interface_CTe.txt_rodoviario_veic_placa.setText("ABC1D23");
            Interface_CTe.txt_rodoviario_veic_prop_nome.setText("JOAO");
            // Switching back to "owned" clears the owner name but keeps the plate.
            Interface_CTe.check_veiculo_pertence_sim.doClick();
            assertEquals("", Interface_CTe.txt_rodoviario_veic_prop_nome.getText());
            assertEquals("ABC1D23", Interface_CTe.txt_rodoviario_veic_placa.getText());
            // Unchecking the vehicle box clears and disables the plate too.
            Interface_CTe.check_informar_veiculo.doClick();
            assertEquals("", Interface_CTe.txt_rodoviario_veic_placa.getText());
            assertFalse(Interface_CTe.txt_rodoviario_veic_placa.isEnabled());
        });
    }

    /** Uma CT-e rodoviária completa, digitada como o usuário faz (os valores entram em dígitos, como num caixa). */
    static void Preencher(int numero) {
        // Date, series, number and code must be set before btn_atualiza_numero_cte is clicked,
        // because the key is built from them at that moment; 15.03.2026 gives the "2603" part of
        // the key.
        Interface_CTe.txt_cte_data_emissao.setDate(Data("15.03.2026 10:20:30"));
        Interface_CTe.txt_cte_serie.setText("1");
        Interface_CTe.txt_cte_numero.setText(String.valueOf(numero));
        Interface_CTe.txt_cte_codigo_numerico.setText("12345678");
        Interface_CTe.btn_atualiza_numero_cte.doClick();
        Interface_CTe.txt_cte_cfop.setText("5353");
        Interface_CTe.txt_cte_natureza_operacao.setText("PRESTACAO DE SERVICO DE TRANSPORTE");
        // Index 1 is stored as print form 2.
        Interface_CTe.txt_cte_forma_impressao.setSelectedIndex(1);
        Escolher(Interface_CTe.txt_local_emissao_cidade, "Joinville");
        Escolher(Interface_CTe.txt_local_emissao_uf, "SC");
        Interface_CTe.txt_local_emissao_cep.setText("89201000");
        // The IBGE fields are typed after choosing the city and UF; the emission code 4209102 is
        // what CTE_DADOS_CIDADE_EMISSAO stores.
        Interface_CTe.txt_local_emissao_ibge.setText("4209102");
        Escolher(Interface_CTe.txt_inicio_prestacao_cidade, "Curitiba");
        Escolher(Interface_CTe.txt_inicio_prestacao_uf, "PR");
        Interface_CTe.txt_inicio_prestacao_cep.setText("80010000");
        Interface_CTe.txt_inicio_prestacao_ibge.setText("4106902");
        Escolher(Interface_CTe.txt_termino_prestacao_cidade, "Porto Alegre");
        Escolher(Interface_CTe.txt_termino_prestacao_uf, "RS");
        Interface_CTe.txt_termino_prestacao_cep.setText("90010000");
        Interface_CTe.txt_termino_prestacao_ibge.setText("4314902");
        Interface_CTe.radio_retirar_sim.setSelected(true);
        Interface_CTe.txt_inf_add_fisco.setText("INFORMACAO AO FISCO");
        Interface_CTe.txt_chave_cte_anulada.setText("42260211222333000181570010000000501000000507");
        Interface_CTe.txt_data_anulacao.setDate(Data("10.03.2026 00:00:00"));
        Interface_CTe.txt_oservacoes.setText("ENTREGAR PELA MANHA");

        // Index 4 is stored as CTE_TOMADOR_SERVICO 4, and IE indicator index 0 as 1.
        Interface_CTe.txt_tipo_tomador.setSelectedIndex(4);
        Interface_CTe.txt_indicador_ie_tomador.setSelectedIndex(0);
        Interface_CTe.txt_tomador_cnpj.setText("33444555000172");
        Interface_CTe.txt_tomador_razao.setText("TOMADOR LTDA");
        Interface_CTe.txt_tomador_fantasia.setText("TOMADOR");
        Interface_CTe.txt_tomador_ie.setText("1234567");
        Interface_CTe.txt_tomador_logradouro.setText("RUA A");
        Interface_CTe.txt_tomador_numero.setText("10");
        Interface_CTe.txt_tomador_complemento.setText("SALA 1");
        Interface_CTe.txt_tomador_bairro.setText("CENTRO");
        Escolher(Interface_CTe.txt_tomador_cidade, "São Paulo");
        Escolher(Interface_CTe.txt_tomador_uf, "SP");
        Interface_CTe.txt_tomador_cep.setText("01001000");
        Interface_CTe.txt_tomador_ibge.setText("3550308");
        Interface_CTe.txt_tomador_fone.setText("1133334444");
        Interface_CTe.txt_tomador_mail.setText("tomador@exemplo.example");

        Interface_CTe.txt_tipo_remetente.setSelectedIndex(0);
        Interface_CTe.txt_remetente_cnpj.setText("44555666000110");
        Interface_CTe.txt_remetente_razao.setText("REMETENTE SA");
        Interface_CTe.txt_remetente_fantasia.setText("REMETENTE");
        Interface_CTe.txt_remetente_ie.setText("2549876");
        Interface_CTe.txt_remetente_logradouro.setText("AV BRASIL");
        Interface_CTe.txt_remetente_numero.setText("500");
        Interface_CTe.txt_remetente_complemento.setText("GALPAO");
        Interface_CTe.txt_remetente_bairro.setText("INDUSTRIAL");
        Escolher(Interface_CTe.txt_remetente_cidade, "Joinville");
        Escolher(Interface_CTe.txt_remetente_uf, "SC");
        Interface_CTe.txt_remetente_cep.setText("89201000");
        Interface_CTe.txt_remetente_ibge.setText("4209102");
        Interface_CTe.txt_remetente_fone.setText("4734330000");
        Interface_CTe.txt_remetente_mail.setText("remetente@exemplo.example");

        Interface_CTe.txt_tipo_destinatario.setSelectedIndex(0);
        Interface_CTe.txt_destinatario_cnpj.setText("66777888000155");
        Interface_CTe.txt_destinatario_razao.setText("DESTINO LTDA");
        Interface_CTe.txt_destinatario_fantasia.setText("DESTINO");
        Interface_CTe.txt_destinatario_ie.setText("0961234567");
        Interface_CTe.txt_destinatario_logradouro.setText("RUA DOS ANDRADAS");
        Interface_CTe.txt_destinatario_numero.setText("1000");
        Interface_CTe.txt_destinatario_complemento.setText("LOJA");
        Interface_CTe.txt_destinatario_bairro.setText("CENTRO HISTORICO");
        Escolher(Interface_CTe.txt_destinatario_cidade, "Porto Alegre");
        Escolher(Interface_CTe.txt_destinatario_uf, "RS");
        Interface_CTe.txt_destinatario_cep.setText("90010000");
        Interface_CTe.txt_destinatario_ibge.setText("4314902");
        Interface_CTe.txt_destinatario_fone.setText("5132210000");
        Interface_CTe.txt_destinatario_mail.setText("destino@exemplo.example");

        Interface_CTe.txt_servico_descricao.setText("FRETE PESO");
        // The values are typed in cents: "150000" becomes 1500.00 and "2500" becomes 25.00, and
        // the total "152500" is their sum, 1525.00.
        Interface_CTe.txt_servico_valor.setText("150000");
        Interface_CTe.btn_add_servico.doClick();
        Interface_CTe.txt_servico_descricao.setText("PEDAGIO");
        Interface_CTe.txt_servico_valor.setText("2500");
        Interface_CTe.btn_add_servico.doClick();
        Interface_CTe.txt_servico_total_prestacao.setText("152500");
        Interface_CTe.txt_servico_valor_receber.setText("152500");
        Interface_CTe.txt_icms_situacao_tributaria.setSelectedIndex(0);
        Interface_CTe.txt_icms_bc.setText("152500");
        // "1200" becomes 12.00%, and "18300" becomes 183.00, which is 12% of 1525.00.
        Interface_CTe.txt_icms_aliquota.setText("1200");
        Interface_CTe.txt_icms_valor.setText("18300");

        Interface_CTe.txt_carga_valor.setText("5000000");
        Interface_CTe.txt_carga_predominante.setText("MOVEIS");
        Interface_CTe.txt_carga_outras_caracter.setText("CAIXAS");
        Interface_CTe.txt_carga_cod_unidade.setSelectedIndex(1);
        Interface_CTe.txt_carga_tipo_medida.setText("PESO BRUTO");
        // Three implied decimals: "1250500" becomes 1250.500.
        Interface_CTe.txt_carga_quantidade.setText("1250500");
        Interface_CTe.btn_add_carga.doClick();

        Interface_CTe.txt_documentos_nfe_chave.setText("42260312345678000190550010000045121000045120");
        Interface_CTe.btn_add_documentos_nfe.doClick();
        Interface_CTe.txt_documentos_nf_modelo.setSelectedIndex(0);
        Interface_CTe.txt_documentos_nf_serie.setText("1");
        Interface_CTe.txt_documentos_nf_numero.setText("4512");
        Interface_CTe.txt_documentos_nf_data.setDate(Data("12.03.2026 00:00:00"));
        Interface_CTe.txt_documentos_nf_cfop.setText("5102");
        Interface_CTe.txt_documentos_nf_bc_icms.setText("100000");
        Interface_CTe.txt_documentos_nf_valor_icms.setText("12000");
        Interface_CTe.txt_documentos_nf_valor_produtos.setText("100000");
        Interface_CTe.txt_documentos_nf_valor_nota.setText("100000");
        Interface_CTe.btn_add_documentos_nf.doClick();

        // Checked before the fields below are filled and before the paper-document add button,
        // which stays disabled otherwise.
        Interface_CTe.check_documento_anterior.doClick();
        Interface_CTe.txt_documento_ant_cpf.setText("55666777000190");
        Interface_CTe.txt_documento_ant_ie.setText("7654321");
        Interface_CTe.txt_documento_ant_razao.setText("TRANSPORTADORA ANTERIOR");
        Escolher(Interface_CTe.txt_documento_ant_uf, "PR");
        Interface_CTe.txt_documento_ant_papel_tipo.setSelectedIndex(0);
        Interface_CTe.txt_documento_ant_papel_serie.setText("1");
        Interface_CTe.txt_documento_ant_papel_numero.setText("998");
        Interface_CTe.txt_documento_ant_papel_data.setDate(Data("01.03.2026 00:00:00"));
        Interface_CTe.btn_add_documento_ant_papel.doClick();

        Interface_CTe.txt_rodoviario_rntrc.setText("12345678");
        // The TAF radio selects the TAF field, whose value is stored in CTE_RODOVIARIO_OS_TAF;
        // "12750" becomes 12.750 for the cargo quantity.
        Interface_CTe.radio_taf.doClick();
        Interface_CTe.txt_taf.setText("123456789012");
        Interface_CTe.txt_servico_prestado.setText("TRANSPORTE");
        Interface_CTe.txt_quantidade_carga.setText("12750");
        // Enables the vehicle fields; "not owned" is clicked before the owner data, since choosing
        // "owned" clears it and keeps it disabled.
        Interface_CTe.check_informar_veiculo.doClick();
        Interface_CTe.txt_rodoviario_veic_placa.setText("ABC1D23");
        Interface_CTe.txt_rodoviario_veic_renavam.setText("12345678901");
        Escolher(Interface_CTe.txt_rodoviario_veic_uf, "SC");
        Interface_CTe.check_veiculo_pertence_nao.doClick();
        Interface_CTe.txt_rodoviario_veic_prop_cpf.setText("12345678909");
        Interface_CTe.txt_rodoviario_veic_prop_ie.setText("112233");
        Interface_CTe.txt_rodoviario_veic_prop_nome.setText("JOAO DA SILVA");
        Interface_CTe.txt_rodoviario_veic_prop_rntrc.setText("87654321");
        Escolher(Interface_CTe.txt_rodoviario_veic_prop_uf, "SC");
        // Index 1 is stored as owner type 1.
        Interface_CTe.txt_rodoviario_veic_prop_tipo.setSelectedIndex(1);
        Interface_CTe.radio_taf_prop.doClick();
        Interface_CTe.txt_taf_prop.setText("998877665544");

        Interface_CTe.txt_fatura_numero.setText("FAT-101");
        Interface_CTe.txt_fatura_valor.setText("152500");
        Interface_CTe.txt_fatura_valor_liquido.setText("152500");
        Interface_CTe.txt_duplicata_numero.setText("001");
        Interface_CTe.txt_duplicata_vencimento.setDate(Data("15.04.2026 00:00:00"));
        // Typed once; the second duplicate reuses this 762.50, giving two installments that add up
        // to 1525.00.
        Interface_CTe.txt_duplicata_valor.setText("76250");
        Interface_CTe.btn_add_duplicata.doClick();
        Interface_CTe.txt_duplicata_numero.setText("002");
        Interface_CTe.txt_duplicata_vencimento.setDate(Data("15.05.2026 00:00:00"));
        Interface_CTe.btn_add_duplicata.doClick();
        // Index 4 is stored as CTE_SEGURO_RESPONSAVEL 4; "5000000" becomes 50000.00.
        Interface_CTe.txt_seguro_resp_seguro.setSelectedIndex(4);
        Interface_CTe.txt_seguro_nome_seguradora.setText("SEGURADORA X");
        Interface_CTe.txt_seguro_numero_apolice.setText("AP123");
        Interface_CTe.txt_seguro_numero_averbacao.setText("AV456");
        Interface_CTe.txt_seguro_valor_carga.setText("5000000");
    }

    /** O que cada membro da tela mostra: texto, item escolhido, data, marcação ou as linhas da tabela. */
    private static Map<String, String> Estado() {
        Map<String, String> estado = new LinkedHashMap<>();
        try {
            // Reflection over the frame class itself, so any new static control field joins the
            // snapshot with no change here.
            for (Field f : Interface_CTe.class.getDeclaredFields()) {
                // Only static non-final fields hold the controls read through f.get(null);
                // constants and instance fields are skipped.
                if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
                // Needed because the fields may be private.
                f.setAccessible(true);
                Object c = f.get(null);
                // The checks run in order: text, combo selection, date (empty when unset), table
                // rows, then buttons. Plain JButtons give null and are left out; any other field
                // must be an AbstractButton such as a checkbox or radio, whose selected state is
                // recorded.
                String valor = c instanceof JTextComponent ? ((JTextComponent) c).getText()
                        : c instanceof JComboBox ? String.valueOf(((JComboBox<?>) c).getSelectedItem())
                        : c instanceof JDateChooser ? (((JDateChooser) c).getDate() == null ? "" : DATA.format(((JDateChooser) c).getDate()))
                        : c instanceof JTable ? Linhas((JTable) c)
                        : c instanceof JButton ? null : String.valueOf(((AbstractButton) c).isSelected());
                if (valor != null) {
                    estado.put(f.getName(), valor);
                }
            }
        } catch (IllegalAccessException e) {
            // Rethrown unchecked, so Estado can be called inside the Tela lambdas without
            // declaring a checked exception.
            throw new IllegalStateException(e);
        }
        return estado;
    }

    private static String Linhas(JTable tabela) {
        // Relies on the table model being a DefaultTableModel; its data vector prints as "[[a, b],
        // [c, d]]", one inner list per row.
        return ((DefaultTableModel) tabela.getModel()).getDataVector().toString();
    }

    private static JButton Botao(String texto) {
        // The button is looked up by its text inside the current frame, so it always acts on this
        // test's tela.
        return Procurar(tela, JButton.class, texto, null);
    }

    /** As linhas da consulta, colunas separadas por "|" e linhas por ";"; datas como dd.MM.yyyy HH:mm:ss. */
    private static String Consulta(String sql) throws Exception {
        StringBuilder sb = new StringBuilder();
        // One connection per call, with the connection, statement and result set closed by
        // try-with-resources. An empty result gives "".
        try (Connection c = Class_Conexao.GetConnection(); PreparedStatement p = c.prepareStatement(sql); ResultSet rs = p.executeQuery()) {
            while (rs.next()) {
                sb.append(sb.length() > 0 ? ";" : "");
                // The column count comes from the result metadata, so any select works. Null
                // values print as "null". Timestamps are subclasses of java.util.Date, so they go
                // through DATA, and a date-only value such as the NF date prints with "00:00:00".
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    Object v = rs.getObject(i);
                    sb.append(i > 1 ? "|" : "").append(v instanceof Date ? DATA.format((Date) v) : String.valueOf(v));
                }
            }
        }
        return sb.toString();
    }
}
