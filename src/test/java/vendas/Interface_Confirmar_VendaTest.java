/*
 * Drives the PDV screen opened from the main window. It finishes sales with F8, applies a total
 * discount (F7) or increase (F9), closes the screen under a supervisor login, runs returns with
 * F11 and reads a check-out scale with Ctrl+P. Each case is checked against both the screen fields
 * and the rows written to the database. Abrir empties products, lots, clients, payment forms and
 * the points config, creates DINHEIRO, a TEF card form and a credit CREDIÁRIO form, and then opens
 * the PDV. Finalizar passes the confirmation dialog to a consumer in Class_Dialogos.OUTROS that
 * adds each payment and confirms, records the change dialogs and disposes everything else.
 * Produto, Buscar, Tecla and Ui come from Interface_VendasTest.
 */
package vendas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testes.Class_Tela.Sql;
import static vendas.Interface_VendasTest.Buscar;
import static vendas.Interface_VendasTest.Produto;
import static vendas.Interface_VendasTest.Tecla;
import static vendas.Interface_VendasTest.Ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import principal.Interface_Principal;
import testes.Class_Dialogos;
import testes.Class_Inicio;
import variaveis.Class_Variaveis_NFCE_XML;
import variaveis.Class_Variaveis_Plugins;
import variaveis.Class_Variaveis_Vendas;

/** Finalizar a venda (F8), a devolução/troca (F11) e a balança do check-out (Ctrl+P) pela tela de vendas do início. */
class Interface_Confirmar_VendaTest {

    private Interface_Principal tela;
    /**
     * Payment-form ids created in Abrir, used to check which form each stored payment row carries.
     */
    private int dinheiro, tef;
    /** Textos dos diálogos de troco mostrados. */
    private final List<String> trocos = Collections.synchronizedList(new ArrayList<>());

    /** Uma linha da consulta, com as colunas separadas por " ". */
    static String Linha(String sql, Object... p) throws Exception {
        return (String) Sql(sql, p);
    }

    /**
     * Joins the texts of every JLabel under the container, depth first and with no separator; it
     * reads the change dialog's message.
     */
    static String Texto(Container c) {
        StringBuilder s = new StringBuilder();
        for (Component f : c.getComponents()) {
            if (f instanceof JLabel) {
                s.append(((JLabel) f).getText());
            } else if (f instanceof Container) {
                s.append(Texto((Container) f));
            }
        }
        return s.toString();
    }

    /**
     * F8 e, na confirmação, cada pagamento {forma, valor em dígitos, bandeira} e Confirmar. O troco
     * mostrado vai para trocos.
     */
    void Finalizar(String[]... pagamentos) throws Exception {
        // An identity set, so a dialog that stays open across several 100 ms timer ticks is
        // handled only once; otherwise its payments would be added again on every tick.
        Set<JDialog> vistos = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
        Class_Dialogos.OUTROS = d -> {
            if (!vistos.add(d)) {
                return;
            }
            if (d instanceof Interface_Confirmar_Venda) {
                // fora do temporizador, para que as caixas que a confirmação abre também sejam fechadas
                SwingUtilities.invokeLater(() -> {
                    for (String[] p : pagamentos) {
                        for (int i = 0; i < Interface_Confirmar_Venda.cb_forma_pagamento.getItemCount(); i++) {
                            // Matches on the " - description" suffix, so the id prefix need not be
                            // known; if several items match, the last one stays selected.
                            if (Interface_Confirmar_Venda.cb_forma_pagamento.getItemAt(i).endsWith(" - " + p[0])) {
                                Interface_Confirmar_Venda.cb_forma_pagamento.setSelectedIndex(i);
                            }
                        }
                        // Amounts are typed as digits, so "1000" is stored as 10.00.
                        Interface_Confirmar_Venda.txt_valor.setText(p[1]);
                        // A payment with no brand clears the field, so an earlier brand is not
                        // carried over.
                        Interface_Confirmar_Venda.txt_bandeira.setText(p.length > 2 ? p[2] : "");
                        Interface_Confirmar_Venda.btn_adicionar.doClick();
                    }
                    Interface_Confirmar_Venda.btn_confirmar.doClick();
                    d.dispose();
                });
            } else {
                if (d instanceof Interface_Troco_Venda) {
                    // The change dialog's label text is recorded before the dialog is closed.
                    trocos.add(Texto(d.getContentPane()));
                }
                d.dispose();
            }
        };
        // F8 in the product search field opens the confirmation, and Aguardar lets the timer drive
        // it.
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F8, false);
        Class_Dialogos.Aguardar();
    }

    static int Forma(String descricao) throws Exception {
        return (Integer) Sql("insert into FORMAS_PAGAMENTO (FORMA_PAG_DESCRICAO) values (?) returning FORMA_PAG_ID", descricao);
    }

    static int Ultima_Venda() throws Exception {
        // Reads the highest VENDA_ID and takes it to be the sale just written.
        return Integer.parseInt(Linha("select max(VENDA_ID) from VENDAS"));
    }

    @BeforeEach
    void Abrir() throws Exception {
        Sql("delete from PRODUTOS");
        Sql("delete from PRODUTOS_LOTES");
        Sql("delete from CLIENTES");
        Sql("insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_VALOR) values ('FF')");
        Sql("delete from FORMAS_PAGAMENTO");
        dinheiro = Forma("DINHEIRO");
        // The TEF form is flagged FORMA_PAG_TEF 'S' and CREDIÁRIO FORMA_PAG_PRAZO 'S'; the tests
        // show that the latter needs a client and counts against the client's credit limit.
        tef = (Integer) Sql("insert into FORMAS_PAGAMENTO (FORMA_PAG_DESCRICAO, FORMA_PAG_TEF) values ('CARTÃO (TEF)', 'S') returning FORMA_PAG_ID");
        Sql("insert into FORMAS_PAGAMENTO (FORMA_PAG_DESCRICAO, FORMA_PAG_PRAZO) values ('CREDIÁRIO', 'S')");
        Sql("delete from CONFIG_PROGRAMA_PONTOS");
        // The points program starts switched off, with 10 as its value; only the points test
        // switches it on.
        Sql("insert into CONFIG_PROGRAMA_PONTOS (CONFIG_PONTOS_USE, CONFIG_PONTOS_VALOR) values ('N', 10)");
        Class_Dialogos.Iniciar();
        tela = Class_Inicio.Abrir();
        Ui(() -> Class_Inicio.Item(tela, "Vendas", "PDV").doClick());
    }

    @AfterEach
    void Fechar() throws Exception {
        Ui(() -> {
            Interface_Vendas.btn_close.doClick();
            tela.dispose();
        });
    }

    @Test
    void vendaDeDoisProdutosEmDuasFormasGravaBaixaEstoqueMostraTrocoELimpaATela() throws Exception {
        int arroz = Produto("A1", "ARROZ", null, 10, 50);
        int feijao = Produto("F1", "FEIJAO", null, 5.5, 50);
        int lote = (Integer) Sql("insert into PRODUTOS_LOTES (PRODUTO_LOTE_PROD, PRODUTO_LOTE_NUMERO, PRODUTO_LOTE_VALIDADE, PRODUTO_LOTE_QNT) values (?, 'L1', '01.01.2030', 5) returning PRODUTO_LOTE_ID", arroz);
        int pix = Forma("PIX");
        // PRODUTO_LOTE is set before ARROZ is searched, so that item is tied to the lot; FEIJAO,
        // added afterwards, is stored with a null lot.
        Class_Adiciona_Produto_Venda.PRODUTO_LOTE = lote;
        Buscar("A1");
        // The digits 2000 make a quantity of 2.000, which applies to the next item searched,
        // FEIJAO.
        Ui(() -> Interface_Vendas.txt_produto_quantidade.setText("2000"));
        Buscar("F1");
        // 1 × 10 + 2 × 5,50 = 21,00.
        assertEquals("21,00", Interface_Vendas.txt_total_venda.getText());

        List<Integer> financeiro = new ArrayList<>();
        // Records venda_id whenever the financial-posting button fires, to show that it fires
        // once, with the new sale's id.
        Class_Variaveis_Vendas.btn_lancar_financeiro.addActionListener(e -> financeiro.add(Class_Variaveis_Vendas.venda_id));
        // 10,00 by PIX plus 20,00 in cash makes 30,00 against 21,00, so the change is 9,00.
        Finalizar(new String[]{"PIX", "1000"}, new String[]{"DINHEIRO", "2000"});

        int venda = Ultima_Venda();
        assertEquals("[" + venda + "]", financeiro.toString());
        assertEquals("1 TERMINAL01 1 21.00 0.00 0.00", Linha("select VENDA_USER_ID, VENDA_TERMINAL, VENDA_LOCAL_ESTOQUE, VENDA_VALOR, VENDA_DESCONTO, VENDA_ACRESCIMO from VENDAS where VENDA_ID=?", venda));
        assertEquals(arroz + " " + lote + " 1.000 10.00 10.00 | " + feijao + " null 2.000 5.50 11.00",
                Linha("select VENDA_PRODUTO_ID, VENDA_PRODUTO_LOTE, VENDA_PROD_QNT, VENDA_PROD_VAL_UNI, VENDA_PROD_SUB_TOTAL from VENDAS_PRODUTOS where VENDA_ID=? order by VENDA_PROD_ID", venda));
        // The cash row stores 20 − 9 = 11.00, the amount that stays after the change.
        assertEquals(pix + " 10.00 | " + dinheiro + " 11.00", Linha("select VENDA_FORMA_PAG, VENDA_F_PAG_VALOR from VENDAS_FORMAS_PAG where VENDA_ID=? order by VENDA_F_PAG_ID", venda));
        // ARROZ goes 50 − 1 = 49 and its lot 5 − 1 = 4; FEIJAO goes 50 − 2 = 48.
        assertEquals("49.000 4.000 48.000", Linha("select a.PRODUTO_ESTOQUE, PRODUTO_LOTE_QNT, b.PRODUTO_ESTOQUE from PRODUTOS a, PRODUTOS_LOTES, PRODUTOS b where a.PRODUTO_ID=? and PRODUTO_LOTE_ID=? and b.PRODUTO_ID=?", arroz, lote, feijao));
        // o gatilho de alteração do cadastro fica desligado na baixa do estoque e volta ligado
        assertEquals("null", Linha("select PRODUTO_ULT_ALTERACAO from PRODUTOS where PRODUTO_ID=?", arroz));
        // Firebird's trigger table; a value of 0 means PRODUTOS_UPT is active again.
        assertEquals("0", Linha("select coalesce(RDB$TRIGGER_INACTIVE, 0) from RDB$TRIGGERS where RDB$TRIGGER_NAME='PRODUTOS_UPT'"));
        assertEquals("[Troco: R$ 9,00]", trocos.toString());
        // After the sale the grid, the total and the stored payment list are empty, and the next
        // item starts again at number 1.
        assertEquals(0, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("0,00", Interface_Vendas.txt_total_venda.getText());
        assertEquals(0, Class_Armazena_Formas_Pagamento.getListaFormaPagamento().size());
        Buscar("F1");
        assertEquals("1", String.valueOf(Interface_Vendas.Table_Venda.getValueAt(0, 0)));
    }

    @Test
    void itemQueNaoGravaReligaOGatilhoENaoLancaOFinanceiro() throws Exception {
        Produto("I1", "CORDA", null, 10, 50);
        // 501 characters of extra info make saving the item fail; the test then checks that no
        // financial posting fires and that PRODUTOS_UPT is active again.
        Ui(() -> Interface_Vendas.txt_produto_inf_add.setText("X".repeat(501)));
        Buscar("I1");
        List<Integer> financeiro = new ArrayList<>();
        Class_Variaveis_Vendas.btn_lancar_financeiro.addActionListener(e -> financeiro.add(Class_Variaveis_Vendas.venda_id));
        Finalizar(new String[]{"DINHEIRO", "1000"});
        assertTrue(Class_Dialogos.TEXTOS.get(0).startsWith("Salvar_Produto error"), Class_Dialogos.TEXTOS.toString());
        assertEquals("[]", financeiro.toString());
        assertEquals("0", Linha("select coalesce(RDB$TRIGGER_INACTIVE, 0) from RDB$TRIGGERS where RDB$TRIGGER_NAME='PRODUTOS_UPT'"));
    }

    /** Digita o valor no campo do diálogo (null: deixa o texto) e tecla Enter. */
    static void Enter(javax.swing.JTextField campo, String digitos) {
        if (digitos != null) {
            campo.setText(digitos);
        }
        // Enter is delivered by calling each KeyListener's keyPressed directly, not through the
        // event queue; no typed or released event is sent.
        for (KeyListener l : campo.getKeyListeners()) {
            l.keyPressed(new KeyEvent(campo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        }
    }

    @Test
    void descontoEAcrescimoNoTotalFicamUmaVezNosItensGravados() throws Exception {
        Produto("D1", "CANECA", null, 10, 50);
        Produto("D2", "PRATO", null, 5, 50);
        String itens = "select VENDA_PROD_VAL_UNI, VENDA_PROD_SUB_TOTAL, VENDA_PROD_DESCONTO, VENDA_PROD_ACRESCIMO from VENDAS_PRODUTOS where VENDA_ID=? order by VENDA_PROD_ID";
        String venda = "select VENDA_VALOR, VENDA_DESCONTO, VENDA_ACRESCIMO from VENDAS where VENDA_ID=?";

        Ui(() -> Interface_Vendas.txt_produto_quantidade.setText("2000"));
        Buscar("D1");
        Buscar("D2");
        // The total-discount dialog is not a JOptionPane, so OUTROS types the digits 500 (5,00)
        // into it and presses Enter.
        Class_Dialogos.OUTROS = d -> Enter(Interface_Desconto_Total.txt_desconto, "500");
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F7, false);
        // 2 × 10 + 1 × 5 = 25, less 5 = 20,00.
        assertEquals("20,00", Interface_Vendas.txt_total_venda.getText());
        Finalizar(new String[]{"DINHEIRO", "2000"});
        // The 5,00 is split in the items' 20:5 proportion, giving 4,00 and 1,00, and the unit
        // prices drop to 8,00 and 4,00, while the subtotals keep 20 and 5.
        assertEquals("8.00 20.00 4.00 0.00 | 4.00 5.00 1.00 0.00", Linha(itens, Ultima_Venda()));
        // The sale row holds the net 20 and the whole 5 of discount once.
        assertEquals("20.00 5.00 0.00", Linha(venda, Ultima_Venda()));

        Ui(() -> Interface_Vendas.txt_produto_quantidade.setText("2000"));
        Buscar("D1");
        Buscar("D2");
        Class_Dialogos.OUTROS = d -> Enter(Interface_Acrescimo_Total.txt_acrescimo, "500");
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F9, false);
        assertEquals("30,00", Interface_Vendas.txt_total_venda.getText());
        Finalizar(new String[]{"DINHEIRO", "3000"});
        // The 5,00 increase splits the same way, 4,00 and 1,00, but here the subtotals include it:
        // 2 × 12 = 24 and 6.
        assertEquals("12.00 24.00 0.00 4.00 | 6.00 6.00 0.00 1.00", Linha(itens, Ultima_Venda()));
        assertEquals("30.00 0.00 5.00", Linha(venda, Ultima_Venda()));
    }

    @Test
    void vendaAPrazoAcimaDoLimiteDoClienteEhRecusada() throws Exception {
        Produto("L1", "SOFA", null, 50, 10);
        int cliente = (Integer) Sql("insert into CLIENTES (CLIENTE_NOME, CLIENTE_LIMITE_CRED, CLIENTE_VALOR_LIMITE) values ('CAIO', 'S', 100) returning CLIENTE_ID");
        Sql("insert into CONTAS_RECEBER (CONTA_REC_CLIENTE_ID, CONTA_REC_VALOR, CONTA_REC_VENC) values (?, 60, '01.01.2099')", cliente);
        Ui(() -> Interface_Vendas.txt_cliente_id.setText(String.valueOf(cliente)));
        Buscar("L1");
        // 60 em aberto + 30 passa; + 20 das duas formas a prazo passa do limite
        Finalizar(new String[]{"CREDIÁRIO", "3000"}, new String[]{"CREDIÁRIO", "2000"});
        // The refused credit payment leaves only 30,00 paid against 50,00, so the confirmation
        // also reports the shortfall, and the item stays in the grid.
        assertEquals("[Limite de crédito do cliente excedido!, O valor pago é menor que o total da venda!]", Class_Dialogos.TEXTOS.toString());
        assertEquals(1, Interface_Vendas.Table_Venda.getRowCount());
        // até o limite (60 em aberto + 40 = 100) a prazo passa
        Finalizar(new String[]{"DINHEIRO", "1000"}, new String[]{"CREDIÁRIO", "4000"});
        // The sale keeps the client and the full 50,00.
        assertEquals(cliente + " 50.00", Linha("select VENDA_CLIENTE_ID, VENDA_VALOR from VENDAS where VENDA_ID=?", Ultima_Venda()));
    }

    @Test
    void fecharComItensPedeOSupervisorELimpaAVenda() throws Exception {
        Sql("insert into USERS (USER_NAME, USER_SENHA, USER_AUTORIZA) values ('GERENTE', '123', 'S')");
        Produto("X1", "LIVRO", null, 30, 10);
        Buscar("X1");
        // Set so the test can show that closing the screen clears it.
        Interface_Vendas.ORCAMENTO_ID = 7;
        // Without the right to cancel items, closing a PDV that still has items asks for a
        // supervisor login.
        Class_Variaveis_Vendas.CON_ACES_VENDAS_CANCELAR_PROD = false;
        JInternalFrame venda = Interface_Principal.desktop.getAllFrames()[0];
        // The wrong password produces the permission message and leaves the frame open; the right
        // one closes it.
        for (String senha : new String[]{"errada", "123"}) {
            Class_Dialogos.OUTROS = d -> {
                acesso_restrito.Interface_Acesso_Restrito.txt_usuario.setText("GERENTE");
                acesso_restrito.Interface_Acesso_Restrito.txt_senha.setText(senha);
                // null keeps the password just typed and only sends Enter.
                Enter(acesso_restrito.Interface_Acesso_Restrito.txt_senha, null);
            };
            Ui(venda::doDefaultCloseAction);
        }
        assertEquals("[Usuário sem permissão de acesso!]", Class_Dialogos.TEXTOS.toString());
        assertTrue(venda.isClosed());
        assertEquals(null, Interface_Vendas.ORCAMENTO_ID);
        // After reopening, the grid is empty and item numbering starts again at 1.
        Ui(() -> Class_Inicio.Item(tela, "Vendas", "PDV").doClick());
        assertEquals(0, Interface_Vendas.Table_Venda.getRowCount());
        Buscar("X1");
        assertEquals("1", String.valueOf(Interface_Vendas.Table_Venda.getValueAt(0, 0)));
    }

    @Test
    void programaDePontosSomaOsPontosDoCliente() throws Exception {
        Produto("P1", "PERFUME", null, 45, 50);
        int cliente = (Integer) Sql("insert into CLIENTES (CLIENTE_NOME) values ('ANA') returning CLIENTE_ID");
        int outro = (Integer) Sql("insert into CLIENTES (CLIENTE_NOME) values ('BIA') returning CLIENTE_ID");
        Sql("update CONFIG_PROGRAMA_PONTOS set CONFIG_PONTOS_USE='S'");
        Sql("insert into PROGRAMA_PONTOS (PROG_ID_CLIENTE, PROG_PONTOS) values (?, 3)", cliente);
        for (int c : new int[]{cliente, outro}) {
            Ui(() -> Interface_Vendas.txt_cliente_id.setText(String.valueOf(c)));
            Buscar("P1");
            Finalizar(new String[]{"DINHEIRO", "4500"});
        }
        // At 10 per point, a 45,00 sale gives 4 points: ANA goes from 3 to 7, and BIA, who had no
        // row, gets a row with 4.
        assertEquals(cliente + " 7 | " + outro + " 4", Linha("select PROG_ID_CLIENTE, PROG_PONTOS from PROGRAMA_PONTOS where PROG_ID_CLIENTE in (?, ?) order by PROG_ID", cliente, outro));
        // Holds the points of the last sale, BIA's.
        assertEquals(4, Class_Variaveis_NFCE_XML.NUM_PONTOS);
    }

    @Test
    void vendaComTefImprimeOComprovante() throws Exception {
        // Counts the files in the PDF folder under the user's home before the sale, then polls for
        // one more file, up to 100 × 200 ms.
        File pasta = new File(System.getProperty("user.home"), "PDF");
        int antes = pasta.exists() ? pasta.list().length : 0;
        Produto("T1", "TENIS", null, 199.9, 50);
        Buscar("T1");
        // 19990 is 199,90; the third element fills the card brand.
        Finalizar(new String[]{"CARTÃO (TEF)", "19990", "VISA"});
        assertEquals(tef + " 199.90 VISA", Linha("select VENDA_FORMA_PAG, VENDA_F_PAG_VALOR, VENDA_F_PAG_CARD_FLAG from VENDAS_FORMAS_PAG where VENDA_ID=?", Ultima_Venda()));
        for (int i = 0; i < 100 && (!pasta.exists() || pasta.list().length == antes); i++) {
            Thread.sleep(200);
        }
        assertEquals(antes + 1, pasta.list().length);
    }

    @Test
    void devolucaoPoeItensDeVendaAnteriorNoEstoqueEGravaComoDevolvidos() throws Exception {
        int camisa = Produto("C1", "CAMISA", null, 40, 10);
        int meia = Produto("M1", "MEIA", null, 12, 10);
        int anterior = (Integer) Sql("insert into VENDAS (VENDA_VALOR, VENDA_NFCE_NUMERO) values (80, '555') returning VENDA_ID");
        Sql("insert into VENDAS_PRODUTOS (VENDA_ID, VENDA_PRODUTO_ID, VENDA_PROD_QNT, VENDA_PROD_VAL_UNI, VENDA_PROD_SUB_TOTAL) values (?, ?, 2, 38, 80)", anterior, camisa);
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F11, false);
        Ui(() -> Interface_Devolucao_Troca.txt_filtro.setText("555"));
        Tecla(Interface_Devolucao_Troca.txt_filtro, KeyEvent.VK_ENTER, false);
        // Each Enter returns one unit; the earlier sale had 2, so the third press is refused with
        // a message.
        for (int i = 0; i < 3; i++) {
            Tecla(Interface_Devolucao_Troca.tabela_itens, KeyEvent.VK_ENTER, false);
        }
        assertEquals("[Todo o item já foi devolvido!]", Class_Dialogos.TEXTOS.toString());
        assertEquals(2, Interface_Vendas.Table_Devolucao.getRowCount());
        // The return is valued at the unit price of 38, so −2 × 38 = −76,00 rather than the stored
        // subtotal of 80.
        assertEquals("-76,00", Interface_Vendas.txt_total_venda.getText());
        Ui(() -> Interface_Vendas.txt_produto_quantidade.setText("7000"));
        Buscar("M1");
        // 7 × 12 = 84, less 76, leaves 8,00 to pay.
        assertEquals("8,00", Interface_Vendas.txt_total_venda.getText());

        List<Integer> nfe_devolucao = new ArrayList<>();
        // The NF-e return button must fire with venda_id set to the earlier sale, not the new one.
        Class_Variaveis_Vendas.btn_nfe_devolucao_venda.addActionListener(e -> nfe_devolucao.add(Class_Variaveis_Vendas.venda_id));
        Finalizar(new String[]{"DINHEIRO", "800"});

        int venda = Ultima_Venda();
        assertEquals("[" + anterior + "]", nfe_devolucao.toString());
        assertEquals(camisa + " 38.00 555 | " + camisa + " 38.00 555", Linha("select VENDA_PRODUTO_DEV_ID, VENDA_PROD_DEV_VALOR, VENDA_PROD_DEV_NFCE from VENDAS_PRODUTOS_DEVOLVIDOS where VENDA_ID=?", venda));
        // CAMISA goes 10 + 2 returned = 12; MEIA goes 10 − 7 = 3.
        assertEquals("12.000 3.000", Linha("select a.PRODUTO_ESTOQUE, b.PRODUTO_ESTOQUE from PRODUTOS a, PRODUTOS b where a.PRODUTO_ID=? and b.PRODUTO_ID=?", camisa, meia));
        assertEquals(0, Interface_Vendas.Table_Devolucao.getRowCount());
    }

    @Test
    void semEstoqueNegativoABaixaParaEmZero() throws Exception {
        int id = Produto("N1", "VASO", null, 10, 2);
        // With "N", the first sale of 3 only takes the stock of 2 down to 0; with "S", the second
        // takes it to 0 − 3 = −3, the value checked below.
        for (String negativo : new String[]{"N", "S"}) {
            Class_Variaveis_Vendas.ESTOQUE_NEGATIVO = negativo;
            Ui(() -> Interface_Vendas.txt_produto_quantidade.setText("3000"));
            Buscar("N1");
            Finalizar(new String[]{"DINHEIRO", "3000"});
        }
        assertEquals("-3.000", Linha("select PRODUTO_ESTOQUE from PRODUTOS where PRODUTO_ID=?", id));
    }

    @Test
    void balancaDoCheckOutPoeOPesoLidoNaQuantidade() throws Exception {
        // Port 0 means the terminal has no check-out scale, so Ctrl+P only shows the message.
        Class_Variaveis_Plugins.SERIAL_PORT_CHECKOUT = 0;
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_P, true);
        assertEquals("[Esse terminal não possui balança check-out!]", Class_Dialogos.TEXTOS.toString());

        Produto("Q1", "QUEIJO", null, 40, 10);
        // The script serves a weight of 1250 at the base path plus the port number 3. The code is
        // pointed at the same base path and given port 3, so both use base + "3".
        File porta = new File(System.getProperty("java.io.tmpdir"), "balanca_teste_" + ProcessHandle.current().pid() + "_");
        Process balanca = new ProcessBuilder("sh", "stubs/balanca/balanca_checkout.sh", porta.getPath() + "3", "1250").inheritIO().start();
        try {
            // Waits up to 50 × 100 ms for the script to create the device file.
            for (int i = 0; i < 50 && !new File(porta.getPath() + "3").exists(); i++) {
                Thread.sleep(100);
            }
            Class_Variaveis_Plugins.SERIAL_PORT_DISPOSITIVO = porta.getPath();
            Class_Variaveis_Plugins.SERIAL_PORT_CHECKOUT = 3;
            Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_P, true);
            // The 1250 read from the scale appears as 1,250 in the quantity field.
            assertEquals("1,250", Interface_Vendas.txt_produto_quantidade.getText());
            // Picking the first row in the product search and pressing Enter adds QUEIJO at that
            // weight: 1,250 × 40 = 50,00.
            Ui(() -> Interface_Busca_Produto.tabela_info.setRowSelectionInterval(0, 0));
            Tecla(Interface_Busca_Produto.tabela_info, KeyEvent.VK_ENTER, false);
        } finally {
            // The script is stopped even when an assertion fails.
            balanca.destroy();
        }
        assertEquals("QUEIJO 1,250", Interface_VendasTest.Celula(0, 3) + " " + Interface_VendasTest.Celula(0, 4));
        assertEquals("50,00", Interface_Vendas.txt_total_venda.getText());
        // porta sem balança: a leitura falha com a mensagem e nada é criado no lugar da porta
        Class_Variaveis_Plugins.SERIAL_PORT_CHECKOUT = 4;
        Class_Dialogos.TEXTOS.clear();
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_P, true);
        assertTrue(Class_Dialogos.TEXTOS.get(0).startsWith("Falha na leitura da balança check-out"));
        assertTrue(!new File(porta.getPath() + "4").exists());
    }

    @Test
    void confirmarSemFormaOuComMenosQueOTotalEhRecusado() throws Exception {
        Produto("R1", "RELOGIO", null, 100, 10);
        Buscar("R1");
        // The first confirm has no payment, the second pays 50,00 cash against 100,00, and the
        // third uses credit with no client; each one is refused.
        Finalizar();
        Finalizar(new String[]{"DINHEIRO", "5000"});
        Finalizar(new String[]{"CREDIÁRIO", "10000"});
        // The credit payment refused for lack of a client leaves nothing accepted, so that confirm
        // also asks for a payment form.
        assertEquals("[Informe a forma de pagamento da venda!, O valor pago é menor que o total da venda!, Selecione o cliente para vender a prazo!, Informe a forma de pagamento da venda!]",
                Class_Dialogos.TEXTOS.toString());
        // No sale of 100 is written, and the item stays in the grid.
        assertEquals("null", Linha("select max(VENDA_ID) from VENDAS where VENDA_VALOR=100"));
        assertEquals(1, Interface_Vendas.Table_Venda.getRowCount());
    }
}
