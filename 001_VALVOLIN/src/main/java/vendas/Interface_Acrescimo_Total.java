package vendas;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

import plugins.Class_Dinheiro_Document;
import plugins.Class_Monetario_Document;

/**
 * Acréscimo no total da venda (F9), em R$: soma-se ao total de acréscimos e ao total da venda. Os
 * itens não mudam aqui; ao salvar, Class_Finaliza_Venda reparte entre eles o que o total de
 * acréscimos tiver a mais que a coluna 7.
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
                    Double acrescimo = Double.parseDouble(txt_acrescimo.getText().replace(".", "").replace(",", "."));
                    Double acrescimos = Double.parseDouble(Interface_Vendas.txt_total_acrescimos.getText().replace(".", "").replace(",", ".")) + acrescimo;
                    Double total = Double.parseDouble(Interface_Vendas.txt_total_venda.getText().replace(".", "").replace(",", ".")) + acrescimo;
                    Interface_Vendas.txt_total_acrescimos.setDocument(new Class_Dinheiro_Document());
                    Interface_Vendas.txt_total_acrescimos.setText(String.format("%.02f", acrescimos).replaceAll("[^0-9]", ""));
                    Interface_Vendas.txt_total_venda.setDocument(new Class_Monetario_Document());
                    Interface_Vendas.txt_total_venda.setText(String.format("%.02f", total).replaceAll("[^0-9-]", ""));
                    Class_Adiciona_Produto_Venda.Ajusta_Total_Venda(total);
                    dispose();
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
