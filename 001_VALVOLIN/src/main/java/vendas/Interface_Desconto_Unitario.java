package vendas;

import javax.swing.JTextField;

/**
 * Desconto unitário. Por ora só o que compila: a tela é de um próximo issue das vendas.
 */
public class Interface_Desconto_Unitario extends javax.swing.JDialog {

    public static JTextField txt_desconto_unitario = new JTextField();

    public Interface_Desconto_Unitario(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }
}
