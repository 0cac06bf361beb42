/*
 * Asks for the description of a DIVERSOS product and, on Enter, copies it to DESCRICAO and to the
 * additional-information field of the item being entered.
 */
package vendas;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Pede a descrição de um produto "DIVERSOS" e a põe nas informações adicionais do item.
 */
public class Interface_Descricao_Produto_Diversos extends javax.swing.JDialog {

    /**
     * Static, so it keeps the last description entered after the dialog closes.
     */
    public static String DESCRICAO = "";
    public static JTextField txt_descricao;

    public Interface_Descricao_Produto_Diversos(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Descrição do Produto");
        txt_descricao = new JTextField();
        txt_descricao.setFont(new java.awt.Font("Verdana", 0, 16));
        txt_descricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                // Enter on blank text does nothing, and no other key is handled, so the keyboard
                // closes the dialog only once some text is typed.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER && !txt_descricao.getText().trim().isEmpty()) {
                    DESCRICAO = txt_descricao.getText().trim();
                    Interface_Vendas.txt_produto_inf_add.setText(DESCRICAO);
                    dispose();
                }
            }
        });
        add(new JLabel("Descrição do produto DIVERSOS"), java.awt.BorderLayout.NORTH);
        add(txt_descricao, java.awt.BorderLayout.CENTER);
        setSize(480, 100);
        setLocationRelativeTo(null);
    }
}
