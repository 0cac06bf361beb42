/*
 * Edits the additional information of a sale item: Enter writes the text into column 11 of row in
 * the sales table when row is set, or into the field for the next item when row is -1. The caller
 * sets row and info before building the dialog.
 */
package vendas;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Informações adicionais de um item: com row (linha da tabela da venda) muda a coluna 11 da linha;
 * com row -1 vão para o campo de informações adicionais do próximo item.
 */
public class Interface_Inf_Adicional extends javax.swing.JDialog {

    public static int row = -1;
    public static String info = "";
    public static JTextField txt_info;

    public Interface_Inf_Adicional(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Informações Adicionais");
        // Prefills with info; a null info is shown as empty.
        txt_info = new JTextField(info == null ? "" : info);
        txt_info.setFont(new java.awt.Font("Verdana", 0, 16));
        txt_info.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (row > -1) {
                        Interface_Vendas.Table_Venda.setValueAt(txt_info.getText().trim(), row, 11);
                    } else {
                        Interface_Vendas.txt_produto_inf_add.setText(txt_info.getText().trim());
                    }
                    // Both Enter and Esc put row back to -1, so the next opening targets the next
                    // item unless the caller sets row again; info is not reset.
                    row = -1;
                    dispose();
                } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    row = -1;
                    dispose();
                }
            }
        });
        add(new JLabel("Informações adicionais / detalhes do produto"), java.awt.BorderLayout.NORTH);
        add(txt_info, java.awt.BorderLayout.CENTER);
        setSize(520, 100);
        setLocationRelativeTo(null);
    }
}
