package acesso_restrito;

/**
 * Senha de acesso restrito. Por ora só o que compila: a tela é de um próximo issue das vendas.
 */
public class Interface_Acesso_Restrito extends javax.swing.JDialog {

    public static boolean PERMISSION_SUCESS = false;

    public Interface_Acesso_Restrito(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }
}
