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

/**
 * Internal frame for a sale. All of its state and components are static, so only one sale screen
 * works at a time. A second instance replaces the component references the first one uses.
 */
public class Interface_Vendas extends JInternalFrame {

    /**
     * These ids start as null, and this constructor does not reset them.
     */
    public static Integer ORCAMENTO_ID = null;
    public static Integer CONDICIONAL_ID = null;
    public static Integer PEDIDO_PIZZ_ID = null;
    public static Integer PEDIDO_ELETRONICO_ID = null;
    public static Integer PEDIDO_MOBILE_ID = null;
    /**
     * This constructor does not clear these lists, so their entries carry over from one opened
     * frame to the next.
     */
    public static List<String> VOUCHER_BISTRO = new ArrayList<String>();
    /**
     * Like VOUCHER_BISTRO, this list is never reset here and keeps its contents across frames.
     */
    public static List<String> SELL_ID_PROD = new ArrayList<String>();
    public static Integer HOSPEDAGEM_ID = null;
    public static String FANTASIA = null;
    public static String User_Nome = null;
    private static boolean key1 = false;
    private static boolean key2 = false;
    /**
     * This becomes true only at the end of the constructor's setup. If anything earlier throws, it
     * stays false.
     */
    public static boolean ON = false;
    public static boolean CLOSE = true;
    private static JPanel Cabeçalho;
    private static JPanel Center;
    private static JPanel Panel_Devolucao;
    private static JPanel Panel_Venda;
    private static JPanel Produtos;
    public static JTable Table_Devolucao;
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
    public static JButton btn_close;
    protected static JButton btn_desconto_total;
    protected static JButton btn_desconto_unitario;
    protected static JButton btn_devolucao;
    protected static JButton btn_finalizar_venda;
    public static JButton btn_limpar_cliente;
    public static JButton btn_minimizar;
    private static JButton btn_nfe;
    protected static JButton btn_elmetra;
    protected static JButton btn_procura_cliente;
    protected static JButton btn_procura_produto;
    protected static JButton btn_quantidade_produto;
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
    protected static JTabbedPane jTabbedPane1;
    private static KGradientPanel kGradientPanel1;
    private static JLabel label_nome_usuario;
    private static JLabel label_notifica;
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
    public static JCTextField txt_cliente_cpf;
    public static JCTextField txt_cliente_endereco;
    public static JTextField txt_cliente_id;
    public static JCTextField txt_cliente_ie;
    public static JCTextField txt_cliente_inf_add;
    public static JCTextField txt_cliente_nome;
    private static JLabel txt_empresa_fantasia;
    public static JLabel txt_exibe_nome;
    public static JCTextField txt_produto_busca;
    public static JLabel txt_produto_foto;
    public static JTextField txt_produto_id;
    public static JCTextField txt_produto_inf_add;
    public static JCTextField txt_produto_quantidade;
    public static JCTextField txt_produto_valor_venda;
    public static JTextField txt_total_acrescimos;
    public static JTextField txt_total_descontos;
    public static JTextField txt_total_venda;
    private static Class_Teclas_Atalho atalhos;

    /**
     * Creates new form Interface_Vendas
     */
    public Interface_Vendas() {

        // This must run first. Every following line dereferences static components, which are null
        // until they are built.
        initComponents();
        // Focus is requested again with grabFocus at the end, since Swing may ignore a request
        // made before the frame can be displayed.
        txt_produto_busca.requestFocus();
        // The item counter lives in another class and would otherwise continue from the previous
        // sale. Numbering restarts at 1 for each new frame.
        Class_Adiciona_Produto_Venda.NUMERO_ITEM = 1;   // seta o item
        // Clearing both discount values stops a discount left from an earlier sale being applied
        // to the first item added here.
        Class_Adiciona_Produto_Venda.DESCONTO_UNI_REAIS = 0.00;   // seta o desconto unitário em reais em zero
        Class_Adiciona_Produto_Venda.DESCONTO_UNI_PORCENTAGEM = 0.00;   // seta o desconto  unitário em porcentagem em zero

        empresaNome();
        // Both tables are styled before any columns are collapsed.
        Tableheader(Table_Venda);
        Tableheader(Table_Devolucao);
        customizeMenuBar(barraMenu);
        ON = true;
        // The label shows the name looked up for the logged-in user's id.
        label_nome_usuario.setText(pega_nome_do_usuario(Class_Variaveis_Vendas.USER_ID));
        atalhos = new Class_Teclas_Atalho();
        // The additions total starts disabled.
        txt_total_acrescimos.setEnabled(false);

        // Esconde a coluna do código do produto da tabela principal e a ordem de exibição
        Table_Venda.getColumnModel().getColumn(1).setMaxWidth(0);
        // Columns are collapsed to zero width rather than removed. Their cells stay in the model,
        // so code reading a row by index still finds them. These indexes must match the model's
        // column order. getColumn throws for an index that does not exist, so Table_Venda needs at
        // least 17 columns (index 16).
        Table_Venda.getColumnModel().getColumn(1).setMinWidth(0);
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

        // Column 11 is handled after 15. Each column is set on its own, so the order has no
        // effect.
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
        // The return table collapses only columns 1, 2, 7, 9 and 10, so it needs at least 11
        // columns. Its other columns stay visible, unlike in Table_Venda.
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

        // Focus is taken last, after all column changes, so the product search box holds it when
        // the frame appears.
        txt_produto_busca.grabFocus();
    }

   
}
