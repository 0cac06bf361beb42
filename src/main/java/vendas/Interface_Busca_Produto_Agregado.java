/*
 * Search window for aggregated products, assembled by Class_Tabela_Busca with Filtro_Agregados as
 * the filter and Setar_Inf as the pick. Picking adds no row itself. It writes "#agr" plus the id
 * into the product search field and calls Class_Busca_Direta_Produto.Buscar_Produto, so the
 * aggregate goes through the same direct search as a typed code. FILTRO seeds the filter once and
 * is then reset.
 */
package vendas;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import personalizados.IbrOptionpane;

/**
 * Busca de produtos agregados ("$texto" na busca direta): lista os agregados cuja descrição
 * contém o filtro; Enter ou duplo clique lança o agregado na venda como "#agr" + id.
 */
public class Interface_Busca_Produto_Agregado extends javax.swing.JInternalFrame {

    public static String FILTRO = "";
    public static JTextField txt_filtro;
    public static JTable tabela_info;

    public Interface_Busca_Produto_Agregado() {
        setClosable(true);
        txt_filtro = new JTextField(FILTRO);
        tabela_info = Class_Tabela_Busca.Tabela(this::Setar_Inf, "ID", "Descrição", "Valor");
        Class_Tabela_Busca.Janela(this, txt_filtro, tabela_info, this::Filtro_Agregados, () -> Interface_Vendas.txt_produto_busca.grabFocus(), 600);
        // Reset right after seeding, so a later opening does not reuse the old text.
        FILTRO = "";
    }

    private void Filtro_Agregados() {
        DefaultTableModel table = (DefaultTableModel) tabela_info.getModel();
        table.setNumRows(0);
        try (Connection conn = Class_Conexao_Vendas.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement("select PROD_AGREGADO_ID, PROD_AGR_DESCRICAO, PROD_AGR_REF_TOTAL from PRODUTOS_AGREGADOS where PROD_AGR_DESCRICAO containing ? order by PROD_AGR_DESCRICAO")) {
            Pstmt.setString(1, txt_filtro.getText().trim());
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    // Valor is shown with two decimals for display only; Setar_Inf reads just the
                    // id column.
                    table.addRow(new Object[]{rs.getString(1), rs.getString(2), String.format("%.02f", rs.getDouble(3))});
                }
            }
            // The first row is preselected so that Enter in the grid picks it at once.
            if (table.getRowCount() > 0) {
                tabela_info.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_BUSCA_PRODUTO_AGREGADO", e.getMessage());
            IbrOptionpane.Show(null, "Filtro_Agregados error : " + e.getMessage());
        }
    }

    private void Setar_Inf() {
        if (tabela_info.getSelectedRow() > -1) {
            // For example, id 15 becomes "#agr15" in the search field.
            Interface_Vendas.txt_produto_busca.setText("#agr" + tabela_info.getValueAt(tabela_info.getSelectedRow(), 0));
            dispose();
            // Order matters: the text is set before the search reads it, and the window is already
            // closed when the search runs.
            Class_Busca_Direta_Produto.Buscar_Produto();
            Interface_Vendas.txt_produto_busca.grabFocus();
        } else {
            IbrOptionpane.Show(null, "Selecione um Produto!");
        }
    }
}
