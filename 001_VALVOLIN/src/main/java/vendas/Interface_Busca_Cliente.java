package vendas;

import javax.swing.JTextField;

/**
 * Busca de clientes. Por ora só o que compila: a tela é de um próximo issue das vendas.
 */
public class Interface_Busca_Cliente extends javax.swing.JInternalFrame {

    public static int PRODUTOS = 0;
    public static String FILTRO = "";
    public static JTextField txt_filtro = new JTextField();
}
