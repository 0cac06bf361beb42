/*
 * Lists recorded sales from VENDAS, with the client name from CLIENTES or the name kept on the
 * sale, newest first, in an internal frame built by Class_Tabela_Busca. The typed text selects
 * sales whose name contains it or whose number equals it. Filtro_Vendas is the filter action and
 * Editar_Venda the open action, and they meet through the two static fields. Each new frame
 * replaces those fields, so they always point at the most recently built window.
 */
package elmetra;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import personalizados.IbrOptionpane;

import vendas.Class_Tabela_Busca;

/**
 * Vendas realizadas (pós venda): lista as vendas gravadas, da mais nova à mais antiga, filtradas
 * pelo nome do cliente ou pelo número da venda (Enter no filtro); Enter ou duplo clique numa venda
 * abre Interface_Editar_Venda com ela.
 */
public class Interface_Vendas_Realizadas extends javax.swing.JInternalFrame {

    /**
     * Replaced by a fresh field in the constructor, so this initial instance is never the one
     * shown.
     */
    public static JTextField txt_filtro = new JTextField();
    public static JTable tabela_info;

    public Interface_Vendas_Realizadas() {
        setTitle("Vendas Realizadas");
        setClosable(true);
        setResizable(true);
        txt_filtro = new JTextField();
        // Column 0 holds the sale number as text; Editar_Venda reads it back from there.
        tabela_info = Class_Tabela_Busca.Tabela(this::Editar_Venda, "Venda", "Data", "Cliente", "Valor");
        // Filtro_Vendas is handed over as the filter action; the other action passed here does
        // nothing.
        Class_Tabela_Busca.Janela(this, txt_filtro, tabela_info, this::Filtro_Vendas, () -> { }, 760);
    }

    private void Filtro_Vendas() {
        DefaultTableModel table = (DefaultTableModel) tabela_info.getModel();
        // Emptied before each query so a new filter replaces the previous rows instead of adding
        // to them.
        table.setNumRows(0);
        try (Connection conn = Class_Conexao_Vendas.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement("select VENDA_ID, VENDA_DATA, coalesce(CLIENTE_NOME, VENDA_NFCE_CLIENTE_NOME, ''), VENDA_VALOR from VENDAS "
                     + "left join CLIENTES on VENDAS.VENDA_CLIENTE_ID = CLIENTES.CLIENTE_ID "
                     + "where coalesce(CLIENTE_NOME, VENDA_NFCE_CLIENTE_NOME, '') containing ? or cast(VENDA_ID as varchar(11)) = ? order by VENDA_ID desc")) {
            // The same trimmed text fills both parameters: "123" lists sale 123 and also every
            // sale whose client name contains "123"; the coalesce to '' keeps sales with no name
            // at all in the comparison.
            Pstmt.setString(1, txt_filtro.getText().trim());
            Pstmt.setString(2, txt_filtro.getText().trim());
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    // The value uses the default locale, which Interface_Principal.Configurar sets
                    // to pt_BR, so 12.5 shows as "12,50".
                    table.addRow(new Object[]{rs.getString(1), new SimpleDateFormat("dd/MM/yyyy HH:mm").format(rs.getTimestamp(2)), rs.getString(3), String.format("%.02f", rs.getDouble(4))});
                }
            }
            if (table.getRowCount() > 0) {
                // Preselecting the newest match lets Enter open it without a click.
                tabela_info.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS_REALIZADAS", e.getMessage());
            IbrOptionpane.Show(null, "Filtro_Vendas error : " + e.getMessage());
        }
    }

    private void Editar_Venda() {
        int linha = tabela_info.getSelectedRow();
        if (linha > -1) {
            // The id comes back as the string stored in column 0 and is parsed to Integer for the
            // editor.
            Interface_Editar_Venda editar = new Interface_Editar_Venda(Integer.valueOf(String.valueOf(tabela_info.getValueAt(linha, 0))));
            // The editor goes on the same desktop pane that holds this frame.
            getDesktopPane().add(editar);
            editar.setVisible(true);
            try {
                editar.setSelected(true);
            } catch (PropertyVetoException e) {
                // A vetoed selection is only logged; the editor stays open.
                Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS_REALIZADAS", e.getMessage());
            }
        } else {
            IbrOptionpane.Show(null, "Selecione uma Venda!");
        }
    }
}
