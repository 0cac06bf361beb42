package elmetra;

import javax.swing.JTextField;

/**
 * Vendas realizadas (pós venda). Por ora só o que compila: a tela é de um próximo issue das vendas.
 */
public class Interface_Vendas_Realizadas extends javax.swing.JInternalFrame {

    public static JTextField txt_filtro = new JTextField();
}
