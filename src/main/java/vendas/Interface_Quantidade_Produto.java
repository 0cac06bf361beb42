/*
 * Asks for the quantity of the next product and, on Enter, copies it into the quantity field of
 * the sales screen, then returns focus to the product search.
 */
package vendas;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

import plugins.Class_Quantidade_Document;

/**
 * Pede a quantidade do próximo produto (F5) e a põe no campo de quantidade da venda.
 */
public class Interface_Quantidade_Produto extends javax.swing.JDialog {

    public static JTextField txt_quantidade;

    public Interface_Quantidade_Produto(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Quantidade");
        txt_quantidade = new JTextField();
        txt_quantidade.setFont(new java.awt.Font("Verdana", 0, 24));
        txt_quantidade.setHorizontalAlignment(JTextField.RIGHT);
        txt_quantidade.setDocument(new Class_Quantidade_Document());
        // Only the digits of the current quantity are passed in, e.g. "2,000" becomes "2000".
        txt_quantidade.setText(Interface_Vendas.txt_produto_quantidade.getText().replaceAll("[^0-9]", ""));
        txt_quantidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    // The sales field gets a fresh Class_Quantidade_Document before the digits are
                    // set, so the same document type formats both fields.
                    Interface_Vendas.txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
                    Interface_Vendas.txt_produto_quantidade.setText(txt_quantidade.getText().replaceAll("[^0-9]", ""));
                    dispose();
                    Interface_Vendas.txt_produto_busca.grabFocus();
                } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    // Esc leaves the sales quantity unchanged.
                    dispose();
                }
            }
        });
        add(new JLabel("Quantidade (Enter confirma, Esc cancela)"), java.awt.BorderLayout.NORTH);
        add(txt_quantidade, java.awt.BorderLayout.CENTER);
        setSize(320, 110);
        setLocationRelativeTo(null);
    }
}
