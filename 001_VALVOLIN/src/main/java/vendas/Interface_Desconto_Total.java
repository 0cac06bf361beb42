package vendas;

/**
 * Desconto no total da venda. Por ora só o que compila: a tela é de um próximo issue das vendas.
 */
public class Interface_Desconto_Total extends javax.swing.JDialog {

    public Interface_Desconto_Total(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }
}
