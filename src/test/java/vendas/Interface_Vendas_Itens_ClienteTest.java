/*
 * Drives the PDV sales window as an operator would: Abrir empties the tables, creates the GERENTE
 * and CAIXA users and opens the window from the main menu. Each test then presses keys and reads
 * grid cells, total fields and the message texts collected in Class_Dialogos.TEXTOS. Dialogs other
 * than message boxes reach Responder through Class_Dialogos.OUTROS, and Responder types the
 * current senha or valor into them. A test therefore sets those fields before the key that opens
 * the dialog, and abertos then shows which dialogs appeared and in what order. Fechar closes the
 * sales window and the main frame after every test.
 */
package vendas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testes.Class_Tela.Sql;
import static vendas.Interface_VendasTest.Buscar;
import static vendas.Interface_VendasTest.Celula;
import static vendas.Interface_VendasTest.Produto;
import static vendas.Interface_VendasTest.Tecla;
import static vendas.Interface_VendasTest.Ui;

import acesso_restrito.Interface_Acesso_Restrito;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import principal.Interface_Principal;
import testes.Class_Dialogos;
import testes.Class_Inicio;
import variaveis.Class_Variaveis_Vendas;

/**
 * Operações nos itens da venda (cancelar, descontos, acréscimo), o acesso restrito do supervisor e
 * o cliente da venda, pela tela de vendas aberta no menu Vendas > PDV.
 */
class Interface_Vendas_Itens_ClienteTest {

    /**
     * Main frame returned by Class_Inicio.Abrir, kept so that Fechar can dispose it after the
     * sales window is closed.
     */
    private Interface_Principal tela;
    /** Os diálogos (que não são caixas de mensagem) abertos, na ordem. */
    private final List<String> abertos = new ArrayList<>();
    /**
     * Compares dialogs by identity, so a dialog handed to Responder more than once is answered
     * only on the first call. JUnit makes a new test instance, and so a new set, for each test.
     */
    private final Set<JDialog> atendidos = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Password typed for GERENTE. "123" matches the row inserted in Abrir; a test sets another
     * value, such as "999", to make the access dialog refuse.
     */
    private String senha = "123";
    /**
     * Text typed into the value dialogs. The assertions show the last two digits read as decimals:
     * "400" gives a 4,00 total discount and "250" a 2,50 surcharge. In the cancel dialog, "1" is
     * the item number.
     */
    private String valor = "";

    /** Põe o texto no campo e tecla Enter nele, como faz o operador no diálogo aberto. */
    static void Enter(JTextField campo, String texto) {
        campo.setText(texto);
        // Calls the listeners directly on the calling thread instead of posting an event, so
        // whatever the Enter handler does has already run when this returns; only keyPressed is
        // invoked.
        for (KeyListener l : campo.getKeyListeners()) {
            l.keyPressed(new KeyEvent(campo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        }
    }

    /**
     * Responde cada diálogo uma vez: o supervisor GERENTE com a senha do teste e o valor do teste
     * nos outros. O Enter roda depois, fora do timer que fecha as caixas, para que a mensagem que
     * ele abrir também seja fechada.
     */
    private void Responder(JDialog d) {
        // Set.add returns false when the dialog is already in the set, so repeat calls stop here.
        if (!atendidos.add(d)) {
            return;
        }
        // Recorded at once, before the deferred answer, so the list keeps the order in which the
        // dialogs were handed over.
        abertos.add(d.getClass().getSimpleName());
        SwingUtilities.invokeLater(() -> {
            if (d instanceof Interface_Acesso_Restrito) {
                // GERENTE is inserted in Abrir with USER_AUTORIZA 'S'. The user field is filled
                // before Enter is pressed on the password field.
                Interface_Acesso_Restrito.txt_usuario.setText("GERENTE");
                Enter(Interface_Acesso_Restrito.txt_senha, senha);
            } else if (d instanceof Interface_Cancelar_Item) {
                Enter(Interface_Cancelar_Item.txt_item, valor);
            } else if (d instanceof Interface_Desconto_Unitario) {
                Enter(Interface_Desconto_Unitario.txt_desconto_unitario, valor);
            } else if (d instanceof Interface_Desconto_Total) {
                Enter(Interface_Desconto_Total.txt_desconto, valor);
            } else if (d instanceof Interface_Acrescimo_Total) {
                Enter(Interface_Acrescimo_Total.txt_acrescimo, valor);
            }
            // Disposed after the answer, so the dialog is closed whichever branch ran, including a
            // dialog type that has no branch here.
            d.dispose();
        });
    }

    /**
     * Inserts a client with a fixed address and city code and returns the new CLIENTE_ID from the
     * returning clause; the client test expects that code to be shown as Florianópolis/SC.
     * documento and ie may be null.
     */
    static int Cliente(String nome, String documento, String ie) throws Exception {
        return (Integer) Sql("insert into CLIENTES (CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_RG_IE, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, CLIENTE_BAIRRO, CLIENTE_CIDADE) "
                + "values (?, ?, ?, 'RUA DAS FLORES', '10', 'CENTRO', 4205407) returning CLIENTE_ID", nome, documento, ie);
    }

    /**
     * Adds a receivable due dias days from today. A negative dias makes it overdue already, like
     * the -1 used for the 50,00 debt in the client test.
     */
    static void Receber(int cliente, double valor, int dias) throws Exception {
        Sql("insert into CONTAS_RECEBER (CONTA_REC_CLIENTE_ID, CONTA_REC_VALOR, CONTA_REC_VENC) values (?, ?, ?)", cliente, valor, Date.valueOf(LocalDate.now().plusDays(dias)));
    }

    /**
     * Scans the frames of the sales desktop and returns the first visible client search, or null.
     * The client test uses this to check that choosing a client closed the search.
     */
    static Interface_Busca_Cliente Busca_Cliente() {
        for (JInternalFrame f : Interface_Vendas.desktop.getAllFrames()) {
            if (f instanceof Interface_Busca_Cliente && f.isVisible()) {
                return (Interface_Busca_Cliente) f;
            }
        }
        return null;
    }

    @BeforeEach
    void Abrir() throws Exception {
        // Clears the tables each test touches, so row counts and totals start empty; the OPERADOR
        // user is kept.
        Sql("delete from PRODUTOS");
        Sql("delete from CLIENTES");
        Sql("delete from CONTAS_RECEBER");
        Sql("delete from USERS where USER_NAME <> 'OPERADOR'");
        // GERENTE may authorize and CAIXA may not, and both use password 123; the access test
        // relies on that difference.
        Sql("insert into USERS (USER_NAME, USER_SENHA, USER_AUTORIZA) values ('GERENTE', '123', 'S')");
        Sql("insert into USERS (USER_NAME, USER_SENHA, USER_AUTORIZA) values ('CAIXA', '123', 'N')");
        Sql("insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_VALOR) values ('FF')");
        Class_Dialogos.Iniciar();
        // Set again before every test, so a test that replaces OUTROS, as the access test does,
        // cannot carry its handler into the next one.
        Class_Dialogos.OUTROS = this::Responder;
        tela = Class_Inicio.Abrir();
        Ui(() -> Class_Inicio.Item(tela, "Vendas", "PDV").doClick());
    }

    @AfterEach
    void Fechar() throws Exception {
        Ui(() -> {
            // The sales window is closed through its close button before the main frame is
            // disposed.
            Interface_Vendas.btn_close.doClick();
            tela.dispose();
        });
    }

    @Test
    void cancelarItemPedeOSupervisorESenhaErradaRecusa() throws Exception {
        Produto("A", "ARROZ", null, 10, 50);
        Produto("B", "FEIJAO", null, 8, 50);
        Buscar("A");
        Buscar("B");
        // Taking away the operator's cancel permission makes F3 ask for a supervisor before the
        // cancel dialog. With the wrong password only the access dialog opens, and both rows stay.
        Class_Variaveis_Vendas.CON_ACES_VENDAS_CANCELAR_PROD = false;
        senha = "999";
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F3, false);
        assertEquals("[Interface_Acesso_Restrito]", abertos.toString());
        assertEquals("[Usuário sem permissão de acesso!]", Class_Dialogos.TEXTOS.toString());
        assertEquals(2, Interface_Vendas.Table_Venda.getRowCount());

        // The refusal is not remembered: the second F3 opens the access dialog again. With 123 the
        // cancel dialog follows, and item 1, ARROZ at 10,00, is removed, leaving 8,00.
        senha = "123";
        valor = "1";
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F3, false);
        assertEquals("[Interface_Acesso_Restrito, Interface_Acesso_Restrito, Interface_Cancelar_Item]", abertos.toString());
        assertEquals(1, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("FEIJAO", Celula(0, 3));
        assertEquals("8,00", Interface_Vendas.txt_total_venda.getText());
    }

    @Test
    void descontoUnitarioAteOLimiteSemSupervisorEAcimaPede() throws Exception {
        Produto("P1", "CAFE", null, 50, 50);
        Class_Variaveis_Vendas.ALTERA_QUANTIDADE = "S";
        Class_Variaveis_Vendas.CON_ACES_VENDAS_MAX_DESCONTO = 10.0;
        // The assertions show the value read as a percent of the unit price. 1000 is 10% of 50,00,
        // so 5,00, within the limit of 10 and with no supervisor. 2000 is 20%, so 10,00, above the
        // limit, and the access dialog opens after the discount dialog. Total: 45 + 40 = 85,00.
        for (String desconto : new String[]{"1000", "2000"}) {
            valor = desconto;
            Buscar("P1");
            Tecla(Interface_Vendas.txt_produto_quantidade, KeyEvent.VK_F6, false);
            Tecla(Interface_Vendas.txt_produto_quantidade, KeyEvent.VK_ENTER, false);
        }
        assertEquals("[Interface_Desconto_Unitario, Interface_Desconto_Unitario, Interface_Acesso_Restrito]", abertos.toString());
        assertEquals("5,00", Celula(0, 6));
        assertEquals("10,00", Celula(1, 6));
        assertEquals("85,00", Interface_Vendas.txt_total_venda.getText());
    }

    @Test
    void descontoTotalRepartidoNosItensESemVendaAMensagem() throws Exception {
        // F7 with no item in the sale only shows the message.
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F7, false);
        assertEquals("[O desconto total só poder ser aplicado antes de finalizar a venda!]", Class_Dialogos.TEXTOS.toString());
        Produto("A", "ARROZ", null, 10, 50);
        Produto("B", "FEIJAO", null, 30, 50);
        Buscar("A");
        Buscar("B");
        // 4,00 is split in proportion to the items: 10/40 × 4 = 1,00 and 30/40 × 4 = 3,00, leaving
        // 40 − 4 = 36,00.
        valor = "400";
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F7, false);
        assertEquals("1,00 3,00", Celula(0, 6) + " " + Celula(1, 6));
        assertEquals("4,00", Interface_Vendas.txt_total_descontos.getText());
        assertEquals("36,00", Interface_Vendas.txt_total_venda.getText());
    }

    @Test
    void acrescimoTotalSomaAoTotalFicaAoTotalizarDeNovoESemVendaAMensagem() throws Exception {
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F9, false);
        assertEquals("[O acréscimo total só pode ser aplicado antes de finalizar a venda!]", Class_Dialogos.TEXTOS.toString());
        Produto("A", "ARROZ", null, 10, 50);
        Produto("B", "BISCOITO", null, 4.25, 50);
        Buscar("A");
        // 2,50 added to the 10,00 item gives 12,50.
        valor = "250";
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F9, false);
        assertEquals("2,50", Interface_Vendas.txt_total_acrescimos.getText());
        assertEquals("12,50", Interface_Vendas.txt_total_venda.getText());
        Buscar("B");
        // After BISCOITO is added and a 1,00 total discount is applied, the surcharge is still
        // 2,50 and the total is 10 + 4,25 + 2,50 − 1,00 = 15,75.
        valor = "100";
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F7, false);
        assertEquals("2,50 15,75", Interface_Vendas.txt_total_acrescimos.getText() + " " + Interface_Vendas.txt_total_venda.getText());
    }

    @Test
    void quantidadeAcimaDeMilPedeOSupervisor() throws Exception {
        Produto("Q", "PREGO", null, 0.10, 5000);
        Class_Variaveis_Vendas.QNT_PERMISSAO = "S";
        senha = "999";
        // The quantity field holds three implied decimals, as the 1500,000 read back shows, so
        // 1500000 asks for 1500 units. With QNT_PERMISSAO "S" this needs a supervisor, and with
        // password 999 the item is not added.
        Ui(() -> Interface_Vendas.txt_produto_quantidade.setText("1500000"));
        Buscar("Q");
        assertEquals(0, Interface_Vendas.Table_Venda.getRowCount());
        senha = "123";
        Ui(() -> Interface_Vendas.txt_produto_quantidade.setText("1500000"));
        Buscar("Q");
        assertEquals("[Interface_Acesso_Restrito, Interface_Acesso_Restrito]", abertos.toString());
        assertEquals("1500,000", Celula(0, 4));
    }

    @Test
    void clientePeloNomeOuF1PreencheOsCamposEAvisaAsDividasVencidas() throws Exception {
        // Only MARIA's receivable due yesterday counts as overdue: the 70,00 due in 30 days is
        // left out of the 50,00 in the message.
        int maria = Cliente("MARIA SILVA", "123.456.789-09", "ISENTO");
        Cliente("JOAO SOUZA", "98.765.432/0001-10", "123456");
        Receber(maria, 50, -1);
        Receber(maria, 70, 30);
        // The lowercase fragment "mari" finds MARIA SILVA alone, so the search lists one row, and
        // Enter on the table picks it.
        Ui(() -> Interface_Vendas.txt_cliente_nome.setText("mari"));
        Tecla(Interface_Vendas.txt_cliente_nome, KeyEvent.VK_ENTER, false);
        assertEquals(1, Interface_Busca_Cliente.tabela_info.getRowCount());
        Tecla(Interface_Busca_Cliente.tabela_info, KeyEvent.VK_ENTER, false);
        assertEquals(String.valueOf(maria), Interface_Vendas.txt_cliente_id.getText());
        assertEquals("MARIA SILVA|123.456.789-09|ISENTO|RUA DAS FLORES, 10, CENTRO, Florianópolis/SC",
                Interface_Vendas.txt_cliente_nome.getText() + "|" + Interface_Vendas.txt_cliente_cpf.getText() + "|"
                + Interface_Vendas.txt_cliente_ie.getText() + "|" + Interface_Vendas.txt_cliente_endereco.getText());
        assertEquals(1, Class_Dialogos.TEXTOS.size());
        // The message is compared after turning non-breaking spaces into plain ones. The label
        // must hold the very same text, unchanged.
        assertEquals("Este cliente possui um total de R$ 50,00 em dívidas pendentes...", Class_Dialogos.TEXTOS.get(0).replace('\u00a0', ' '));
        assertEquals(Class_Dialogos.TEXTOS.get(0), Interface_Vendas.label_notificacao_cliente.getText());
        assertTrue(Busca_Cliente() == null);

        // F1 opens the search with every client. Row 0 is JOAO SOUZA, who owes nothing, so the
        // notice label is cleared and no new message is added.
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F1, false);
        assertEquals(2, Interface_Busca_Cliente.tabela_info.getRowCount());
        Ui(() -> Interface_Busca_Cliente.tabela_info.setRowSelectionInterval(0, 0));
        Tecla(Interface_Busca_Cliente.tabela_info, KeyEvent.VK_ENTER, false);
        assertEquals("JOAO SOUZA", Interface_Vendas.txt_cliente_nome.getText());
        assertEquals("", Interface_Vendas.label_notificacao_cliente.getText());
        assertEquals(1, Class_Dialogos.TEXTOS.size());
    }

    @Test
    void limiteDeCreditoSomaOQueOClienteJaDeve() throws Exception {
        int cliente = Cliente("MARIA", null, null);
        Sql("update CLIENTES set CLIENTE_LIMITE_CRED='S', CLIENTE_VALOR_LIMITE=100 where CLIENTE_ID=?", cliente);
        Receber(cliente, 60, 10);
        int sem_limite = Cliente("JOAO", null, null);
        // The client owes 60,00 of a 100,00 limit. 60 + 40 = 100 does not exceed it, so the result
        // is false; 60 + 40,01 does, so it is true. JOAO, inserted without setting the limit
        // columns, gives false even for 100000.
        assertFalse(Class_Verifica_Pendencias_Cliente.Limite_Credito(cliente, 40.0));
        assertTrue(Class_Verifica_Pendencias_Cliente.Limite_Credito(cliente, 40.01));
        assertFalse(Class_Verifica_Pendencias_Cliente.Limite_Credito(sem_limite, 100000.0));
    }

    @Test
    void limparClienteApagaTodosOsCamposInclusiveAIe() throws Exception {
        Cliente("JOAO", "98.765.432/0001-10", "123456");
        // With a single client the search has one row, and Enter picks it without any selection
        // being set first.
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F1, false);
        Tecla(Interface_Busca_Cliente.tabela_info, KeyEvent.VK_ENTER, false);
        assertEquals("123456", Interface_Vendas.txt_cliente_ie.getText());
        // L with Tecla's last argument true clears the id, name, document, IE and address fields.
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_L, true);
        assertEquals("||||", Interface_Vendas.txt_cliente_id.getText() + "|" + Interface_Vendas.txt_cliente_nome.getText() + "|"
                + Interface_Vendas.txt_cliente_cpf.getText() + "|" + Interface_Vendas.txt_cliente_ie.getText() + "|" + Interface_Vendas.txt_cliente_endereco.getText());
    }

    @Test
    void acessoSoParaQuemAutorizaEAPermissaoNaoPassaParaOutraAcao() throws Exception {
        Produto("Q", "PREGO", null, 0.10, 5000);
        Class_Variaveis_Vendas.QNT_PERMISSAO = "S";
        // The quantity permission is first granted by GERENTE through Responder, so the item is
        // added.
        Ui(() -> Interface_Vendas.txt_produto_quantidade.setText("1500000"));
        Buscar("Q");
        assertEquals(1, Interface_Vendas.Table_Venda.getRowCount());
        // a permissão dada à quantidade não vale para cancelar o item: fechar a senha sem responder recusa
        Class_Variaveis_Vendas.CON_ACES_VENDAS_CANCELAR_PROD = false;
        Class_Dialogos.OUTROS = JDialog::dispose;
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F3, false);
        assertEquals(1, Interface_Vendas.Table_Venda.getRowCount());
        // quem tem a senha mas não autoriza também é recusado
        Class_Dialogos.OUTROS = d -> {
            Interface_Acesso_Restrito.txt_usuario.setText("CAIXA");
            Enter(Interface_Acesso_Restrito.txt_senha, "123");
            d.dispose();
        };
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F3, false);
        assertEquals(1, Interface_Vendas.Table_Venda.getRowCount());
        // Both refusals, the dialog closed without an answer and CAIXA, show the same message.
        assertEquals("[Usuário sem permissão de acesso!, Usuário sem permissão de acesso!]", Class_Dialogos.TEXTOS.toString());
    }

    @Test
    void cancelarItemInexistenteNaoTiraNadaECancelarRefazOsDescontos() throws Exception {
        int id = Produto("P", "AGUA", null, 2, 500);
        // The assertions bear out a promotional price of 1,50 once a row reaches 10 units.
        Sql("update PRODUTOS set PRODUTO_QNT_PROMO=10, PRODUTO_VAL_PROMO=1.5 where PRODUTO_ID=?", id);
        Ui(() -> Interface_Vendas.txt_produto_quantidade.setText("10000"));
        Buscar("P");
        Buscar("P");
        // 10000 is 10 units, so the first row gets 10 × (2,00 − 1,50) = 5,00 off. The second row
        // adds no discount; it is a single unit, which is why 2,00 remains once the first row is
        // cancelled.
        assertEquals("5,00", Interface_Vendas.txt_total_descontos.getText());
        valor = "7";
        // Item 7 does not exist, so only the message appears and both rows stay.
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F3, false);
        assertEquals("[Item não encontrado!]", Class_Dialogos.TEXTOS.toString());
        assertEquals(2, Interface_Vendas.Table_Venda.getRowCount());
        valor = "1";
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F3, false);
        // Cancelling item 1 recomputes the discounts: the 5,00 goes away with its row.
        assertEquals("0,00", Interface_Vendas.txt_total_descontos.getText());
        assertEquals("2,00", Interface_Vendas.txt_total_venda.getText());
    }

    @Test
    void descontoTotalMaiorQueAVendaRecusadoEArredondamentoNoUltimoItem() throws Exception {
        Produto("A", "ARROZ", null, 10, 50);
        for (int i = 0; i < 3; i++) {
            Buscar("A");
        }
        valor = "3001";
        // 3001 is 30,01, above the 30,00 sale, so it is refused and the total stays.
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F7, false);
        assertEquals("[O desconto não pode ser maior que o total da venda!]", Class_Dialogos.TEXTOS.toString());
        assertEquals("30,00", Interface_Vendas.txt_total_venda.getText());
        valor = "100";
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F7, false);
        // 1,00 over three equal items gives 0,33 each, and the last item takes the rounding rest,
        // 1,00 − 0,66 = 0,34. Column 16 of that row then shows 10,00 − 0,34 = 9,66.
        assertEquals("0,33 0,33 0,34", Celula(0, 6) + " " + Celula(1, 6) + " " + Celula(2, 6));
        assertEquals("9,66", Celula(2, 16));
        assertEquals("29,00", Interface_Vendas.txt_total_venda.getText());
    }
}
