/*
 * Lists the sale prices of the product in PRODUTO_ID, which must be set before the dialog is built
 * because the constructor loads them. Choosing one puts it in the price field of the sales screen
 * and adds the product to the sale.
 */
package vendas;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import plugins.Class_Dinheiro_Document;

/**
 * Mostra os valores de venda do produto PRODUTO_ID; Enter ou duplo clique põe o valor escolhido
 * na venda e adiciona o produto.
 */
public class Interface_Seleciona_Valor_Venda extends javax.swing.JDialog {

    public static String PRODUTO_ID;
    public static JTable tabela_valores;

    public Interface_Seleciona_Valor_Venda(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Selecione o Valor de Venda");
        tabela_valores = Class_Tabela_Busca.Tabela(this::Setar_Valor, "Tabela", "Valor");
        tabela_valores.setFont(new java.awt.Font("Verdana", 0, 16));
        tabela_valores.setRowHeight(26);
        add(new JScrollPane(tabela_valores));
        Carregar_Valores();
        setSize(360, 230);
        setLocationRelativeTo(null);
    }

    private void Carregar_Valores() {
        DefaultTableModel table = (DefaultTableModel) tabela_valores.getModel();
        // Each entry from Class_Verifica_Valores_Venda.Valores becomes a row labelled "Valor "
        // plus its key, with the price to two decimals.
        Class_Verifica_Valores_Venda.Valores(PRODUTO_ID).forEach((i, valor) -> table.addRow(new Object[]{"Valor " + i, String.format("%.02f", valor)}));
        if (table.getRowCount() > 0) {
            tabela_valores.setRowSelectionInterval(0, 0);
        }
    }

    private void Setar_Valor() {
        if (tabela_valores.getSelectedRow() > -1) {
            String valor = String.valueOf(tabela_valores.getValueAt(tabela_valores.getSelectedRow(), 1));
            // The price field gets a fresh Class_Dinheiro_Document and then only the digits, e.g.
            // "12,50" is set as "1250".
            Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
            Interface_Vendas.txt_produto_valor_venda.setText(valor.replaceAll("[^0-9]", ""));
            dispose();
            // The dialog closes before the product is added, which reads the price just set.
            Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_busca);
        }
    }
}
