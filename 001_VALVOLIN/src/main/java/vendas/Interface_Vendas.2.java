package vendas;

import app.bolivia.swing.JCTextField;

import java.awt.Component;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

import keeptoo.KGradientPanel;
import personalizados.Placeholder;

import plugins.Class_Dinheiro_Document;
import plugins.Class_Quantidade_Document;

import variaveis.Class_Variaveis_Plugins;
import variaveis.Class_Variaveis_Vendas;

/**
 * Sales-counter internal frame holding a header, the product entry fields, the sale and return
 * tables in two tabs, a totals column and a shortcut menu bar. Every component field is static, so
 * other classes reach these components through the class name, and each run of initComponents
 * reassigns all of them. Only the components of the frame built most recently stay reachable
 * through the fields. The public fields, such as the two tables, the totals and the customer and
 * product text fields, are the ones other packages can read or write.
 */
public class Interface_Vendas extends javax.swing.JInternalFrame {

    protected static JLabel label_notificacao_cliente;
    public static JTable Table_Venda;
    public static JTable Table_Devolucao;
    private static KGradientPanel kGradientPanel1;
    private static JLabel label_nome_usuario;
    private static JLabel txt_empresa_fantasia;
    private static JLabel label_notifica;
    public static JTextField txt_cliente_id;
    public static JCTextField txt_cliente_nome;
    public static JCTextField txt_cliente_inf_add;
    public static JLabel txt_exibe_nome;
    public static JTextField txt_produto_id;
    public static JCTextField txt_produto_busca;
    public static JCTextField txt_cliente_endereco;
    public static JCTextField txt_produto_inf_add;
    public static JCTextField txt_cliente_cpf;
    public static JCTextField txt_cliente_ie;
    public static JCTextField txt_produto_valor_venda;
    public static JCTextField txt_produto_quantidade;
    public static JTextField txt_total_venda;
    protected static JButton btn_procura_produto;
    public static JDesktopPane desktop;
    private static JScrollPane jScrollPane1;
    private static JScrollPane jScrollPane2;
    public static JTextField txt_total_descontos;
    public static JTextField txt_total_acrescimos;
    protected static JButton btn_procura_cliente;
    protected static JTabbedPane jTabbedPane1;
    protected static JButton btn_cancela_item;
    protected static JButton btn_abre_gaveta;
    protected static JButton btn_quantidade_produto;
    protected static JButton btn_desconto_unitario;
    protected static JButton btn_desconto_total;
    protected static JButton btn_finalizar_venda;
    protected static JButton btn_acrescimo_total;
    public static JLabel txt_produto_foto;
    protected static JButton btn_checkout;
    public static JMenuItem mProcurarCliente;
    protected static JButton btn_devolucao;
    protected static JButton btn_cadastrar_cliente;
    protected static JButton btn_cadastrar_produto;
    protected static JButton btn_elmetra;
    private static JPanel Panel_Venda;
    private static JPanel Panel_Devolucao;
    private static JButton btn_nfe;
    public static JButton btn_minimizar;
    public static JButton btn_close;
    public static JButton btn_limpar_cliente;
    private static JButton botao_cancelar;
    private static JButton botao_check_out;
    private static JButton botao_desconto_total;
    private static JButton botao_desconto_unitario;
    private static JButton botao_finalizar_venda;
    private static JButton botao_pos_venda;
    private static JLabel jLabel1;
    private static JLabel jLabel2;
    private static JLabel jLabel3;
    private static JLabel jLabel4;
    private static JLabel jLabel6;
    public static JMenu menuAtalhos;
    private static JMenu mNfe;
    private static JMenuBar barraMenu;
    private static JMenuItem mQuantidade;
    private static JMenuItem mFinalizarVenda;
    private static JMenuItem mDevolucao;
    private static JMenuItem mCheckOut;
    private static JMenuItem mAbrirGaveta;
    private static JMenuItem mDescontoTotal;
    private static JMenuItem mAcrescimo;
    private static JMenuItem mCancelarItem;
    private static JMenuItem mDescontoUnitario;
    private static JMenuItem mProcurarProduto;
    private static JMenuItem mPosVenda;
    private static JMenuItem mNovoCliente;
    private static JMenuItem mNovoProduto;
    public static JPanel jPanel2;
    private static JPanel menu;
    private static JPanel Cabeçalho;
    private static JPanel Center;
    private static JPanel Produtos;
    private static Placeholder placeholder1;
    private static Placeholder placeholder2;
    private static Placeholder placeholder3;
    private static Placeholder placeholder4;
    private static Placeholder placeholder5;
    private static Placeholder placeholder6;
    private static Placeholder placeholder7;
    private static Placeholder placeholder8;
    private static JPanel jPanel1;
    private static JPanel jPanel3;
    private static JPanel jPanel4;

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
        // applied to those shared objects. They keep those settings and listeners after this frame
        // closes.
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
        Table_Venda = new JTable() {
            // Gives every non-null cell a tooltip with its full value, so text cut off in a narrow
            // column can still be read by hovering. The renderer component is returned unchanged
            // apart from the tooltip. Colours, fonts and alignment still come from whatever
            // renderer the column uses.
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                // Only a JComponent can carry a tooltip. A renderer that returns a plain AWT
                // component is passed through untouched.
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
        // A fixed preferred size of 245 × 785 for the shortcut column, enough height for the
        // twelve grid rows.
        menu.setPreferredSize(new java.awt.Dimension(245, 785));
        menu.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                menuKeyPressed(evt);
            }
        });
        // Twelve rows by one column, one row per shortcut button added below, from F1 through F12
        // with CTRL + P. GridLayout derives the column count from the rows: a thirteenth button
        // would give (13 + 11) / 12 = 2 columns and split the list sideways.
        menu.setLayout(new java.awt.GridLayout(12, 1));

        btn_procura_cliente.setFont(new java.awt.Font("Verdana", 0, 10));
        btn_procura_cliente.setText("F1 = Procurar Cliente");
        btn_procura_cliente.setToolTipText("F1 = Procurar Cliente");
        btn_procura_cliente.setContentAreaFilled(false);
        btn_procura_cliente.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        // Not focusable, so clicking a shortcut button does not take keyboard focus away from the
        // field being typed in. The same setting is repeated on every button in this column.
        btn_procura_cliente.setFocusable(false);
        btn_procura_cliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btn_procura_cliente.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_procura_cliente.setMargin(new java.awt.Insets(2, 1, 2, 14));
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

        // Relies on Class_Variaveis_Vendas.btn_vendas_realizadas being set before this frame is
        // built. If it is null, this first call on it throws NullPointerException and the frame is
        // never laid out.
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

        // Same dependency on Class_Variaveis_Vendas.btn_cadastrar_produto_vendas being non-null at
        // this point.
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

        // Same dependency on Class_Variaveis_Vendas.btn_cadastrar_cliente_vendas being non-null at
        // this point.
        btn_cadastrar_cliente.setBackground(new java.awt.Color(255, 255, 255));
        btn_cadastrar_cliente.setFont(new java.awt.Font("Verdana", 0, 12));
        btn_cadastrar_cliente.setContentAreaFilled(false);
        btn_cadastrar_cliente.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btn_cadastrar_cliente.setFocusable(false);
        // If an Action is later attached to this button, its name will not be shown as the
        // button's text.
        btn_cadastrar_cliente.setHideActionText(true);
        btn_cadastrar_cliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btn_cadastrar_cliente.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_cadastrar_cliente.setMargin(new java.awt.Insets(2, 1, 2, 1));
        btn_cadastrar_cliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_cadastrar_clienteActionPerformed(evt);
            }
        });

        // Bold red text centred on an opaque white background, so a message in this label stands
        // out against the gradient.
        label_notificacao_cliente.setBackground(new java.awt.Color(255, 255, 255));
        label_notificacao_cliente.setFont(new java.awt.Font("Verdana", 1, 12)); // NOI18N
        label_notificacao_cliente.setForeground(new java.awt.Color(204, 0, 0));
        label_notificacao_cliente.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label_notificacao_cliente.setOpaque(true);

        txt_empresa_fantasia.setBackground(new java.awt.Color(255, 255, 255));
        // A 36 pt centred label on an opaque white background.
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

        btn_close.setText("jButton1");
        btn_close.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_closeActionPerformed(evt);
            }
        });

        txt_total_acrescimos.setText("jTextField1");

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
        // The CPF field stays 208 px wide and sits 265 px from the right edge. The leading
        // container gap takes up any extra width or shortfall.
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
        // The address field starts 20 px in from the left and stretches to fill the rest of the
        // box.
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
        // The product notes field keeps a fixed 408 px width 20 px from the left, and any extra
        // width goes to the gap on its right.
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
        // An empty 100 × 100 box that may grow. It only reserves space inside jPanel2.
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
        // The box sits 232 px from jPanel2's left edge and 28 px above its bottom edge. The gaps
        // on the other sides absorb any extra size.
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
        // The image is loaded from the classpath at /imagens. If the file is missing, getResource
        // returns null, the ImageIcon constructor throws NullPointerException, and the frame fails
        // to build. Every icon loaded this way below has the same requirement.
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
        // Clicking the title-bar close button does nothing on its own. Closing only happens if
        // formInternalFrameClosing hides or disposes the frame itself.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        // The frame cannot be resized shorter than 620 px, which matches the desktop's minimum
        // height below.
        setMinimumSize(new java.awt.Dimension(95, 620));
        setName("Financeiro"); // NOI18N
        // This explicit size is what pack uses. The content layout's own preferred numbers
        // (desktop 1014 x 640) only decide how the space inside is shared.
        setPreferredSize(new java.awt.Dimension(1030, 700));
        // Asks to become the selected internal frame right away. A veto from a listener is only
        // printed, and construction carries on with the frame unselected.
        try {
            setSelected(true);
        } catch (java.beans.PropertyVetoException e1) {
            e1.printStackTrace();
        }
        // The frame is made visible before its listeners and content are added. The listeners
        // registered below do not see the events fired by this call.
        setVisible(true);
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
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        desktop.setBackground(new java.awt.Color(204, 204, 255));
        // The desktop can shrink to any width but never below 620 px high, in step with the
        // frame's own minimum height.
        desktop.setMinimumSize(new java.awt.Dimension(0, 620));
        desktop.setPreferredSize(new java.awt.Dimension(1205, 620));

        // The gradient behind the whole form runs between these two colours. Panels above it are
        // made non-opaque so it shows through.
        kGradientPanel1.setkEndColor(new java.awt.Color(49, 135, 152));
        kGradientPanel1.setkStartColor(new java.awt.Color(69, 80, 84));

        // The red background is never painted, because the panel is made non-opaque just below.
        // Only the border and children draw, letting the gradient show through.
        Center.setBackground(new java.awt.Color(255, 51, 0));
        Center.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        // Center's minimum of 1205 x 620 is not used by the gradient panel's layout, which gives
        // Center explicit sizes of its own (1016 wide, 640 high).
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
        // Center's layout sets the header height explicitly (65) and stretches its width, so this
        // preferred size does not decide the header's size there.
        Cabeçalho.setPreferredSize(new java.awt.Dimension(1010, 83));

        txt_exibe_nome.setBackground(new java.awt.Color(255, 255, 255));
        // A 58 pt font inside a header row fixed at 60 px high, so a larger font would be clipped.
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
        // Center's layout fixes this panel at 123 px high and 676 px or more wide, so this
        // preferred size is not what Center uses.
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
        // The customer name field has a 25 px left and 20 px right margin and stretches from a
        // preferred 314 px. Vertically it sits under an 8 px top gap and prefers 47 px.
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
        // When the product field is disabled, its text stays white instead of the look and feel's
        // grey for disabled text.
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
        // The product search field has the same 25 px left inset as the customer field above it,
        // so the two texts line up in the left column.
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

        // The document has to be installed before setText. setDocument replaces the whole text
        // model, so any text set earlier would be discarded, and the starting value would also
        // skip the new document's own insert handling.
        txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
        // Starts the quantity at 1, written as plain digits with as many decimal places as
        // CASAS_DECIMAIS_QNT says. With a value of 3 the pattern becomes %.03f and 1.0 formats as
        // 1.000, or 1,000 in a comma locale. Stripping every non-digit leaves 1000 either way.
        // With 2 it leaves 100, and with 0 it leaves 1. Removing the separator keeps the result
        // the same under any default locale. CASAS_DECIMAIS_QNT is spliced into the pattern as
        // text, so it must read as a non-negative whole number, or the pattern is not a valid
        // format and String.format throws.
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
                // Focus changes on the quantity field are passed to
                // txt_produto_quantidadeFocusGained. That handler runs after the document and
                // starting text above are in place.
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
        // The "F5 - Qtd" label sits directly against the quantity field with no gap, and the field
        // keeps 10 px on its right. Only the field stretches.
        placeholder5Layout.setHorizontalGroup(
            placeholder5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, placeholder5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6)
                .addGap(0, 0, 0)
                .addComponent(txt_produto_quantidade, javax.swing.GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
                .addGap(10, 10, 10))
        );
        // Field and label are both fixed at 42 px and aligned at their bottom edges. The 14 px gap
        // below them may grow.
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
        // Same order as the quantity field: the Class_Dinheiro_Document goes in first so the
        // starting "0" is inserted through it and survives. Swapping these two lines would leave
        // the field empty.
        txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
        // Starting price text. It passes through the document installed just above.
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
        // The "R$ :" label is fixed at 68 px, and the price field takes the remaining width from a
        // preferred 210 px.
        placeholder8Layout.setHorizontalGroup(
            placeholder8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, placeholder8Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txt_produto_valor_venda, javax.swing.GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Baseline alignment keeps the "R$ :" caption and the typed price on the same text line
        // even though their fonts differ (32 against 36 pt).
        placeholder8Layout.setVerticalGroup(
            placeholder8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(placeholder8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(placeholder8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txt_produto_valor_venda, javax.swing.GroupLayout.PREFERRED_SIZE, 42, Short.MAX_VALUE)
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        javax.swing.GroupLayout ProdutosLayout = new javax.swing.GroupLayout(Produtos);
        Produtos.setLayout(ProdutosLayout);
        // The two right-hand boxes are fixed, price at 302 px and quantity at 300 px, with 2 px
        // gaps around the columns. All extra width goes to the left column, so the customer and
        // product search fields are the ones that stretch from their preferred 364 px.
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
        // Two rows of fixed 55 px boxes: quantity beside customer on top, product beside price
        // below. The Produtos panel gets exactly this height plus its border, about 123 px as
        // Center asks for.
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

        // A 2 px white rounded border frames the totals column, and it is the only visible outline
        // there because the panel itself is not opaque.
        jPanel1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(255, 255, 255), 2, true));
        jPanel1.setFont(new java.awt.Font("Calibri Light", 0, 12));
        jPanel1.setOpaque(false);

        jPanel4.setOpaque(false);

        botao_check_out.setBackground(new java.awt.Color(49, 135, 152));
        botao_check_out.setFont(new java.awt.Font("Calibri", 0, 18));
        botao_check_out.setForeground(new java.awt.Color(255, 255, 255));
        botao_check_out.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/arrow.png"))); // NOI18N
        botao_check_out.setText("CTRL + P - Check Out");
        botao_check_out.setContentAreaFilled(false);
        botao_check_out.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        botao_check_out.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Puts 20 px between the arrow icon and the caption. All six action buttons use the same
        // gap, so their captions line up.
        botao_check_out.setIconTextGap(20);
        botao_check_out.setMargin(new java.awt.Insets(2, 1, 2, 14));
        // Swaps the arrow for a red version while the pointer is over the button. The same pair of
        // images is used on all six action buttons.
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
        // The six buttons are stacked with no gaps between them, and the 52 px container gap
        // underneath can grow. After linkSize each button is 29 px, so the stack needs 6 × 29 =
        // 174 px before that gap.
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

        // Ties the six action buttons to one common height, the largest of their preferred
        // heights. The explicit heights given in the vertical group (24, 29, 26, 18, 26, 24)
        // therefore all resolve to 29 px. Changing one of those numbers changes the height of
        // every button only if it becomes the new largest.
        jPanel4Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {botao_cancelar, botao_check_out, botao_desconto_total, botao_desconto_unitario, botao_finalizar_venda, botao_pos_venda});

        jLabel4.setFont(new java.awt.Font("Verdana", 0, 28));
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setText("Total da Venda R$:");

        txt_total_venda.setFont(new java.awt.Font("Verdana", 0, 70));
        txt_total_venda.setForeground(new java.awt.Color(255, 255, 255));
        txt_total_venda.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Starting text uses a comma as the decimal separator, in the same form as the discounts
        // field.
        txt_total_venda.setText("0,00");
        txt_total_venda.setBorder(null);
        // The total cannot take keyboard focus, so tabbing and clicks never land in it.
        txt_total_venda.setFocusable(false);
        txt_total_venda.setOpaque(false);
        // Input method events come only from text composed through an input method while the field
        // is being typed into. setText does not produce them.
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
        // Registered only after the font, colours, alignment, text and border are set above. Those
        // setup calls therefore fire no property events into txt_total_vendaPropertyChange.
        txt_total_venda.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                txt_total_vendaPropertyChange(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Verdana", 0, 28));
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setText("Descontos R$:");

        // The discounts total is both read-only and unfocusable. Its value can only change through
        // code calling setText.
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
        // A run of spaces rather than an empty string keeps the label at text height and gives it
        // a baseline. The operator row below aligns this label with jLabel3 on their baselines,
        // and a label with empty text has no baseline to align.
        label_nome_usuario.setText("                         ");

        jLabel3.setFont(new java.awt.Font("Calibri Light", 0, 24));
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/user.png"))); // NOI18N
        jLabel3.setText("Operador :");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Total and discount values are right-aligned, with a 2 px margin on the right. The
        // discount value is fixed at 207 px wide, and the 47 px leading gap is what gives way when
        // the column is narrow.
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
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 47, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(txt_total_descontos, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 207, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.TRAILING))))
                .addGap(2, 2, 2))
        );
        // From top to bottom: discounts caption 33, discounts value 44, a 26 gap, total caption
        // 34, a 7 gap, total value 69, then a stretchable gap that prefers 65. After that come the
        // action buttons and the operator row with 5 px below. Only the 65 px gap and the operator
        // label can grow, so extra height pushes the buttons toward the bottom.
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
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 65, Short.MAX_VALUE)
                .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(label_nome_usuario)
                    .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(5, 5, 5))
        );

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 18), new java.awt.Color(255, 255, 255))); // NOI18N
        jPanel3.setOpaque(false);
        // Center's layout gives this panel explicit sizes of 676 wide and 432 high, so this small
        // preferred size only matters to a container that reads it directly.
        jPanel3.setPreferredSize(new java.awt.Dimension(14, 405));

        jTabbedPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        // Tabs sit at the bottom, under the tables, instead of the default position at the top.
        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(new java.awt.Font("Verdana", 0, 12));
        // Inside jPanel3 the tab pane's minimum and preferred widths are both 0, so it never
        // forces the panel wider. Its width comes entirely from what Center assigns to jPanel3.
        jTabbedPane1.setPreferredSize(new java.awt.Dimension(1010, 0));

        jScrollPane1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jScrollPane1KeyPressed(evt);
            }
        });

        Table_Venda.setFont(new java.awt.Font("Calibri Light", 0, 26));
        // The sale table starts with no rows. The 17 columns are fixed by this header list and the
        // width settings further down refer to them by position: 0 Nº, 4 Quantidade, 5 Valor
        // Unitário, 6 Desconto, 7 Acréscimo, 8 Sub-Total, 9 Nº Série, 16 Valor. Inserting or
        // moving a header shifts every later index, both here and in the canEdit flags.
        Table_Venda.setModel(new javax.swing.table.DefaultTableModel(new Object[][]{

        }, new String[]{
                "Nº", "ID", "Barras", "Descrição", "Quantidade", "Valor Unitário", "Desconto", "Acréscimo", "Sub-Total", "Nº Série", "ID LOTE", "Inf Add", "NCM", "CEST", "Aliquota", "UND", "Valor"
        }) {
            // Exactly one flag per column, in header order, and only index 9 ("Nº Série") is
            // editable. The array length must stay equal to the 17 header names. A column added to
            // the model without a matching flag makes isCellEditable throw
            // ArrayIndexOutOfBoundsException when that column is queried.
            boolean[] canEdit = new boolean[]{
                    false, false, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false
            };

            // columnIndex is the model index. With header reordering switched off it is also the
            // view index, so the flag at position 9 always lines up with the "Nº Série" header.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        Table_Venda.setIntercellSpacing(new java.awt.Dimension(3, 3));
        // 37 px rows leave room for the 26 pt font, with the 3 px spacing between cells set just
        // above.
        Table_Venda.setRowHeight(37);
        Table_Venda.setSelectionBackground(new java.awt.Color(49, 135, 152));
        // At most one row can be selected. Handlers that act on the selected row always see a
        // single index, or -1 when nothing is selected.
        Table_Venda.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        Table_Venda.setShowVerticalLines(false);
        // With header dragging off, the view column order always equals the model order. That
        // keeps the widths set by index and any getValueAt call by column number pointing at the
        // column its header names.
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
        // The sale table goes into its scroll pane before the column widths are set. The widths
        // apply to the same column model either way, because the model was installed a few lines
        // up.
        jScrollPane1.setViewportView(Table_Venda);
        // The guard only matters for an empty model. With the headers set just above it always
        // holds, and every index from 0 to 16 exists.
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

        // "Vendas" is added first, so it is tab index 0 and the tab shown when the frame opens.
        // Code that switches tabs by index depends on this order.
        jTabbedPane1.addTab("Vendas", Panel_Venda);

        Panel_Devolucao.setOpaque(false);

        jScrollPane2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jScrollPane2KeyPressed(evt);
            }
        });

        Table_Devolucao.setFont(new java.awt.Font("Calibri Light", 0, 26));
        // Column order here differs from the sale table. "Valor Unitário" is index 4 and
        // "Quantidade" index 5, the reverse of Table_Venda, and "Acréscimo" comes before
        // "Desconto". An index that reads one table cannot be reused unchanged on the other.
        Table_Devolucao.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{
                        "Nº", "ID", "Barras", "Descrição", "Valor Unitário", "Quantidade", "Sub-Total", "Acréscimo", "Desconto", "Nº Série", "ID LOTE", "Detalhes"
                }
        ) {
            // One flag per column for the 12 return columns, again with only index 9 ("Nº Série")
            // editable. Keep the length in step with the header list, or isCellEditable throws for
            // the extra column.
            boolean[] canEdit = new boolean[]{
                    false, false, false, false, false, false, false, false, false, true, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // Return rows are shorter (28 px) than sale rows at the same 26 pt font.
        Table_Devolucao.setRowHeight(28);
        // A red-toned selection colour distinguishes the returns table from the sale table, whose
        // selection uses the gradient's end colour.
        Table_Devolucao.setSelectionBackground(new java.awt.Color(255, 102, 102));
        Table_Devolucao.setSelectionForeground(new java.awt.Color(0, 0, 0));
        // Single selection here as well, so returns are handled one row at a time.
        Table_Devolucao.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        Table_Devolucao.setShowVerticalLines(false);
        // Same rule as the sale table. The view order of the return columns must not drift from
        // the model order the indexes below rely on.
        Table_Devolucao.getTableHeader().setReorderingAllowed(false);
        Table_Devolucao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                Table_DevolucaoKeyPressed(evt);
            }
        });
        // The returns table is placed in its scroll pane, and its 12 column widths are set just
        // below.
        jScrollPane2.setViewportView(Table_Devolucao);
        // The return model has 12 columns, so indexes 0 to 11 are the only valid ones here. An
        // index copied from the sale table's 13 to 16 range would throw.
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

        // "Devolução / Troca" is tab index 1. Adding a tab before it would move it.
        jTabbedPane1.addTab("Devolução / Troca", Panel_Devolucao);

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // A minimum and preferred width of 0 with no upper bound: the tab pane fills whatever
        // width jPanel3 receives.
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

        javax.swing.GroupLayout CenterLayout = new javax.swing.GroupLayout(Center);
        Center.setLayout(CenterLayout);
        // The left column (tables and products) prefers 676 px and stretches. The totals column
        // keeps its own preferred width, and the header spans both at 1014 or more. Extra width
        // goes to the left column only.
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
        // Vertical stack inside Center: header 65, a 3 gap, products 123, a 4 gap, then the tabbed
        // tables, which prefer 432 and take all extra height. That comes to 627 px before the
        // closing container gap. The totals column beside them spans the same height as products
        // plus tables.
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
        // Center prefers 1016 px and may only grow. Its minimum is its preferred size, so the
        // gradient panel will not squeeze it narrower.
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

        // Puts the gradient background on the default layer, layer 0. Anything added to the
        // desktop on a higher layer is painted above it.
        desktop.setLayer(kGradientPanel1, javax.swing.JLayeredPane.DEFAULT_LAYER);

        javax.swing.GroupLayout desktopLayout = new javax.swing.GroupLayout(desktop);
        desktop.setLayout(desktopLayout);
        // The extra gap in the parallel group sets a preferred width of 1016 for the desktop's
        // content even when the gradient panel asks for less. The vertical group does the same
        // with 641.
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

        // Black menu bar with white text. The menus set their own white backgrounds for the
        // dropped-down items.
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
        // The menu's border is painted so it reads as a button on the black menu bar.
        menuAtalhos.setBorderPainted(true);
        menuAtalhos.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        menuAtalhos.setFont(new java.awt.Font("Calibri Light", 0, 24));
        menuAtalhos.setMargin(new java.awt.Insets(0, 5, 0, 5));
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

        // This accelerator is what actually binds F1. The "F1 = ..." text on the buttons and field
        // placeholders only describes the key. The same holds for each setAccelerator call below:
        // F2 to F9, F11, F12 and CTRL + P in this menu.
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

        // Check out is bound to CTRL + P, not to a function key. F10 is not assigned to any item
        // in this menu.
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

        // Atalhos holds the twelve operational shortcuts. Cadastros, added next, holds only the
        // two CTRL shortcuts for new records.
        barraMenu.add(menuAtalhos);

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

        // CTRL + F1 is a separate keystroke from the plain F1 of Procurar Cliente. Both can be
        // registered without clashing, and the same applies to CTRL + F2 against F2.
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

        // Cadastros goes to the right of Atalhos in the menu bar, because menus are shown in the
        // order they are added.
        barraMenu.add(mNfe);

        // The shortcut menus live in the internal frame's own menu bar, so they appear inside this
        // frame and not in the main window.
        setJMenuBar(barraMenu);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The desktop gets an explicit preferred width of 1014 and stretches without limit, so its
        // own preferred size of 1205 x 620 does not drive this layout. Extra width and height all
        // go to the desktop.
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

        // Must stay last. pack sizes the frame from the menu bar and content pane, which only
        // exist once everything above has been added. Because a preferred size of 1030 x 700 was
        // set explicitly on the frame, pack takes that value rather than the size the content
        // layout would ask for.
        pack();
    }
}
