/*
 * Modal dialog for a surcharge on the whole sale, typed as money. Enter parses the field, hands
 * the value to Interface_Desconto_Total.Repartir and closes; Esc closes with nothing applied.
 * txt_acrescimo is static, so each new dialog replaces the field that other code sees.
 */
package vendas;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

import plugins.Class_Dinheiro_Document;

/**
 * Acréscimo no total da venda (F9), em R$: é repartido entre os itens pelo valor de cada um e a
 * venda é totalizada de novo.
 */
public class Interface_Acrescimo_Total extends javax.swing.JDialog {

    public static JTextField txt_acrescimo;

    public Interface_Acrescimo_Total(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Acréscimo Total");
        txt_acrescimo = new JTextField();
        txt_acrescimo.setFont(new java.awt.Font("Verdana", 0, 24));
        txt_acrescimo.setHorizontalAlignment(JTextField.RIGHT);
        txt_acrescimo.setDocument(new Class_Dinheiro_Document());
        txt_acrescimo.setText("0");
        txt_acrescimo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    // The field uses a dot for thousands and a comma for decimals, so "1.234,50"
                    // becomes "1234.50" → 1234.5 before parsing.
                    Interface_Desconto_Total.Repartir(Double.parseDouble(txt_acrescimo.getText().replace(".", "").replace(",", ".")), 7);
                    dispose();
                    // Focus goes back to product search so that the next item can be scanned at
                    // once.
                    Interface_Vendas.txt_produto_busca.grabFocus();
                } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dispose();
                }
            }
        });
        add(new JLabel("Acréscimo no total da venda R$ (Enter confirma, Esc volta)"), java.awt.BorderLayout.NORTH);
        add(txt_acrescimo, java.awt.BorderLayout.CENTER);
        setSize(420, 110);
        setLocationRelativeTo(null);
    }
}
