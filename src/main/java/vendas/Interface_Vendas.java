package vendas;

import app.bolivia.swing.JCTextField;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import keeptoo.KGradientPanel;
import personalizados.Placeholder;
import variaveis.Class_Variaveis_Vendas;
import java.awt.Component;
import javax.swing.JComponent;
import javax.swing.table.TableCellRenderer;
import plugins.Class_Dinheiro_Document;
import plugins.Class_Quantidade_Document;
import variaveis.Class_Variaveis_Plugins;
import acesso_restrito.Interface_Acesso_Restrito;
import analise_dados.Class_Save_Erros;
import banco_de_dados.Class_Conexao_Vendas;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.event.InternalFrameEvent;
import personalizados.IbrOptionpane;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ImagingOpException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.plaf.basic.BasicMenuBarUI;
import org.imgscalr.Scalr;
import elmetra.Interface_Vendas_Realizadas;

/**
 * As a JInternalFrame this window appears only once something adds it to a JDesktopPane. It also
 * owns a desktop pane of its own, the desktop field, and every internal frame it opens (client
 * search, product search, checkout search, returns) is added there rather than to the outer
 * desktop. Because every component field is static, the handlers of an older instance that is
 * still open would read and change the newest instance's components.
 */
public class Interface_Vendas extends JInternalFrame {

    /**
     * Nullable identifiers that this class only ever clears. btn_closeActionPerformed and Closing
     * set these five and HOSPEDAGEM_ID below back to null, while the constructor leaves them
     * alone. A value written by another class therefore lasts until a sale screen is closed
     * through one of those two paths, and a new screen built before that would start with it still
     * set.
     */
    public static Integer ORCAMENTO_ID = null;
    public static Integer CONDICIONAL_ID = null;
    public static Integer PEDIDO_PIZZ_ID = null;
    public static Integer PEDIDO_ELETRONICO_ID = null;
    public static Integer PEDIDO_MOBILE_ID = null;
    /**
     * Both lists are created once when the class loads and are never replaced. Closing empties
     * them in place with clear(), so any other class that kept a reference to either list sees it
     * empty afterwards instead of being handed a fresh list.
     */
    public static List<String> VOUCHER_BISTRO = new ArrayList<>();
    public static List<String> SELL_ID_PROD = new ArrayList<>();
    public static Integer HOSPEDAGEM_ID = null;
    /**
     * Written by empresaNome from the first row of INF_EMPRESA. When that query finds no row or
     * fails, the field keeps whatever it held before, which is null until some query has
     * succeeded.
     */
    public static String FANTASIA = null;
    /**
     * Written only by pega_nome_do_usuario and returned by it. Because the field is static, a
     * lookup that matches no row or throws returns the name found by an earlier lookup, or null if
     * none has ever succeeded.
     */
    public static String User_Nome = null;
    /**
     * Key-press flags for the Ctrl, D, H toggle in txt_produto_buscaKeyPressed: a Ctrl press sets
     * key1, a D press sets key2, and every H press reads both and then clears them. Nothing else
     * clears them, so the keys need not be held together; they only have to be pressed before the
     * next H.
     */
    private static boolean key1 = false;
    private static boolean key2 = false;
    /**
     * Set true by the constructor, when the frame opens and when it is de-iconified; set false
     * when it is iconified and when it closes. It is therefore true only while a sale screen is
     * open and not minimized.
     */
    public static boolean ON = false;
    public static boolean CLOSE = true;
    private static JPanel Cabeçalho;
    private static JPanel Center;
    private static JPanel Panel_Devolucao;
    private static JPanel Panel_Venda;
    private static JPanel Produtos;
    /**
     * Twelve columns, "Nº" to "Detalhes"; the constructor hides indices 1, 2, 7, 9 and 10. Unlike
     * Table_Venda, index 4 here is "Valor Unitário" and index 5 is "Quantidade", and index 11 is
     * "Detalhes" rather than "Inf Add", so rows cannot be copied between the two tables cell by
     * cell at the same index.
     */
    public static JTable Table_Devolucao;
    /**
     * Seventeen columns. After the constructor only indices 0 ("Nº"), 3 ("Descrição"), 4
     * ("Quantidade"), 5 ("Valor Unitário"), 6 ("Desconto") and 8 ("Sub-Total") have width; the
     * rest stay in the model at zero width so their values can still be read and written by index.
     * Only index 9, "Nº Série", is marked editable.
     */
    public static JTable Table_Venda;
    private static JMenuBar barraMenu;
    private static JButton botao_cancelar;
    private static JButton botao_check_out;
    private static JButton botao_desconto_total;
    private static JButton botao_desconto_unitario;
    private static JButton botao_finalizar_venda;
    private static JButton botao_pos_venda;
    protected static JButton btn_abre_gaveta;
    protected static JButton btn_acrescimo_total;
    protected static JButton btn_cadastrar_cliente;
    protected static JButton btn_cadastrar_produto;
    protected static JButton btn_cancela_item;
    protected static JButton btn_checkout;
    /**
     * Clicking it, including through doClick, runs btn_closeActionPerformed, which resets the
     * shared sale state and disposes the frame; formInternalFrameClosing triggers it that way
     * instead of calling the method.
     */
    public static JButton btn_close;
    protected static JButton btn_desconto_total;
    protected static JButton btn_desconto_unitario;
    protected static JButton btn_devolucao;
    protected static JButton btn_finalizar_venda;
    public static JButton btn_limpar_cliente;
    public static JButton btn_minimizar;
    private static JButton btn_nfe;
    /**
     * Holds the same object as Class_Variaveis_Vendas.btn_vendas_realizadas, which
     * mPosVendaMouseReleased clicks directly; botao_pos_vendaActionPerformed reaches it through
     * this field.
     */
    protected static JButton btn_elmetra;
    protected static JButton btn_procura_cliente;
    protected static JButton btn_procura_produto;
    protected static JButton btn_quantidade_produto;
    /**
     * Fills the frame's content pane and holds the gradient background panel on its default layer.
     * Every internal frame this class opens is added here, so those frames live inside the sale
     * screen and move and close with it.
     */
    public static JDesktopPane desktop;
    private static JLabel jLabel1;
    private static JLabel jLabel2;
    private static JLabel jLabel3;
    private static JLabel jLabel4;
    private static JLabel jLabel6;
    private static JPanel jPanel1;
    public static JPanel jPanel2;
    private static JPanel jPanel3;
    private static JPanel jPanel4;
    private static JScrollPane jScrollPane1;
    private static JScrollPane jScrollPane2;
    /**
     * Tab 0 is "Vendas" and tab 1 is "Devolução / Troca". The quantity, unit-discount,
     * total-discount and surcharge commands act only when getSelectedIndex() is 0, so they are
     * silently ignored while the second tab is showing.
     */
    protected static JTabbedPane jTabbedPane1;
    private static KGradientPanel kGradientPanel1;
    private static JLabel label_nome_usuario;
    private static JLabel label_notifica;
    /**
     * Finalizing a sale for an identified customer asks for a restricted-access password only when
     * this label holds non-blank text and CON_ACES_VENDAS_SOLICITA_PASS_PRAZO is on. This class
     * never writes its text, so that decision depends on whatever other code puts into it.
     */
    protected static JLabel label_notificacao_cliente;
    private static JMenuItem mAbrirGaveta;
    private static JMenuItem mAcrescimo;
    private static JMenuItem mCancelarItem;
    private static JMenuItem mCheckOut;
    private static JMenuItem mDescontoTotal;
    private static JMenuItem mDescontoUnitario;
    private static JMenuItem mDevolucao;
    private static JMenuItem mFinalizarVenda;
    private static JMenu mNfe;
    private static JMenuItem mNovoCliente;
    private static JMenuItem mNovoProduto;
    private static JMenuItem mPosVenda;
    public static JMenuItem mProcurarCliente;
    private static JMenuItem mProcurarProduto;
    private static JMenuItem mQuantidade;
    private static JPanel menu;
    public static JMenu menuAtalhos;
    private static Placeholder placeholder1;
    private static Placeholder placeholder2;
    private static Placeholder placeholder3;
    private static Placeholder placeholder4;
    private static Placeholder placeholder5;
    private static Placeholder placeholder6;
    private static Placeholder placeholder7;
    private static Placeholder placeholder8;
    /**
     * The customer fields are public so code outside this class can fill them;
     * btn_limpar_clienteActionPerformed clears all six together with the name heading.
     */
    public static JCTextField txt_cliente_cpf;
    public static JCTextField txt_cliente_endereco;
    /**
     * A blank value here after trimming is what both finalizing handlers treat as a sale without
     * an identified customer, which sends them straight to the confirmation dialog without the
     * password rule.
     */
    public static JTextField txt_cliente_id;
    public static JCTextField txt_cliente_ie;
    public static JCTextField txt_cliente_inf_add;
    public static JCTextField txt_cliente_nome;
    private static JLabel txt_empresa_fantasia;
    /**
     * Large heading in the top band (Cabeçalho). Both finalizing handlers clear it whatever branch
     * they took, and btn_limpar_clienteActionPerformed clears it with the customer fields.
     */
    public static JLabel txt_exibe_nome;
    /**
     * The field focus keeps returning to: the constructor, frame activation, opening, iconifying
     * and de-iconifying all call grabFocus on it. Enter here first tries a direct product lookup
     * and opens a search frame only when that finds nothing.
     */
    public static JCTextField txt_produto_busca;
    /**
     * Shows either a picture set by one of the View_Imagem methods or the text "Foto/Imagem". Its
     * slot in jPanel1 is 222 pixels wide and 128 high, the same size View_Imagem scales product
     * pictures to.
     */
    public static JLabel txt_produto_foto;
    public static JTextField txt_produto_id;
    public static JCTextField txt_produto_inf_add;
    /**
     * Enter here hands this field to Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela. Gaining
     * focus normally selects its text, except for the one focus gain right after
     * Interface_Troco_Venda.EXIBE_TROCO was set, which is sent on to the product search.
     */
    public static JCTextField txt_produto_quantidade;
    public static JCTextField txt_produto_valor_venda;
    public static JTextField txt_total_acrescimos;
    /**
     * Display-only totals: the discount field is made non-editable and non-focusable in
     * initComponents, and the surcharge field is disabled by the constructor, so neither takes
     * typed input.
     */
    public static JTextField txt_total_descontos;
    /**
     * Holds the sale total in the form "1.234,56". Several handlers turn it into a double by
     * deleting every dot and replacing the comma with a dot, so anything written here must keep
     * that form or those handlers throw NumberFormatException.
     */
    public static JTextField txt_total_venda;
    /**
     * Shortcut dispatcher shared by all instances: every key handler in this class passes its
     * event and this frame to Teclas_Atalho. Each constructor replaces it with a new instance.
     */
    private static Class_Teclas_Atalho atalhos;

    /**
     * Creates new form Interface_Vendas
     */
    public Interface_Vendas() {

        // Everything after this call depends on it: the steps below fill labels created here,
        // restyle the finished menu bar and change the widths of columns that exist only once the
        // table models have been set.
        initComponents();
        txt_produto_busca.requestFocus();
        // Class_Adiciona_Produto_Venda keeps its item number and pending unit discounts in static
        // fields that outlive a closed screen; setting them back to 1 and 0.00 here stops values
        // from an earlier sale screen carrying into this one.
        Class_Adiciona_Produto_Venda.NUMERO_ITEM = 1;   // seta o item
        Class_Adiciona_Produto_Venda.DESCONTO_UNI_REAIS = 0.00;   // seta o desconto unitário em reais em zero
        Class_Adiciona_Produto_Venda.DESCONTO_UNI_PORCENTAGEM = 0.00;   // seta o desconto  unitário em porcentagem em zero

        // Runs a database query while the frame is being built; if it fails, an error dialog is
        // shown and construction carries on with the company label left empty.
        empresaNome();
        // Only the header font changes; the returned table is not needed here.
        Tableheader(Table_Venda);
        Tableheader(Table_Devolucao);
        // Must run after initComponents has filled both menus, because it walks the bar's menus
        // and items and overrides the backgrounds and content-area settings given to them there.
        customizeMenuBar(barraMenu);
        ON = true;
        // Looks up the name for Class_Variaveis_Vendas.USER_ID in USERS. If nothing is found, the
        // label receives whatever User_Nome already held; a null there leaves the label blank.
        label_nome_usuario.setText(pega_nome_do_usuario(Class_Variaveis_Vendas.USER_ID));
        atalhos = new Class_Teclas_Atalho();
        txt_total_acrescimos.setEnabled(false);

        // Esconde a coluna do código do produto da tabela principal e a ordem de exibição
        Table_Venda.getColumnModel().getColumn(1).setMaxWidth(0);
        // A column is hidden by giving it zero width, not by removing it, so model indexes used
        // elsewhere, such as column 11 read on a double click, keep pointing at the same data.
        Table_Venda.getColumnModel().getColumn(1).setMinWidth(0);
        // The header normally shares the table's column model, so this pair repeats the previous
        // one on the same columns, and the repeat matters. setMaxWidth never goes below the
        // current minimum, 15 by default, so the first setMaxWidth(0) leaves a maximum and width
        // of 15; after setMinWidth(0) the second setMaxWidth(0) finally brings maximum and width
        // to 0. The same holds for every column below.
        Table_Venda.getTableHeader().getColumnModel().getColumn(1).setMaxWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(1).setMinWidth(0);

        Table_Venda.getColumnModel().getColumn(2).setMaxWidth(0);
        Table_Venda.getColumnModel().getColumn(2).setMinWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(2).setMaxWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(2).setMinWidth(0);

        // Esconde a coluna percentual da tabela principal
        Table_Venda.getColumnModel().getColumn(7).setMaxWidth(0);
        Table_Venda.getColumnModel().getColumn(7).setMinWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(7).setMaxWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(7).setMinWidth(0);

        // Esconde a coluna reais da tabela principal
        Table_Venda.getColumnModel().getColumn(9).setMaxWidth(0);
        Table_Venda.getColumnModel().getColumn(9).setMinWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(9).setMaxWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(9).setMinWidth(0);

        Table_Venda.getColumnModel().getColumn(10).setMaxWidth(0);
        Table_Venda.getColumnModel().getColumn(10).setMinWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(10).setMaxWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(10).setMinWidth(0);

        Table_Venda.getColumnModel().getColumn(12).setMaxWidth(0);
        Table_Venda.getColumnModel().getColumn(12).setMinWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(12).setMaxWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(12).setMinWidth(0);

        Table_Venda.getColumnModel().getColumn(13).setMaxWidth(0);
        Table_Venda.getColumnModel().getColumn(13).setMinWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(13).setMaxWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(13).setMinWidth(0);

        Table_Venda.getColumnModel().getColumn(14).setMaxWidth(0);
        Table_Venda.getColumnModel().getColumn(14).setMinWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(14).setMaxWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(14).setMinWidth(0);

        Table_Venda.getColumnModel().getColumn(15).setMaxWidth(0);
        Table_Venda.getColumnModel().getColumn(15).setMinWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(15).setMaxWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(15).setMinWidth(0);

        Table_Venda.getColumnModel().getColumn(11).setMaxWidth(0);
        Table_Venda.getColumnModel().getColumn(11).setMinWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(11).setMaxWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(11).setMinWidth(0);
        
        Table_Venda.getColumnModel().getColumn(16).setMaxWidth(0);
        Table_Venda.getColumnModel().getColumn(16).setMinWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(16).setMaxWidth(0);
        Table_Venda.getTableHeader().getColumnModel().getColumn(16).setMinWidth(0);

        // esconde a coluna do código do produto da tabela devolução e a ordem de exibição
        Table_Devolucao.getColumnModel().getColumn(1).setMaxWidth(0);
        Table_Devolucao.getColumnModel().getColumn(1).setMinWidth(0);
        Table_Devolucao.getTableHeader().getColumnModel().getColumn(1).setMaxWidth(0);
        Table_Devolucao.getTableHeader().getColumnModel().getColumn(1).setMinWidth(0);

        Table_Devolucao.getColumnModel().getColumn(2).setMaxWidth(0);
        Table_Devolucao.getColumnModel().getColumn(2).setMinWidth(0);
        Table_Devolucao.getTableHeader().getColumnModel().getColumn(2).setMaxWidth(0);
        Table_Devolucao.getTableHeader().getColumnModel().getColumn(2).setMinWidth(0);

        Table_Devolucao.getColumnModel().getColumn(7).setMaxWidth(0);
        Table_Devolucao.getColumnModel().getColumn(7).setMinWidth(0);
        Table_Devolucao.getTableHeader().getColumnModel().getColumn(7).setMaxWidth(0);
        Table_Devolucao.getTableHeader().getColumnModel().getColumn(7).setMinWidth(0);

        // Esconde a coluna reais da tabela de devolução
        Table_Devolucao.getColumnModel().getColumn(9).setMaxWidth(0);
        Table_Devolucao.getColumnModel().getColumn(9).setMinWidth(0);
        Table_Devolucao.getTableHeader().getColumnModel().getColumn(9).setMaxWidth(0);
        Table_Devolucao.getTableHeader().getColumnModel().getColumn(9).setMinWidth(0);

        Table_Devolucao.getColumnModel().getColumn(10).setMaxWidth(0);
        Table_Devolucao.getColumnModel().getColumn(10).setMinWidth(0);
        Table_Devolucao.getTableHeader().getColumnModel().getColumn(10).setMaxWidth(0);
        Table_Devolucao.getTableHeader().getColumnModel().getColumn(10).setMinWidth(0);

        // Focus is asked for once more at the very end, after the database lookups, whose error
        // dialogs may have taken it.
        txt_produto_busca.grabFocus();
    }


    /**
     * Creates every component, attaches listeners that forward to the handler methods further
     * down, and lays the panels out with GroupLayout. Because it assigns the static fields,
     * handlers of any earlier instance now act on the components created here. The frame is made
     * visible partway through, before its content is complete, and pack() at the end sizes it.
     */
    private void initComponents() {
        menu = new JPanel();
        btn_procura_cliente = new JButton();
        btn_procura_produto = new JButton();
        btn_cancela_item = new JButton();
        btn_abre_gaveta = new JButton();
        btn_quantidade_produto = new JButton();
        btn_desconto_unitario = new JButton();
        btn_desconto_total = new JButton();
        btn_finalizar_venda = new JButton();
        btn_acrescimo_total = new JButton();
        btn_checkout = new JButton();
        btn_devolucao = new JButton();
        // These three buttons are not created here. They are the shared instances held in
        // Class_Variaveis_Vendas, and the fonts, margins and action listeners set below are
        // applied to those shared objects. They keep those settings after this frame closes; the
        // listeners are removed when it closes.
        btn_elmetra = Class_Variaveis_Vendas.btn_vendas_realizadas;
        btn_cadastrar_produto = Class_Variaveis_Vendas.btn_cadastrar_produto_vendas;
        btn_cadastrar_cliente = Class_Variaveis_Vendas.btn_cadastrar_cliente_vendas;
        label_notificacao_cliente = new JLabel();
        txt_empresa_fantasia = new JLabel();
        label_notifica = new JLabel();
        txt_cliente_inf_add = new JCTextField();
        txt_cliente_ie = new JCTextField();
        txt_cliente_id = new JTextField();
        txt_produto_id = new JTextField();
        btn_close = new JButton();
        txt_total_acrescimos = new JTextField();
        btn_minimizar = new JButton();
        btn_nfe = new JButton();
        placeholder2 = new Placeholder();
        txt_cliente_cpf = new JCTextField();
        placeholder3 = new Placeholder();
        txt_cliente_endereco = new JCTextField();
        placeholder6 = new Placeholder();
        txt_produto_inf_add = new JCTextField();
        txt_produto_foto = new JLabel();
        jPanel2 = new JPanel();
        placeholder7 = new Placeholder();
        btn_limpar_cliente = new JButton();
        desktop = new JDesktopPane();
        kGradientPanel1 = new KGradientPanel();
        Center = new JPanel();
        Cabeçalho = new JPanel();
        txt_exibe_nome = new JLabel();
        Produtos = new JPanel();
        placeholder4 = new Placeholder();
        txt_cliente_nome = new JCTextField();
        placeholder1 = new Placeholder();
        txt_produto_busca = new JCTextField();
        placeholder5 = new Placeholder();
        txt_produto_quantidade = new JCTextField();
        jLabel6 = new JLabel();
        placeholder8 = new Placeholder();
        txt_produto_valor_venda = new JCTextField();
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        botao_check_out = new JButton();
        botao_cancelar = new JButton();
        botao_desconto_unitario = new JButton();
        botao_pos_venda = new JButton();
        botao_desconto_total = new JButton();
        botao_finalizar_venda = new JButton();
        jLabel4 = new JLabel();
        txt_total_venda = new JTextField();
        jLabel2 = new JLabel();
        txt_total_descontos = new JTextField();
        label_nome_usuario = new JLabel();
        jLabel3 = new JLabel();
        jPanel3 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        Panel_Venda = new JPanel();
        jScrollPane1 = new JScrollPane();
        // Overrides prepareRenderer so each cell shows its own value as a tooltip, letting text
        // cut off by the column width be read by hovering. One renderer component is reused for
        // many cells, so a cell holding null keeps the tooltip of the cell rendered just before
        // it.
        Table_Venda = new JTable() {
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                if (c instanceof JComponent) {
                    Object o = getValueAt(rowIndex, vColIndex);
                    JComponent jc = (JComponent) c;
                    if (o != null) {
                        jc.setToolTipText(o.toString());
                    }
                }
                return c;
            }
        }
        ;
        Panel_Devolucao = new JPanel();
        jScrollPane2 = new JScrollPane();
        Table_Devolucao = new JTable();
        barraMenu = new JMenuBar();
        menuAtalhos = new JMenu();
        mProcurarCliente = new JMenuItem();
        mProcurarProduto = new JMenuItem();
        mCancelarItem = new JMenuItem();
        mAbrirGaveta = new JMenuItem();
        mQuantidade = new JMenuItem();
        mDescontoUnitario = new JMenuItem();
        mDescontoTotal = new JMenuItem();
        mFinalizarVenda = new JMenuItem();
        mAcrescimo = new JMenuItem();
        mCheckOut = new JMenuItem();
        mDevolucao = new JMenuItem();
        mPosVenda = new JMenuItem();
        mNfe = new JMenu();
        mNovoCliente = new JMenuItem();
        mNovoProduto = new JMenuItem();

        menu.setBackground(new java.awt.Color(255, 255, 255));
        menu.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(153, 153, 153), 1, true), "Opções / Teclas de Atalho", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 12)));
        menu.setPreferredSize(new java.awt.Dimension(245, 785));
        menu.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                menuKeyPressed(evt);
            }
        });
        // Twelve rows in one column, one per button, in the order they are added below: F1 to F9,
        // Ctrl+P, F11 and F12.
        menu.setLayout(new java.awt.GridLayout(12, 1));

        btn_procura_cliente.setFont(new java.awt.Font("Verdana", 0, 10));
        btn_procura_cliente.setText("F1 = Procurar Cliente");
        btn_procura_cliente.setToolTipText("F1 = Procurar Cliente");
        btn_procura_cliente.setContentAreaFilled(false);
        btn_procura_cliente.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        // Not focusable, so clicking it leaves the keyboard focus where it was, normally in the
        // product search field, and the operator can keep typing without clicking back; the other
        // side-panel buttons repeat this setting.
        btn_procura_cliente.setFocusable(false);
        btn_procura_cliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btn_procura_cliente.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_procura_cliente.setMargin(new java.awt.Insets(2, 1, 2, 14));
        // Each side button forwards to a private handler. The menu items and the botao_ buttons on
        // the right reach the same work either by calling these handlers or through doClick on
        // these buttons, so changing a handler changes every route to it.
        btn_procura_cliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_procura_clienteActionPerformed(evt);
            }
        });
        menu.add(btn_procura_cliente);

        btn_procura_produto.setBackground(new java.awt.Color(255, 255, 255));
        btn_procura_produto.setFont(new java.awt.Font("Verdana", 0, 10));
        btn_procura_produto.setText("F2 = Procurar Produto");
        btn_procura_produto.setToolTipText("F2 = Procurar Produto");
        btn_procura_produto.setContentAreaFilled(false);
        btn_procura_produto.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btn_procura_produto.setFocusable(false);
        btn_procura_produto.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btn_procura_produto.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_procura_produto.setMargin(new java.awt.Insets(2, 1, 2, 14));
        btn_procura_produto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_procura_produtoActionPerformed(evt);
            }
        });
        menu.add(btn_procura_produto);

        btn_cancela_item.setBackground(new java.awt.Color(255, 255, 255));
        btn_cancela_item.setFont(new java.awt.Font("Verdana", 0, 10));
        btn_cancela_item.setText("F3 = Cancelar Item");
        btn_cancela_item.setToolTipText("F3 = Cancelar Item   ");
        btn_cancela_item.setContentAreaFilled(false);
        btn_cancela_item.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btn_cancela_item.setFocusable(false);
        btn_cancela_item.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btn_cancela_item.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_cancela_item.setMargin(new java.awt.Insets(2, 1, 2, 14));
        btn_cancela_item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_cancela_itemActionPerformed(evt);
            }
        });
        menu.add(btn_cancela_item);

        btn_abre_gaveta.setBackground(new java.awt.Color(255, 255, 255));
        btn_abre_gaveta.setFont(new java.awt.Font("Verdana", 0, 10));
        btn_abre_gaveta.setText("F4 = Abrir Gaveta");
        btn_abre_gaveta.setToolTipText("F4 = Abrir Gaveta");
        btn_abre_gaveta.setAlignmentX(0.5F);
        btn_abre_gaveta.setContentAreaFilled(false);
        btn_abre_gaveta.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btn_abre_gaveta.setFocusable(false);
        btn_abre_gaveta.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btn_abre_gaveta.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_abre_gaveta.setMargin(new java.awt.Insets(2, 1, 2, 14));
        btn_abre_gaveta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_abre_gavetaActionPerformed(evt);
            }
        });
        menu.add(btn_abre_gaveta);

        btn_quantidade_produto.setBackground(new java.awt.Color(255, 255, 255));
        btn_quantidade_produto.setFont(new java.awt.Font("Verdana", 0, 10));
        btn_quantidade_produto.setText("F5 = Quantidade");
        btn_quantidade_produto.setToolTipText("F5 = Quantidade");
        btn_quantidade_produto.setContentAreaFilled(false);
        btn_quantidade_produto.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btn_quantidade_produto.setFocusable(false);
        btn_quantidade_produto.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btn_quantidade_produto.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_quantidade_produto.setMargin(new java.awt.Insets(2, 1, 2, 14));
        btn_quantidade_produto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_quantidade_produtoActionPerformed(evt);
            }
        });
        menu.add(btn_quantidade_produto);

        btn_desconto_unitario.setBackground(new java.awt.Color(255, 255, 255));
        btn_desconto_unitario.setFont(new java.awt.Font("Verdana", 0, 10));
        btn_desconto_unitario.setText("F6 = Desconto Unitário");
        btn_desconto_unitario.setToolTipText("F6 = Desconto Unitário");
        btn_desconto_unitario.setContentAreaFilled(false);
        btn_desconto_unitario.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btn_desconto_unitario.setFocusable(false);
        btn_desconto_unitario.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btn_desconto_unitario.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_desconto_unitario.setMargin(new java.awt.Insets(2, 1, 2, 14));
        btn_desconto_unitario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_desconto_unitarioActionPerformed(evt);
            }
        });
        menu.add(btn_desconto_unitario);

        btn_desconto_total.setBackground(new java.awt.Color(255, 255, 255));
        btn_desconto_total.setFont(new java.awt.Font("Verdana", 0, 10));
        btn_desconto_total.setText("F7 = Desconto Total");
        btn_desconto_total.setToolTipText("F7 = Desconto Total");
        btn_desconto_total.setContentAreaFilled(false);
        btn_desconto_total.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btn_desconto_total.setFocusable(false);
        btn_desconto_total.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btn_desconto_total.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_desconto_total.setMargin(new java.awt.Insets(2, 1, 2, 14));
        btn_desconto_total.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_desconto_totalActionPerformed(evt);
            }
        });
        menu.add(btn_desconto_total);

        btn_finalizar_venda.setBackground(new java.awt.Color(255, 255, 255));
        btn_finalizar_venda.setFont(new java.awt.Font("Verdana", 0, 10));
        btn_finalizar_venda.setText("F8 = Finalizar Venda");
        btn_finalizar_venda.setToolTipText("F8 = Finalizar Venda");
        btn_finalizar_venda.setContentAreaFilled(false);
        btn_finalizar_venda.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btn_finalizar_venda.setFocusable(false);
        btn_finalizar_venda.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btn_finalizar_venda.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_finalizar_venda.setMargin(new java.awt.Insets(2, 1, 2, 14));
        btn_finalizar_venda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_finalizar_vendaActionPerformed(evt);
            }
        });
        menu.add(btn_finalizar_venda);

        btn_acrescimo_total.setBackground(new java.awt.Color(255, 255, 255));
        btn_acrescimo_total.setFont(new java.awt.Font("Verdana", 0, 10));
        btn_acrescimo_total.setText("F9 = Acréscimo");
        btn_acrescimo_total.setToolTipText("F9 = Acréscimo");
        btn_acrescimo_total.setContentAreaFilled(false);
        btn_acrescimo_total.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btn_acrescimo_total.setFocusable(false);
        btn_acrescimo_total.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btn_acrescimo_total.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_acrescimo_total.setMargin(new java.awt.Insets(2, 1, 2, 14));
        btn_acrescimo_total.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_acrescimo_totalActionPerformed(evt);
            }
        });
        menu.add(btn_acrescimo_total);

        btn_checkout.setBackground(new java.awt.Color(255, 255, 255));
        btn_checkout.setFont(new java.awt.Font("Verdana", 0, 10));
        // The text names Ctrl+P, the accelerator given to mCheckOut further down; this button and
        // that menu item run the same checkout logic in two separate methods.
        btn_checkout.setText("CTRL + P = Check Out");
        btn_checkout.setToolTipText("CTRL + P = Check Out");
        btn_checkout.setContentAreaFilled(false);
        btn_checkout.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btn_checkout.setFocusable(false);
        btn_checkout.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btn_checkout.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_checkout.setMargin(new java.awt.Insets(2, 1, 2, 14));
        btn_checkout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_checkoutActionPerformed(evt);
            }
        });
        menu.add(btn_checkout);

        btn_devolucao.setBackground(new java.awt.Color(255, 255, 255));
        btn_devolucao.setFont(new java.awt.Font("Verdana", 0, 10));
        btn_devolucao.setText("F11 = Devolução");
        btn_devolucao.setToolTipText("F11 = Devolução");
        btn_devolucao.setContentAreaFilled(false);
        btn_devolucao.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btn_devolucao.setFocusable(false);
        btn_devolucao.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btn_devolucao.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_devolucao.setMargin(new java.awt.Insets(2, 1, 2, 14));
        btn_devolucao.setOpaque(true);
        btn_devolucao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_devolucaoActionPerformed(evt);
            }
        });
        menu.add(btn_devolucao);

        btn_elmetra.setBackground(new java.awt.Color(255, 255, 255));
        btn_elmetra.setFont(new java.awt.Font("Verdana", 0, 10));
        btn_elmetra.setText("F12 = Pós Venda");
        btn_elmetra.setToolTipText("F12 = Pós Venda");
        btn_elmetra.setContentAreaFilled(false);
        btn_elmetra.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btn_elmetra.setFocusable(false);
        btn_elmetra.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btn_elmetra.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_elmetra.setMargin(new java.awt.Insets(2, 1, 2, 14));
        btn_elmetra.setOpaque(true);
        btn_elmetra.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_elmetraActionPerformed(evt);
            }
        });
        menu.add(btn_elmetra);

        // Like btn_elmetra, this shared button is set up here but not added to the side panel.
        // mNovoProdutoMousePressed reaches it through doClick, which fires every action listener
        // on the button: the one added here, which calls btn_cadastrar_produtoActionPerformed, and
        // any added by other classes.
        btn_cadastrar_produto.setBackground(new java.awt.Color(255, 255, 255));
        btn_cadastrar_produto.setFont(new java.awt.Font("Verdana", 0, 12));
        btn_cadastrar_produto.setText("Cadastrar Produto");
        btn_cadastrar_produto.setContentAreaFilled(false);
        btn_cadastrar_produto.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btn_cadastrar_produto.setFocusable(false);
        btn_cadastrar_produto.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btn_cadastrar_produto.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_cadastrar_produto.setMargin(new java.awt.Insets(2, 1, 2, 1));
        btn_cadastrar_produto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_cadastrar_produtoActionPerformed(evt);
            }
        });

        // Same arrangement as btn_cadastrar_produto: shared, not added to the side panel, and
        // clicked through doClick from mNovoClienteMousePressed.
        btn_cadastrar_cliente.setBackground(new java.awt.Color(255, 255, 255));
        btn_cadastrar_cliente.setFont(new java.awt.Font("Verdana", 0, 12));
        btn_cadastrar_cliente.setContentAreaFilled(false);
        btn_cadastrar_cliente.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btn_cadastrar_cliente.setFocusable(false);
        btn_cadastrar_cliente.setHideActionText(true);
        btn_cadastrar_cliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btn_cadastrar_cliente.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_cadastrar_cliente.setMargin(new java.awt.Insets(2, 1, 2, 1));
        btn_cadastrar_cliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_cadastrar_clienteActionPerformed(evt);
            }
        });

        label_notificacao_cliente.setBackground(new java.awt.Color(255, 255, 255));
        label_notificacao_cliente.setFont(new java.awt.Font("Verdana", 1, 12)); // NOI18N
        label_notificacao_cliente.setForeground(new java.awt.Color(204, 0, 0));
        label_notificacao_cliente.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label_notificacao_cliente.setOpaque(true);

        txt_empresa_fantasia.setBackground(new java.awt.Color(255, 255, 255));
        txt_empresa_fantasia.setFont(new java.awt.Font("Verdana", 0, 36));
        txt_empresa_fantasia.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txt_empresa_fantasia.setOpaque(true);

        label_notifica.setBackground(new java.awt.Color(255, 255, 255));
        label_notifica.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label_notifica.setOpaque(true);

        txt_cliente_inf_add.setBackground(new java.awt.Color(34, 102, 145));
        txt_cliente_inf_add.setBorder(null);
        txt_cliente_inf_add.setForeground(new java.awt.Color(255, 255, 255));
        txt_cliente_inf_add.setFont(new java.awt.Font("Verdana", 0, 18));
        txt_cliente_inf_add.setOpaque(false);
        txt_cliente_inf_add.setPhColor(new java.awt.Color(255, 255, 255));
        txt_cliente_inf_add.setPlaceholder("Informações Adicionais");
        // Like the name, CPF/CNPJ, IE, price and product-detail fields, this one selects all its
        // text when it gains focus, so the first keystroke replaces the old value instead of
        // appending to it.
        txt_cliente_inf_add.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_cliente_inf_addFocusGained(evt);
            }
        });
        txt_cliente_inf_add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txt_cliente_inf_addActionPerformed(evt);
            }
        });
        txt_cliente_inf_add.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_cliente_inf_addKeyPressed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_cliente_inf_addKeyReleased(evt);
            }
        });

        txt_cliente_ie.setBackground(new java.awt.Color(34, 102, 145));
        txt_cliente_ie.setBorder(null);
        txt_cliente_ie.setForeground(new java.awt.Color(129, 131, 133));
        txt_cliente_ie.setFont(new java.awt.Font("Verdana", 0, 18));
        txt_cliente_ie.setOpaque(false);
        txt_cliente_ie.setPlaceholder("Insc. Estadual");
        txt_cliente_ie.setSelectionColor(new java.awt.Color(255, 102, 102));
        txt_cliente_ie.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_cliente_ieFocusGained(evt);
            }
        });
        txt_cliente_ie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txt_cliente_ieActionPerformed(evt);
            }
        });
        txt_cliente_ie.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_cliente_ieKeyPressed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_cliente_ieKeyReleased(evt);
            }
        });

        // Its action, btn_closeActionPerformed, clears the shared item counter, unit discounts,
        // lot, identifiers and lists and then disposes the frame.
        btn_close.setText("jButton1");
        btn_close.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_closeActionPerformed(evt);
            }
        });

        txt_total_acrescimos.setText("jTextField1");

        // Clicking it iconifies this frame; a veto of that change is only logged through
        // Class_Save_Erros.
        btn_minimizar.setText("jButton1");
        btn_minimizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_minimizarActionPerformed(evt);
            }
        });

        btn_nfe.setText("jButton1");
        btn_nfe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_nfeActionPerformed(evt);
            }
        });

        placeholder2.setOpaque(false);
        placeholder2.setPreferredSize(new java.awt.Dimension(337, 40));

        txt_cliente_cpf.setBackground(new java.awt.Color(34, 102, 145));
        txt_cliente_cpf.setBorder(null);
        txt_cliente_cpf.setForeground(new java.awt.Color(51, 51, 51));
        txt_cliente_cpf.setFont(new java.awt.Font("Verdana", 0, 16));
        txt_cliente_cpf.setOpaque(false);
        txt_cliente_cpf.setPlaceholder("CPF/CNPJ");
        txt_cliente_cpf.setSelectionColor(new java.awt.Color(153, 153, 153));
        txt_cliente_cpf.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_cliente_cpfFocusGained(evt);
            }
        });
        txt_cliente_cpf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txt_cliente_cpfActionPerformed(evt);
            }
        });
        txt_cliente_cpf.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_cliente_cpfKeyPressed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_cliente_cpfKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout placeholder2Layout = new javax.swing.GroupLayout(placeholder2);
        placeholder2.setLayout(placeholder2Layout);
        placeholder2Layout.setHorizontalGroup(
            placeholder2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, placeholder2Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(txt_cliente_cpf, javax.swing.GroupLayout.PREFERRED_SIZE, 208, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(265, 265, 265))
        );
        placeholder2Layout.setVerticalGroup(
            placeholder2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(txt_cliente_cpf, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        placeholder3.setOpaque(false);
        placeholder3.setPreferredSize(new java.awt.Dimension(454, 40));

        txt_cliente_endereco.setBackground(new java.awt.Color(34, 102, 145));
        txt_cliente_endereco.setBorder(null);
        txt_cliente_endereco.setForeground(new java.awt.Color(51, 51, 51));
        txt_cliente_endereco.setFont(new java.awt.Font("Verdana", 0, 16));
        txt_cliente_endereco.setOpaque(false);
        txt_cliente_endereco.setPlaceholder("Endereço");
        txt_cliente_endereco.setSelectionColor(new java.awt.Color(153, 153, 153));
        txt_cliente_endereco.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_cliente_enderecoFocusGained(evt);
            }
        });
        txt_cliente_endereco.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txt_cliente_enderecoActionPerformed(evt);
            }
        });
        txt_cliente_endereco.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_cliente_enderecoKeyPressed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_cliente_enderecoKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout placeholder3Layout = new javax.swing.GroupLayout(placeholder3);
        placeholder3.setLayout(placeholder3Layout);
        placeholder3Layout.setHorizontalGroup(
            placeholder3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(placeholder3Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(txt_cliente_endereco, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        placeholder3Layout.setVerticalGroup(
            placeholder3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(txt_cliente_endereco, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
        );

        placeholder6.setOpaque(false);
        placeholder6.setPreferredSize(new java.awt.Dimension(436, 40));

        txt_produto_inf_add.setBackground(new java.awt.Color(34, 102, 145));
        txt_produto_inf_add.setBorder(null);
        txt_produto_inf_add.setFont(new java.awt.Font("Verdana", 0, 16));
        txt_produto_inf_add.setOpaque(false);
        txt_produto_inf_add.setPlaceholder("Informações Adicionais/Detalhes do Produto");
        txt_produto_inf_add.setSelectionColor(new java.awt.Color(153, 153, 153));
        txt_produto_inf_add.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_produto_inf_addFocusGained(evt);
            }
        });
        txt_produto_inf_add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txt_produto_inf_addActionPerformed(evt);
            }
        });
        txt_produto_inf_add.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_produto_inf_addKeyPressed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_produto_inf_addKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout placeholder6Layout = new javax.swing.GroupLayout(placeholder6);
        placeholder6.setLayout(placeholder6Layout);
        placeholder6Layout.setHorizontalGroup(
            placeholder6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(placeholder6Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(txt_produto_inf_add, javax.swing.GroupLayout.PREFERRED_SIZE, 408, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        placeholder6Layout.setVerticalGroup(
            placeholder6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(txt_produto_inf_add, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
        );

        txt_produto_inf_add.getAccessibleContext().setAccessibleDescription("");

        txt_produto_foto.setFont(new java.awt.Font("Verdana", 0, 12));
        txt_produto_foto.setForeground(new java.awt.Color(255, 255, 255));
        txt_produto_foto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txt_produto_foto.setText("Foto/Imagem");

        jPanel2.setOpaque(false);

        javax.swing.GroupLayout placeholder7Layout = new javax.swing.GroupLayout(placeholder7);
        placeholder7.setLayout(placeholder7Layout);
        placeholder7Layout.setHorizontalGroup(
            placeholder7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        placeholder7Layout.setVerticalGroup(
            placeholder7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(232, 232, 232)
                .addComponent(placeholder7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(placeholder7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(28, 28, 28))
        );

        btn_limpar_cliente.setBackground(new java.awt.Color(255, 255, 255));
        // new ImageIcon needs getResource to find the file; a missing image under /imagens gives a
        // null URL, ImageIcon then throws NullPointerException and construction of the frame
        // stops. The same holds for every icon loaded below.
        btn_limpar_cliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/cancelar_x.png"))); // NOI18N
        btn_limpar_cliente.setToolTipText("Limpar Campos CTRL + L");
        btn_limpar_cliente.setContentAreaFilled(false);
        btn_limpar_cliente.setFocusable(false);
        btn_limpar_cliente.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btn_limpar_cliente.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btn_limpar_cliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_limpar_clienteActionPerformed(evt);
            }
        });

        setBackground(new java.awt.Color(255, 255, 255));
        setClosable(true);
        // With DO_NOTHING_ON_CLOSE, the frame's close control only fires internalFrameClosing; the
        // frame goes away only if formInternalFrameClosing disposes it, which lets it stay open
        // when permission to drop the items is refused.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setMinimumSize(new java.awt.Dimension(95, 620));
        setName("Financeiro"); // NOI18N
        setPreferredSize(new java.awt.Dimension(1030, 700));
        // Asks to become the selected internal frame; a PropertyVetoException from a vetoing
        // listener is printed and construction continues.
        try {
            setSelected(true);
        } catch (java.beans.PropertyVetoException e1) {
            e1.printStackTrace();
        }
        // Routes life-cycle events to the form handlers: activation and opening pull focus to the
        // product search, iconifying and de-iconifying switch ON, closing decides whether the
        // frame may go, and closed detaches this class's listeners from the shared buttons.
        // Deactivation is ignored.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameActivated(evt);
            }

            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }

            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }

            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameDeiconified(evt);
            }

            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameIconified(evt);
            }

            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameOpened(evt);
            }
        });
        // The frame is made visible once its frame listener is in place, so the opened event
        // reaches it; its content is added below.
        setVisible(true);
        // Key presses that reach the frame itself go to the shortcut dispatcher, as do those on
        // the panels, the sale table, the menu bar and most text fields.
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        // Fills the frame; at first its only child is the gradient panel, and internal frames
        // opened by the handlers are added on top of it.
        desktop.setBackground(new java.awt.Color(204, 204, 255));
        desktop.setMinimumSize(new java.awt.Dimension(0, 620));
        desktop.setPreferredSize(new java.awt.Dimension(1205, 620));

        kGradientPanel1.setkEndColor(new java.awt.Color(49, 135, 152));
        kGradientPanel1.setkStartColor(new java.awt.Color(69, 80, 84));

        // Center is made transparent, so the gradient of kGradientPanel1 shows through and its own
        // background colour is not painted.
        Center.setBackground(new java.awt.Color(255, 51, 0));
        Center.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        Center.setMinimumSize(new java.awt.Dimension(1205, 620));
        Center.setOpaque(false);
        Center.setPreferredSize(new java.awt.Dimension(1205, 620));
        Center.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                CenterKeyPressed(evt);
            }
        });

        Cabeçalho.setBackground(new java.awt.Color(255, 255, 255));
        Cabeçalho.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 18), new java.awt.Color(255, 255, 255))); // NOI18N
        Cabeçalho.setOpaque(false);
        Cabeçalho.setPreferredSize(new java.awt.Dimension(1010, 83));

        txt_exibe_nome.setBackground(new java.awt.Color(255, 255, 255));
        txt_exibe_nome.setFont(new java.awt.Font("Tahoma", 0, 58));
        txt_exibe_nome.setForeground(new java.awt.Color(255, 255, 255));
        txt_exibe_nome.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txt_exibe_nome.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        javax.swing.GroupLayout CabeçalhoLayout = new javax.swing.GroupLayout(Cabeçalho);
        Cabeçalho.setLayout(CabeçalhoLayout);
        CabeçalhoLayout.setHorizontalGroup(
            CabeçalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(txt_exibe_nome, javax.swing.GroupLayout.PREFERRED_SIZE, 1008, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        CabeçalhoLayout.setVerticalGroup(
            CabeçalhoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(txt_exibe_nome, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        Produtos.setBackground(new java.awt.Color(255, 255, 255));
        Produtos.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 18), new java.awt.Color(255, 255, 255))); // NOI18N
        Produtos.setOpaque(false);
        Produtos.setPreferredSize(new java.awt.Dimension(1010, 167));
        Produtos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                ProdutosKeyPressed(evt);
            }
        });

        placeholder4.setOpaque(false);
        placeholder4.setPreferredSize(new java.awt.Dimension(450, 65));

        txt_cliente_nome.setBackground(new java.awt.Color(34, 102, 145));
        txt_cliente_nome.setBorder(null);
        txt_cliente_nome.setForeground(new java.awt.Color(51, 51, 51));
        txt_cliente_nome.setFont(new java.awt.Font("Calibri Light", 0, 36));
        txt_cliente_nome.setMinimumSize(new java.awt.Dimension(0, 45));
        txt_cliente_nome.setOpaque(false);
        // The placeholder names the key for this field, F1, the accelerator of mProcurarCliente;
        // the product field below names F2, the accelerator of mProcurarProduto.
        txt_cliente_nome.setPlaceholder("F1 - Consumidor");
        txt_cliente_nome.setSelectionColor(new java.awt.Color(153, 153, 153));
        txt_cliente_nome.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_cliente_nomeFocusGained(evt);
            }
        });
        txt_cliente_nome.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txt_cliente_nomeActionPerformed(evt);
            }
        });
        txt_cliente_nome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_cliente_nomeKeyPressed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_cliente_nomeKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout placeholder4Layout = new javax.swing.GroupLayout(placeholder4);
        placeholder4.setLayout(placeholder4Layout);
        placeholder4Layout.setHorizontalGroup(
            placeholder4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(placeholder4Layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(txt_cliente_nome, javax.swing.GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE)
                .addGap(20, 20, 20))
        );
        placeholder4Layout.setVerticalGroup(
            placeholder4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, placeholder4Layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(txt_cliente_nome, javax.swing.GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE))
        );

        placeholder1.setOpaque(false);
        placeholder1.setPreferredSize(new java.awt.Dimension(469, 40));

        txt_produto_busca.setBorder(null);
        txt_produto_busca.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        txt_produto_busca.setFont(new java.awt.Font("Calibri Light", 0, 36));
        txt_produto_busca.setOpaque(false);
        txt_produto_busca.setPlaceholder("F2 - Produto");
        txt_produto_busca.setSelectionColor(new java.awt.Color(153, 153, 153));
        txt_produto_busca.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_produto_buscaFocusGained(evt);
            }
        });
        txt_produto_busca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txt_produto_buscaActionPerformed(evt);
            }
        });
        txt_produto_busca.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_produto_buscaKeyPressed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_produto_buscaKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout placeholder1Layout = new javax.swing.GroupLayout(placeholder1);
        placeholder1.setLayout(placeholder1Layout);
        placeholder1Layout.setHorizontalGroup(
            placeholder1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(placeholder1Layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(txt_produto_busca, javax.swing.GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)
                .addContainerGap())
        );
        placeholder1Layout.setVerticalGroup(
            placeholder1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, placeholder1Layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(txt_produto_busca, javax.swing.GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE))
        );

        placeholder5.setOpaque(false);
        placeholder5.setPreferredSize(new java.awt.Dimension(237, 65));

        // The custom document has to be installed before setText: setDocument swaps the whole
        // model, so text set earlier would be dropped, while text set afterwards goes through
        // Class_Quantidade_Document's own insert handling.
        txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
        // Builds a starting quantity of 1 with Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT decimals
        // and keeps only its digits. With 3 the pattern is "%.03f", giving "1.000" or "1,000" by
        // locale and then "1000"; with 2 it gives "100"; with 0 it gives "1".
        txt_produto_quantidade.setText((String.format("%.0" + Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT + "f", 1.0)).replaceAll("[^0-9]", ""));
        txt_produto_quantidade.setBackground(new java.awt.Color(34, 102, 145));
        txt_produto_quantidade.setBorder(null);
        txt_produto_quantidade.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txt_produto_quantidade.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txt_produto_quantidade.setToolTipText("");
        txt_produto_quantidade.setFont(new java.awt.Font("Calibri Light", 0, 36));
        txt_produto_quantidade.setOpaque(false);
        txt_produto_quantidade.setPhColor(new java.awt.Color(255, 255, 255));
        txt_produto_quantidade.setSelectionColor(new java.awt.Color(153, 153, 153));
        txt_produto_quantidade.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_produto_quantidadeFocusGained(evt);
            }
        });
        txt_produto_quantidade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txt_produto_quantidadeActionPerformed(evt);
            }
        });
        txt_produto_quantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_produto_quantidadeKeyPressed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_produto_quantidadeKeyReleased(evt);
            }
        });

        jLabel6.setFont(new java.awt.Font("Calibri Light", 0, 34));
        jLabel6.setForeground(new java.awt.Color(165, 165, 165));
        jLabel6.setText("F5 - Qtd");

        javax.swing.GroupLayout placeholder5Layout = new javax.swing.GroupLayout(placeholder5);
        placeholder5.setLayout(placeholder5Layout);
        placeholder5Layout.setHorizontalGroup(
            placeholder5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, placeholder5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6)
                .addGap(0, 0, 0)
                .addComponent(txt_produto_quantidade, javax.swing.GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
                .addGap(10, 10, 10))
        );
        placeholder5Layout.setVerticalGroup(
            placeholder5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(placeholder5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(placeholder5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(txt_produto_quantidade, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(14, Short.MAX_VALUE))
        );

        placeholder8.setOpaque(false);
        placeholder8.setPreferredSize(new java.awt.Dimension(251, 65));

        txt_produto_valor_venda.setBackground(new java.awt.Color(34, 102, 145));
        txt_produto_valor_venda.setBorder(null);
        txt_produto_valor_venda.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txt_produto_valor_venda.setToolTipText("");
        // As with the quantity, the money document goes in first so that the "0" set next is
        // inserted through Class_Dinheiro_Document.
        txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
        txt_produto_valor_venda.setText("0");
        txt_produto_valor_venda.setFont(new java.awt.Font("Calibri Light", 0, 36));
        txt_produto_valor_venda.setOpaque(false);
        txt_produto_valor_venda.setPhColor(new java.awt.Color(255, 255, 255));
        txt_produto_valor_venda.setSelectionColor(new java.awt.Color(153, 153, 153));
        txt_produto_valor_venda.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_produto_valor_vendaFocusGained(evt);
            }
        });
        txt_produto_valor_venda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txt_produto_valor_vendaActionPerformed(evt);
            }
        });
        txt_produto_valor_venda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_produto_valor_vendaKeyPressed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_produto_valor_vendaKeyReleased(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Calibri Light", 0, 32));
        jLabel1.setForeground(new java.awt.Color(165, 165, 165));
        jLabel1.setText("R$ :");

        javax.swing.GroupLayout placeholder8Layout = new javax.swing.GroupLayout(placeholder8);
        placeholder8.setLayout(placeholder8Layout);
        placeholder8Layout.setHorizontalGroup(
            placeholder8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, placeholder8Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txt_produto_valor_venda, javax.swing.GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
                .addContainerGap())
        );
        placeholder8Layout.setVerticalGroup(
            placeholder8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(placeholder8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(placeholder8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txt_produto_valor_venda, javax.swing.GroupLayout.PREFERRED_SIZE, 42, Short.MAX_VALUE)
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The four fields form a 2 by 2 grid. The stretching left column holds the customer name
        // above the product search; the right column, fixed at about 300 pixels, holds the
        // quantity above the price. Each cell is 55 pixels high with the standard related gap
        // between the rows.
        javax.swing.GroupLayout ProdutosLayout = new javax.swing.GroupLayout(Produtos);
        Produtos.setLayout(ProdutosLayout);
        ProdutosLayout.setHorizontalGroup(
            ProdutosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(ProdutosLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(ProdutosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(placeholder4, javax.swing.GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
                    .addComponent(placeholder1, javax.swing.GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE))
                .addGap(2, 2, 2)
                .addGroup(ProdutosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(placeholder8, javax.swing.GroupLayout.PREFERRED_SIZE, 302, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(placeholder5, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2))
        );
        ProdutosLayout.setVerticalGroup(
            ProdutosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(ProdutosLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(ProdutosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(placeholder5, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(placeholder4, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ProdutosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(placeholder1, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(placeholder8, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        jPanel1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(255, 255, 255), 2, true));
        jPanel1.setFont(new java.awt.Font("Calibri Light", 0, 12));
        jPanel1.setOpaque(false);

        jPanel4.setOpaque(false);

        // The six large buttons on the right duplicate side-panel commands: cancel, finalize and
        // checkout call the side handlers directly, while the unit discount, total discount and
        // "Pós Venda" buttons go through doClick on the matching side button.
        botao_check_out.setBackground(new java.awt.Color(49, 135, 152));
        botao_check_out.setFont(new java.awt.Font("Calibri", 0, 18));
        botao_check_out.setForeground(new java.awt.Color(255, 255, 255));
        botao_check_out.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/arrow.png"))); // NOI18N
        botao_check_out.setText("CTRL + P - Check Out");
        botao_check_out.setContentAreaFilled(false);
        botao_check_out.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        botao_check_out.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        botao_check_out.setIconTextGap(20);
        botao_check_out.setMargin(new java.awt.Insets(2, 1, 2, 14));
        botao_check_out.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/arrow_vermelho.png"))); // NOI18N
        botao_check_out.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                botao_check_outMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                botao_check_outMouseExited(evt);
            }
        });
        botao_check_out.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botao_check_outActionPerformed(evt);
            }
        });

        botao_cancelar.setFont(new java.awt.Font("Calibri", 0, 18));
        botao_cancelar.setForeground(new java.awt.Color(255, 255, 255));
        botao_cancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/arrow.png"))); // NOI18N
        botao_cancelar.setText("F3 - Cancelar Ítem");
        botao_cancelar.setContentAreaFilled(false);
        botao_cancelar.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        botao_cancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        botao_cancelar.setIconTextGap(20);
        botao_cancelar.setMargin(new java.awt.Insets(2, 0, 0, 14));
        botao_cancelar.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/arrow_vermelho.png"))); // NOI18N
        botao_cancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botao_cancelarActionPerformed(evt);
            }
        });

        botao_desconto_unitario.setFont(new java.awt.Font("Calibri", 0, 18));
        botao_desconto_unitario.setForeground(new java.awt.Color(255, 255, 255));
        botao_desconto_unitario.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/arrow.png"))); // NOI18N
        botao_desconto_unitario.setText("F6 - Desconto Unitário");
        botao_desconto_unitario.setContentAreaFilled(false);
        botao_desconto_unitario.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        botao_desconto_unitario.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        botao_desconto_unitario.setIconTextGap(20);
        botao_desconto_unitario.setMargin(new java.awt.Insets(2, 0, 0, 14));
        botao_desconto_unitario.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/arrow_vermelho.png"))); // NOI18N
        botao_desconto_unitario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botao_desconto_unitarioActionPerformed(evt);
            }
        });

        botao_pos_venda.setFont(new java.awt.Font("Calibri", 0, 18));
        botao_pos_venda.setForeground(new java.awt.Color(255, 255, 255));
        botao_pos_venda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/arrow.png"))); // NOI18N
        botao_pos_venda.setText("F12 - Pós Venda");
        botao_pos_venda.setContentAreaFilled(false);
        botao_pos_venda.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        botao_pos_venda.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        botao_pos_venda.setIconTextGap(20);
        botao_pos_venda.setMargin(new java.awt.Insets(2, 1, 2, 14));
        botao_pos_venda.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/arrow_vermelho.png"))); // NOI18N
        botao_pos_venda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botao_pos_vendaActionPerformed(evt);
            }
        });

        botao_desconto_total.setFont(new java.awt.Font("Calibri", 0, 18));
        botao_desconto_total.setForeground(new java.awt.Color(255, 255, 255));
        botao_desconto_total.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/arrow.png"))); // NOI18N
        botao_desconto_total.setText("F7 - Desconto Total");
        botao_desconto_total.setContentAreaFilled(false);
        botao_desconto_total.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        botao_desconto_total.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        botao_desconto_total.setIconTextGap(20);
        botao_desconto_total.setInheritsPopupMenu(true);
        botao_desconto_total.setMargin(new java.awt.Insets(2, 0, 0, 14));
        botao_desconto_total.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/arrow_vermelho.png"))); // NOI18N
        botao_desconto_total.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botao_desconto_totalActionPerformed(evt);
            }
        });

        botao_finalizar_venda.setFont(new java.awt.Font("Calibri", 0, 18));
        botao_finalizar_venda.setForeground(new java.awt.Color(255, 255, 255));
        botao_finalizar_venda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/arrow.png"))); // NOI18N
        botao_finalizar_venda.setText("F8 - Finalizar Venda");
        botao_finalizar_venda.setContentAreaFilled(false);
        botao_finalizar_venda.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        botao_finalizar_venda.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        botao_finalizar_venda.setIconTextGap(20);
        botao_finalizar_venda.setMargin(new java.awt.Insets(2, 0, 0, 14));
        botao_finalizar_venda.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/arrow_vermelho.png"))); // NOI18N
        botao_finalizar_venda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botao_finalizar_vendaActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(botao_check_out, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(botao_cancelar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(botao_desconto_unitario, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(botao_desconto_total, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(botao_finalizar_venda, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(botao_pos_venda, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(botao_check_out, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(botao_cancelar, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(botao_desconto_unitario, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(botao_desconto_total, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(botao_finalizar_venda, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(botao_pos_venda, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(52, Short.MAX_VALUE))
        );

        // Makes the six buttons share one height instead of the differing heights given in the
        // vertical group above.
        jPanel4Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {botao_cancelar, botao_check_out, botao_desconto_total, botao_desconto_unitario, botao_finalizar_venda, botao_pos_venda});

        jLabel4.setFont(new java.awt.Font("Verdana", 0, 28));
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setText("Total da Venda R$:");

        // Not focusable and borderless, so it serves as a display; the handlers that parse it read
        // the starting "0,00" as 0.0 until items are added.
        txt_total_venda.setFont(new java.awt.Font("Verdana", 0, 70));
        txt_total_venda.setForeground(new java.awt.Color(255, 255, 255));
        txt_total_venda.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txt_total_venda.setText("0,00");
        txt_total_venda.setBorder(null);
        txt_total_venda.setFocusable(false);
        txt_total_venda.setOpaque(false);
        txt_total_venda.addInputMethodListener(new java.awt.event.InputMethodListener() {
            public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
            }

            public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
                txt_total_vendaInputMethodTextChanged(evt);
            }
        });
        txt_total_venda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txt_total_vendaActionPerformed(evt);
            }
        });
        txt_total_venda.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                txt_total_vendaPropertyChange(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Verdana", 0, 28));
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setText("Descontos R$:");

        txt_total_descontos.setEditable(false);
        txt_total_descontos.setFont(new java.awt.Font("Verdana", 0, 50));
        txt_total_descontos.setForeground(new java.awt.Color(153, 0, 0));
        txt_total_descontos.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txt_total_descontos.setText("0,00");
        txt_total_descontos.setBorder(null);
        txt_total_descontos.setFocusable(false);
        txt_total_descontos.setOpaque(false);

        label_nome_usuario.setFont(new java.awt.Font("Calibri Light", 0, 24));
        label_nome_usuario.setForeground(new java.awt.Color(255, 255, 255));
        label_nome_usuario.setText("                         ");

        jLabel3.setFont(new java.awt.Font("Calibri Light", 0, 24));
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/user.png"))); // NOI18N
        jLabel3.setText("Operador :");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label_nome_usuario, javax.swing.GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(txt_total_venda, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(txt_produto_foto, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 222, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 47, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(txt_total_descontos, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 207, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.TRAILING))))
                .addGap(2, 2, 2))
        );
        // From top to bottom: discounts caption 33, discounts value 44, a 26 gap, total caption
        // 34, a 7 gap, total value 69, then a stretchable gap and the 222 × 128 product photo. After
        // that come the action buttons and the operator row with 5 px below. Only that gap and the
        // operator label can grow, so extra height pushes the photo and buttons toward the bottom.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txt_total_descontos, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(26, 26, 26)
                .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(txt_total_venda, javax.swing.GroupLayout.PREFERRED_SIZE, 69, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 0, Short.MAX_VALUE)
                .addComponent(txt_produto_foto, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(label_nome_usuario)
                    .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(5, 5, 5))
        );

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 18), new java.awt.Color(255, 255, 255))); // NOI18N
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(14, 405));

        jTabbedPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(new java.awt.Font("Verdana", 0, 12));
        jTabbedPane1.setPreferredSize(new java.awt.Dimension(1010, 0));

        jScrollPane1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jScrollPane1KeyPressed(evt);
            }
        });

        Table_Venda.setFont(new java.awt.Font("Calibri Light", 0, 26));
        // This column order fixes the indexes used throughout: the constructor hides columns by
        // position and the double-click handler reads index 11 ("Inf Add"), so inserting a column
        // means updating canEdit, the widths below and every hard-coded index.
        Table_Venda.setModel(new javax.swing.table.DefaultTableModel(new Object[][]{

        }, new String[]{
                "Nº", "ID", "Barras", "Descrição", "Quantidade", "Valor Unitário", "Desconto", "Acréscimo", "Sub-Total", "Nº Série", "ID LOTE", "Inf Add", "NCM", "CEST", "Aliquota", "UND", "Valor"
        }) {
            // One flag per column, so the array must keep exactly 17 entries; isCellEditable
            // indexes it directly, and a model column without a flag would throw
            // ArrayIndexOutOfBoundsException when checked.
            boolean[] canEdit = new boolean[]{
                    false, false, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        Table_Venda.setIntercellSpacing(new java.awt.Dimension(3, 3));
        Table_Venda.setRowHeight(37);
        Table_Venda.setSelectionBackground(new java.awt.Color(49, 135, 152));
        Table_Venda.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        Table_Venda.setShowVerticalLines(false);
        // With reordering off, view column positions always equal model positions, which is what
        // lets getValueAt(row, 11) on the JTable and the constructor's getColumn(n) calls reach
        // the intended columns.
        Table_Venda.getTableHeader().setReorderingAllowed(false);
        Table_Venda.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                Table_VendaMouseClicked(evt);
            }
        });
        Table_Venda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                Table_VendaKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(Table_Venda);
        // The check always passes, since the model above defines 17 columns. Preferred widths set
        // here for the columns the constructor hides, for example 150 for index 2, are later cut
        // to 0 when their maximum width becomes 0.
        if (Table_Venda.getColumnModel().getColumnCount() > 0) {
            Table_Venda.getColumnModel().getColumn(0).setResizable(false);
            Table_Venda.getColumnModel().getColumn(0).setPreferredWidth(60);
            Table_Venda.getColumnModel().getColumn(1).setResizable(false);
            Table_Venda.getColumnModel().getColumn(2).setResizable(false);
            Table_Venda.getColumnModel().getColumn(2).setPreferredWidth(150);
            Table_Venda.getColumnModel().getColumn(3).setResizable(false);
            Table_Venda.getColumnModel().getColumn(3).setPreferredWidth(400);
            Table_Venda.getColumnModel().getColumn(4).setResizable(false);
            Table_Venda.getColumnModel().getColumn(4).setPreferredWidth(250);
            Table_Venda.getColumnModel().getColumn(5).setResizable(false);
            Table_Venda.getColumnModel().getColumn(5).setPreferredWidth(225);
            Table_Venda.getColumnModel().getColumn(6).setResizable(false);
            Table_Venda.getColumnModel().getColumn(6).setPreferredWidth(250);
            Table_Venda.getColumnModel().getColumn(7).setResizable(false);
            Table_Venda.getColumnModel().getColumn(7).setPreferredWidth(100);
            Table_Venda.getColumnModel().getColumn(8).setResizable(false);
            Table_Venda.getColumnModel().getColumn(8).setPreferredWidth(175);
            Table_Venda.getColumnModel().getColumn(9).setResizable(false);
            Table_Venda.getColumnModel().getColumn(9).setPreferredWidth(100);
            Table_Venda.getColumnModel().getColumn(10).setResizable(false);
            Table_Venda.getColumnModel().getColumn(11).setResizable(false);
            Table_Venda.getColumnModel().getColumn(11).setPreferredWidth(100);
            Table_Venda.getColumnModel().getColumn(12).setResizable(false);
            Table_Venda.getColumnModel().getColumn(12).setPreferredWidth(80);
            Table_Venda.getColumnModel().getColumn(13).setResizable(false);
            Table_Venda.getColumnModel().getColumn(13).setPreferredWidth(80);
            Table_Venda.getColumnModel().getColumn(14).setResizable(false);
            Table_Venda.getColumnModel().getColumn(14).setPreferredWidth(60);
            Table_Venda.getColumnModel().getColumn(15).setResizable(false);
            Table_Venda.getColumnModel().getColumn(15).setPreferredWidth(50);
            Table_Venda.getColumnModel().getColumn(16).setResizable(false);
            Table_Venda.getColumnModel().getColumn(16).setPreferredWidth(250);
        }

        javax.swing.GroupLayout Panel_VendaLayout = new javax.swing.GroupLayout(Panel_Venda);
        Panel_Venda.setLayout(Panel_VendaLayout);
        Panel_VendaLayout.setHorizontalGroup(
                Panel_VendaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(Panel_VendaLayout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 665, Short.MAX_VALUE)
                        .addGap(0, 0, 0))
        );
        Panel_VendaLayout.setVerticalGroup(
                Panel_VendaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, Panel_VendaLayout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 396, Short.MAX_VALUE))
        );

        // Index 0, the tab required by the quantity, discount and surcharge commands.
        jTabbedPane1.addTab("Vendas", Panel_Venda);

        Panel_Devolucao.setOpaque(false);

        jScrollPane2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jScrollPane2KeyPressed(evt);
            }
        });

        Table_Devolucao.setFont(new java.awt.Font("Calibri Light", 0, 26));
        // Here "Valor Unitário" comes before "Quantidade" and the last column is "Detalhes"; the
        // canEdit array below has 12 flags to match, with only "Nº Série" editable.
        Table_Devolucao.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{
                        "Nº", "ID", "Barras", "Descrição", "Valor Unitário", "Quantidade", "Sub-Total", "Acréscimo", "Desconto", "Nº Série", "ID LOTE", "Detalhes"
                }
        ) {
            boolean[] canEdit = new boolean[]{
                    false, false, false, false, false, false, false, false, false, true, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        Table_Devolucao.setRowHeight(28);
        Table_Devolucao.setSelectionBackground(new java.awt.Color(255, 102, 102));
        Table_Devolucao.setSelectionForeground(new java.awt.Color(0, 0, 0));
        Table_Devolucao.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        Table_Devolucao.setShowVerticalLines(false);
        Table_Devolucao.getTableHeader().setReorderingAllowed(false);
        Table_Devolucao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                Table_DevolucaoKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(Table_Devolucao);
        if (Table_Devolucao.getColumnModel().getColumnCount() > 0) {
            Table_Devolucao.getColumnModel().getColumn(0).setResizable(false);
            Table_Devolucao.getColumnModel().getColumn(0).setPreferredWidth(60);
            Table_Devolucao.getColumnModel().getColumn(1).setResizable(false);
            Table_Devolucao.getColumnModel().getColumn(1).setPreferredWidth(60);
            Table_Devolucao.getColumnModel().getColumn(2).setResizable(false);
            Table_Devolucao.getColumnModel().getColumn(2).setPreferredWidth(150);
            Table_Devolucao.getColumnModel().getColumn(3).setResizable(false);
            Table_Devolucao.getColumnModel().getColumn(3).setPreferredWidth(500);
            Table_Devolucao.getColumnModel().getColumn(4).setResizable(false);
            Table_Devolucao.getColumnModel().getColumn(4).setPreferredWidth(200);
            Table_Devolucao.getColumnModel().getColumn(5).setResizable(false);
            Table_Devolucao.getColumnModel().getColumn(5).setPreferredWidth(150);
            Table_Devolucao.getColumnModel().getColumn(6).setResizable(false);
            Table_Devolucao.getColumnModel().getColumn(6).setPreferredWidth(150);
            Table_Devolucao.getColumnModel().getColumn(7).setResizable(false);
            Table_Devolucao.getColumnModel().getColumn(7).setPreferredWidth(100);
            Table_Devolucao.getColumnModel().getColumn(8).setResizable(false);
            Table_Devolucao.getColumnModel().getColumn(8).setPreferredWidth(100);
            Table_Devolucao.getColumnModel().getColumn(9).setResizable(false);
            Table_Devolucao.getColumnModel().getColumn(9).setPreferredWidth(100);
            Table_Devolucao.getColumnModel().getColumn(10).setResizable(false);
            Table_Devolucao.getColumnModel().getColumn(11).setResizable(false);
            Table_Devolucao.getColumnModel().getColumn(11).setPreferredWidth(250);
        }

        javax.swing.GroupLayout Panel_DevolucaoLayout = new javax.swing.GroupLayout(Panel_Devolucao);
        Panel_Devolucao.setLayout(Panel_DevolucaoLayout);
        Panel_DevolucaoLayout.setHorizontalGroup(
                Panel_DevolucaoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 665, Short.MAX_VALUE)
        );
        Panel_DevolucaoLayout.setVerticalGroup(
                Panel_DevolucaoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 396, Short.MAX_VALUE)
        );

        // Index 1; while it is selected, every command guarded by getSelectedIndex() == 0 does
        // nothing.
        jTabbedPane1.addTab("Devolução / Troca", Panel_Devolucao);

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(0, 0, 0))
        );

        // Lays out a 65-pixel header band across the top; below it, a left column with the
        // 123-pixel product panel above the stretching tab panel, and on the right jPanel1 at its
        // preferred width, filling the remaining height.
        javax.swing.GroupLayout CenterLayout = new javax.swing.GroupLayout(Center);
        Center.setLayout(CenterLayout);
        CenterLayout.setHorizontalGroup(
                CenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(CenterLayout.createSequentialGroup()
                        .addGroup(CenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(CenterLayout.createSequentialGroup()
                                        .addGroup(CenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, 676, Short.MAX_VALUE)
                                                .addComponent(Produtos, javax.swing.GroupLayout.DEFAULT_SIZE, 676, Short.MAX_VALUE))
                                        .addGap(2, 2, 2)
                                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addComponent(Cabeçalho, javax.swing.GroupLayout.DEFAULT_SIZE, 1014, Short.MAX_VALUE))
                        .addGap(0, 0, 0))
        );
        CenterLayout.setVerticalGroup(
                CenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, CenterLayout.createSequentialGroup()
                        .addComponent(Cabeçalho, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3)
                        .addGroup(CenterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(CenterLayout.createSequentialGroup()
                                        .addComponent(Produtos, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(4, 4, 4)
                                        .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, 432, Short.MAX_VALUE))
                                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );

        javax.swing.GroupLayout kGradientPanel1Layout = new javax.swing.GroupLayout(kGradientPanel1);
        kGradientPanel1.setLayout(kGradientPanel1Layout);
        kGradientPanel1Layout.setHorizontalGroup(
                kGradientPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(Center, javax.swing.GroupLayout.PREFERRED_SIZE, 1016, Short.MAX_VALUE)
        );
        kGradientPanel1Layout.setVerticalGroup(
                kGradientPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(kGradientPanel1Layout.createSequentialGroup()
                        .addComponent(Center, javax.swing.GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                        .addGap(0, 0, 0))
        );

        // The gradient panel sits on the default layer, so internal frames added later to the
        // desktop are painted above it.
        desktop.setLayer(kGradientPanel1, javax.swing.JLayeredPane.DEFAULT_LAYER);

        javax.swing.GroupLayout desktopLayout = new javax.swing.GroupLayout(desktop);
        desktop.setLayout(desktopLayout);
        desktopLayout.setHorizontalGroup(
                desktopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 1016, Short.MAX_VALUE)
                .addGroup(desktopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(kGradientPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        desktopLayout.setVerticalGroup(
                desktopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 641, Short.MAX_VALUE)
                .addGroup(desktopLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(kGradientPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The black background set here does not show: customizeMenuBar later installs a UI that
        // paints the whole bar itself.
        barraMenu.setBackground(new java.awt.Color(0, 0, 0));
        barraMenu.setForeground(new java.awt.Color(255, 255, 255));
        barraMenu.setPreferredSize(new java.awt.Dimension(272, 30));
        barraMenu.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                barraMenuKeyPressed(evt);
            }
        });

        menuAtalhos.setBackground(new java.awt.Color(255, 255, 255));
        menuAtalhos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/arrow-down.png"))); // NOI18N
        menuAtalhos.setText("Atalhos");
        menuAtalhos.setToolTipText("Procurar Cliente F1");
        menuAtalhos.setBorderPainted(true);
        menuAtalhos.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        menuAtalhos.setFont(new java.awt.Font("Calibri Light", 0, 24));
        menuAtalhos.setMargin(new java.awt.Insets(0, 5, 0, 5));
        // Besides clicks, merely hovering over the menu title calls menuAtalhos.doClick() through
        // menuAtalhosMouseEntered, so the list opens as soon as the pointer reaches it.
        menuAtalhos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                menuAtalhosMouseClicked(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                menuAtalhosMouseEntered(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                menuAtalhosMousePressed(evt);
            }
        });
        menuAtalhos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAtalhosActionPerformed(evt);
            }
        });
        menuAtalhos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                menuAtalhosKeyPressed(evt);
            }
        });

        // An accelerator makes the menu item fire its action listeners when the key is pressed;
        // for a pointer choice the work is done by the mouse handlers attached below,
        // mouseReleased in this item's case.
        mProcurarCliente.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0));
        mProcurarCliente.setBackground(new java.awt.Color(255, 255, 255));
        mProcurarCliente.setFont(new java.awt.Font("Verdana", 0, 13));
        mProcurarCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/clientes_icone.png"))); // NOI18N
        mProcurarCliente.setText("Procurar Cliente ");
        mProcurarCliente.setContentAreaFilled(false);
        mProcurarCliente.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        mProcurarCliente.setOpaque(true);
        mProcurarCliente.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mProcurarClienteMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                mProcurarClienteMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mProcurarClienteMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                mProcurarClienteMouseReleased(evt);
            }
        });
        mProcurarCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mProcurarClienteActionPerformed(evt);
            }
        });
        // A key pressed while this item has focus goes to the shortcut dispatcher and then moves
        // focus to the client search filter.
        mProcurarCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                mProcurarClienteKeyPressed(evt);
            }
        });
        menuAtalhos.add(mProcurarCliente);

        mProcurarProduto.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F2, 0));
        mProcurarProduto.setBackground(new java.awt.Color(255, 255, 255));
        mProcurarProduto.setFont(new java.awt.Font("Verdana", 0, 13));
        mProcurarProduto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/produtos_icone.png"))); // NOI18N
        mProcurarProduto.setText("Procurar Produto");
        mProcurarProduto.setContentAreaFilled(false);
        mProcurarProduto.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        mProcurarProduto.setOpaque(true);
        mProcurarProduto.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mProcurarProdutoMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                mProcurarProdutoMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mProcurarProdutoMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                mProcurarProdutoMouseReleased(evt);
            }
        });
        // This item has no action listener; a pointer choice is handled by
        // mProcurarProdutoMouseReleased.
        menuAtalhos.add(mProcurarProduto);

        mCancelarItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F3, 0));
        mCancelarItem.setBackground(new java.awt.Color(255, 255, 255));
        mCancelarItem.setFont(new java.awt.Font("Verdana", 0, 13));
        mCancelarItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/excluir_icone.png"))); // NOI18N
        mCancelarItem.setText("Cancelar Item");
        mCancelarItem.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        mCancelarItem.setOpaque(true);
        mCancelarItem.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mCancelarItemMouseClicked(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mCancelarItemMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                mCancelarItemMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mCancelarItemMousePressed(evt);
            }
        });
        mCancelarItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mCancelarItemActionPerformed(evt);
            }
        });
        menuAtalhos.add(mCancelarItem);

        mAbrirGaveta.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4, 0));
        mAbrirGaveta.setBackground(new java.awt.Color(255, 255, 255));
        mAbrirGaveta.setFont(new java.awt.Font("Verdana", 0, 13));
        mAbrirGaveta.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/gaveta_icone.png"))); // NOI18N
        mAbrirGaveta.setText("Abrir Gaveta");
        mAbrirGaveta.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        mAbrirGaveta.setOpaque(true);
        mAbrirGaveta.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mAbrirGavetaMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                mAbrirGavetaMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mAbrirGavetaMousePressed(evt);
            }
        });
        menuAtalhos.add(mAbrirGaveta);

        mQuantidade.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F5, 0));
        mQuantidade.setBackground(new java.awt.Color(255, 255, 255));
        mQuantidade.setFont(new java.awt.Font("Verdana", 0, 13));
        mQuantidade.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/qnt_icone.png"))); // NOI18N
        mQuantidade.setText("Quantidade");
        mQuantidade.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        mQuantidade.setOpaque(true);
        mQuantidade.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mQuantidadeMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                mQuantidadeMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mQuantidadeMousePressed(evt);
            }
        });
        menuAtalhos.add(mQuantidade);

        mDescontoUnitario.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F6, 0));
        mDescontoUnitario.setBackground(new java.awt.Color(255, 255, 255));
        mDescontoUnitario.setFont(new java.awt.Font("Verdana", 0, 13));
        mDescontoUnitario.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/desconto_unitario_icone.png"))); // NOI18N
        mDescontoUnitario.setText("Desconto Unitário");
        mDescontoUnitario.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        mDescontoUnitario.setOpaque(true);
        mDescontoUnitario.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mDescontoUnitarioMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                mDescontoUnitarioMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mDescontoUnitarioMousePressed(evt);
            }
        });
        mDescontoUnitario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDescontoUnitarioActionPerformed(evt);
            }
        });
        menuAtalhos.add(mDescontoUnitario);

        mDescontoTotal.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F7, 0));
        mDescontoTotal.setBackground(new java.awt.Color(255, 255, 255));
        mDescontoTotal.setFont(new java.awt.Font("Verdana", 0, 13));
        mDescontoTotal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/desconto_total_icone.png"))); // NOI18N
        mDescontoTotal.setText("Desconto Total");
        mDescontoTotal.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        mDescontoTotal.setOpaque(true);
        mDescontoTotal.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mDescontoTotalMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                mDescontoTotalMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mDescontoTotalMousePressed(evt);
            }
        });
        mDescontoTotal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDescontoTotalActionPerformed(evt);
            }
        });
        menuAtalhos.add(mDescontoTotal);

        mFinalizarVenda.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F8, 0));
        mFinalizarVenda.setBackground(new java.awt.Color(255, 255, 255));
        mFinalizarVenda.setFont(new java.awt.Font("Verdana", 0, 13));
        mFinalizarVenda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/confirma_icone.png"))); // NOI18N
        mFinalizarVenda.setText("Finalizar Venda");
        mFinalizarVenda.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        mFinalizarVenda.setOpaque(true);
        mFinalizarVenda.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mFinalizarVendaMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                mFinalizarVendaMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mFinalizarVendaMousePressed(evt);
            }
        });
        menuAtalhos.add(mFinalizarVenda);

        mAcrescimo.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F9, 0));
        mAcrescimo.setBackground(new java.awt.Color(255, 255, 255));
        mAcrescimo.setFont(new java.awt.Font("Verdana", 0, 13));
        mAcrescimo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/acrescimo_icone.png"))); // NOI18N
        mAcrescimo.setText("Acréscimo");
        mAcrescimo.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        mAcrescimo.setOpaque(true);
        mAcrescimo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mAcrescimoMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                mAcrescimoMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mAcrescimoMousePressed(evt);
            }
        });
        menuAtalhos.add(mAcrescimo);

        // Ctrl+P, the same combination shown on btn_checkout and botao_check_out.
        mCheckOut.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_P, java.awt.event.InputEvent.CTRL_MASK));
        mCheckOut.setBackground(new java.awt.Color(255, 255, 255));
        mCheckOut.setFont(new java.awt.Font("Verdana", 0, 13));
        mCheckOut.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/balanca.png"))); // NOI18N
        mCheckOut.setText("Check Out");
        mCheckOut.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        mCheckOut.setOpaque(true);
        mCheckOut.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mCheckOutMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                mCheckOutMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mCheckOutMousePressed(evt);
            }
        });
        mCheckOut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mCheckOutActionPerformed(evt);
            }
        });
        menuAtalhos.add(mCheckOut);

        mDevolucao.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F11, 0));
        mDevolucao.setBackground(new java.awt.Color(255, 255, 255));
        mDevolucao.setFont(new java.awt.Font("Verdana", 0, 13));
        mDevolucao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/devolucao_icone.png"))); // NOI18N
        mDevolucao.setText("Devolução");
        mDevolucao.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        mDevolucao.setOpaque(true);
        mDevolucao.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mDevolucaoMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                mDevolucaoMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mDevolucaoMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                mDevolucaoMouseReleased(evt);
            }
        });
        mDevolucao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mDevolucaoActionPerformed(evt);
            }
        });
        menuAtalhos.add(mDevolucao);

        mPosVenda.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F12, 0));
        mPosVenda.setBackground(new java.awt.Color(255, 255, 255));
        mPosVenda.setFont(new java.awt.Font("Verdana", 0, 13));
        mPosVenda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/pos_venda_icone.png"))); // NOI18N
        mPosVenda.setText("Pós Venda");
        mPosVenda.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        mPosVenda.setOpaque(true);
        mPosVenda.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mPosVendaMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                mPosVendaMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mPosVendaMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                mPosVendaMouseReleased(evt);
            }
        });
        mPosVenda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mPosVendaActionPerformed(evt);
            }
        });
        menuAtalhos.add(mPosVenda);

        barraMenu.add(menuAtalhos);

        // Second menu, titled "Cadastros", holding the new-client and new-product items; hovering
        // opens it through mNfeMouseEntered.
        mNfe.setBackground(new java.awt.Color(255, 255, 255));
        mNfe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/arrow-down.png"))); // NOI18N
        mNfe.setText("Cadastros");
        mNfe.setBorderPainted(true);
        mNfe.setFont(new java.awt.Font("Calibri Light", 0, 24));
        mNfe.setMargin(new java.awt.Insets(0, 5, 0, 5));
        mNfe.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mNfeMouseEntered(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mNfeMousePressed(evt);
            }
        });

        // Ctrl+F1 and Ctrl+F2 below; on a mouse press both items click shared buttons held in
        // Class_Variaveis_Vendas.
        mNovoCliente.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, java.awt.event.InputEvent.CTRL_MASK));
        mNovoCliente.setBackground(new java.awt.Color(255, 255, 255));
        mNovoCliente.setFont(new java.awt.Font("Verdana", 0, 13));
        mNovoCliente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/clientes_icone.png"))); // NOI18N
        mNovoCliente.setText("Novo Cliente");
        mNovoCliente.setContentAreaFilled(false);
        mNovoCliente.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        mNovoCliente.setOpaque(true);
        mNovoCliente.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mNovoClienteMouseClicked(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mNovoClienteMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                mNovoClienteMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mNovoClienteMousePressed(evt);
            }
        });
        mNovoCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mNovoClienteActionPerformed(evt);
            }
        });
        mNfe.add(mNovoCliente);

        mNovoProduto.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F2, java.awt.event.InputEvent.CTRL_MASK));
        mNovoProduto.setBackground(new java.awt.Color(255, 255, 255));
        mNovoProduto.setFont(new java.awt.Font("Verdana", 0, 13));
        mNovoProduto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/produtos_icone.png"))); // NOI18N
        mNovoProduto.setText("Novo Produto");
        mNovoProduto.setContentAreaFilled(false);
        mNovoProduto.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        mNovoProduto.setOpaque(true);
        mNovoProduto.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                mNovoProdutoMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                mNovoProdutoMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mNovoProdutoMousePressed(evt);
            }
        });
        mNovoProduto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mNovoProdutoActionPerformed(evt);
            }
        });
        mNfe.add(mNovoProduto);

        barraMenu.add(mNfe);

        // Installs the menu bar; the constructor afterwards restyles it and both menus through
        // customizeMenuBar.
        setJMenuBar(barraMenu);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(desktop, javax.swing.GroupLayout.DEFAULT_SIZE, 1014, Short.MAX_VALUE)
                        .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(desktop, javax.swing.GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                        .addGap(0, 0, 0))
        );

        desktop.getAccessibleContext().setAccessibleName("");
        desktop.getAccessibleContext().setAccessibleDescription("");

        // Sizes the frame to its preferred size, set to 1030 by 700 above, now that all content is
        // in place.
        pack();
    }


    /**
     * Opens the sale confirmation dialog after up to three checks: the table needs at least one
     * item, the parsed total must not be negative, and an identified customer with text in
     * label_notificacao_cliente needs a restricted-access password when
     * CON_ACES_VENDAS_SOLICITA_PASS_PRAZO is on. Each refusal shows a message instead.
     * mFinalizarVendaMousePressed carries the same logic, so a change here must be made there too.
     */
    private void btn_finalizar_vendaActionPerformed(java.awt.event.ActionEvent evt) {
        if (Table_Venda.getRowCount() > 0) {
            // Turns the displayed total into a number: "1.234,56" loses its dot to "1234,56", the
            // comma becomes a dot, and parsing gives 1234.56. A total of "0,00" passes because the
            // test is >= 0.
            if (Double.parseDouble(txt_total_venda.getText().replace(".", "").replace(",", ".")) >= 0.00) {
                // Focus is moved to the customer's extra-information field before any dialog
                // opens.
                txt_cliente_inf_add.grabFocus();
                // The password rule is considered only when a customer id is present; a sale
                // without an id goes straight to the confirmation dialog.
                if (!txt_cliente_id.getText().trim().isEmpty()) {
                    if (Class_Variaveis_Vendas.CON_ACES_VENDAS_SOLICITA_PASS_PRAZO) {
                        if (!label_notificacao_cliente.getText().trim().isEmpty()) {
                            //acesso para autorizar venda a prazo
                            Interface_Acesso_Restrito acess = new Interface_Acesso_Restrito(null, true);
                            // The answer is read from Interface_Acesso_Restrito.PERMISSION_SUCESS
                            // right after setVisible returns, which relies on that dialog blocking
                            // until closed; putting the flag back to false on success means the
                            // next check cannot reuse this approval.
                            acess.setVisible(true);
                            if (Interface_Acesso_Restrito.PERMISSION_SUCESS) {
                                Interface_Acesso_Restrito.PERMISSION_SUCESS = false; //volta para false
                                Interface_Confirmar_Venda view = new Interface_Confirmar_Venda(null, true);
                                view.setLocationRelativeTo(this);
                                view.setVisible(true);

                            } else {
                                IbrOptionpane.Show(null, "Usuário sem permissão de acesso!");
                            }

                        } else {
                            Interface_Confirmar_Venda view = new Interface_Confirmar_Venda(null, true);
                            view.setVisible(true);
                        }
                    } else {
                        Interface_Confirmar_Venda view = new Interface_Confirmar_Venda(null, true);
                        view.setVisible(true);
                    }
                } else {// cliente passa
                    Interface_Confirmar_Venda view = new Interface_Confirmar_Venda(null, true);
                    view.setVisible(true);
                }
            } else {
                IbrOptionpane.Show(null, "O total da venda deve ser maior ou igual a zero!");
            }

        } else {
            IbrOptionpane.Show(null, "É necessário vender pelo menos 1 produto para confirmar a venda!");
        }
        // Runs after every branch, refusals included, so the large name heading is cleared even
        // when no dialog opened.
        txt_exibe_nome.setText("");
    }


    /**
     * Returns USER_NAME for the given id from USERS, opening and closing its own connection. Any
     * exception is only printed, and the static User_Nome is returned whether or not this lookup
     * set it.
     */
    private String pega_nome_do_usuario(int id) {
        try (Connection conn = Class_Conexao_Vendas.GetConnection()) {
            String sql = "select USER_NAME from USERS where USER_ID='" + id + "'";
            try (PreparedStatement Pstmt = conn.prepareStatement(sql); ResultSet rs = Pstmt.executeQuery()) {
                if (rs.next()) {
                    User_Nome = rs.getString("USER_NAME");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return User_Nome;
    }


    /**
     * Opens the checkout product search only when Class_Variaveis_Plugins.SERIAL_PORT_CHECKOUT is
     * above zero, otherwise shows the no-checkout message; a PropertyVetoException while selecting
     * the new frame is logged and shown.
     */
    private void btn_checkoutActionPerformed(java.awt.event.ActionEvent evt) {
//balanca de check-out
        if (Class_Variaveis_Plugins.SERIAL_PORT_CHECKOUT > 0) {
            try {
                // The new frame goes into this frame's desktop first, then
                // Class_Centralize_JInternalFrame centres it on this frame, and it takes this
                // frame's icon before being selected and shown.
                JInternalFrame view = new Interface_Busca_Produto_Balanca_CheckOut();
                desktop.add(view);
                Class_Centralize_JInternalFrame.CentralizaInternalFrame(Interface_Vendas.this, view);
                view.setFrameIcon(this.getFrameIcon());
                view.setTitle("Localizar Produto (Balança Check-out)");
                view.setSelected(true);
                view.setVisible(true);

            } catch (PropertyVetoException e) {
                Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                IbrOptionpane.Show(null, "btn_checkoutActionPerformed error : " + e.getMessage());
            }

        } else {
            IbrOptionpane.Show(null, "Esse terminal não possui balança check-out!");
        }
    }


    private void btn_procura_clienteActionPerformed(java.awt.event.ActionEvent evt) {
        // The item count is written to Interface_Busca_Cliente.PRODUTOS before the search frame is
        // constructed, so the new frame can read it from the moment it is built.
        try {
            //procura cliente
            Interface_Busca_Cliente.PRODUTOS = Table_Venda.getRowCount();
            JInternalFrame view = new Interface_Busca_Cliente();
            desktop.add(view);
            Class_Centralize_JInternalFrame.CentralizaInternalFrame(Interface_Vendas.this, view);
            view.setFrameIcon(this.getFrameIcon());
            view.setTitle("Localizar Clientes");
            view.setSelected(true);
            view.setVisible(true);
            // Focus then goes to the search frame's filter field so typing lands there.
            Interface_Busca_Cliente.txt_filtro.grabFocus();
        } catch (PropertyVetoException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
            IbrOptionpane.Show(null, "btn_procura_clienteActionPerformed error :" + e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * Clears the customer fields and the name heading. With txt_cliente_id blank, finalizing no
     * longer reaches the password rule, even though label_notificacao_cliente is not cleared here.
     */
    private void btn_limpar_clienteActionPerformed(java.awt.event.ActionEvent evt) {
        txt_cliente_id.setText("");
        txt_cliente_nome.setText("");
        txt_cliente_cpf.setText("");
        txt_cliente_ie.setText("");
        txt_cliente_inf_add.setText("");
        txt_cliente_endereco.setText("");
        txt_exibe_nome.setText("");
    }


    /**
     * Chooses the search frame by Class_Variaveis_Vendas.MODO_CDV: exactly "N" opens
     * Interface_Busca_Produto and any other value opens Interface_Busca_Produto_CDV. In both cases
     * the trimmed product text is placed in that frame's static FILTRO before construction so the
     * search starts already filtered.
     */
    private void btn_procura_produtoActionPerformed(java.awt.event.ActionEvent evt) {
        if (Class_Variaveis_Vendas.MODO_CDV.equals("N")) {
            //##################################################################
            //procura produto normal ###########################################
            try {
                Interface_Busca_Produto.FILTRO = txt_produto_busca.getText().trim();
                JInternalFrame view = new Interface_Busca_Produto();
                desktop.add(view);
                Class_Centralize_JInternalFrame.CentralizaInternalFrame(Interface_Vendas.this, view);
                view.setFrameIcon(this.getFrameIcon());
                view.setTitle("Localizar Produtos");
                view.setSelected(true);
                view.setVisible(true);
                Interface_Busca_Produto.txt_filtro.grabFocus();
            } catch (PropertyVetoException e) {
                Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                IbrOptionpane.Show(null, "btn_procura_produtoActionPerformed error :" + e.getMessage());
                e.printStackTrace();
            }

        } else {
//modo cdv
            try {
                Interface_Busca_Produto_CDV.FILTRO = txt_produto_busca.getText().trim();
                JInternalFrame view = new Interface_Busca_Produto_CDV();
                desktop.add(view);
                Class_Centralize_JInternalFrame.CentralizaInternalFrame(Interface_Vendas.this, view);
                view.setFrameIcon(this.getFrameIcon());
                view.setTitle("Localizar Peça(s)");
                view.setSelected(true);
                view.setVisible(true);
            } catch (PropertyVetoException e) {
                Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                IbrOptionpane.Show(null, "txt_produto_busca_KeyPressed error :" + e.getMessage());
            }
        }

    }


    /**
     * Every time this frame becomes active, focus returns to the product search field;
     * requestFocus and grabFocus are both called on it.
     */
    private void formInternalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
        txt_produto_busca.requestFocus();
        txt_produto_busca.grabFocus();
    }


    /**
     * Key presses on the sale table are passed to the shortcut dispatcher together with this
     * frame.
     */
    private void Table_VendaKeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }


    private void ProdutosKeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }


    private void menuKeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }


    private void jScrollPane1KeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }


    private void formKeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }


    /**
     * Opens Interface_Cancelar_Item. When Class_Variaveis_Vendas.CON_ACES_VENDAS_CANCELAR_PROD is
     * false, a restricted-access password is asked for first and a refusal shows the no-permission
     * message. botao_cancelarActionPerformed calls this method directly and
     * mCancelarItemMousePressed repeats its logic.
     */
    private void btn_cancela_itemActionPerformed(java.awt.event.ActionEvent evt) {
        boolean acess = true;
        if (!Class_Variaveis_Vendas.CON_ACES_VENDAS_CANCELAR_PROD) {
            //cancelar1 item
            Interface_Acesso_Restrito view = new Interface_Acesso_Restrito(null, true);
            view.setVisible(true);
            if (Interface_Acesso_Restrito.PERMISSION_SUCESS) {
                Interface_Acesso_Restrito.PERMISSION_SUCESS = false; //volta para false
                acess = true;
            } else {
                acess = false;
            }

        }
        //acesso ok
        if (acess) {
            Interface_Cancelar_Item view = new Interface_Cancelar_Item(null, true);
            view.setVisible(true);
        } else {
            IbrOptionpane.Show(null, "Usuário sem permissão de acesso!");
        }
    }


    /**
     * Decides whether the frame may close. With an empty table it always closes; with items it
     * needs CON_ACES_VENDAS_CANCELAR_PROD or, when that is false, a restricted-access password. A
     * refusal leaves the frame open because its close operation is DO_NOTHING_ON_CLOSE.
     */
    private void formInternalFrameClosing(InternalFrameEvent evt) {
        if (Table_Venda.getRowCount() > 0) {
            boolean acess = true;
            if (!Class_Variaveis_Vendas.CON_ACES_VENDAS_CANCELAR_PROD) {
                //cancelar venda
                Interface_Acesso_Restrito view = new Interface_Acesso_Restrito(null, true);
                view.setVisible(true);
                if (Interface_Acesso_Restrito.PERMISSION_SUCESS) {
                    Interface_Acesso_Restrito.PERMISSION_SUCESS = false; //volta para false
                    acess = true;
                } else {
                    acess = false;
                }

            }
            if (acess) {
                // btn_close.doClick() runs btn_closeActionPerformed, and Closing() then applies
                // the same resets and dispose, so the outcome is that of either one.
                btn_close.doClick();
                Closing();
            } else {
                IbrOptionpane.Show(null, "Usuário sem permissão de acesso!");
            }
        } else {
            btn_close.doClick();
            Closing();
        }
    }


    /**
     * Opens the quantity dialog only on tab 0; on the return tab the command is ignored without a
     * message.
     */
    private void btn_quantidade_produtoActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            Interface_Quantidade_Produto view = new Interface_Quantidade_Produto(null, true);
            view.setVisible(true);
        }
    }


    /**
     * Same tab rule as the quantity command; focus is placed in the dialog's discount field once
     * setVisible returns.
     */
    private void btn_desconto_unitarioActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            Interface_Desconto_Unitario view = new Interface_Desconto_Unitario(null, true);
            view.setVisible(true);
            Interface_Desconto_Unitario.txt_desconto_unitario.grabFocus();
        }
    }


    /**
     * Needs tab 0 and a total strictly above zero: "0,00" parses to 0.0 and gets the message
     * instead, unlike finalizing, which accepts zero.
     */
    private void btn_desconto_totalActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 0) {

            if (Double.parseDouble(txt_total_venda.getText().replace(".", "").replace(",", ".")) > 0.00) {
                Interface_Desconto_Total view = new Interface_Desconto_Total(null, true);
                view.setVisible(true);
            } else {
                IbrOptionpane.Show(null, "O desconto total só poder ser aplicado antes de finalizar a venda!");
            }
        }
    }


    /**
     * Same guard as the total discount: tab 0 and a total above zero, so a sale still showing
     * "0,00" cannot take a surcharge.
     */
    private void btn_acrescimo_totalActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 0) {

            if (Double.parseDouble(txt_total_venda.getText().replace(".", "").replace(",", ".")) > 0.00) {
                Interface_Acrescimo_Total view = new Interface_Acrescimo_Total(null, true);
                view.setVisible(true);
            } else {
                IbrOptionpane.Show(null, "O acréscimo total só pode ser aplicado antes de finalizar a venda!");
            }
        }
    }


    /**
     * Opens the return and exchange frame. When CON_ACES_VENDAS_DEVOLUCAO is false a
     * restricted-access password comes first. Any exception while opening the frame, not only a
     * veto, is logged and shown. mDevolucaoMouseReleased repeats this and also focuses the new
     * frame's filter.
     */
    private void btn_devolucaoActionPerformed(java.awt.event.ActionEvent evt) {
        boolean acess = true;
        //requer configuração de acesso
        if (!Class_Variaveis_Vendas.CON_ACES_VENDAS_DEVOLUCAO) {
            Interface_Acesso_Restrito view = new Interface_Acesso_Restrito(null, true);
            view.setVisible(true);
            if (Interface_Acesso_Restrito.PERMISSION_SUCESS) {
                Interface_Acesso_Restrito.PERMISSION_SUCESS = false; //volta para false
                acess = true;
            } else {
                acess = false;
            }
        }
        if (acess) {
            try {
                JInternalFrame view = new Interface_Devolucao_Troca();
                desktop.add(view);
                Class_Centralize_JInternalFrame.CentralizaInternalFrame(Interface_Vendas.this, view);
                view.setFrameIcon(this.getFrameIcon());
                view.setTitle("Devolução / Troca");
                view.setSelected(true);
                view.setVisible(true);
            } catch (Exception e) {
                Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                IbrOptionpane.Show(null, "btn_devolucaoActionPerformed error :" + e.getMessage());
            }
        } else {
            IbrOptionpane.Show(null, "Usuário sem permissão de acesso!");
        }
    }


    private void btn_elmetraActionPerformed(java.awt.event.ActionEvent evt) {
        //botao sem função agora
    }


    private void btn_cadastrar_clienteActionPerformed(java.awt.event.ActionEvent evt) {

    }


    private void btn_cadastrar_produtoActionPerformed(java.awt.event.ActionEvent evt) {

    }


    private void Table_DevolucaoKeyPressed(java.awt.event.KeyEvent evt) {

    }


    private void jScrollPane2KeyPressed(java.awt.event.KeyEvent evt) {

    }


    private void btn_abre_gavetaActionPerformed(java.awt.event.ActionEvent evt) {

    }


    private void txt_cliente_idActionPerformed(java.awt.event.ActionEvent evt) {

    }


    private void txt_cliente_idKeyReleased(java.awt.event.KeyEvent evt) {

    }


    private void txt_cliente_nomeActionPerformed(java.awt.event.ActionEvent evt) {

    }


    private void txt_cliente_nomeKeyReleased(java.awt.event.KeyEvent evt) {

    }


    /**
     * Enter opens the client search with the name field's text, untrimmed, in
     * Interface_Busca_Cliente.FILTRO and the item count in PRODUTOS, both set before the frame is
     * built. Every key, Enter included, then goes to the shortcut dispatcher.
     */
    private void txt_cliente_nomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                Interface_Busca_Cliente.PRODUTOS = Table_Venda.getRowCount();
                Interface_Busca_Cliente.FILTRO = txt_cliente_nome.getText();
                JInternalFrame view = new Interface_Busca_Cliente();
                desktop.add(view);
                Class_Centralize_JInternalFrame.CentralizaInternalFrame(Interface_Vendas.this, view);
                view.setFrameIcon(this.getFrameIcon());
                view.setTitle("Localizar Clientes");
                view.setSelected(true);
                view.setVisible(true);
            } catch (PropertyVetoException e) {
                Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                IbrOptionpane.Show(null, "txt_cliente_nomeKeyPressed error :" + e.getMessage());
            }

        }
        atalhos.Teclas_Atalho(evt, this);
    }


    private void txt_cliente_nomeFocusGained(java.awt.event.FocusEvent evt) {
        txt_cliente_nome.selectAll();
    }


    private void txt_cliente_cpfFocusGained(java.awt.event.FocusEvent evt) {
        txt_cliente_cpf.selectAll();
    }


    private void txt_cliente_cpfActionPerformed(java.awt.event.ActionEvent evt) {

    }


    private void txt_cliente_cpfKeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }


    private void txt_cliente_cpfKeyReleased(java.awt.event.KeyEvent evt) {

    }


    private void txt_cliente_inf_addFocusGained(java.awt.event.FocusEvent evt) {
        txt_cliente_inf_add.selectAll();
    }


    private void txt_cliente_inf_addActionPerformed(java.awt.event.ActionEvent evt) {

    }


    private void txt_cliente_inf_addKeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }


    private void txt_cliente_inf_addKeyReleased(java.awt.event.KeyEvent evt) {

    }


    private void txt_cliente_ieFocusGained(java.awt.event.FocusEvent evt) {
        txt_cliente_ie.selectAll();
    }


    private void txt_cliente_ieActionPerformed(java.awt.event.ActionEvent evt) {

    }


    private void txt_cliente_ieKeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }


    private void txt_cliente_ieKeyReleased(java.awt.event.KeyEvent evt) {

    }


    private void txt_cliente_enderecoFocusGained(java.awt.event.FocusEvent evt) {

    }


    private void txt_cliente_enderecoActionPerformed(java.awt.event.ActionEvent evt) {

    }


    private void txt_cliente_enderecoKeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }


    private void txt_cliente_enderecoKeyReleased(java.awt.event.KeyEvent evt) {

    }



    private void txt_produto_idActionPerformed(java.awt.event.ActionEvent evt) {

    }


    private void txt_produto_idKeyReleased(java.awt.event.KeyEvent evt) {

    }




    private void txt_produto_valor_vendaFocusGained(java.awt.event.FocusEvent evt) {
        txt_produto_valor_venda.selectAll();
    }


    private void txt_produto_valor_vendaActionPerformed(java.awt.event.ActionEvent evt) {

    }




    private void txt_produto_valor_vendaKeyReleased(java.awt.event.KeyEvent evt) {

    }


    /**
     * Enter passes this field to Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela; the
     * quantity and product-detail fields make the same call with themselves, so Enter in any of
     * the three starts the same addition. The key then also reaches the shortcut dispatcher.
     */
    private void txt_produto_valor_vendaKeyPressed(java.awt.event.KeyEvent evt) {

        // Testa se pressionou a tecla Enter
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(txt_produto_valor_venda);
        }

        atalhos.Teclas_Atalho(evt, this);

    }


    private void txt_produto_quantidadeKeyReleased(java.awt.event.KeyEvent evt) {

    }

    
    /**
     * Same as the price field: Enter calls Adicinar_Produto_Tabela with this field, and the key
     * then goes to the shortcut dispatcher.
     */
    private void txt_produto_quantidadeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_produto_quantidadeKeyPressed
        
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){            
            Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(txt_produto_quantidade);            
        }
        atalhos.Teclas_Atalho(evt, this);
    }
//GEN-LAST:event_txt_produto_quantidadeKeyPressed

    private void txt_produto_quantidadeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txt_produto_quantidadeActionPerformed
        
    }
//GEN-LAST:event_txt_produto_quantidadeActionPerformed

    private void txt_produto_quantidadeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txt_produto_quantidadeFocusGained
        // A one-shot redirect: while Interface_Troco_Venda.EXIBE_TROCO is true, focus goes to the
        // product search and the flag is cleared, so only the first focus gain after it was set is
        // redirected and later ones select the quantity text.
        if(Interface_Troco_Venda.EXIBE_TROCO){
            txt_produto_busca.grabFocus();
            Interface_Troco_Venda.EXIBE_TROCO = false;
        }else{
            txt_produto_quantidade.selectAll();
        }
    }
//GEN-LAST:event_txt_produto_quantidadeFocusGained

    private void menuAtalhosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuAtalhosActionPerformed
        
    }
//GEN-LAST:event_menuAtalhosActionPerformed

    private void mProcurarClienteMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mProcurarClienteMousePressed
        
    }
//GEN-LAST:event_mProcurarClienteMousePressed

    private void mProcurarClienteMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mProcurarClienteMouseEntered
        
    }
//GEN-LAST:event_mProcurarClienteMouseEntered

    private void mProcurarClienteMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mProcurarClienteMouseExited
        
    }
//GEN-LAST:event_mProcurarClienteMouseExited

    private void mProcurarProdutoMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mProcurarProdutoMouseEntered
        
    }
//GEN-LAST:event_mProcurarProdutoMouseEntered

    private void mProcurarProdutoMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mProcurarProdutoMouseExited
        
    }
//GEN-LAST:event_mProcurarProdutoMouseExited

    private void menuAtalhosMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_menuAtalhosMousePressed
        
    }
//GEN-LAST:event_menuAtalhosMousePressed

    private void mProcurarProdutoMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mProcurarProdutoMousePressed
        
    }
//GEN-LAST:event_mProcurarProdutoMousePressed

    private void menuAtalhosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_menuAtalhosKeyPressed
        atalhos.Teclas_Atalho(evt, this);
    }
//GEN-LAST:event_menuAtalhosKeyPressed

    private void mProcurarClienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_mProcurarClienteKeyPressed
        // Forwards the key to the shortcut dispatcher, then puts focus in
        // Interface_Busca_Cliente.txt_filtro.
        atalhos.Teclas_Atalho(evt, this);
        Interface_Busca_Cliente.txt_filtro.grabFocus();
    }
//GEN-LAST:event_mProcurarClienteKeyPressed

    private void mCancelarItemMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mCancelarItemMouseClicked
        
    }
//GEN-LAST:event_mCancelarItemMouseClicked

    private void mCancelarItemMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mCancelarItemMouseEntered
        
    }
//GEN-LAST:event_mCancelarItemMouseEntered

    private void mCancelarItemMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mCancelarItemMouseExited
        
    }
//GEN-LAST:event_mCancelarItemMouseExited

    private void mCancelarItemMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mCancelarItemMousePressed
        // Mouse-press version of btn_cancela_itemActionPerformed with the same permission rule;
        // the accelerator F3 reaches mCancelarItemActionPerformed instead.
        boolean acess = true;
        if(!Class_Variaveis_Vendas.CON_ACES_VENDAS_CANCELAR_PROD){// Sem permissão liberada, solicita a senha de acesso restrito
            Interface_Acesso_Restrito view = new Interface_Acesso_Restrito(null, true);
            view.setVisible(true);
            
            if(Interface_Acesso_Restrito.PERMISSION_SUCESS){
                Interface_Acesso_Restrito.PERMISSION_SUCESS = false;
                acess = true;
            }else{
                acess = false;
            }
        }
        if(acess){
            Interface_Cancelar_Item view = new Interface_Cancelar_Item(null, true);
            view.setVisible(true);
        }else{
            IbrOptionpane.Show(null, "Usuário sem permissão de acesso!");
        }
    }
//GEN-LAST:event_mCancelarItemMousePressed

    private void mAbrirGavetaMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mAbrirGavetaMouseEntered
        
    }
//GEN-LAST:event_mAbrirGavetaMouseEntered

    private void mAbrirGavetaMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mAbrirGavetaMouseExited
        
    }
//GEN-LAST:event_mAbrirGavetaMouseExited

    private void mAbrirGavetaMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mAbrirGavetaMousePressed
        
    }
//GEN-LAST:event_mAbrirGavetaMousePressed

    private void mQuantidadeMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mQuantidadeMousePressed
        // Mouse-press version of the quantity command, with the same tab 0 rule.
        if(jTabbedPane1.getSelectedIndex() == 0){
            Interface_Quantidade_Produto view = new Interface_Quantidade_Produto(null, true);
            view.setVisible(true);
        }
    }
//GEN-LAST:event_mQuantidadeMousePressed

    private void mQuantidadeMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mQuantidadeMouseEntered
        
    }
//GEN-LAST:event_mQuantidadeMouseEntered

    private void mQuantidadeMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mQuantidadeMouseExited
        
    }
//GEN-LAST:event_mQuantidadeMouseExited

    private void mDescontoUnitarioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mDescontoUnitarioActionPerformed
        
    }
//GEN-LAST:event_mDescontoUnitarioActionPerformed

    private void mDescontoUnitarioMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDescontoUnitarioMousePressed
        // Mouse-press version of the unit discount command: tab 0 only, then focus to the dialog's
        // discount field once setVisible returns.
        if(jTabbedPane1.getSelectedIndex() == 0){
            Interface_Desconto_Unitario view = new Interface_Desconto_Unitario(null, true);
            view.setVisible(true);
            Interface_Desconto_Unitario.txt_desconto_unitario.grabFocus();
        }
    }
//GEN-LAST:event_mDescontoUnitarioMousePressed

    private void mDescontoUnitarioMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDescontoUnitarioMouseEntered
        
    }
//GEN-LAST:event_mDescontoUnitarioMouseEntered

    private void mDescontoUnitarioMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDescontoUnitarioMouseExited
        
    }
//GEN-LAST:event_mDescontoUnitarioMouseExited

    private void mDescontoTotalMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDescontoTotalMousePressed
        // Mouse-press version of the total discount command: tab 0 and a parsed total above zero,
        // otherwise the message.
        if(jTabbedPane1.getSelectedIndex() == 0){ // valida se a aba de vendas está selecionada
            if(Double.parseDouble(txt_total_venda.getText().replace(".", "").replace(",", ".")) > 0){
                Interface_Desconto_Total view = new Interface_Desconto_Total(null, true);
                view.setVisible(true);
            }else{
                IbrOptionpane.Show(null, "O desconto total só pode ser aplicado antes de finalizar a venda!");
            }
        }
    }
//GEN-LAST:event_mDescontoTotalMousePressed

    private void mDescontoTotalMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDescontoTotalMouseEntered
        
    }
//GEN-LAST:event_mDescontoTotalMouseEntered

    private void mDescontoTotalMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDescontoTotalMouseExited
        
    }
//GEN-LAST:event_mDescontoTotalMouseExited

    private void mFinalizarVendaMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mFinalizarVendaMousePressed
        // Mouse-press twin of btn_finalizar_vendaActionPerformed with the customer and setting
        // tests joined into one condition. It differs in small ways: the approved dialog is not
        // centred on this frame and gets a white background after setVisible returns, and the
        // empty-table message passes "Atenção" as its first argument.
        if(Table_Venda.getRowCount() > 0){
            if(Double.parseDouble(txt_total_venda.getText().replace(".", "").replace(",", ".")) >= 0){
                txt_cliente_inf_add.grabFocus();
                // Só aplica SOLICITA_PASS_PRAZO caso não seja um cliente anonimo
                if(!txt_cliente_id.getText().trim().isEmpty()){
                    // Matches the nested tests of the button handler: the password is asked only
                    // when the setting is on and the notification label has text, and every other
                    // combination opens the confirmation directly.
                    if(Class_Variaveis_Vendas.CON_ACES_VENDAS_SOLICITA_PASS_PRAZO && !label_notificacao_cliente.getText().trim().isEmpty()){
                        Interface_Acesso_Restrito acess = new Interface_Acesso_Restrito(null, true);
                        acess.setVisible(true);
                        if(Interface_Acesso_Restrito.PERMISSION_SUCESS){
                            Interface_Acesso_Restrito.PERMISSION_SUCESS = false;
                            Interface_Confirmar_Venda view = new Interface_Confirmar_Venda(null, true);
                            view.setVisible(true);
                            view.setBackground(Color.white);
                        }else{
                            IbrOptionpane.Show(null, "Usuário sem permissão de acesso!");
                        }
                    }else{
                        Interface_Confirmar_Venda view = new Interface_Confirmar_Venda(null, true);
                        view.setVisible(true);
                    }
                }else{
                    Interface_Confirmar_Venda view = new Interface_Confirmar_Venda(null, true);
                    view.setVisible(true);
                }
            }else{
                IbrOptionpane.Show(null, "O total da venda deve ser amior ou igual a zero!");
            }
        }else{
            IbrOptionpane.Show("Atenção", "É necessário vender pelo menos 1 produto para confirmar a venda!");
        }
        txt_exibe_nome.setText("");
    }
//GEN-LAST:event_mFinalizarVendaMousePressed

    private void mFinalizarVendaMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mFinalizarVendaMouseEntered
        
    }
//GEN-LAST:event_mFinalizarVendaMouseEntered

    private void mFinalizarVendaMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mFinalizarVendaMouseExited
        
    }
//GEN-LAST:event_mFinalizarVendaMouseExited

    private void mAcrescimoMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mAcrescimoMousePressed
        if(jTabbedPane1.getSelectedIndex() == 0){
            if(Double.parseDouble(txt_total_venda.getText().replace(".", "").replace(",", ".")) > 0){
                Interface_Acrescimo_Total view = new Interface_Acrescimo_Total(null, true);
                view.setVisible(true);
            }else{
                IbrOptionpane.Show(null, "O acréscimo total só poder ser aplicado antes de finalizar a Venda!");
            }
        }
    }
//GEN-LAST:event_mAcrescimoMousePressed

    private void mAcrescimoMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mAcrescimoMouseEntered
        
    }
//GEN-LAST:event_mAcrescimoMouseEntered

    private void mAcrescimoMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mAcrescimoMouseExited
        
    }
//GEN-LAST:event_mAcrescimoMouseExited

    private void mCheckOutMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mCheckOutMousePressed
        // Mouse-press version of btn_checkoutActionPerformed: same serial-port test, same frame
        // set-up and the same veto handling.
        if(Class_Variaveis_Plugins.SERIAL_PORT_CHECKOUT > 0){ // Valida se há porta serial de check-out configurada
            try {
                JInternalFrame view = new Interface_Busca_Produto_Balanca_CheckOut(); 
                desktop.add(view);
                Class_Centralize_JInternalFrame.CentralizaInternalFrame(this, view);
                view.setFrameIcon(this.getFrameIcon());
                view.setTitle("Localizar Produto (Balança Check-out)");
                view.setSelected(true);
                view.setVisible(true);            
            } catch (PropertyVetoException e) {
                Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                IbrOptionpane.Show(null, "mCheckOutMousePressed error :"+e.getMessage());
            } 
        }else{
            IbrOptionpane.Show(null, "Esse terminal não possui balança check-out!");
        }
    }
//GEN-LAST:event_mCheckOutMousePressed

    private void mCheckOutMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mCheckOutMouseEntered
        
    }
//GEN-LAST:event_mCheckOutMouseEntered

    private void mCheckOutMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mCheckOutMouseExited
        
    }
//GEN-LAST:event_mCheckOutMouseExited

    private void mDevolucaoMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDevolucaoMousePressed
        
    }
//GEN-LAST:event_mDevolucaoMousePressed

    private void mDevolucaoMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDevolucaoMouseEntered
        
    }
//GEN-LAST:event_mDevolucaoMouseEntered

    private void mDevolucaoMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDevolucaoMouseExited
        
    }
//GEN-LAST:event_mDevolucaoMouseExited

    private void mPosVendaMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mPosVendaMouseEntered
        
    }
//GEN-LAST:event_mPosVendaMouseEntered

    private void mPosVendaMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mPosVendaMouseExited
        
    }
//GEN-LAST:event_mPosVendaMouseExited

    private void mPosVendaMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mPosVendaMousePressed
        
    }
//GEN-LAST:event_mPosVendaMousePressed

    private void txt_produto_buscaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txt_produto_buscaFocusGained
        txt_produto_busca.grabFocus();        
    }
//GEN-LAST:event_txt_produto_buscaFocusGained

    private void txt_produto_buscaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txt_produto_buscaActionPerformed
        
    }
//GEN-LAST:event_txt_produto_buscaActionPerformed

    private void txt_produto_buscaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_produto_buscaKeyPressed
        // Enter first tries Class_Busca_Direta_Produto.Buscar_Produto(); only when it returns
        // false does a search frame open, chosen by MODO_CDV as in
        // btn_procura_produtoActionPerformed.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER ){
            // The direct search is handed this frame through its static vendas_2 field before it
            // runs.
            Class_Busca_Direta_Produto.vendas_2 = this;
            // realiza primeiro a busca direta de produto
            if (!Class_Busca_Direta_Produto.Buscar_Produto()){                                            
                if(Class_Variaveis_Vendas.MODO_CDV.equals("N")){
                    try {
                        boolean search = true;
                        // In normal mode, text starting with "#" suppresses the search frame; the
                        // isEmpty test comes first so substring(0, 1) is never called on an empty
                        // string. Example: "#123" opens nothing when the direct search fails,
                        // while an empty field opens the search with an empty filter. The CDV
                        // branch below ignores "#".
                        if(!txt_produto_busca.getText().trim().isEmpty() && txt_produto_busca.getText().trim().substring(0, 1).equals("#")){
                            search = false;
                        }                   

                        if(search){
                            Interface_Busca_Produto.FILTRO = txt_produto_busca.getText().trim();
                            JInternalFrame view = new Interface_Busca_Produto();
                            desktop.add(view);
                            Class_Centralize_JInternalFrame.CentralizaInternalFrame(this, view);
                            view.setFrameIcon(this.getFrameIcon());                            
                            view.setTitle("Localizar Produto(s)");                                             
                            view.setSelected(true);
                            view.setVisible(true);
                        }
                    } catch (PropertyVetoException e) {
                        Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                        IbrOptionpane.Show(null, "txt_produto_busca_KeyPressed error :"+e.getMessage());
                    }  
                }else {
                    try {
                        Interface_Busca_Produto_CDV.FILTRO = txt_produto_busca.getText().trim();
                        JInternalFrame view = new Interface_Busca_Produto_CDV();
                        desktop.add(view);
                        Class_Centralize_JInternalFrame.CentralizaInternalFrame(this, view);
                        view.setFrameIcon(this.getFrameIcon());                            
                        view.setTitle("Localizar Peça(s)");                                             
                        view.setSelected(true);
                        view.setVisible(true);
                    } catch (PropertyVetoException e) {
                        Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                        IbrOptionpane.Show(null, "txt_produto_busca_KeyPressed error :"+e.getMessage());
                    }    
                }                
            }                         
        }
        
        // Sets the first flag of the Ctrl, D, H sequence; it stays set until the next H press.
        if(evt.getKeyCode() == KeyEvent.VK_CONTROL ){
//Desabilita/Habilita emissão de NFCe
            key1 = true;
        }
        
        // Any D press, including typing the letter d into the search text, sets the second flag.
        if(evt.getKeyCode() == KeyEvent.VK_D ){
//Desabilita/Habilita emissão de NFCe
            key2 = true;
        }
        
        // H ends the sequence: DESABILITAR flips only if Ctrl and D were pressed since the last H,
        // PERMITE_DESABILITAR is true and EMITE_NFCE is "S". Example: Ctrl+P at some point, later
        // typing "d", then "h" flips it when allowed. Whatever the outcome, both flags are
        // cleared, so the next flip needs Ctrl and D again.
        if(evt.getKeyCode() == KeyEvent.VK_H ){
//Desabilita/Habilita emissão de NFCe
            if(key1 && key2 && Class_Variaveis_Vendas.PERMITE_DESABILITAR && Class_Variaveis_Vendas.EMITE_NFCE.equals("S")){
                // The dialog shows the value before the flip: with DESABILITAR false it shows
                // "false" and the flag then becomes true.
                IbrOptionpane.Show(null, Boolean.toString(Class_Variaveis_Vendas.DESABILITAR));
                Class_Variaveis_Vendas.DESABILITAR = !Class_Variaveis_Vendas.DESABILITAR;
            }
            
            key1 = false;
            key2 = false;
        }
        
        // Every key, including those handled above, also goes to the shortcut dispatcher.
        atalhos.Teclas_Atalho(evt, this);
    }
//GEN-LAST:event_txt_produto_buscaKeyPressed

    private void txt_produto_buscaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_produto_buscaKeyReleased
        

    }
//GEN-LAST:event_txt_produto_buscaKeyReleased

    private void formInternalFrameOpened(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameOpened
        // Opening pulls focus to the product search and marks the screen as on.
        txt_produto_busca.grabFocus();
        ON = true;
    }
//GEN-LAST:event_formInternalFrameOpened

    private void mCheckOutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mCheckOutActionPerformed
    
    }
//GEN-LAST:event_mCheckOutActionPerformed

    private void mProcurarClienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mProcurarClienteActionPerformed
        
    }
//GEN-LAST:event_mProcurarClienteActionPerformed

    private void mDescontoTotalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mDescontoTotalActionPerformed
        
    }
//GEN-LAST:event_mDescontoTotalActionPerformed

    private void mCancelarItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mCancelarItemActionPerformed
        
    }
//GEN-LAST:event_mCancelarItemActionPerformed

    private void btn_closeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_closeActionPerformed
        // Clears everything the next sale must not inherit, then disposes. The constructor
        // restarts only the item number and unit discounts, so the lot, the identifiers and the
        // two lists are cleared only here and in Closing.
        Class_Adiciona_Produto_Venda.NUMERO_ITEM = 1;
        Class_Adiciona_Produto_Venda.DESCONTO_UNI_REAIS = 0.00;
        Class_Adiciona_Produto_Venda.DESCONTO_UNI_PORCENTAGEM = 0.00;
        Class_Adiciona_Produto_Venda.PRODUTO_LOTE = null;
        ORCAMENTO_ID = null;
        CONDICIONAL_ID = null;
        PEDIDO_PIZZ_ID = null;
        PEDIDO_ELETRONICO_ID = null;
        PEDIDO_MOBILE_ID = null;
        HOSPEDAGEM_ID = null;
        VOUCHER_BISTRO.clear();
        SELL_ID_PROD.clear();

        dispose();  
    }
//GEN-LAST:event_btn_closeActionPerformed

    private void mPosVendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mPosVendaActionPerformed
        
    }
//GEN-LAST:event_mPosVendaActionPerformed

    private void menuAtalhosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_menuAtalhosMouseClicked
        
    }
//GEN-LAST:event_menuAtalhosMouseClicked

    private void btn_minimizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_minimizarActionPerformed
        // Iconifies the frame; a veto is only logged, with no message to the operator.
        try {
            this.setIcon(true);
        } catch (PropertyVetoException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());

        }
    }
//GEN-LAST:event_btn_minimizarActionPerformed

    private void formInternalFrameClosed(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosed
        // Marks the screen as off once it has actually closed, not merely when closing was
        // requested.
        ON = false;
        // The shared buttons outlive this frame: the listeners it added to them go with it
        for (JButton b : new JButton[]{btn_elmetra, btn_cadastrar_produto, btn_cadastrar_cliente}) {
            // getActionListeners returns an array separate from the button's listener list, so
            // removing from the button while looping over it is allowed.
            for (java.awt.event.ActionListener l : b.getActionListeners()) {
                // The anonymous listeners created in initComponents are nested in this class, so
                // their enclosing class is Interface_Vendas, while listeners added by other
                // classes stay. The test is by class, so listeners added by any Interface_Vendas
                // instance are removed, not only this one's.
                if (l.getClass().getEnclosingClass() == Interface_Vendas.class) {
                    b.removeActionListener(l);
                }
            }
        }
    }
//GEN-LAST:event_formInternalFrameClosed

    private void btn_nfeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_nfeActionPerformed
        
    }
//GEN-LAST:event_btn_nfeActionPerformed

    private void mNfeMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mNfeMousePressed
        
    }
//GEN-LAST:event_mNfeMousePressed

    private void mNovoProdutoMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mNovoProdutoMousePressed
        // doClick fires every action listener on the shared button, including ones other classes
        // attached, provided the button is enabled.
        btn_cadastrar_produto.doClick();
    }
//GEN-LAST:event_mNovoProdutoMousePressed

    private void mNovoProdutoMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mNovoProdutoMouseExited
        
    }
//GEN-LAST:event_mNovoProdutoMouseExited

    private void mNovoProdutoMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mNovoProdutoMouseEntered
        
    }
//GEN-LAST:event_mNovoProdutoMouseEntered

    private void mNovoClienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mNovoClienteActionPerformed
       
    }
//GEN-LAST:event_mNovoClienteActionPerformed

    private void mNovoClienteMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mNovoClienteMousePressed
        // Same as the new-product item: clicks the shared client-registration button held in
        // Class_Variaveis_Vendas.
        btn_cadastrar_cliente.doClick();
    }
//GEN-LAST:event_mNovoClienteMousePressed

    private void mNovoClienteMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mNovoClienteMouseExited
        
    }
//GEN-LAST:event_mNovoClienteMouseExited

    private void mNovoClienteMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mNovoClienteMouseEntered
        
    }
//GEN-LAST:event_mNovoClienteMouseEntered

    private void mNovoClienteMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mNovoClienteMouseClicked
        
    }
//GEN-LAST:event_mNovoClienteMouseClicked

    private void txt_total_vendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txt_total_vendaActionPerformed
        
    }
//GEN-LAST:event_txt_total_vendaActionPerformed

    private void txt_total_vendaInputMethodTextChanged(java.awt.event.InputMethodEvent evt) {//GEN-FIRST:event_txt_total_vendaInputMethodTextChanged
        
    }
//GEN-LAST:event_txt_total_vendaInputMethodTextChanged

    private void txt_total_vendaPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_txt_total_vendaPropertyChange
        
    }
//GEN-LAST:event_txt_total_vendaPropertyChange

    private void mDevolucaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mDevolucaoActionPerformed
        
    }
//GEN-LAST:event_mDevolucaoActionPerformed

    private void mNovoProdutoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mNovoProdutoActionPerformed
        
    }
//GEN-LAST:event_mNovoProdutoActionPerformed

    private void formInternalFrameIconified(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameIconified
        // Focus is requested for the product search before the screen is marked as off.
        txt_produto_busca.grabFocus();
        ON = false;
    }
//GEN-LAST:event_formInternalFrameIconified

    private void formInternalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameDeiconified
        // De-iconifying marks the screen as on and maximizes it; a veto of maximizing is only
        // printed.
        txt_produto_busca.grabFocus();
        ON = true;
        try {
            this.setMaximum(true);
        } catch (PropertyVetoException ex) {
            ex.printStackTrace();
        }
    }
//GEN-LAST:event_formInternalFrameDeiconified

    private void CenterKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_CenterKeyPressed
        atalhos.Teclas_Atalho(evt, this);
    }
//GEN-LAST:event_CenterKeyPressed

    private void barraMenuKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_barraMenuKeyPressed
        atalhos.Teclas_Atalho(evt, this);
    }
//GEN-LAST:event_barraMenuKeyPressed

    private void mProcurarClienteMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mProcurarClienteMouseReleased
        // Clicks the side button, which opens the client search, then focuses that search's filter
        // field.
        btn_procura_cliente.doClick();
        Interface_Busca_Cliente.txt_filtro.grabFocus();
    }
//GEN-LAST:event_mProcurarClienteMouseReleased

    private void mProcurarProdutoMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mProcurarProdutoMouseReleased
        // Clicks the side button, which opens a product search, then focuses
        // Interface_Busca_Produto.txt_filtro.
        btn_procura_produto.doClick();
        Interface_Busca_Produto.txt_filtro.grabFocus();
    }
//GEN-LAST:event_mProcurarProdutoMouseReleased

    private void botao_cancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botao_cancelarActionPerformed
        // Calls the side handler directly rather than clicking btn_cancela_item, so the permission
        // check and dialog run at once.
        btn_cancela_itemActionPerformed(evt);
    }
//GEN-LAST:event_botao_cancelarActionPerformed

    private void botao_desconto_unitarioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botao_desconto_unitarioActionPerformed
        // doClick() holds the button pressed for 68 milliseconds on the calling thread before
        // firing its listener, and fires as long as the button is enabled, whether or not it is on
        // screen.
        btn_desconto_unitario.doClick();
    }
//GEN-LAST:event_botao_desconto_unitarioActionPerformed

    private void botao_desconto_totalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botao_desconto_totalActionPerformed
        btn_desconto_total.doClick();
    }
//GEN-LAST:event_botao_desconto_totalActionPerformed

    private void botao_finalizar_vendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botao_finalizar_vendaActionPerformed
        btn_finalizar_vendaActionPerformed(evt);
    }
//GEN-LAST:event_botao_finalizar_vendaActionPerformed

    private void botao_check_outActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botao_check_outActionPerformed
        btn_checkoutActionPerformed(evt);
    }
//GEN-LAST:event_botao_check_outActionPerformed

    private void botao_pos_vendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botao_pos_vendaActionPerformed
        // Clicks the shared button held in btn_elmetra and
        // Class_Variaveis_Vendas.btn_vendas_realizadas.
        btn_elmetra.doClick();
    }
//GEN-LAST:event_botao_pos_vendaActionPerformed

    private void menuAtalhosMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_menuAtalhosMouseEntered
        // Opens the shortcut menu as soon as the pointer enters its title, without a click.
        menuAtalhos.doClick();
    }


    private void mNfeMouseEntered(java.awt.event.MouseEvent evt) {
        // Same hover behaviour for the "Cadastros" menu.
        mNfe.doClick();
    }


    private void botao_check_outMouseEntered(java.awt.event.MouseEvent evt) {
        // Hover swaps the background to a darker colour; botao_check_outMouseExited restores the
        // colour set in initComponents.
        botao_check_out.setBackground(new Color(57, 111, 122));
    }


    private void botao_check_outMouseExited(java.awt.event.MouseEvent evt) {
        botao_check_out.setBackground(new Color(49, 135, 152));
    }


    private void txt_produto_inf_addKeyReleased(java.awt.event.KeyEvent evt) {

    }


    private void txt_produto_inf_addKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter adds through Adicinar_Produto_Tabela with this field as its argument, as in
            // the price and quantity fields.
            Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(txt_produto_inf_add);
        }
        atalhos.Teclas_Atalho(evt, this);
    }


    private void txt_produto_inf_addActionPerformed(java.awt.event.ActionEvent evt) {

    }


    private void txt_produto_inf_addFocusGained(java.awt.event.FocusEvent evt) {
        txt_produto_inf_add.selectAll();
    }


    /**
     * A double click opens Interface_Inf_Adicional for the selected row, handing it the row index
     * and the text of hidden column 11 ("Inf Add") through static fields set before the dialog is
     * built.
     */
    private void Table_VendaMouseClicked(java.awt.event.MouseEvent evt) {

        if (evt.getClickCount() == 2) {// duplo clique

            // Relies on a selected row: getSelectedRow returns -1 when none is selected, and
            // getValueAt would then fail.
            int row = Table_Venda.getSelectedRow();
            // String.valueOf turns a null cell into the text "null", so an item without extra
            // information reaches the dialog as "null", not as an empty string.
            String info = String.valueOf(Table_Venda.getValueAt(row, 11)).trim();
            Interface_Inf_Adicional.row = row;
            Interface_Inf_Adicional.info = info;
            Interface_Inf_Adicional view = new Interface_Inf_Adicional(null, true);
            view.setVisible(true);
            view.setLocationRelativeTo(null);

        }
    }


    /**
     * Mouse-release version of btn_devolucaoActionPerformed with the same permission rule; after
     * showing the frame it also focuses Interface_Devolucao_Troca.txt_filtro.
     */
    private void mDevolucaoMouseReleased(java.awt.event.MouseEvent evt) {
        boolean acess = true;
        if (!Class_Variaveis_Vendas.CON_ACES_VENDAS_DEVOLUCAO) {
            Interface_Acesso_Restrito view = new Interface_Acesso_Restrito(null, true);
            view.setVisible(true);
            if (Interface_Acesso_Restrito.PERMISSION_SUCESS) {
                Interface_Acesso_Restrito.PERMISSION_SUCESS = false;
                acess = true;
            } else {
                acess = false;
            }
        }
        if (acess) {
            try {
                JInternalFrame view = new Interface_Devolucao_Troca();
                desktop.add(view);
                Class_Centralize_JInternalFrame.CentralizaInternalFrame(this, view);
                view.setFrameIcon(this.getFrameIcon());
                view.setTitle("Devolução / Troca");
                view.setSelected(true);
                view.setVisible(true);
                Interface_Devolucao_Troca.txt_filtro.grabFocus();
            } catch (Exception e) {
                Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                IbrOptionpane.Show(null, "mDevolucaoMousePressed error :" + e.getMessage());
            }
        } else {
            IbrOptionpane.Show("Atenção!", "Usuário sem permissão de acesso!");
        }

    }


    private void mPosVendaMouseReleased(java.awt.event.MouseEvent evt) {
        // Clicks the shared sale-history button and then focuses
        // Interface_Vendas_Realizadas.txt_filtro.
        Class_Variaveis_Vendas.btn_vendas_realizadas.doClick();
        Interface_Vendas_Realizadas.txt_filtro.grabFocus();
    }


    /**
     * Shows the PRODUTO_FOTO blob of the given product in txt_produto_foto. A null blob restores
     * the "Foto/Imagem" text, and a product id with no row leaves the label as it was, so the
     * previous product's picture stays. Errors are logged and shown, never thrown.
     */
    protected static void View_Imagem(String id) {

        try (Connection conn = Class_Conexao_Vendas.GetConnection()) {

            // The id is bound as a parameter, so its text is never spliced into the SQL.
            try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_FOTO from PRODUTOS where PRODUTO_ID=?")) {
                Pstmt.setString(1, id);

                try (ResultSet rs = Pstmt.executeQuery()) {

                    if (rs.next()) {

                        java.sql.Blob blob = rs.getBlob(1);
                        if (blob != null) {

                            // ImageIO.read returns null for bytes no installed reader understands;
                            // ImageIO.write then throws IllegalArgumentException, which the catch
                            // below logs and shows.
                            Image imagem = ImageIO.read(blob.getBinaryStream());
                            ByteArrayOutputStream bytesImg = new ByteArrayOutputStream();
                            // The picture is written to an in-memory PNG and read back, so Scalr
                            // always gets an image produced by the PNG reader whatever format was
                            // stored.
                            ImageIO.write((BufferedImage) imagem, "png", bytesImg);
                            bytesImg.flush();
                            byte[] byteArray = bytesImg.toByteArray();

                            BufferedImage img = ImageIO.read(new ByteArrayInputStream(byteArray));
                            // FIT_EXACT scales to exactly 222 by 128 regardless of proportions,
                            // filling the label's slot: an 800 by 800 photo comes out 222 by 128,
                            // visibly stretched sideways.
                            BufferedImage resize = Scalr.resize(img, Scalr.Method.SPEED, Scalr.Mode.FIT_EXACT, 222, 128, Scalr.OP_ANTIALIAS);

                            txt_produto_foto.setIcon(new ImageIcon(resize));
                            txt_produto_foto.setText("");
                        } else {
                            // No picture stored: the icon is removed and the placeholder text
                            // returns.
                            txt_produto_foto.setIcon(null);
                            txt_produto_foto.setText("Foto/Imagem");
                        }

                    }

                }

            }
        } catch (SQLException | IOException | IllegalArgumentException | ImagingOpException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
            IbrOptionpane.Show(null, "View_Imagem error :" + e.getMessage());
        }

    }


    /**
     * Same as View_Imagem but reads PROD_AGR_REF_FOTO from PRODUTOS_AGREGADOS and scales to 228 by
     * 116. It also prints the stack trace of any error before logging and showing it.
     */
    protected static void View_Imagem_Agregado(String id) {

        try {
            // A blank id after trimming skips the query and leaves the label as it was; a
            // non-blank id is bound untrimmed.
            if (!id.trim().isEmpty()) {

                try (Connection conn = Class_Conexao_Vendas.GetConnection()) {
                    try (PreparedStatement Pstmt = conn.prepareStatement("select PROD_AGR_REF_FOTO from PRODUTOS_AGREGADOS where PROD_AGREGADO_ID=?")) {
                        Pstmt.setString(1, id);

                        try (ResultSet rs = Pstmt.executeQuery()) {

                            if (rs.next()) {

                                java.sql.Blob blob = rs.getBlob(1);
                                if (blob != null) {

                                    Image imagem = ImageIO.read(blob.getBinaryStream());
                                    ByteArrayOutputStream bytesImg = new ByteArrayOutputStream();
                                    ImageIO.write((BufferedImage) imagem, "png", bytesImg);
                                    bytesImg.flush();
                                    byte[] byteArray = bytesImg.toByteArray();

                                    BufferedImage img = ImageIO.read(new ByteArrayInputStream(byteArray));
                                    // 228 by 116, not the 222 by 128 used by View_Imagem, so these
                                    // pictures are stretched to a slightly wider, shorter shape.
                                    BufferedImage resize = Scalr.resize(img, Scalr.Method.SPEED, Scalr.Mode.FIT_EXACT, 228, 116, Scalr.OP_ANTIALIAS);

                                    txt_produto_foto.setIcon(new ImageIcon(resize));
                                    txt_produto_foto.setText("");
                                } else {
                                    txt_produto_foto.setIcon(null);
                                    txt_produto_foto.setText("Foto/Imagem");
                                }

                            }

                        }

                    }
                }
            }
        } catch (SQLException | IOException | IllegalArgumentException | ImagingOpException e) {
            e.printStackTrace();
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
            IbrOptionpane.Show(null, "View_Imagem_Agregado error :" + e.getMessage());
        }

    }


    /**
     * Same as View_Imagem for PROD_REF_FOTO in PRODUTOS_COMPOSTOS, scaled to 228 by 116; it has no
     * blank-id check, so a blank id runs the query and simply finds no row.
     */
    protected static void View_Imagem_Composto(String id) {

        try (Connection conn = Class_Conexao_Vendas.GetConnection()) {

            try (PreparedStatement Pstmt = conn.prepareStatement("select PROD_REF_FOTO from PRODUTOS_COMPOSTOS where PROD_COMPOSTO_ID=?")) {
                Pstmt.setString(1, id);

                try (ResultSet rs = Pstmt.executeQuery()) {

                    if (rs.next()) {

                        java.sql.Blob blob = rs.getBlob(1);
                        if (blob != null) {

                            Image imagem = ImageIO.read(blob.getBinaryStream());
                            ByteArrayOutputStream bytesImg = new ByteArrayOutputStream();
                            ImageIO.write((BufferedImage) imagem, "png", bytesImg);
                            bytesImg.flush();
                            byte[] byteArray = bytesImg.toByteArray();

                            BufferedImage img = ImageIO.read(new ByteArrayInputStream(byteArray));
                            BufferedImage resize = Scalr.resize(img, Scalr.Method.SPEED, Scalr.Mode.FIT_EXACT, 228, 116, Scalr.OP_ANTIALIAS);

                            txt_produto_foto.setIcon(new ImageIcon(resize));
                            txt_produto_foto.setText("");
                        } else {
                            txt_produto_foto.setIcon(null);
                            txt_produto_foto.setText("Foto/Imagem");
                        }

                    }

                }

            }
        } catch (SQLException | IOException | IllegalArgumentException | ImagingOpException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
            IbrOptionpane.Show(null, "View_Imagem_Composto error :" + e.getMessage());
        }

    }


    /**
     * Public reset-and-dispose used by formInternalFrameClosing after btn_close.doClick(). It
     * clears the same fields as btn_closeActionPerformed, so either path leaves the next sale
     * screen with no leftover identifiers, lists, lot or item counter.
     */
    public void Closing() {
        Class_Adiciona_Produto_Venda.NUMERO_ITEM = 1;
        Class_Adiciona_Produto_Venda.DESCONTO_UNI_REAIS = 0.0D;
        Class_Adiciona_Produto_Venda.DESCONTO_UNI_PORCENTAGEM = 0.0D;
        Class_Adiciona_Produto_Venda.PRODUTO_LOTE = null;
        ORCAMENTO_ID = null;
        CONDICIONAL_ID = null;
        PEDIDO_PIZZ_ID = null;
        PEDIDO_ELETRONICO_ID = null;
        PEDIDO_MOBILE_ID = null;
        HOSPEDAGEM_ID = null;
        VOUCHER_BISTRO.clear();
        SELL_ID_PROD.clear();
        this.dispose();
    }


    /**
     * Replaces the bar's UI with one that paints its whole area, then walks its menus and their
     * items: each menu becomes transparent with white text, and each item gets a white, opaque,
     * filled background with black text.
     */
    private void customizeMenuBar(JMenuBar menuBar) {
        menuBar.setUI(new BasicMenuBarUI() {
            // Metodo de personalização do desenho da classe menuBar

            @Override
            public void paint(
                    Graphics g, JComponent c) {

                Color m1L = new Color(49, 135, 152);
                Color m1R = new Color(49, 135, 152);

                Graphics2D g2d = (Graphics2D) g;
                g2d.setRenderingHint(
                        RenderingHints.KEY_RENDERING,
                        RenderingHints.VALUE_RENDER_QUALITY);
                // Both colours are identical, so the gradient paints one flat colour over the full
                // height of the bar.
                GradientPaint gp = new GradientPaint(0, 0, m1L, 0, c.getHeight(), m1R);
                g2d.setPaint(gp);
                g2d.fillRect(0, 0, c.getWidth(), c.getHeight());
            }
        });

        // Walks bar, menu, popup and item in turn through getSubElements; a menu with no items has
        // no popup and contributes nothing.
        MenuElement menu[] = menuBar.getSubElements();
        for (int i = 0; i < menu.length; i++) {
            // Every element of the bar is cast to JMenu, so adding anything other than a JMenu to
            // barraMenu would throw ClassCastException here.
            JMenu t = (JMenu) menu[i].getComponent();
            changeComponentColors(t);

            MenuElement menu2[] = t.getSubElements();
            for (int j = 0; j < menu2.length; j++) {
                // A JMenu's only sub-element is its popup menu, whose own sub-elements are the
                // items.
                JPopupMenu t2 = (JPopupMenu) menu2[j].getComponent();
                MenuElement menu3[] = menu2[j].getSubElements();
                for (int k = 0; k < menu3.length; k++) {
                    // Every popup entry is cast to JMenuItem; both menus hold only menu items.
                    JMenuItem t3 = (JMenuItem) menu3[k].getComponent();
                    changeComponentColors(t);
                    changeComponentColorMenuItem(t3);
                    t3.setOpaque(true);
                }
            }
        }
    }


    /**
     * Undoes the setContentAreaFilled(false) that initComponents gave some items, so every item
     * paints the white background set here.
     */
    private void changeComponentColorMenuItem(JMenuItem comp) {
        comp.setBackground(new Color(255, 255, 255));
        comp.setForeground(Color.black);
        comp.setContentAreaFilled(true);
        comp.setOpaque(true);
    }


    /**
     * A fully transparent background (alpha 0) with opacity off lets the painted bar show through
     * each menu title.
     */
    private void changeComponentColors(JMenu comp) {
        comp.setOpaque(false);
        comp.setContentAreaFilled(false);
        comp.setBackground(new Color(0, 0, 0, 0));
        comp.setForeground(Color.white);
    }


    /**
     * Reads EMPRESA_FANTASIA from the first row INF_EMPRESA returns and puts it in FANTASIA and
     * txt_empresa_fantasia; with no row both stay unchanged, and a SQLException is printed, logged
     * and shown.
     */
    private void empresaNome() {
        try (Connection conn = Class_Conexao_Vendas.GetConnection()) {

            try (PreparedStatement Pstmt = conn.prepareStatement("select EMPRESA_FANTASIA from INF_EMPRESA")) {
                try (ResultSet rs = Pstmt.executeQuery()) {
                    if (rs.next()) {
                        FANTASIA = rs.getString("EMPRESA_FANTASIA");
                        txt_empresa_fantasia.setText(FANTASIA);
                    }
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
            IbrOptionpane.Show(null, "Empresa Nome error :" + e.getMessage());
        }

    }


    /**
     * Sets the given table's header font to 16-point Verdana and returns the same table, so calls
     * can be chained.
     */
    public JTable Tableheader(JTable table) {
        table.getTableHeader().setFont(new Font("Verdana", 0, 16));
        return table;
    }
}
