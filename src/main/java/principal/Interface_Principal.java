package principal;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao;

import contas_pagar.Interface_Contas_Pagar;
import cte.Interface_CTe;

import estoque.Class_Relatorio_Produtos_Em_Estoque_csv;

import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Security;
import java.util.Locale;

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

import variaveis.Class_Variaveis_Contas_Pagar;
import variaveis.Class_Variaveis_Plugins;

/**
 * Janela principal do ERP: uma área de trabalho e o menu que abre as telas e os trabalhos de cada
 * parte.
 */
public class Interface_Principal extends JFrame {

    public static JDesktopPane desktop;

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
        financeiro.add(Item("Contas a pagar", e -> {
            JInternalFrame tela = new Interface_Contas_Pagar();
            desktop.add(tela);
            tela.setVisible(true);
        }));
        menu.add(financeiro);
        JMenu fiscal = new JMenu("Fiscal");
        fiscal.add(Item("CT-e", e -> {
            Interface_CTe tela = new Interface_CTe();
            desktop.add(tela);
            tela.setVisible(true);
        }));
        fiscal.add(Item("Enviar NF-e", e -> {
            String xml = Arquivo_XML();
            if (xml != null) {
                Class_NFe_Envio_XML_NFe.Envio_XML(xml);
                if (Class_NFe_Envio_XML_NFe.STATUS != null) {
                    IbrOptionpane.Show(null, "STATUS: " + Class_NFe_Envio_XML_NFe.STATUS + "\nMOTIVO: " + Class_NFe_Envio_XML_NFe.MOTIVO
                            + "\nPROTOCOLO: " + Class_NFe_Envio_XML_NFe.PROTOCOLO + "\nRECIBO: " + Class_NFe_Envio_XML_NFe.RECIBO);
                }
            }
        }));
        menu.add(fiscal);
        setJMenuBar(menu);
        setSize(1024, 700);
        setExtendedState(JFrame.MAXIMIZED_BOTH);
    }

    private static JMenuItem Item(String nome, ActionListener acao) {
        JMenuItem item = new JMenuItem(nome);
        item.addActionListener(acao);
        return item;
    }

    /** O texto do arquivo XML que o usuário escolhe, ou null se ele desiste ou o arquivo não se lê. */
    public static String Arquivo_XML() {
        JFileChooser escolha = new JFileChooser(".");
        escolha.setFileFilter(new FileNameExtensionFilter("XML", "xml"));
        if (escolha.showOpenDialog(desktop) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(escolha.getSelectedFile().toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Class_Save_Erros.Save_Erros("PRINCIPAL", "INTERFACE_PRINCIPAL", e.toString());
            IbrOptionpane.Show(null, e.toString());
            return null;
        }
    }

    /** Põe o Locale pt_BR e carrega as configurações do terminal nos campos de variaveis; registra o repositório de certificados (SunMSCAPI). */
    public static void Configurar() {
        Locale.setDefault(new Locale("pt", "BR"));
        Carregar(Class_Variaveis_Contas_Pagar.class);
        Carregar(Class_Variaveis_Plugins.class);
        Security.addProvider(new Provider_SunMSCAPI());
    }

    /**
     * Preenche os campos estáticos da classe com as chaves de mesmo nome do config.properties,
     * convertidas para o tipo do campo.
     */
    public static void Carregar(Class<?> classe) {
        for (Field f : classe.getDeclaredFields()) {
            String valor = Class_Conexao.CONFIG.getProperty(f.getName());
            if (valor == null || !Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                Class<?> t = f.getType();
                f.set(null, t == int.class || t == Integer.class ? (Object) Integer.valueOf(valor)
                        : t == double.class || t == Double.class ? (Object) Double.valueOf(valor)
                        : t == boolean.class || t == Boolean.class ? (Object) Boolean.valueOf(valor) : valor);
            } catch (IllegalAccessException | NumberFormatException e) {
                Class_Save_Erros.Save_Erros("PRINCIPAL", "INTERFACE_PRINCIPAL", f.getName() + " : " + e);
            }
        }
    }

    public static void main(String[] args) {
        Configurar();
        SwingUtilities.invokeLater(() -> new Interface_Principal().setVisible(true));
    }
}
