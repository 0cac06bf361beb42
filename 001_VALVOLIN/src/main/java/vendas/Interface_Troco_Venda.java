package vendas;

/**
 * Troco da venda. Por ora só o que compila: a tela é de um próximo issue das vendas.
 */
public class Interface_Troco_Venda extends javax.swing.JDialog {

    public static boolean EXIBE_TROCO = false;
}
