package vendas;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Troco da venda, em letras grandes; qualquer tecla fecha. EXIBE_TROCO avisa a tela de vendas que o
 * foco deve voltar ao campo de produto.
 */
public class Interface_Troco_Venda extends javax.swing.JDialog {

    public static boolean EXIBE_TROCO = false;

    public Interface_Troco_Venda(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Troco");
        JLabel troco = new JLabel("Troco: R$ " + String.format("%.02f", Class_Msg_Troco.TROCO), SwingConstants.CENTER);
        troco.setFont(new java.awt.Font("Verdana", 0, 48));
        troco.setFocusable(true);
        troco.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                dispose();
            }
        });
        add(troco);
        setSize(520, 160);
        setLocationRelativeTo(null);
        EXIBE_TROCO = true;
    }
}
