/*
 * Drives the sales screen end to end through its real listeners. Before each test, the product,
 * lot, aggregate and client tables are emptied, the main window is opened and its Vendas > PDV
 * item is clicked. Static helpers insert rows with Sql, using "returning" to get generated ids.
 * They type into fields and call key and mouse listeners directly on the Swing event thread. Tests
 * answer modal dialogs through Class_Dialogos.OUTROS or RESPOSTA, then check the sale grid, the
 * totals and the dialog texts collected in Class_Dialogos.TEXTOS.
 */
package vendas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testes.Class_Tela.Sql;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import principal.Interface_Principal;
import testes.Class_Dialogos;
import testes.Class_Inicio;
import variaveis.Class_Variaveis_Vendas;

/** A tela de vendas aberta pelo menu Vendas > PDV do início, e os produtos lançados na grade. */
class Interface_VendasTest {

    /**
     * Main window opened in Abrir; Class_Inicio.Item searches its menus, and Fechar disposes it.
     */
    private Interface_Principal tela;

    /**
     * Inserts a product with unit 1, the highest PRODUTO_ALIQ_ID as its ICMS rate and the brand
     * "MARCA " followed by the code, so a filter such as "marca zz" can find code ZZ9. Barcode may
     * be null. The generated PRODUTO_ID is returned as an Integer.
     */
    static int Produto(String codigo, String descricao, String barras, double valor, double estoque) throws Exception {
        return (Integer) Sql("insert into PRODUTOS (PRODUTO_CODIGO, PRODUTO_DESCRICAO, PRODUTO_BARRAS, PRODUTO_VAL_VENDA, PRODUTO_ESTOQUE, PRODUTO_UND, PRODUTO_ALIQ_ICMS, PRODUTO_MARCA) "
                + "values (?, ?, ?, ?, ?, 1, (select max(PRODUTO_ALIQ_ID) from PRODUTOS_ALIQUOTAS), 'MARCA ' || ?) returning PRODUTO_ID", codigo, descricao, barras, valor, estoque, codigo);
    }

    /**
     * Runs the step on the event thread and waits for it, then calls Class_Dialogos.Aguardar, so
     * each helper built on Ui returns only after its Swing work has run.
     */
    static void Ui(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
        Class_Dialogos.Aguardar();
    }

    /**
     * Builds a KEY_PRESSED event where Enter carries the '\n' character and other keys carry
     * CHAR_UNDEFINED, with Ctrl added only when asked. The event is handed straight to every key
     * listener's keyPressed, not posted to the event queue, so focus does not matter and
     * keyReleased or keyTyped handlers are not reached.
     */
    static void Tecla(Component c, int tecla, boolean ctrl) throws Exception {
        KeyEvent ev = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), ctrl ? KeyEvent.CTRL_DOWN_MASK : 0, tecla, tecla == KeyEvent.VK_ENTER ? '\n' : KeyEvent.CHAR_UNDEFINED);
        Ui(() -> {
            for (KeyListener l : c.getKeyListeners()) {
                l.keyPressed(ev);
            }
        });
    }

    /**
     * Left-button event at (1,1) with no modifiers; cliques sets the click count, for example 2
     * for a double-click. Released and pressed ids go to their own methods, and any other id goes
     * to mouseClicked.
     */
    static void Mouse(Component c, int id, int cliques) throws Exception {
        MouseEvent ev = new MouseEvent(c, id, System.currentTimeMillis(), 0, 1, 1, cliques, false, MouseEvent.BUTTON1);
        Ui(() -> {
            for (MouseListener l : c.getMouseListeners()) {
                if (id == MouseEvent.MOUSE_RELEASED) {
                    l.mouseReleased(ev);
                } else if (id == MouseEvent.MOUSE_PRESSED) {
                    l.mousePressed(ev);
                } else {
                    l.mouseClicked(ev);
                }
            }
        });
    }

    /** Digita no campo de produto e tecla Enter. */
    static void Buscar(String texto) throws Exception {
        // The text must be set on the event thread before Enter is sent, because the Enter handler
        // reads the field.
        Ui(() -> Interface_Vendas.txt_produto_busca.setText(texto));
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_ENTER, false);
    }

    static String Celula(int linha, int coluna) {
        // String.valueOf turns a null cell into "null" instead of failing, so an empty cell shows
        // up in the assertion message.
        return String.valueOf(Interface_Vendas.Table_Venda.getValueAt(linha, coluna));
    }

    static JMenuItem Menu(String texto) {
        for (int i = 0; i < Interface_Vendas.menuAtalhos.getItemCount(); i++) {
            JMenuItem item = Interface_Vendas.menuAtalhos.getItem(i);
            // Null entries are skipped, and the match is on the exact item text.
            if (item != null && item.getText().equals(texto)) {
                return item;
            }
        }
        // Fails the test with the missing item's text as the message.
        throw new AssertionError(texto);
    }

    /**
     * Returns the first visible product-search frame on the sales desktop; instanceof also matches
     * subclasses such as the CDV search. Tests use null to assert that the search window has
     * closed.
     */
    static Interface_Busca_Produto Busca_Aberta() {
        for (JInternalFrame f : Interface_Vendas.desktop.getAllFrames()) {
            if (f instanceof Interface_Busca_Produto && f.isVisible()) {
                return (Interface_Busca_Produto) f;
            }
        }
        return null;
    }

    /**
     * Clears the product, composite, aggregate, lot and client tables so row counts and totals
     * depend only on the test. Then it adds an aliquot row so the subselect in Produto always
     * finds a rate.
     */
    @BeforeEach
    void Abrir() throws Exception {
        Sql("delete from PRODUTOS");
        Sql("delete from PRODUTOS_COMPOSTOS_SUB");
        Sql("delete from PRODUTOS_AGREGADOS_SUB");
        Sql("delete from PRODUTOS_AGREGADOS");
        Sql("delete from PRODUTOS_LOTES");
        Sql("delete from CLIENTES");
        Sql("insert into PRODUTOS_ALIQUOTAS (PRODUTO_ALIQ_VALOR) values ('FF')");
        Class_Dialogos.Iniciar();
        tela = Class_Inicio.Abrir();
        // Opening the sales screen through the menu click reproduces how a user reaches it.
        Ui(() -> Class_Inicio.Item(tela, "Vendas", "PDV").doClick());
    }

    @AfterEach
    void Fechar() throws Exception {
        // Both steps run on the event thread; the sales screen is closed before its parent window
        // is disposed.
        Ui(() -> {
            Interface_Vendas.btn_close.doClick();
            tela.dispose();
        });
    }

    @Test
    void inicioAbreAVendaComOperadorEmpresaEFocoNoProduto() throws Exception {
        // Closes the screen opened by Abrir so that reopening picks up the new trade name. PDV is
        // then clicked twice, and the single frame asserted below shows that a second click does
        // not open another screen.
        Ui(() -> Interface_Vendas.btn_close.doClick());
        Sql("update INF_EMPRESA set EMPRESA_FANTASIA=?", "MERCADO BOM PRECO");
        Ui(() -> Class_Inicio.Item(tela, "Vendas", "PDV").doClick());
        Ui(() -> Class_Inicio.Item(tela, "Vendas", "PDV").doClick());
        assertEquals(1, Interface_Principal.desktop.getAllFrames().length);
        JInternalFrame venda = Interface_Principal.desktop.getAllFrames()[0];
        assertTrue(venda.isMaximum());
        // The title is "PDV - " followed by EMPRESA_FANTASIA.
        assertEquals("PDV - MERCADO BOM PRECO", venda.getTitle());
        // reaberta, a tela deixa no botão compartilhado só o ouvinte do início e o seu
        assertEquals(2, Class_Variaveis_Vendas.btn_vendas_realizadas.getActionListeners().length);
        // The label is read by reflection with setAccessible; get(null) works because the field is
        // static.
        java.lang.reflect.Field campo = Interface_Vendas.class.getDeclaredField("label_nome_usuario");
        campo.setAccessible(true);
        JLabel operador = (JLabel) campo.get(null);
        assertEquals("OPERADOR", operador.getText());
        assertTrue(Interface_Vendas.txt_produto_busca.isFocusOwner());
    }

    @Test
    void produtoPorIdCodigoEBarrasEntraNaGradeETotal() throws Exception {
        int arroz = Produto("ARZ", "ARROZ", "7890000000011", 10.50, 50);
        Produto("FJ1", "FEIJAO", "7890000000028", 8.00, 50);
        Produto("OLE", "OLEO", "7890000000035", 6.25, 50);
        // Three lookups by generated id, by lowercase code "fj1" against code FJ1, and by barcode.
        // Each adds one row with quantity 1,000, giving a total of 10,50 + 8,00 + 6,25 = 24,75 in
        // comma-decimal form. The search field is empty after each add.
        Buscar(String.valueOf(arroz));
        Buscar("fj1");
        Buscar("7890000000035");
        assertEquals(3, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("ARROZ", Celula(0, 3));
        assertEquals("FEIJAO", Celula(1, 3));
        assertEquals("OLEO", Celula(2, 3));
        assertEquals("1,000", Celula(2, 4));
        assertEquals("24,75", Interface_Vendas.txt_total_venda.getText());
        assertEquals("", Interface_Vendas.txt_produto_busca.getText());
    }

    @Test
    void barrasDeBalancaDaPrecoEPeso() throws Exception {
        Produto("123", "QUEIJO", null, 2.30, 50);
        // Only product code 123 exists, at 2,30 per unit. The grid shows 2,000 and a total of
        // 4,60, so the quantity is the value taken from the barcode divided by the unit price:
        // 4,60 / 2,30 = 2,000.
        Buscar("2000123004600");
        assertEquals(1, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("QUEIJO", Celula(0, 3));
        assertEquals("2,000", Celula(0, 4));
        assertEquals("4,60", Interface_Vendas.txt_total_venda.getText());
    }

    @Test
    void codigoDesconhecidoAbreABuscaComOTextoNoFiltro() throws Exception {
        Produto("P1", "PARAFUSO", null, 1, 50);
        // "PARAF" matches no id, code or barcode, so no row is added. The search window opens with
        // the typed text already in its filter, showing the one PARAFUSO row.
        Buscar("PARAF");
        assertEquals(0, Interface_Vendas.Table_Venda.getRowCount());
        Interface_Busca_Produto busca = Busca_Aberta();
        assertNotNull(busca);
        assertEquals("PARAF", Interface_Busca_Produto.txt_filtro.getText());
        assertEquals(1, Interface_Busca_Produto.tabela_info.getRowCount());
    }

    @Test
    void modoCdvAbreABuscaDePecas() throws Exception {
        Produto("P1", "PARAFUSO", null, 1, 50);
        // With MODO_CDV "S", the lookup opens the CDV subclass titled "Localizar Peça(s)". Its
        // rows still appear in the static tabela_info shared with the plain search.
        Class_Variaveis_Vendas.MODO_CDV = "S";
        Buscar("PARAF");
        Interface_Busca_Produto busca = Busca_Aberta();
        assertTrue(busca instanceof Interface_Busca_Produto_CDV);
        assertEquals("Localizar Peça(s)", busca.getTitle());
        assertEquals(1, Interface_Busca_Produto.tabela_info.getRowCount());
    }

    @Test
    void buscaPorF2FiltraPorCodigoDescricaoMarcaEEnterAdiciona() throws Exception {
        Produto("AB1", "LAPIS", null, 2, 50);
        Produto("XY2", "CANETA AB", null, 3, 50);
        Produto("ZZ9", "BORRACHA", null, 4, 50);
        // F2 on the product field opens the search listing all three products.
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F2, false);
        assertNotNull(Busca_Aberta());
        JTable tabela = Interface_Busca_Produto.tabela_info;
        assertEquals(3, tabela.getRowCount());
        // Each pair is filter text and the single code expected in column 1. "marca zz" relies on
        // the brand text written by Produto.
        String[][] filtros = {{"ab", "AB1"}, {"caneta", "XY2"}, {"marca zz", "ZZ9"}};
        for (String[] f : filtros) {
            Ui(() -> Interface_Busca_Produto.txt_filtro.setText(f[0]));
            Ui(() -> {
                for (KeyListener l : Interface_Busca_Produto.txt_filtro.getKeyListeners()) {
                    // The event passed is null, so the filter's keyReleased handlers must not read
                    // it.
                    l.keyReleased(null);
                }
            });
            assertEquals(1, tabela.getRowCount(), f[0]);
            assertEquals(f[1], tabela.getValueAt(0, 1));
        }
        // The last filter leaves only BORRACHA, so row 0 and Enter add that product.
        Ui(() -> tabela.setRowSelectionInterval(0, 0));
        Tecla(tabela, KeyEvent.VK_ENTER, false);
        assertEquals(1, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("BORRACHA", Celula(0, 3));
    }

    @Test
    void buscaPeloMenuEDuploCliqueAdiciona() throws Exception {
        Produto("AB1", "LAPIS", null, 2, 50);
        // The popup item is triggered through its mouse listeners' mouseReleased rather than
        // doClick.
        Mouse(Menu("Procurar Produto"), MouseEvent.MOUSE_RELEASED, 1);
        assertNotNull(Busca_Aberta());
        Ui(() -> Interface_Busca_Produto.tabela_info.setRowSelectionInterval(0, 0));
        // A double-click on the selected row adds the product and closes the search, which the
        // null check below confirms.
        Mouse(Interface_Busca_Produto.tabela_info, MouseEvent.MOUSE_CLICKED, 2);
        assertEquals(1, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("LAPIS", Celula(0, 3));
        assertTrue(Busca_Aberta() == null);
    }

    @Test
    void produtoComVariosValoresPerguntaQual() throws Exception {
        int id = Produto("V1", "CERVEJA", null, 5, 50);
        Sql("update PRODUTOS set PRODUTO_VAL_VENDA_2=?, PRODUTO_VAL_VENDA_4=? where PRODUTO_ID=?", 4.5, 4.0, id);
        // Answers the price-choice dialog: it expects three rows (the base price plus values 2 and
        // 4), picks row index 2 and presses Enter. The 4,00 total shows that this row carries the
        // 4,0 value.
        Class_Dialogos.OUTROS = d -> {
            JTable valores = Interface_Seleciona_Valor_Venda.tabela_valores;
            assertEquals(3, valores.getRowCount());
            valores.setRowSelectionInterval(2, 2);
            for (KeyListener l : valores.getKeyListeners()) {
                l.keyPressed(new KeyEvent(valores, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            }
        };
        Buscar("V1");
        assertEquals(1, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("4,00", Interface_Vendas.txt_total_venda.getText());
    }

    @Test
    void produtoPorLotePerguntaOLote() throws Exception {
        int id = Produto("L1", "VACINA", null, 30, 50);
        // This lot has quantity 0; the dialog is expected to list one row, so only lot A1 is
        // offered. The double-click in the answer picks it, and its id ends up in column 10.
        Sql("insert into PRODUTOS_LOTES (PRODUTO_LOTE_PROD, PRODUTO_LOTE_NUMERO, PRODUTO_LOTE_VALIDADE, PRODUTO_LOTE_QNT) values (?, 'VENCIDO', '01.01.2020', 0)", id);
        int lote = (Integer) Sql("insert into PRODUTOS_LOTES (PRODUTO_LOTE_PROD, PRODUTO_LOTE_NUMERO, PRODUTO_LOTE_VALIDADE, PRODUTO_LOTE_QNT) values (?, 'A1', '01.01.2030', 5) returning PRODUTO_LOTE_ID", id);
        Class_Variaveis_Vendas.SELECIONA_LOTE_VENDA = "S";
        Class_Dialogos.OUTROS = d -> {
            JTable lotes = Interface_Seleciona_Lote.tabela_lotes;
            assertEquals(1, lotes.getRowCount());
            for (MouseListener l : lotes.getMouseListeners()) {
                l.mouseClicked(new MouseEvent(lotes, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
            }
        };
        Buscar("L1");
        assertEquals(String.valueOf(lote), Celula(0, 10));
    }

    @Test
    void produtoDiversosPerguntaADescricao() throws Exception {
        Produto("DIV", "Diversos", null, 7, 50);
        // A product described "Diversos" opens a description dialog; the text typed there replaces
        // the grid's column 11.
        Class_Dialogos.OUTROS = d -> {
            Interface_Descricao_Produto_Diversos.txt_descricao.setText("PILHA AA");
            for (KeyListener l : Interface_Descricao_Produto_Diversos.txt_descricao.getKeyListeners()) {
                l.keyPressed(new KeyEvent(d, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            }
        };
        Buscar("DIV");
        assertEquals("PILHA AA", Celula(0, 11));
    }

    @Test
    void quantidadeEValorAntesDeAdicionarEInformacaoNaLinha() throws Exception {
        Produto("Q1", "PREGO", null, 0.10, 5000);
        // Both flags let the quantity and value be edited before the product is added.
        Class_Variaveis_Vendas.ALTERA_QUANTIDADE = "S";
        Class_Variaveis_Vendas.ALTERA_VALOR_VENDA = "S";
        Class_Dialogos.OUTROS = d -> {
            Interface_Quantidade_Produto.txt_quantidade.setText("2500");
            for (KeyListener l : Interface_Quantidade_Produto.txt_quantidade.getKeyListeners()) {
                l.keyPressed(new KeyEvent(d, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            }
        };
        // F5 opens the quantity dialog; "2500" typed there shows as 2,500, so digits are read with
        // three implied decimals.
        Tecla(Interface_Vendas.txt_produto_busca, KeyEvent.VK_F5, false);
        assertEquals("2,500", Interface_Vendas.txt_produto_quantidade.getText());
        Buscar("Q1");
        // Quantity "3000" becomes 3,000 and value "20" becomes 0,20 (two implied decimals), giving
        // a total of 3 × 0,20 = 0,60.
        Ui(() -> Interface_Vendas.txt_produto_quantidade.setText("3000"));
        Tecla(Interface_Vendas.txt_produto_quantidade, KeyEvent.VK_ENTER, false);
        Ui(() -> Interface_Vendas.txt_produto_valor_venda.setText("20"));
        Tecla(Interface_Vendas.txt_produto_valor_venda, KeyEvent.VK_ENTER, false);
        assertEquals("3,000", Celula(0, 4));
        assertEquals("0,60", Interface_Vendas.txt_total_venda.getText());

        // A double-click on a grid row opens the additional-information dialog, whose text goes to
        // column 11 of that row.
        Class_Dialogos.OUTROS = d -> {
            Interface_Inf_Adicional.txt_info.setText("CAIXA 12");
            for (KeyListener l : Interface_Inf_Adicional.txt_info.getKeyListeners()) {
                l.keyPressed(new KeyEvent(d, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            }
        };
        Ui(() -> Interface_Vendas.Table_Venda.setRowSelectionInterval(0, 0));
        Mouse(Interface_Vendas.Table_Venda, MouseEvent.MOUSE_CLICKED, 2);
        assertEquals("CAIXA 12", Celula(0, 11));
    }

    @Test
    void kitEAgregadoLancamOsSeusItens() throws Exception {
        int a = Produto("A", "PARAFUSO", null, 1, 50);
        int b = Produto("B", "PORCA", null, 1, 50);
        // Kit reference total 9 equals 4 × 1,5 + 3 × 1. "#comp" plus the kit id adds one row per
        // component.
        int kit = (Integer) Sql("insert into PRODUTOS_COMPOSTOS (PROD_COMP_DESCRICAO, PROD_REF_TOTAL) values ('KIT', 9) returning PROD_COMPOSTO_ID");
        Sql("insert into PRODUTOS_COMPOSTOS_SUB (PROD_COMPOSTO_ID, PROD_COMP_ID, PROD_COMP_QNT, PROD_COMP_VALOR) values (?, ?, 4, 1.5)", kit, a);
        Sql("insert into PRODUTOS_COMPOSTOS_SUB (PROD_COMPOSTO_ID, PROD_COMP_ID, PROD_COMP_QNT, PROD_COMP_VALOR) values (?, ?, 3, 1)", kit, b);
        Buscar("#comp" + kit);
        assertEquals(2, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("9,00", Interface_Vendas.txt_total_venda.getText());

        Produto("77", "TINTA AZUL", null, 40, 10);
        int agr = (Integer) Sql("insert into PRODUTOS_AGREGADOS (PROD_AGR_DESCRICAO, PROD_AGR_REF_TOTAL) values ('TINTA', 35) returning PROD_AGREGADO_ID");
        // The sub row points at 77, the same value given to the product as its code.
        Sql("insert into PRODUTOS_AGREGADOS_SUB (PROD_AGREGADO_ID, PROD_AGR_ID) values (?, 77)", agr);
        // "#agr" plus the id adds one TINTA AZUL row marked "#agr" in column 11.
        Buscar("#agr" + agr);
        assertEquals(3, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("TINTA AZUL", Celula(2, 3));
        assertEquals("#agr", Celula(2, 11));

        // "$tin" opens the aggregate search. Enter adds its only row, and the total 79,00 = 9 + 35
        // + 35 shows each aggregate row priced at the reference total 35, not the product's 40.
        Buscar("$tin");
        JTable agregados = Interface_Busca_Produto_Agregado.tabela_info;
        assertEquals(1, agregados.getRowCount());
        Tecla(agregados, KeyEvent.VK_ENTER, false);
        assertEquals(4, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("79,00", Interface_Vendas.txt_total_venda.getText());
    }

    @Test
    void fotoDoProdutoAparece() throws Exception {
        int id = Produto("F1", "CAMISA", null, 0, 50);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40×30 PNG is stored as the product photo.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Sql("update PRODUTOS set PRODUTO_FOTO=? where PRODUTO_ID=?", png.toByteArray(), id);
        assertTrue(Interface_Vendas.txt_produto_foto.isShowing());
        assertEquals("Foto/Imagem", Interface_Vendas.txt_produto_foto.getText());
        // Before the lookup the label shows placeholder text; afterwards it holds an icon sized
        // 222×128. With a zero price, focus ends in the value field.
        Buscar("F1");
        assertNotNull(Interface_Vendas.txt_produto_foto.getIcon());
        assertEquals(new java.awt.Dimension(222, 128), Interface_Vendas.txt_produto_foto.getSize());
        assertTrue(Interface_Vendas.txt_produto_valor_venda.isFocusOwner());
    }

    @Test
    void quantidadeOuValorZeroSaoRecusados() throws Exception {
        Produto("Z1", "BRINDE", null, 0, 50);
        Buscar("Z1");
        // Enter with the zero value records the first message. Value "500" (5,00) with quantity
        // "0" then records the second, and TEXTOS keeps both in order.
        Tecla(Interface_Vendas.txt_produto_valor_venda, KeyEvent.VK_ENTER, false);
        Ui(() -> {
            Interface_Vendas.txt_produto_valor_venda.setText("500");
            Interface_Vendas.txt_produto_quantidade.setText("0");
        });
        Tecla(Interface_Vendas.txt_produto_quantidade, KeyEvent.VK_ENTER, false);
        assertEquals(0, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("[O valor de venda do produto deve ser maior que zero (0,00)!, A quantidade de venda do produto deve ser maior que zero (0,000)!]", Class_Dialogos.TEXTOS.toString());
    }
    @Test
    void agregadoDescontaDoEstoqueAQuantidadeJaNaGrade() throws Exception {
        Produto("77", "TINTA LOTE 1", null, 10, 5);
        Produto("78", "TINTA LOTE 2", null, 10, 100);
        int agr = (Integer) Sql("insert into PRODUTOS_AGREGADOS (PROD_AGR_DESCRICAO, PROD_AGR_REF_TOTAL) values ('TINTA', 10) returning PROD_AGREGADO_ID");
        Sql("insert into PRODUTOS_AGREGADOS_SUB (PROD_AGREGADO_ID, PROD_AGR_ID) values (?, 77)", agr);
        Sql("insert into PRODUTOS_AGREGADOS_SUB (PROD_AGREGADO_ID, PROD_AGR_ID) values (?, 78)", agr);
        // The stocks are 5 and 100. The first entry takes 3 from lot 1. The second wants 4, but
        // only 5 − 3 = 2 remain in lot 1, so 2 come from lot 1 and 2 from lot 2, giving three
        // rows.
        for (String qnt : new String[]{"3000", "4000"}) {
            Ui(() -> Interface_Vendas.txt_produto_quantidade.setText(qnt));
            Buscar("#agr" + agr);
        }
        assertEquals(3, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("TINTA LOTE 1 3,000", Celula(0, 3) + " " + Celula(0, 4));
        assertEquals("TINTA LOTE 1 2,000", Celula(1, 3) + " " + Celula(1, 4));
        assertEquals("TINTA LOTE 2 2,000", Celula(2, 3) + " " + Celula(2, 4));
    }

    @Test
    void semVendaComEstoqueZeroRecusaOQueFaltaEEscondeNaBusca() throws Exception {
        Produto("E1", "CADERNO", null, 12, 2);
        Produto("E2", "CADERNO ESGOTADO", null, 12, 0);
        // With sales at zero stock disabled, stock 2 allows the first 2,000 but refuses the second
        // with one message. The search then hides E2, whose stock is 0.
        Class_Variaveis_Vendas.VENDA_ESTOQUE_ZERO = "N";
        Ui(() -> Interface_Vendas.txt_produto_quantidade.setText("2000"));
        Buscar("E1");
        Buscar("E1");
        assertEquals(1, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("[Produto indisponível no estoque!]", Class_Dialogos.TEXTOS.toString());
        Buscar("CADERNO");
        assertEquals(1, Interface_Busca_Produto.tabela_info.getRowCount());
        assertEquals("E1", Interface_Busca_Produto.tabela_info.getValueAt(0, 1));
    }

    @Test
    void promocaoPorQuantidadeETabelaDePrecoDoCliente() throws Exception {
        int id = Produto("P1", "AGUA", null, 2, 500);
        Sql("update PRODUTOS set PRODUTO_QNT_PROMO=10, PRODUTO_VAL_PROMO=1.5 where PRODUTO_ID=?", id);
        // Quantity 10 reaches the promotion threshold. Ten units at 2,00 cost 20,00; at the
        // promotional 1,50 they cost 15,00, and the 5,00 difference is shown as discounts.
        Ui(() -> Interface_Vendas.txt_produto_quantidade.setText("10000"));
        Buscar("P1");
        assertEquals("5,00", Interface_Vendas.txt_total_descontos.getText());
        assertEquals("15,00", Interface_Vendas.txt_total_venda.getText());

        int tabela = (Integer) Sql("insert into TABELA_PRECOS (TABELA_PRECO_DESCRICAO, TABELA_PRECO_TIPO, TABELA_PRECO_PERC) values ('ATACADO', 'D', 10) returning TABELA_PRECO_ID");
        int cliente = (Integer) Sql("insert into CLIENTES (CLIENTE_NOME, CLIENTE_TABELA_PRECO) values ('JOAO', ?) returning CLIENTE_ID", tabela);
        // The client's price table, type 'D' at 10, gives 2,00 × 0,9 = 1,80 in column 16.
        Ui(() -> Interface_Vendas.txt_cliente_id.setText(String.valueOf(cliente)));
        Buscar("P1");
        assertEquals("1,80", Celula(1, 16));
        // With ORCAMENTO_ID set, the table price is not applied and column 16 keeps 2,00. It is
        // reset to null before the assertion.
        Interface_Vendas.ORCAMENTO_ID = 1;
        Buscar("P1");
        Interface_Vendas.ORCAMENTO_ID = null;
        assertEquals("2,00", Celula(2, 16));
    }

    @Test
    void produtoVendidoEmUnidadePerguntaAntes() throws Exception {
        int id = Produto("U1", "MELANCIA", null, 9, 50);
        Sql("update PRODUTOS set PRODUTO_VENDA_UND='S' where PRODUTO_ID=?", id);
        // PRODUTO_VENDA_UND 'S' asks for confirmation first: NO_OPTION leaves the grid empty with
        // the question recorded, and YES_OPTION adds the row.
        Class_Dialogos.RESPOSTA = javax.swing.JOptionPane.NO_OPTION;
        Buscar("U1");
        assertEquals(0, Interface_Vendas.Table_Venda.getRowCount());
        assertEquals("[Atenção! Produto Vendido em UNIDADE, deseja prosseguir?]", Class_Dialogos.TEXTOS.toString());
        Class_Dialogos.RESPOSTA = javax.swing.JOptionPane.YES_OPTION;
        Buscar("U1");
        assertEquals(1, Interface_Vendas.Table_Venda.getRowCount());
    }
}
