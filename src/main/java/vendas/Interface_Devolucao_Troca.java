/*
 * Finds a past sale's items and moves returned units, one at a time, into the return grid of the
 * sales screen. Enter in the filter runs Buscar_Venda, which reloads the item table from the
 * database, and choosing an item runs Devolver_Item, which appends one return row, lowers the
 * quantity shown and recomputes the sale total. The source NFC-e of the last returned item is left
 * in Interface_Confirmar_Venda.txt_nfce_devolucao.
 */
package vendas;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import personalizados.IbrOptionpane;

import variaveis.Class_Variaveis_Plugins;

/**
 * Devolução / troca (F11): acha uma venda anterior pelo número da venda ou da NFC-e (Enter no
 * filtro) e passa os itens escolhidos (Enter ou duplo clique, uma unidade por vez) para a grade de
 * devolução da tela de vendas, com o valor pago, e totaliza a venda de novo. Ao finalizar a venda,
 * Class_Finaliza_Venda grava os itens devolvidos e os devolve ao estoque.
 */
public class Interface_Devolucao_Troca extends javax.swing.JInternalFrame {

    public static JTextField txt_filtro;
    protected static JTable tabela_itens;

    public Interface_Devolucao_Troca() {
        setClosable(true);
        txt_filtro = new JTextField();
        txt_filtro.setFont(new java.awt.Font("Verdana", 0, 18));
        txt_filtro.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Buscar_Venda();
                } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dispose();
                }
            }
        });
        // Devolver_Item is given as the callback for choosing a row; the column order here is the
        // one Devolver_Item reads by index.
        tabela_itens = Class_Tabela_Busca.Tabela(this::Devolver_Item, "ID", "Barras", "Descrição", "Valor Unitário", "Quantidade", "NFC-e");
        tabela_itens.setFont(new java.awt.Font("Verdana", 0, 14));
        tabela_itens.setRowHeight(24);
        add(new JLabel("Nº da venda ou da NFC-e (Enter busca; Enter no item devolve uma unidade)"), BorderLayout.NORTH);
        add(txt_filtro, BorderLayout.SOUTH);
        add(new JScrollPane(tabela_itens), BorderLayout.CENTER);
        setSize(760, 360);
    }

    private void Buscar_Venda() {
        DefaultTableModel table = (DefaultTableModel) tabela_itens.getModel();
        // Clears the previous results first, so a search with no match leaves the table empty.
        table.setNumRows(0);
        String filtro = txt_filtro.getText().trim();
        try (Connection conn = Class_Conexao_Vendas.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement("select VENDAS_PRODUTOS.VENDA_PRODUTO_ID, PRODUTO_BARRAS, PRODUTO_DESCRICAO, VENDA_PROD_VAL_UNI, VENDA_PROD_QNT, VENDA_NFCE_NUMERO "
                     + "from VENDAS_PRODUTOS inner join VENDAS on VENDAS.VENDA_ID = VENDAS_PRODUTOS.VENDA_ID "
                     + "inner join PRODUTOS on PRODUTOS.PRODUTO_ID = VENDAS_PRODUTOS.VENDA_PRODUTO_ID "
                     + "where VENDAS.VENDA_NFCE_NUMERO=? or VENDAS.VENDA_ID=? order by VENDAS_PRODUTOS.VENDA_PROD_ID")) {
            // The same text is tried both as NFC-e number and as sale ID, e.g. "123" matches sale
            // 123 or NFC-e "123".
            Pstmt.setString(1, filtro);
            // Only text of 1 to 9 digits is used as an ID, which keeps Integer.parseInt from
            // overflowing; anything else is sent as ID 0.
            Pstmt.setInt(2, filtro.matches("[0-9]{1,9}") ? Integer.parseInt(filtro) : 0);
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    // Quantity is shown with CASAS_DECIMAIS_QNT decimals, and a null NFC-e becomes
                    // an empty string.
                    table.addRow(new Object[]{rs.getString(1), rs.getString(2), rs.getString(3),
                        String.format("%.02f", rs.getDouble(4)),
                        String.format("%.0" + Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT + "f", rs.getDouble(5)),
                        rs.getString(6) == null ? "" : rs.getString(6)});
                }
            }
            if (table.getRowCount() > 0) {
                // The first item is selected and focused so that Enter returns it straight away.
                tabela_itens.setRowSelectionInterval(0, 0);
                tabela_itens.grabFocus();
            } else {
                IbrOptionpane.Show(null, "Venda não encontrada!");
            }
        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_DEVOLUCAO_TROCA", e.getMessage());
            IbrOptionpane.Show(null, "Buscar_Venda error : " + e.getMessage());
        }
    }

    private void Devolver_Item() {
        int row = tabela_itens.getSelectedRow();
        if (row < 0) {
            IbrOptionpane.Show(null, "Selecione um Produto!");
            return;
        }
        // Parses the quantity shown in this table, which Devolver_Item lowers, not the stored
        // sale.
        Double quantidade = Double.parseDouble(String.valueOf(tabela_itens.getValueAt(row, 4)).replace(".", "").replace(",", "."));
        // Refuses once less than one unit remains, e.g. 2 units allow two returns and then stop; a
        // quantity of 0,5 is refused at once.
        if (quantidade < 1) {
            IbrOptionpane.Show(null, "Todo o item já foi devolvido!");
            return;
        }
        String valor = String.valueOf(tabela_itens.getValueAt(row, 3));
        // uma linha por unidade devolvida: a venda repõe uma unidade por linha
        DefaultTableModel devolucao = (DefaultTableModel) Interface_Vendas.Table_Devolucao.getModel();
        // The new row gets the next sequence number, the item's ID, barcode, description and unit
        // value, quantity 1 and a total equal to that value.
        devolucao.addRow(new Object[]{devolucao.getRowCount() + 1, tabela_itens.getValueAt(row, 0), tabela_itens.getValueAt(row, 1),
            tabela_itens.getValueAt(row, 2), valor, String.format("%.0" + Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT + "f", 1.00),
            valor, "0,00", "0,00", "", "", ""});
        // Only the shown table is lowered, so a new search reloads the original quantity from the
        // database.
        tabela_itens.setValueAt(String.format("%.0" + Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT + "f", quantidade - 1), row, 4);
        // Overwritten on every return, so the NFC-e of the last returned item wins.
        Interface_Confirmar_Venda.txt_nfce_devolucao.setText(String.valueOf(tabela_itens.getValueAt(row, 5)));
        Class_Adiciona_Produto_Venda.Totalizar_Venda();
    }
}
