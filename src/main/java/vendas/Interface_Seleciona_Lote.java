/*
 * Lists the lots of the product in PRODUTO_ID that still have stock and stores the chosen lot ID
 * in Class_Adiciona_Produto_Venda.PRODUTO_LOTE. The lots are loaded in the constructor, so
 * PRODUTO_ID must be set before the dialog is built.
 */
package vendas;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import personalizados.IbrOptionpane;

import variaveis.Class_Variaveis_Plugins;

/**
 * Mostra os lotes com saldo do produto PRODUTO_ID; Enter ou duplo clique escolhe o lote do
 * próximo item (Class_Adiciona_Produto_Venda.PRODUTO_LOTE).
 */
public class Interface_Seleciona_Lote extends javax.swing.JDialog {

    public static String PRODUTO_ID;
    public static JTable tabela_lotes;

    public Interface_Seleciona_Lote(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Selecione o Lote");
        // Setar_Lote is the callback for choosing a row.
        tabela_lotes = Class_Tabela_Busca.Tabela(this::Setar_Lote, "ID", "Lote", "Validade", "Quantidade");
        tabela_lotes.setFont(new java.awt.Font("Verdana", 0, 14));
        tabela_lotes.setRowHeight(24);
        add(new JScrollPane(tabela_lotes));
        Carregar_Lotes();
        setSize(480, 260);
        setLocationRelativeTo(null);
    }

    private void Carregar_Lotes() {
        DefaultTableModel table = (DefaultTableModel) tabela_lotes.getModel();
        try (Connection conn = Class_Conexao_Vendas.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_LOTE_ID, PRODUTO_LOTE_NUMERO, PRODUTO_LOTE_VALIDADE, PRODUTO_LOTE_QNT from PRODUTOS_LOTES where PRODUTO_LOTE_PROD=? and PRODUTO_LOTE_QNT > 0 order by PRODUTO_LOTE_VALIDADE")) {
            Pstmt.setString(1, PRODUTO_ID);
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    // Column 0 holds the ID boxed as an Integer, which Setar_Lote casts back; a
                    // null expiry date is shown as an empty string.
                    table.addRow(new Object[]{rs.getInt(1), rs.getString(2),
                        rs.getDate(3) == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(rs.getDate(3)),
                        String.format("%.0" + Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT + "f", rs.getDouble(4))});
                }
            }
            if (table.getRowCount() > 0) {
                // Preselecting the first row makes a plain Enter choose the lot that expires
                // soonest.
                tabela_lotes.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_SELECIONA_LOTE", e.getMessage());
            IbrOptionpane.Show(null, "Carregar_Lotes error : " + e.getMessage());
        }
    }

    private void Setar_Lote() {
        // With no row selected nothing happens and the dialog stays open.
        if (tabela_lotes.getSelectedRow() > -1) {
            Class_Adiciona_Produto_Venda.PRODUTO_LOTE = (Integer) tabela_lotes.getValueAt(tabela_lotes.getSelectedRow(), 0);
            dispose();
        }
    }
}
