/*
 * Modal dialog that removes one row from Interface_Vendas.Table_Venda by its item number and then
 * recalculates with Class_Adiciona_Produto_Venda.Totalizar_Venda. The field starts with column 0
 * of the selected row, so Enter right away cancels that row; Esc closes with nothing removed.
 */
package vendas;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import personalizados.IbrOptionpane;

/**
 * Cancela um item da venda (F3): pede o Nº do item (o da linha selecionada já vem preenchido),
 * tira a linha da grade e totaliza a venda de novo.
 */
public class Interface_Cancelar_Item extends javax.swing.JDialog {

    public static JTextField txt_item;

    public Interface_Cancelar_Item(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Cancelar Item");
        int linha = Interface_Vendas.Table_Venda.getSelectedRow();
        // With no row selected, the field starts empty and the cashier types the number.
        txt_item = new JTextField(linha > -1 ? String.valueOf(Interface_Vendas.Table_Venda.getValueAt(linha, 0)) : "");
        txt_item.setFont(new java.awt.Font("Verdana", 0, 24));
        txt_item.setHorizontalAlignment(JTextField.RIGHT);
        txt_item.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Cancelar_Item();
                } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dispose();
                }
            }
        });
        add(new JLabel("Nº do item a cancelar (Enter confirma, Esc volta)"), java.awt.BorderLayout.NORTH);
        add(txt_item, java.awt.BorderLayout.CENTER);
        setSize(360, 110);
        setLocationRelativeTo(null);
    }

    private void Cancelar_Item() {
        DefaultTableModel table = (DefaultTableModel) Interface_Vendas.Table_Venda.getModel();
        for (int i = 0; i < table.getRowCount(); i++) {
            // The text of column 0 is compared with the trimmed entry, so " 3 " finds item 3 but
            // "03" does not.
            if (String.valueOf(table.getValueAt(i, 0)).equals(txt_item.getText().trim())) {
                table.removeRow(i);
                Class_Adiciona_Produto_Venda.Totalizar_Venda();
                dispose();
                Interface_Vendas.txt_produto_busca.grabFocus();
                // Returning right after the first match removes only one row and stops before
                // reading indexes that removeRow has shifted.
                return;
            }
        }
        // With no match, the dialog stays open so the number can be typed again.
        IbrOptionpane.Show(null, "Item não encontrado!");
    }
}
