/*
 * Sets the unit discount for the next product added to the sale, either as a percentage or as an
 * amount in R$, chosen in the combo beside the value field. Enter writes the value into the static
 * fields of Class_Adiciona_Produto_Venda and Esc closes the dialog without touching them.
 */
package vendas;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import plugins.Class_Dinheiro_Document;

/**
 * Desconto unitário (F6) do produto que se está lançando, em R$ ou em % por unidade. Vale para o
 * próximo item adicionado à venda, onde Class_Adiciona_Produto_Venda confere o limite
 * CON_ACES_VENDAS_MAX_DESCONTO e, acima dele, pede o acesso restrito.
 */
public class Interface_Desconto_Unitario extends javax.swing.JDialog {

    public static JTextField txt_desconto_unitario;
    public static JComboBox<String> txt_tipo;

    public Interface_Desconto_Unitario(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Desconto Unitário");
        txt_tipo = new JComboBox<>(new String[]{"%", "R$"});
        txt_tipo.setFont(new java.awt.Font("Verdana", 0, 24));
        txt_desconto_unitario = new JTextField();
        txt_desconto_unitario.setFont(new java.awt.Font("Verdana", 0, 24));
        txt_desconto_unitario.setHorizontalAlignment(JTextField.RIGHT);
        txt_desconto_unitario.setDocument(new Class_Dinheiro_Document());
        // The field starts at "0", so pressing Enter right away stores a zero discount.
        txt_desconto_unitario.setText("0");
        txt_desconto_unitario.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    // The text uses dot thousands and comma decimals, e.g. "1.250,00" becomes
                    // 1250.0.
                    Double desconto = Double.parseDouble(txt_desconto_unitario.getText().replace(".", "").replace(",", "."));
                    if (txt_tipo.getSelectedItem().equals("%")) {
                        // Setting one field always zeroes the other, so only one kind of discount
                        // is pending at a time.
                        Class_Adiciona_Produto_Venda.DESCONTO_UNI_PORCENTAGEM = desconto;
                        Class_Adiciona_Produto_Venda.DESCONTO_UNI_REAIS = 0.00;
                    } else {
                        Class_Adiciona_Produto_Venda.DESCONTO_UNI_REAIS = desconto;
                        Class_Adiciona_Produto_Venda.DESCONTO_UNI_PORCENTAGEM = 0.00;
                    }
                    dispose();
                } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dispose();
                }
            }
        });
        add(txt_tipo, java.awt.BorderLayout.WEST);
        add(txt_desconto_unitario, java.awt.BorderLayout.CENTER);
        setSize(320, 90);
        setLocationRelativeTo(null);
    }
}
