package vendas;

/**
 * Cancelamento de item. Por ora só o que compila: a tela é de um próximo issue das vendas.
 */
public class Interface_Cancelar_Item extends javax.swing.JDialog {

    public Interface_Cancelar_Item(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }
}
