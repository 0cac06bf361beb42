package vendas;

/**
 * Confirmação da venda. Por ora só o que compila: a tela é de um próximo issue das vendas.
 */
public class Interface_Confirmar_Venda extends javax.swing.JDialog {

    public Interface_Confirmar_Venda(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }
}
