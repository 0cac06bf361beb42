/*
 * Main window: a JDesktopPane whose menu opens internal frames, a modal dialog, a report and an
 * NF-e upload. main calls Configurar first, which sets the locale, loads static configuration
 * fields by reflection from Class_Conexao.CONFIG, creates the shared sales buttons and registers a
 * security provider; only then is the frame built on the event thread. The static desktop, set in
 * the constructor, is what Abrir, Abrir_Vendas and Arquivo_XML use, so the frame must exist before
 * they run.
 */
package principal;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao;

import contas_pagar.Interface_Contas_Pagar;
import cte.Interface_CTe;

import elmetra.Interface_Vendas_Realizadas;

import estoque.Class_Relatorio_Produtos_Em_Estoque_csv;

import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Security;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import mscapi.Provider_SunMSCAPI;

import nfe.Class_NFe_Envio_XML_NFe;

import personalizados.IbrOptionpane;

import servicos.Interface_Faturar_OS;

import variaveis.Class_Variaveis_Contas_Pagar;
import variaveis.Class_Variaveis_Plugins;
import variaveis.Class_Variaveis_Servicos;
import variaveis.Class_Variaveis_Vendas;

import vendas.Interface_Vendas;

/**
 * Janela principal do ERP: uma área de trabalho e o menu que abre as telas e os trabalhos de cada
 * parte.
 */
public class Interface_Principal extends JFrame {

    /**
     * Assigned by the constructor; the static helpers below add their frames to it.
     */
    public static JDesktopPane desktop;
    /**
     * Holds the single PDV frame so Abrir_Vendas can reuse it.
     */
    private static Interface_Vendas vendas;

    public Interface_Principal() {
        super("ERP");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        desktop = new JDesktopPane();
        setContentPane(desktop);
        JMenuBar menu = new JMenuBar();
        JMenu relatorios = new JMenu("Relatórios");
        relatorios.add(Item("Produtos em estoque", e -> Class_Relatorio_Produtos_Em_Estoque_csv.Jasper()));
        menu.add(relatorios);
        JMenu financeiro = new JMenu("Financeiro");
        financeiro.add(Item("Contas a pagar", e -> Abrir(new Interface_Contas_Pagar())));
        menu.add(financeiro);
        JMenu fiscal = new JMenu("Fiscal");
        fiscal.add(Item("CT-e", e -> Abrir(new Interface_CTe())));
        fiscal.add(Item("Enviar NF-e", e -> {
            String xml = Arquivo_XML();
            if (xml != null) {
                // Envio_XML reports through the static fields STATUS, MOTIVO, PROTOCOLO and
                // RECIBO; a null STATUS shows no message here.
                Class_NFe_Envio_XML_NFe.Envio_XML(xml);
                if (Class_NFe_Envio_XML_NFe.STATUS != null) {
                    IbrOptionpane.Show(null, "STATUS: " + Class_NFe_Envio_XML_NFe.STATUS + "\nMOTIVO: " + Class_NFe_Envio_XML_NFe.MOTIVO
                            + "\nPROTOCOLO: " + Class_NFe_Envio_XML_NFe.PROTOCOLO + "\nRECIBO: " + Class_NFe_Envio_XML_NFe.RECIBO);
                }
            }
        }));
        menu.add(fiscal);
        JMenu menu_vendas = new JMenu("Vendas");
        menu_vendas.add(Item("PDV", e -> Abrir_Vendas()));
        // Goes through the button that Configurar creates and wires, so this item depends on
        // Configurar having run.
        menu_vendas.add(Item("Vendas realizadas", e -> Class_Variaveis_Vendas.btn_vendas_realizadas.doClick()));
        menu.add(menu_vendas);
        JMenu menu_servicos = new JMenu("Serviços");
        // Modal, with this frame as parent: the menu action blocks until the dialog closes.
        menu_servicos.add(Item("Faturar OS", e -> new Interface_Faturar_OS(this, true).setVisible(true)));
        menu.add(menu_servicos);
        setJMenuBar(menu);
        // The size used when the window leaves the maximized state.
        setSize(1024, 700);
        setExtendedState(JFrame.MAXIMIZED_BOTH);
    }

    private static JMenuItem Item(String nome, ActionListener acao) {
        JMenuItem item = new JMenuItem(nome);
        item.addActionListener(acao);
        return item;
    }

    /** Abre a tela de vendas maximizada; uma só por vez. */
    private static void Abrir_Vendas() {
        try {
            // A new PDV is built only when none was opened yet or the last one was closed;
            // otherwise the open one is brought back.
            if (vendas == null || vendas.isClosed()) {
                vendas = new Interface_Vendas();
                vendas.setTitle("PDV - " + Interface_Vendas.FANTASIA);
                desktop.add(vendas);
                vendas.setVisible(true);
            }
            // Restore from icon, maximize and select; each step can be vetoed, and a veto skips
            // the rest and is only logged.
            vendas.setIcon(false);
            vendas.setMaximum(true);
            vendas.setSelected(true);
            // Puts the cursor in the product search field so the user can type at once.
            Interface_Vendas.txt_produto_busca.requestFocusInWindow();
        } catch (PropertyVetoException e) {
            Class_Save_Erros.Save_Erros("PRINCIPAL", "INTERFACE_PRINCIPAL", e.getMessage());
        }
    }

    /** Abre a tela na frente das outras. */
    private static void Abrir(JInternalFrame tela) {
        // Every call adds a new frame, so unlike the PDV, repeated menu clicks open several
        // copies.
        desktop.add(tela);
        tela.setVisible(true);
        try {
            tela.setSelected(true);
        } catch (PropertyVetoException e) {
            Class_Save_Erros.Save_Erros("PRINCIPAL", "INTERFACE_PRINCIPAL", e.getMessage());
        }
    }

    /** O texto do arquivo XML que o usuário escolhe, ou null se ele desiste ou o arquivo não se lê. */
    public static String Arquivo_XML() {
        // Starts in the working directory and shows only .xml files.
        JFileChooser escolha = new JFileChooser(".");
        escolha.setFileFilter(new FileNameExtensionFilter("XML", "xml"));
        if (escolha.showOpenDialog(desktop) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        try {
            // The whole file is read as UTF-8 text.
            return new String(Files.readAllBytes(escolha.getSelectedFile().toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Class_Save_Erros.Save_Erros("PRINCIPAL", "INTERFACE_PRINCIPAL", e.toString());
            IbrOptionpane.Show(null, e.toString());
            return null;
        }
    }

    /**
     * Põe o Locale pt_BR, carrega as configurações do terminal nos campos de variaveis e registra o
     * repositório de certificados (SunMSCAPI).
     */
    public static void Configurar() {
        // Affects String.format and DecimalFormat in other screens, giving a comma as decimal
        // separator.
        Locale.setDefault(new Locale("pt", "BR"));
        // Each class's static fields are filled from the keys named after them.
        Carregar(Class_Variaveis_Contas_Pagar.class);
        Carregar(Class_Variaveis_Plugins.class);
        Carregar(Class_Variaveis_Vendas.class);
        Carregar(Class_Variaveis_Servicos.class);
        // botões que a tela de vendas usa; os das telas que este programa não tem ficam sem ação
        Class_Variaveis_Vendas.btn_vendas_realizadas = new JButton();
        // Only this button gets an action: it opens a new sales list frame.
        Class_Variaveis_Vendas.btn_vendas_realizadas.addActionListener(e -> Abrir(new Interface_Vendas_Realizadas()));
        Class_Variaveis_Vendas.btn_cadastrar_produto_vendas = new JButton();
        Class_Variaveis_Vendas.btn_cadastrar_cliente_vendas = new JButton();
        Class_Variaveis_Vendas.btn_finaliza_venda_orcamento = new JButton();
        Class_Variaveis_Vendas.btn_finaliza_venda_pedido = new JButton();
        Class_Variaveis_Vendas.btn_finaliza_venda_pedido_eletronico = new JButton();
        Class_Variaveis_Vendas.btn_finaliza_venda_pedido_mobile = new JButton();
        Class_Variaveis_Vendas.btn_lancar_financeiro = new JButton();
        Class_Variaveis_Vendas.btn_nfe_devolucao_venda = new JButton();
        Class_Variaveis_Vendas.btn_vendas_plano_contas = new JButton();
        // Added at the end of the provider list.
        Security.addProvider(new Provider_SunMSCAPI());
    }

    /**
     * Preenche os campos estáticos da classe com as chaves de mesmo nome do config.properties,
     * convertidas para o tipo do campo.
     */
    public static void Carregar(Class<?> classe) {
        // getDeclaredFields covers only fields declared in this class, not inherited ones.
        for (Field f : classe.getDeclaredFields()) {
            String valor = Class_Conexao.CONFIG.getProperty(f.getName());
            // Fields without a matching key, or not static, keep their current value.
            if (valor == null || !Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                Class<?> t = f.getType();
                // The key text is converted by the field type: CASAS_DECIMAIS_QNT=3 sets 3; for
                // booleans anything but "true" in any case gives false; other fields receive the
                // raw string.
                f.set(null, t == int.class || t == Integer.class ? (Object) Integer.valueOf(valor)
                        : t == double.class || t == Double.class ? (Object) Double.valueOf(valor)
                        : t == boolean.class || t == Boolean.class ? (Object) Boolean.valueOf(valor) : valor);
            } catch (IllegalAccessException | NumberFormatException e) {
                // A bad number is logged with the field name and that field keeps its value; the
                // loop goes on with the rest.
                Class_Save_Erros.Save_Erros("PRINCIPAL", "INTERFACE_PRINCIPAL", f.getName() + " : " + e);
            }
        }
    }

    public static void main(String[] args) {
        Configurar();
        // Configurar runs to the end on the main thread before the frame is created on the Swing
        // event thread.
        SwingUtilities.invokeLater(() -> new Interface_Principal().setVisible(true));
    }
}
