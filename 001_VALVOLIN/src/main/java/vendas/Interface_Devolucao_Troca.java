package vendas;

import javax.swing.JTextField;

/**
 * Devolução / troca. Por ora só o que compila: a tela é de um próximo issue das vendas.
 */
public class Interface_Devolucao_Troca extends javax.swing.JInternalFrame {

    public static JTextField txt_filtro = new JTextField();
}
