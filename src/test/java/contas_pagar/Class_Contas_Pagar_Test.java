/*
 * Drives the accounts-payable internal frame through the real main window and checks both what it
 * shows and what it writes to the database. One main window is built for the whole class. Before
 * each test the dialog record and eight tables are emptied and the screen is reopened from the
 * menu, and after each test every internal frame is disposed. Tests seed suppliers, clients,
 * carriers, accounts and payments with direct SQL, fill the creditor and filter fields held in
 * static fields of Interface_Contas_Pagar, press buttons found by their label, and then read table
 * cells, labels and query results back.
 */
package contas_pagar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testes.Class_Tela.Sql;
import static testes.Class_Tela.Tela;

import banco_de_dados.Class_Conexao;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import principal.Interface_Principal;

import testes.Class_Dialogos;
import testes.Class_Inicio;

/** Contas a pagar pela tela que o menu "Financeiro > Contas a pagar" abre. */
public class Class_Contas_Pagar_Test {

    /**
     * Shared by all tests: it is built once in Iniciar and never disposed; only its internal
     * frames are.
     */
    private static Interface_Principal principal;
    /**
     * Set anew by Abrir for each test and used as the container in which Clicar looks for buttons,
     * while fields and the table are read through static members of Interface_Contas_Pagar.
     */
    private Interface_Contas_Pagar tela;

    @BeforeAll
    static void Iniciar() throws Exception {
        Interface_Principal.Configurar();
        Class_Dialogos.Iniciar();
        // invokeAndWait builds and shows the window on the Swing event thread and blocks until it
        // is done, so principal is set before the first test starts.
        SwingUtilities.invokeAndWait(() -> {
            principal = new Interface_Principal();
            principal.setVisible(true);
        });
    }

    @BeforeEach
    void Abrir() throws Exception {
        // Emptied per test so the checks that expect no message see only dialogs raised by the
        // current test.
        Class_Dialogos.TEXTOS.clear();
        // Every table the tests seed or the screen writes to is emptied, so row counts and
        // whole-table queries see only the current test's data.
        for (String tabela : new String[]{"CONTAS_PAGAS", "CONTAS_PAGAR", "CONTAS_PAGAR_ESTOR", "PLANO_CONTAS_LANCAMENTOS", "FORMAS_PAGAMENTO", "TRANSPORTADORAS", "CLIENTES", "FORNECEDORES"}) {
            Sql("delete from " + tabela);
        }
        Tela(() -> {
            Class_Inicio.Item(principal, "Financeiro", "Contas a pagar").doClick();
            // The frame the menu item opens is taken as the desktop's selected frame.
            tela = (Interface_Contas_Pagar) Interface_Principal.desktop.getSelectedFrame();
        });
    }

    @AfterEach
    void Fechar() throws Exception {
        Tela(() -> {
            // Disposes every frame, including a creditor search window a test leaves open, so the
            // next Abrir starts from an empty desktop.
            for (JInternalFrame f : Interface_Principal.desktop.getAllFrames()) {
                f.dispose();
            }
        });
    }

    // ---------------------------------------------------------------- trabalhos da tela

    @Test
    void Busca_Credor_Escolhe_E_Carrega_Contas_E_Historico() throws Exception {
        // Supplier and client share the digit prefix 12345678 in their documents while the
        // carrier's does not; the search results below depend on that.
        int fornecedor = Fornecedor("Alfa Peças Ltda", "J", "12345678000190", "(11) 3333-4444");
        Id("insert into CLIENTES (CLIENTE_NOME, CLIENTE_TIPO, CLIENTE_DOCUMENTO, CLIENTE_RG_IE) values ('Beta Souza', 'F', '12345678909', '') returning CLIENTE_ID");
        Id("insert into TRANSPORTADORAS (TRANSPORTADORA_NOME, TRANSPORTADORA_TIPO, TRANSPORTADORA_DOCUMENTO) values ('Gama Fretes', 'J', '98765432000110') returning TRANSPORTADORA_ID");
        Conta("F", fornecedor, "2026-05-10", 150, 150, 0);
        int paga = Conta("F", fornecedor, "2026-02-10", 0, 80, 0);
        Pagamento(paga, "2026-03-10 09:15:00", 78, 2, 0);

        JInternalFrame busca = Abre_Busca();
        // A digit search matches both document holders, supplier first, and shows each document
        // formatted as CNPJ or CPF; the lower- and upper-case name queries show that name search
        // ignores case.
        assertEquals(List.of("Fornecedor|12.345.678/0001-90", "Cliente|123.456.789-09"), Pesquisa(busca, "12345678"));
        assertEquals(List.of("Transportadora|98.765.432/0001-10"), Pesquisa(busca, "gama"));
        assertEquals(List.of("Fornecedor|12.345.678/0001-90"), Pesquisa(busca, "ALFA"));

        JTable lista = Componente(busca, JTable.class);
        // Enter on the result list, with the supplier in the first row, closes the search and
        // copies that creditor into the screen.
        Tela(() -> lista.dispatchEvent(new KeyEvent(lista, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED)));

        assertTrue(busca.isClosed());
        assertEquals("F", Interface_Contas_Pagar.txt_devedor_tipo.getText());
        assertEquals(String.valueOf(fornecedor), Interface_Contas_Pagar.txt_devedor_id.getText());
        assertEquals("Alfa Peças Ltda", Interface_Contas_Pagar.txt_devedor_nome.getText());
        assertEquals("12.345.678/0001-90", Interface_Contas_Pagar.txt_devedor_cpf.getText());
        assertEquals("(11) 3333-4444", Interface_Contas_Pagar.txt_devedor_fone.getText());
        // Columns 1 and 7 are due date and balance; the account with balance 0 is left out of the
        // open-account list that choosing a creditor produces.
        assertEquals(List.of("10/05/2026|150.00"), Linhas(1, 7));
        assertTrue(Interface_Contas_Pagar.check_em_aberto.isSelected());
        // Counts one payment and totals 78 value plus 2 interest as 80,00 with a decimal comma,
        // unlike the table's 150.00; the last date shows without its time.
        assertEquals("Pagamentos: 1   Total pago: 80,00   Último pagamento: 10/03/2026", Interface_Contas_Pagar.lbl_historico.getText());
        assertEquals(List.of(), Class_Dialogos.TEXTOS);
    }

    @Test
    void Lista_Contas_Em_Aberto_Com_E_Sem_Periodo_E_Soma_Marcadas() throws Exception {
        int fornecedor = Fornecedor("Alfa", "J", "12345678000190", "");
        int outro = Fornecedor("Outro", "J", "11111111000111", "");
        Conta("F", fornecedor, "2026-01-10", 100, 100, 0);
        Conta("F", fornecedor, "2026-02-10", 50, 50, 0);
        Conta("F", fornecedor, "2026-03-10", 25.5, 25.5, 0);
        Conta("F", fornecedor, "2026-02-20", 0, 40, 0);
        Conta("F", outro, "2026-02-15", 70, 70, 0);

        // With no creditor set, the open-account list covers all creditors; column 2 is the
        // creditor name, rows come in due-date order, which puts the other supplier's account
        // third, and the zero-balance account is left out.
        Listar("", "", false);
        assertEquals(List.of("Alfa", "Alfa", "Outro", "Alfa"), Linhas(2));

        Credor("F", fornecedor);
        Listar("", "", false);
        // Setting the creditor limits the list to that supplier's three open accounts.
        assertEquals(List.of("10/01/2026|100.00", "10/02/2026|50.00", "10/03/2026|25.50"), Linhas(1, 7));

        // Start and end each fall exactly on a due date and both of those rows stay, so the period
        // bounds are inclusive.
        Listar("10/02/2026", "10/03/2026", false);
        assertEquals(List.of("10/02/2026|50.00", "10/03/2026|25.50"), Linhas(1, 7));
        assertEquals("0,00", Interface_Contas_Pagar.txt_total_selecionado.getText());

        // Marking rows 0 and 1 adds their balances, 50.00 plus 25.50, into the total shown as
        // 75,50.
        Marcar(0);
        Marcar(1);
        assertEquals("75,50", Interface_Contas_Pagar.txt_total_selecionado.getText());
        // Reversal stays disabled while open accounts rather than payments are listed.
        assertFalse(Interface_Contas_Pagar.btn_estornar.isEnabled());
    }

    @Test
    void Lista_Parcelas_Pagas_No_Periodo() throws Exception {
        int fornecedor = Fornecedor("Alfa", "J", "12345678000190", "");
        int conta = Conta("F", fornecedor, "2026-03-01", 0, 300, 0);
        // Payments straddle the period: one the evening before the start, one on the start day,
        // one late on the end day and one the morning after; only the middle two must appear, so
        // the end day counts at least up to 23:30.
        Pagamento(conta, "2026-02-28 18:00:00", 100, 0, 0);
        Pagamento(conta, "2026-03-01 10:00:00", 48, 2, 1.5);
        Pagamento(conta, "2026-03-31 23:30:00", 100, 0, 0);
        Pagamento(conta, "2026-04-01 08:00:00", 48.5, 0, 0);

        Credor("F", fornecedor);
        Listar("01/03/2026", "31/03/2026", true);

        assertTrue(Interface_Contas_Pagar.check_pagas.isSelected());
        // Columns 1, 2, 6 and 7 are payment date, time, amount and discount; the amount 50.00 is
        // the stored 48 plus 2 interest, with the 1.50 discount shown apart.
        assertEquals(List.of("01/03/2026|10:00:00|50.00|1.50", "31/03/2026|23:30:00|100.00|0.00"), Linhas(1, 2, 6, 7));
        Marcar(0);
        Marcar(1);
        // The marked total adds amounts without subtracting discounts: 50 plus 100 gives 150,00.
        assertEquals("150,00", Interface_Contas_Pagar.txt_total_selecionado.getText());
        assertTrue(Interface_Contas_Pagar.btn_estornar.isEnabled());
    }

    @Test
    void Estorna_Pagamento_Marcado() throws Exception {
        int fornecedor = Fornecedor("Alfa", "J", "12345678000190", "");
        int conta = Conta("F", fornecedor, "2026-05-10", 100, 150, 0);
        // Moves the interest start date past the due date so the reversal can be seen to set it
        // back.
        Sql("update CONTAS_PAGAR set CONTA_PAG_DATA_JURO='2026-06-01' where CONTA_PAG_ID=" + conta);
        int pagamento = Pagamento(conta, "2026-06-01 14:35:10", 48, 2, 0);
        // Ledger entry tied to the payment; the reversal must delete it together with the payment.
        Id("insert into PLANO_CONTAS_LANCAMENTOS (PLANO_C_LANC_ID_CON_PAG) values (" + pagamento + ") returning PLANO_C_LANC_ID");

        Credor("F", fornecedor);
        Listar("", "", true);
        Marcar(0);
        Clicar(tela, "Estornar");

        assertEquals("0", Valor("select count(*) from CONTAS_PAGAS"));
        assertEquals("0", Valor("select count(*) from PLANO_CONTAS_LANCAMENTOS"));
        // Balance 100 plus the reversed 48 and 2 returns to 150.00, and with no payment left the
        // interest date goes back to the due date.
        assertEquals("150.00|2026-05-10", Valor("select CONTA_PAG_VALOR || '|' || CONTA_PAG_DATA_JURO from CONTAS_PAGAR"));
        // The reversal record keeps user 1, the payment's timestamp, amount and interest, and the
        // creditor only in the supplier column; coalesce turns the null client and carrier columns
        // into empty strings.
        assertEquals("1|2026-06-01 14:35:10.0000|48.00|2.00||" + fornecedor + "|",
                Valor("select CONTA_PAG_ESTOR_USER || '|' || CONTA_PAG_ESTOR_DATA || '|' || CONTA_PAG_ESTOR_VALOR || '|' || CONTA_PAG_ESTOR_JURO || '|' "
                        + "|| coalesce(CONTA_PAG_ESTOR_CLI_ID, '') || '|' || coalesce(CONTA_PAG_ESTOR_FOR_ID, '') || '|' || coalesce(CONTA_PAG_ESTOR_TRAN_ID, '') from CONTAS_PAGAR_ESTOR"));
        // The list is refreshed after reversing, and the only listed payment is gone from it.
        assertEquals(0, Interface_Contas_Pagar.Table.getRowCount());
        assertEquals(List.of(), Class_Dialogos.TEXTOS);
    }

    @Test
    void Busca_Sem_Resultado_E_Estorno_Sem_Marcadas_Nao_Mudam_Nada() throws Exception {
        Fornecedor("Alfa", "J", "12345678000190", "");
        JInternalFrame busca = Abre_Busca();
        // One match for the name in lower case, and an unmatched text leaves the result list empty
        // instead of keeping the earlier row.
        assertEquals(1, Pesquisa(busca, "alfa").size());
        assertEquals(List.of(), Pesquisa(busca, "zzz"));

        int fornecedor = Fornecedor("Beta", "J", "22222222000122", "");
        int conta = Conta("F", fornecedor, "2026-05-10", 100, 150, 0);
        Pagamento(conta, "2026-06-01 14:35:10", 50, 0, 0);
        Credor("F", fornecedor);
        Listar("", "", true);
        // Pressing Estornar with nothing marked must leave the payment, the 100.00 balance, the
        // reversal table and the listed row untouched.
        Clicar(tela, "Estornar");

        assertEquals("1|100.00|0", Valor("select (select count(*) from CONTAS_PAGAS) || '|' || CONTA_PAG_VALOR || '|' || (select count(*) from CONTAS_PAGAR_ESTOR) from CONTAS_PAGAR"));
        assertEquals(1, Interface_Contas_Pagar.Table.getRowCount());
    }

    // ---------------------------------------------------------------- regras por trás

    @Test
    void Estornos_Seguidos_Somam_Ao_Saldo_E_So_O_Ultimo_Volta_Ao_Valor_Inicial() throws Exception {
        int transportadora = Id("insert into TRANSPORTADORAS (TRANSPORTADORA_NOME, TRANSPORTADORA_TIPO, TRANSPORTADORA_DOCUMENTO) values ('Gama', 'J', '98765432000110') returning TRANSPORTADORA_ID");
        // Carrier account with balance 10 and initial 150: with the two payments below, 48 plus 2
        // interest and 88.75 with 1.25 discount, the figures add up to 150.
        int conta = Conta("T", transportadora, "2026-05-10", 10, 150, 0);
        // Interest date set later than the due date so the two reversals can be told apart by it.
        Sql("update CONTAS_PAGAR set CONTA_PAG_DATA_JURO='2026-07-01' where CONTA_PAG_ID=" + conta);
        Pagamento(conta, "2026-06-01 10:00:00", 48, 2, 0);
        Pagamento(conta, "2026-07-01 10:00:00", 88.75, 0, 1.25);

        Credor("T", transportadora);
        Listar("", "", true);
        // Row 0 is the earlier payment, 48 plus 2.
        Marcar(0);
        Clicar(tela, "Estornar");
        // After the first reversal the balance is 10 plus 50, 60.00, the interest date stays where
        // it was, and one payment remains.
        assertEquals("60.00|2026-07-01|1", Valor("select CONTA_PAG_VALOR || '|' || CONTA_PAG_DATA_JURO || '|' || (select count(*) from CONTAS_PAGAS) from CONTAS_PAGAR"));
        assertEquals(List.of("01/07/2026|88.75"), Linhas(1, 6));

        Marcar(0);
        Clicar(tela, "Estornar");
        // Reversing the last payment restores the initial 150.00 and the due date as interest
        // date; 60 plus the 88.75 alone would give 148.75, so the balance does not come from that
        // sum.
        assertEquals("150.00|2026-05-10|0", Valor("select CONTA_PAG_VALOR || '|' || CONTA_PAG_DATA_JURO || '|' || (select count(*) from CONTAS_PAGAS) from CONTAS_PAGAR"));
        // Both reversal records hold the carrier id in the carrier column.
        assertEquals("2|" + transportadora + "|" + transportadora, Valor("select count(*) || '|' || min(CONTA_PAG_ESTOR_TRAN_ID) || '|' || max(CONTA_PAG_ESTOR_TRAN_ID) from CONTAS_PAGAR_ESTOR"));
    }

    @Test
    void Estorno_Pula_Pagamento_Ja_Apagado_E_Nao_Fica_Pela_Metade() throws Exception {
        int fornecedor = Fornecedor("Alfa", "J", "12345678000190", "");
        int conta = Conta("F", fornecedor, "2026-05-10", 50, 150, 0);
        Pagamento(conta, "2026-06-01 10:00:00", 60, 0, 0);
        int apagado = Pagamento(conta, "2026-06-02 10:00:00", 40, 0, 0);
        Credor("F", fornecedor);
        Listar("", "", true);
        Marcar(0);
        Marcar(1);
        // Deletes the second marked payment after it is listed, so the reversal meets a row that
        // no longer exists.
        Sql("delete from CONTAS_PAGAS where CONTA_PAG_HIST_ID=" + apagado);
        Clicar(tela, "Estornar");
        // Only the payment still present gets a reversal record.
        assertEquals("1", Valor("select count(*) from CONTAS_PAGAR_ESTOR"));

        // Sem credor o estorno para depois de somar o saldo: o saldo mais o pago segue 150.
        int sem_credor = Id("insert into CONTAS_PAGAR (CONTA_PAG_VENC, CONTA_PAG_VALOR, CONTA_PAG_VALOR_INI, CONTA_PAG_LOC_EST) values ('2026-05-10', 100, 150, 1) returning CONTA_PAG_ID");
        Pagamento(sem_credor, "2026-06-03 10:00:00", 50, 0, 0);
        // By now the only payment left in the database is the one just inserted, so row 0 is that
        // payment whatever the empty type and id 0 match.
        Credor("", 0);
        Listar("", "", true);
        Marcar(0);
        Clicar(tela, "Estornar");
        // The sum covers the whole payments table, which by now holds only this account's payment;
        // the total is 150.00 both when the reversal completes (balance 150, no payment) and when
        // nothing is kept (balance 100, payment still there), but not when the balance was raised
        // and the payment left in place.
        assertEquals("150.00", Valor("select CONTA_PAG_VALOR + (select coalesce(sum(CONTA_PAG_HIST_VALOR), 0) from CONTAS_PAGAS) from CONTAS_PAGAR where CONTA_PAG_ID=" + sem_credor));
    }

    @Test
    void Juro_So_Nas_Vencidas_E_Cabecalho_Marca_Todas_Uma_Vez() throws Exception {
        int cliente = Id("insert into CLIENTES (CLIENTE_NOME, CLIENTE_TIPO, CLIENTE_DOCUMENTO, CLIENTE_RG_IE) values ('Beta', 'F', '12345678909', '') returning CLIENTE_ID");
        // Due dates are relative to today, so one account is always ten days overdue and the other
        // five days before due.
        LocalDate hoje = LocalDate.now();
        int vencida = Conta("C", cliente, hoje.minusDays(10).toString(), 100, 100, 3);
        Conta("C", cliente, hoje.plusDays(5).toString(), 200, 200, 3);
        // Stores interest 9 on the account not yet due only, so the check below shows that stored
        // value is not what the screen displays for it.
        Sql("update CONTAS_PAGAR set CONTA_PAG_VALOR_JURO=9 where CONTA_PAG_ID<>" + vencida);

        Credor("C", cliente);
        Listar("", "", false);
        // Listed a second time: the interest shown must still equal the first listing's value, not
        // an accumulated one.
        Listar("", "", false);
        // Columns 6, 7 and 8 are rate, balance and interest: the overdue 100.00 at rate 3.00 shows
        // 1.00, and the account not yet due shows 0.00 despite the stored 9.
        assertEquals(List.of("3.00|100.00|1.00", "3.00|200.00|0.00"), Linhas(6, 7, 8));

        Tela(() -> {
            JTableHeader header = Interface_Contas_Pagar.Table.getTableHeader();
            // Column 9 holds the mark boxes; a click at the centre of its header marks every row.
            Rectangle r = header.getHeaderRect(9);
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + r.width / 2, r.y + r.height / 2, 1, false));
        });
        // Both balances, 100 plus 200, give 300,00; the 1.00 of interest is not part of the marked
        // total.
        assertEquals("300,00", Interface_Contas_Pagar.txt_total_selecionado.getText());
    }

    @Test
    void Credor_Pessoa_Fisica_Mostra_Cpf_E_Celular_E_Busca_Aceita_Apostrofo() throws Exception {
        // The doubled quote in SQL stores a single apostrophe; the document is stored already
        // punctuated and the phone without parentheses.
        int cliente = Id("insert into CLIENTES (CLIENTE_NOME, CLIENTE_TIPO, CLIENTE_DOCUMENTO, CLIENTE_RG_IE, CLIENTE_TELEFONE) "
                + "values ('Ana D''Ávila', 'F', '123.456.789-09', 'MG-1234', '11 98765-4321') returning CLIENTE_ID");

        JInternalFrame busca = Abre_Busca();
        // A lower-case query containing the apostrophe finds the accented, capitalised name.
        assertEquals(List.of("Cliente|123.456.789-09"), Pesquisa(busca, "d'ávila"));
        JTable lista = Componente(busca, JTable.class);
        Tela(() -> lista.dispatchEvent(new KeyEvent(lista, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED)));

        // The screen shows type C, the document as stored, the RG/IE value and the phone
        // reformatted with the area code in parentheses.
        assertEquals("C|" + cliente + "|Ana D'Ávila|123.456.789-09|MG-1234|(11) 98765-4321",
                String.join("|", Interface_Contas_Pagar.txt_devedor_tipo.getText(), Interface_Contas_Pagar.txt_devedor_id.getText(),
                        Interface_Contas_Pagar.txt_devedor_nome.getText(), Interface_Contas_Pagar.txt_devedor_cpf.getText(),
                        Interface_Contas_Pagar.txt_devedor_rg.getText(), Interface_Contas_Pagar.txt_devedor_fone.getText()));
        // With no payments the history label shows a fixed sentence instead of counts.
        assertEquals("Nenhum pagamento feito a este credor.", Interface_Contas_Pagar.lbl_historico.getText());
        assertEquals(List.of(), Class_Dialogos.TEXTOS);
    }

    // ---------------------------------------------------------------- apoio

    private JInternalFrame Abre_Busca() throws Exception {
        // Opens the creditor search; the selected frame right after must be the search window.
        Clicar(tela, "Localizar credor...");
        // A one-element array lets the lambda run by Tela hand the frame back.
        JInternalFrame[] busca = new JInternalFrame[1];
        Tela(() -> busca[0] = Interface_Principal.desktop.getSelectedFrame());
        assertTrue(busca[0] instanceof Interface_Busca_Credor);
        return busca[0];
    }

    /** Pesquisa na busca de credor e devolve "Tipo|Documento" de cada linha. */
    private List<String> Pesquisa(JInternalFrame busca, String texto) throws Exception {
        // Types the query into the first text field found in the search window, then presses its
        // search button.
        Tela(() -> Componente(busca, JTextField.class).setText(texto));
        Clicar(busca, "Pesquisar...");
        JTable lista = Componente(busca, JTable.class);
        List<String> linhas = new ArrayList<>();
        for (int i = 0; i < lista.getRowCount(); i++) {
            // Columns 3 and 2 of the search table hold type and document.
            linhas.add(lista.getValueAt(i, 3) + "|" + lista.getValueAt(i, 2));
        }
        return linhas;
    }

    private void Credor(String tipo, int id) throws Exception {
        // Fills the creditor type and id directly without the search window; name and document
        // fields stay as they were.
        Tela(() -> {
            Interface_Contas_Pagar.txt_devedor_tipo.setText(tipo);
            Interface_Contas_Pagar.txt_devedor_id.setText(String.valueOf(id));
        });
    }

    private void Listar(String inicial, String fim, boolean pagas) throws Exception {
        Tela(() -> {
            // Empty strings leave the period open; dates are typed as day/month/year.
            Interface_Contas_Pagar.txt_data_inicial.setText(inicial);
            Interface_Contas_Pagar.txt_data_final.setText(fim);
            (pagas ? Interface_Contas_Pagar.check_pagas : Interface_Contas_Pagar.check_em_aberto).setSelected(true);
        });
        // The chosen box is only ever set to true here, never cleared, before Listar reads the
        // fields.
        Clicar(tela, "Listar");
    }

    private void Marcar(int linha) throws Exception {
        // Writes true into the mark column 9 through the table; the tests read the marked total
        // right after, so the screen reacts to this write.
        Tela(() -> Interface_Contas_Pagar.Table.setValueAt(true, linha, 9));
    }

    private static List<String> Linhas(int... colunas) {
        List<String> linhas = new ArrayList<>();
        // One string per row, the cells joined by '|' in the order the columns are given, each
        // through its toString.
        for (int i = 0; i < Interface_Contas_Pagar.Table.getRowCount(); i++) {
            StringBuilder sb = new StringBuilder();
            for (int c : colunas) {
                sb.append(sb.length() == 0 ? "" : "|").append(Interface_Contas_Pagar.Table.getValueAt(i, c));
            }
            linhas.add(sb.toString());
        }
        return linhas;
    }

    private static void Clicar(Container onde, String texto) throws Exception {
        Tela(() -> {
            // Searches every button nested anywhere in the container and clicks only the first
            // whose label matches exactly; the return leaves the lambda so the error below is not
            // thrown.
            for (AbstractButton b : Componentes(onde, AbstractButton.class)) {
                if (texto.equals(b.getText())) {
                    b.doClick();
                    return;
                }
            }
            // Reached only when no button carries the label.
            throw new AssertionError("botão " + texto);
        });
        // Called after the click, so the test goes on only once Class_Dialogos.Aguardar returns.
        Class_Dialogos.Aguardar();
    }

    private static <T> T Componente(Container onde, Class<T> tipo) {
        // First match in depth-first order; an empty result makes get(0) throw
        // IndexOutOfBoundsException.
        return Componentes(onde, tipo).get(0);
    }

    private static <T> List<T> Componentes(Container onde, Class<T> tipo) {
        List<T> achados = new ArrayList<>();
        // A matching component is added before its own children are searched, so results come in
        // pre-order.
        for (Component c : onde.getComponents()) {
            if (tipo.isInstance(c)) {
                achados.add(tipo.cast(c));
            }
            if (c instanceof Container) {
                achados.addAll(Componentes((Container) c, tipo));
            }
        }
        return achados;
    }

    private static int Fornecedor(String nome, String tipo, String documento, String fone) throws Exception {
        // RG/IE is always empty; the generated id comes back through the returning clause.
        return Id("insert into FORNECEDORES (FORNECEDOR_NOME, FORNECEDOR_TIPO, FORNECEDOR_DOCUMENTO, FORNECEDOR_TELEFONE, FORNECEDOR_RG_IE) values (?,?,?,?,'') returning FORNECEDOR_ID", nome, tipo, documento, fone);
    }

    /** Conta do local 1 para o credor (tipo C, F ou T), com o juro contando do vencimento. */
    private static int Conta(String tipo, int credor, String vencimento, double valor, double inicial, double juro) throws Exception {
        // Type C fills the client column, F the supplier column, and any other type the carrier
        // column.
        String coluna = tipo.equals("C") ? "CONTA_PAG_CLIENTE_ID" : tipo.equals("F") ? "CONTA_PAG_FORNEC_ID" : "CONTA_PAG_TRANSP_ID";
        // Date.valueOf needs yyyy-mm-dd and throws IllegalArgumentException otherwise; due date
        // and interest date start equal.
        return Id("insert into CONTAS_PAGAR (" + coluna + ", CONTA_PAG_VENC, CONTA_PAG_DATA_JURO, CONTA_PAG_VALOR, CONTA_PAG_VALOR_INI, CONTA_PAG_PERC_JURO, "
                + "CONTA_PAG_DOC, CONTA_PAG_PARCELA, CONTA_PAG_LOC_EST) values (?,?,?,?,?,?,'NF 10','1/1',1) returning CONTA_PAG_ID",
                credor, Date.valueOf(vencimento), Date.valueOf(vencimento), valor, inicial, juro);
    }

    private static int Pagamento(int conta, String data, double valor, double juro, double desconto) throws Exception {
        // Each call inserts its own payment-method row, so FORMAS_PAGAMENTO grows by one per
        // payment.
        int forma = Id("insert into FORMAS_PAGAMENTO (FORMA_PAG_DESCRICAO) values ('DINHEIRO') returning FORMA_PAG_ID");
        // Timestamp.valueOf needs yyyy-mm-dd hh:mm:ss; the information column is left empty.
        return Id("insert into CONTAS_PAGAS (CONTA_PAG_ID, CONTA_PAG_HIST_DATA, CONTA_PAG_HIST_VALOR, CONTA_PAG_HIST_JURO, CONTA_PAG_HIST_DESC, "
                + "CONTA_PAG_HIST_INF, CONTA_PAG_HIST_F_PAG) values (?,?,?,?,?,'',?) returning CONTA_PAG_HIST_ID",
                conta, Timestamp.valueOf(data), valor, juro, desconto, forma);
    }

    private static int Id(String sql, Object... valores) throws Exception {
        // Parses the first column of the first row, so the statement must return a single integer.
        return Integer.parseInt(Valor(sql, valores));
    }

    private static String Valor(String sql, Object... valores) throws Exception {
        // Opens and closes a new connection per call; parameters are bound by position from 1, and
        // inserts with a returning clause run as queries so their row can be read.
        try (Connection conn = Class_Conexao.GetConnection(); PreparedStatement Pstmt = conn.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                Pstmt.setObject(i + 1, valores[i]);
            }
            try (ResultSet rs = Pstmt.executeQuery()) {
                rs.next();
                // Only the first column of the first row is read.
                return rs.getString(1);
            }
        }
    }
}
