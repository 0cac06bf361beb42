package vendas;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import personalizados.IbrOptionpane;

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
        try (Connection conn = Class_Conexao_Vendas.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5 from PRODUTOS where PRODUTO_ID=?")) {
            Pstmt.setString(1, PRODUTO_ID);
            try (ResultSet rs = Pstmt.executeQuery()) {
                if (rs.next()) {
                    for (int i = 1; i <= 5; i++) {
                        if (rs.getDouble(i) > 0.00) {
                            table.addRow(new Object[]{"Valor " + i, String.format("%.02f", rs.getDouble(i))});
                        }
                    }
                }
            }
            if (table.getRowCount() > 0) {
                tabela_valores.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_SELECIONA_VALOR_VENDA", e.getMessage());
            IbrOptionpane.Show(null, "Carregar_Valores error : " + e.getMessage());
        }
    }

    private void Setar_Valor() {
        if (tabela_valores.getSelectedRow() > -1) {
            String valor = String.valueOf(tabela_valores.getValueAt(tabela_valores.getSelectedRow(), 1));
            Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
            Interface_Vendas.txt_produto_valor_venda.setText(valor.replaceAll("[^0-9]", ""));
            dispose();
            Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_busca);
        }
    }
}
