/*
 * Drives the sales listing and the sale edit screen through the main window. Before each test, the
 * sales, product, customer, receivable, ledger and payment tables are emptied and reseeded: two
 * payment methods, two products, a lot, a sale linked to a registered customer, and a second sale
 * of two units from the lot paid in cash. The generated ids go into fields so assertions can build
 * expected strings. Ui runs code on the event thread and then waits on the dialog helper. Tecla
 * hands a synthetic key press straight to a component's listeners, and Aberta finds a visible
 * internal frame. Tests cover filtering and opening, saving an edit that moves stock, and two
 * refused saves.
 */
package elmetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testes.Class_Tela.Sql;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import principal.Interface_Principal;
import testes.Class_Dialogos;
import testes.Class_Inicio;

/** Vendas realizadas (Pós Venda) e a edição de uma venda, abertas pelo início. */
class Interface_Vendas_RealizadasTest {

    /**
     * Main window opened for each test and disposed in Fechar.
     */
    private Interface_Principal tela;
    /**
     * Ids returned by the inserts in Abrir. They are re-read every test, since the rows are
     * recreated after the deletes and their generated ids may change.
     */
    private int dinheiro, pix, arroz, feijao, lote, venda;

    static void Ui(Runnable r) throws Exception {
        // invokeAndWait blocks until r has run on the Swing event thread, so the caller can read
        // component state right after Ui returns.
        SwingUtilities.invokeAndWait(r);
        Class_Dialogos.Aguardar();
    }

    static void Tecla(Component c, int tecla) throws Exception {
        // keyChar is '\n' only for Enter and CHAR_UNDEFINED for any other key.
        KeyEvent ev = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, tecla, tecla == KeyEvent.VK_ENTER ? '\n' : KeyEvent.CHAR_UNDEFINED);
        Ui(() -> {
            // Calls keyPressed on each registered KeyListener directly rather than posting to the
            // event queue. Focus and key bindings play no part; only KeyListeners see the event.
            for (KeyListener l : c.getKeyListeners()) {
                l.keyPressed(ev);
            }
        });
    }

    static JInternalFrame Aberta(Class<?> classe) {
        for (JInternalFrame f : Interface_Principal.desktop.getAllFrames()) {
            // isInstance also accepts subclasses, and hidden frames are skipped. Returns null when
            // none is open, so callers that dereference the result fail if the screen did not
            // open.
            if (classe.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    static void Selecionar(JComboBox<String> combo, String fim) {
        // There is no break, so when several items end with fim the last one stays selected. When
        // none match, the selection is left unchanged.
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (combo.getItemAt(i).endsWith(fim)) {
                combo.setSelectedIndex(i);
            }
        }
    }

    @BeforeEach
    void Abrir() throws Exception {
        for (String t : new String[]{"VENDAS", "VENDAS_PRODUTOS", "VENDAS_FORMAS_PAG", "PRODUTOS", "PRODUTOS_LOTES", "CLIENTES", "CONTAS_RECEBER", "PLANO_CONTAS_LANCAMENTOS", "FORMAS_PAGAMENTO"}) {
            // Every run starts from these tables emptied, which makes counts such as the two
            // listing rows exact.
            Sql("delete from " + t);
        }
        dinheiro = (Integer) Sql("insert into FORMAS_PAGAMENTO (FORMA_PAG_DESCRICAO) values ('DINHEIRO') returning FORMA_PAG_ID");
        pix = (Integer) Sql("insert into FORMAS_PAGAMENTO (FORMA_PAG_DESCRICAO) values ('PIX') returning FORMA_PAG_ID");
        // Starting stock is 8 for the first product and 10 for the second, and lot L1 of the first
        // holds 3. The stock assertions after saving or refusing compare against these numbers.
        arroz = (Integer) Sql("insert into PRODUTOS (PRODUTO_DESCRICAO, PRODUTO_VAL_VENDA, PRODUTO_ESTOQUE) values ('ARROZ', 10, 8) returning PRODUTO_ID");
        feijao = (Integer) Sql("insert into PRODUTOS (PRODUTO_DESCRICAO, PRODUTO_VAL_VENDA, PRODUTO_ESTOQUE) values ('FEIJAO', 5.5, 10) returning PRODUTO_ID");
        lote = (Integer) Sql("insert into PRODUTOS_LOTES (PRODUTO_LOTE_PROD, PRODUTO_LOTE_NUMERO, PRODUTO_LOTE_QNT) values (?, 'L1', 3) returning PRODUTO_LOTE_ID", arroz);
        int joao = (Integer) Sql("insert into CLIENTES (CLIENTE_NOME) values ('JOAO DA SILVA') returning CLIENTE_ID");
        // This sale is linked to a registered customer and is the row the "silva" filter must
        // find.
        Sql("insert into VENDAS (VENDA_CLIENTE_ID, VENDA_VALOR, VENDA_DATA) values (?, 7, '01.12.2026 10:00:00')", joao);
        // uma venda de 2 ARROZ do lote L1, paga em dinheiro
        venda = (Integer) Sql("insert into VENDAS (VENDA_VALOR, VENDA_DATA, VENDA_NFCE_CLIENTE_NOME) values (20, '02.12.2026 11:00:00', 'MARIA SOUZA') returning VENDA_ID");
        Sql("insert into VENDAS_PRODUTOS (VENDA_ID, VENDA_PRODUTO_ID, VENDA_PRODUTO_LOTE, VENDA_PROD_SN, VENDA_PROD_QNT, VENDA_PROD_VAL_UNI, VENDA_PROD_SUB_TOTAL, VENDA_PROD_DESCONTO, VENDA_PROD_ACRESCIMO, VENDA_PROD_VAL_UNI_S_DESC) "
                + "values (?, ?, ?, '', 2, 10, 20, 0, 0, 10)", venda, arroz, lote);
        Sql("insert into VENDAS_FORMAS_PAG (VENDA_ID, VENDA_FORMA_PAG, VENDA_F_PAG_VALOR) values (?, ?, 20)", venda, dinheiro);
        Class_Dialogos.Iniciar();
        tela = Class_Inicio.Abrir();
    }

    @AfterEach
    void Fechar() throws Exception {
        Ui(() -> tela.dispose());
    }

    /** Abre a lista pelo menu e a venda escolhida (Enter na tabela) para editar. */
    Interface_Editar_Venda Editar() throws Exception {
        Ui(() -> Class_Inicio.Item(tela, "Vendas", "Vendas realizadas").doClick());
        // Filtering by the sale number and pressing Enter in the filter narrows the list to that
        // sale. Enter on the table then opens it for editing.
        Ui(() -> Interface_Vendas_Realizadas.txt_filtro.setText(String.valueOf(venda)));
        Tecla(Interface_Vendas_Realizadas.txt_filtro, KeyEvent.VK_ENTER);
        Tecla(Interface_Vendas_Realizadas.tabela_info, KeyEvent.VK_ENTER);
        // Null when the edit screen did not open.
        return (Interface_Editar_Venda) Aberta(Interface_Editar_Venda.class);
    }

    @Test
    void posVendaListaFiltraPorClienteENumeroEAbreAVenda() throws Exception {
        Ui(() -> Class_Inicio.Item(tela, "Vendas", "PDV").doClick());
        // F12 in the PDV product search opens the sales listing, which must come up selected.
        Tecla(vendas.Interface_Vendas.txt_produto_busca, KeyEvent.VK_F12);
        JInternalFrame lista = Aberta(Interface_Vendas_Realizadas.class);
        assertTrue(lista.isSelected());
        // Both seeded sales are listed, and row 0 is the later one. The row shows number, date and
        // time without seconds, the name typed on the sale, and the value with a decimal comma.
        assertEquals(2, Interface_Vendas_Realizadas.tabela_info.getRowCount());
        assertEquals(venda + " 02/12/2026 11:00 MARIA SOUZA 20,00", String.join(" ", String.valueOf(Interface_Vendas_Realizadas.tabela_info.getValueAt(0, 0)),
                String.valueOf(Interface_Vendas_Realizadas.tabela_info.getValueAt(0, 1)), String.valueOf(Interface_Vendas_Realizadas.tabela_info.getValueAt(0, 2)),
                String.valueOf(Interface_Vendas_Realizadas.tabela_info.getValueAt(0, 3))));

        // The lowercase filter matches the uppercase customer name, so matching ignores case. The
        // name column shows the registered customer's name.
        Ui(() -> Interface_Vendas_Realizadas.txt_filtro.setText("silva"));
        Tecla(Interface_Vendas_Realizadas.txt_filtro, KeyEvent.VK_ENTER);
        assertEquals(1, Interface_Vendas_Realizadas.tabela_info.getRowCount());
        assertEquals("JOAO DA SILVA", Interface_Vendas_Realizadas.tabela_info.getValueAt(0, 2));
        Ui(() -> Interface_Vendas_Realizadas.txt_filtro.setText(String.valueOf(venda)));
        Tecla(Interface_Vendas_Realizadas.txt_filtro, KeyEvent.VK_ENTER);
        assertEquals(1, Interface_Vendas_Realizadas.tabela_info.getRowCount());

        Tecla(Interface_Vendas_Realizadas.tabela_info, KeyEvent.VK_ENTER);
        assertEquals("Editar Venda " + venda, Aberta(Interface_Editar_Venda.class).getTitle());
        assertEquals("20,00", Interface_Editar_Venda.txt_total_venda.getText());
        assertEquals("", Interface_Editar_Venda.txt_vendedor.getSelectedItem());
        // Linha joins every column with spaces. The expected row has two empty cells, one just
        // before the lot id and one after it, which is why there is a double space and a trailing
        // space.
        assertEquals(arroz + " ARROZ 10,00 2,000 20,00 0,00 0,00  " + lote + " ", Linha(Interface_Editar_Venda.Table_Produtos, 0));
        assertEquals(dinheiro + " DINHEIRO 20,00", Linha(Interface_Editar_Venda.Table_Formas_Pagamento, 0));
        // Closes the PDV screen opened at the start of this test.
        Ui(() -> vendas.Interface_Vendas.btn_close.doClick());
    }

    static String Linha(javax.swing.JTable tabela, int linha) {
        // String.valueOf turns null cells into "null", while empty strings stay empty.
        List<String> c = new ArrayList<>();
        for (int i = 0; i < tabela.getColumnCount(); i++) {
            c.add(String.valueOf(tabela.getValueAt(linha, i)));
        }
        return String.join(" ", c);
    }

    @Test
    void editarVendaRegravaItensPagamentosEMoveOEstoque() throws Exception {
        int cliente = (Integer) Sql("insert into CLIENTES (CLIENTE_NOME) values ('ANA') returning CLIENTE_ID");
        // A ledger entry tied to the sale. After the save, the ledger table must be empty.
        Sql("insert into PLANO_CONTAS_LANCAMENTOS (PLANO_C_LANC_ID_VENDA) values (?)", venda);
        Interface_Editar_Venda editar = Editar();
        Ui(() -> {
            try {
                Interface_Editar_Venda.txt_data.setDate(new SimpleDateFormat("dd/MM/yyyy").parse("15/11/2026"));
            } catch (java.text.ParseException e) {
                throw new RuntimeException(e);
            }
            // The seller whose item ends with " - OPERADOR" is saved as VENDA_VENDEDOR_ID 1.
            // Commission "150" is stored as 1.50.
            Selecionar(Interface_Editar_Venda.txt_vendedor, " - OPERADOR");
            Interface_Editar_Venda.txt_comissao.setText("150");
            Interface_Editar_Venda.txt_cliente_id.setText(String.valueOf(cliente));
            Interface_Editar_Venda.Table_Produtos.setRowSelectionInterval(0, 0);
            // The first product's row is removed and the second product is added with quantity 3
            // and no lot: 3 × 5.50 = 16.50, and its lot column is saved as null.
            Interface_Editar_Venda.btn_remover_produto.doClick();
            Interface_Editar_Venda.txt_produto_id.setText(String.valueOf(feijao));
            Interface_Editar_Venda.txt_quantidade.setText("3");
            Interface_Editar_Venda.btn_adicionar_produto.doClick();
            Interface_Editar_Venda.Table_Formas_Pagamento.setRowSelectionInterval(0, 0);
            Interface_Editar_Venda.btn_remover_pagamento.doClick();
            Selecionar(Interface_Editar_Venda.cb_forma_pagamento, " - PIX");
            // "1650" is read in hundredths as 16.50, which matches the new total, so the single
            // PIX payment covers it.
            Interface_Editar_Venda.txt_valor.setText("1650");
            Interface_Editar_Venda.btn_adicionar_pagamento.doClick();
        });
        assertEquals("16,50", Interface_Editar_Venda.txt_total_venda.getText());
        Ui(() -> Interface_Editar_Venda.btn_salvar.doClick());

        assertEquals("[Venda alterada com sucesso!]", Class_Dialogos.TEXTOS.toString());
        // A successful save shows exactly one message and closes the edit frame.
        assertTrue(editar.isClosed());
        assertEquals("2026-11-15 1.50 1 " + cliente + " 16.50 0.00 0.00", Sql("select cast(VENDA_DATA as date), VENDA_COMISSAO, VENDA_VENDEDOR_ID, VENDA_CLIENTE_ID, VENDA_VALOR, VENDA_ACRESCIMO, VENDA_DESCONTO from VENDAS where VENDA_ID=?", venda));
        assertEquals(feijao + " null 3.000 5.50 16.50 5.50", Sql("select VENDA_PRODUTO_ID, VENDA_PRODUTO_LOTE, VENDA_PROD_QNT, VENDA_PROD_VAL_UNI, VENDA_PROD_SUB_TOTAL, VENDA_PROD_VAL_UNI_S_DESC from VENDAS_PRODUTOS where VENDA_ID=?", venda));
        assertEquals(pix + " 16.50", Sql("select VENDA_FORMA_PAG, VENDA_F_PAG_VALOR from VENDAS_FORMAS_PAG where VENDA_ID=?", venda));
        // o ARROZ e o lote dele voltam ao estoque, o FEIJAO sai
        assertEquals("10.000 7.000 5.000", Sql("select a.PRODUTO_ESTOQUE, b.PRODUTO_ESTOQUE, PRODUTO_LOTE_QNT from PRODUTOS a, PRODUTOS b, PRODUTOS_LOTES where a.PRODUTO_ID=? and b.PRODUTO_ID=? and PRODUTO_LOTE_ID=?", arroz, feijao, lote));
        // RDB$TRIGGERS is the Firebird trigger catalogue, where a null inactive flag counts as 0.
        // This checks that PRODUTOS_UPT is left active after the save.
        assertEquals("0", Sql("select coalesce(RDB$TRIGGER_INACTIVE, 0) from RDB$TRIGGERS where RDB$TRIGGER_NAME='PRODUTOS_UPT'"));
        // An empty string means the query returned no row, so the ledger entry for the sale was
        // removed.
        assertEquals("", Sql("select PLANO_C_LANC_ID from PLANO_CONTAS_LANCAMENTOS"));
    }

    @Test
    void vendaComContasAReceberNaoEAlterada() throws Exception {
        // A receivable linked to the sale must make the save refuse.
        Sql("insert into CONTAS_RECEBER (CONTA_REC_VENDA_ID, CONTA_REC_VALOR) values (?, 20)", venda);
        Interface_Editar_Venda editar = Editar();
        Ui(() -> {
            Interface_Editar_Venda.Table_Produtos.setRowSelectionInterval(0, 0);
            Interface_Editar_Venda.btn_remover_produto.doClick();
            Interface_Editar_Venda.btn_salvar.doClick();
        });
        assertEquals("[Esta venda tem contas a receber lançadas e não pode ser alterada!]", Class_Dialogos.TEXTOS.toString());
        // After the refusal the frame stays open and nothing changes: quantity 2, value 20,
        // product stock 8 and lot 3.
        assertFalse(editar.isClosed());
        assertEquals("2.000 20.00", Sql("select VENDA_PROD_QNT, VENDA_VALOR from VENDAS_PRODUTOS, VENDAS where VENDAS.VENDA_ID=? and VENDAS_PRODUTOS.VENDA_ID=VENDAS.VENDA_ID", venda));
        assertEquals("8.000 3.000", Sql("select PRODUTO_ESTOQUE, PRODUTO_LOTE_QNT from PRODUTOS, PRODUTOS_LOTES where PRODUTO_ID=? and PRODUTO_LOTE_ID=?", arroz, lote));
    }

    @Test
    void pagamentoQueNaoGravaNaoDizQueAVendaFoiAlterada() throws Exception {
        Interface_Editar_Venda editar = Editar();
        Ui(() -> {
            Interface_Editar_Venda.Table_Formas_Pagamento.setRowSelectionInterval(0, 0);
            Interface_Editar_Venda.btn_remover_pagamento.doClick();
            Selecionar(Interface_Editar_Venda.cb_forma_pagamento, " - PIX");
            // An oversized value makes saving the payment fail. The only message must be that
            // error, with no success notice, and the frame stays open.
            Interface_Editar_Venda.txt_valor.setText("99999999999999999999");
            Interface_Editar_Venda.btn_adicionar_pagamento.doClick();
            Interface_Editar_Venda.btn_salvar.doClick();
        });
        assertEquals(1, Class_Dialogos.TEXTOS.size());
        assertTrue(Class_Dialogos.TEXTOS.get(0).startsWith("Salvar_Formas_Pagamento error :"), Class_Dialogos.TEXTOS.toString());
        assertFalse(editar.isClosed());
    }
}
