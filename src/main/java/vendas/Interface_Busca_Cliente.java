/*
 * Client lookup window built by Class_Tabela_Busca. Filtro_Clientes is the filter action and
 * Setar_Inf is the pick action, and the first search runs inside the constructor. Picking copies
 * the chosen row into the client fields of Interface_Vendas, closes the window and then checks
 * that client's overdue debts. Esc in the filter just returns focus to product search.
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
 * Busca de clientes (F1 ou Enter no nome): lista os clientes cujo nome ou CPF/CNPJ contém o filtro;
 * Enter ou duplo clique põe o cliente na venda e mostra as dívidas vencidas dele. FILTRO é o nome
 * digitado na venda e PRODUTOS o número de itens já na venda quando a busca abriu.
 */
public class Interface_Busca_Cliente extends javax.swing.JInternalFrame {

    public static int PRODUTOS = 0;
    public static String FILTRO = "";
    public static JTextField txt_filtro = new JTextField();
    public static JTable tabela_info;

    public Interface_Busca_Cliente() {
        setClosable(true);
        // A null FILTRO gives an empty filter, and trim drops spaces around the name typed in the
        // sale screen.
        txt_filtro = new JTextField(FILTRO == null ? "" : FILTRO.trim());
        tabela_info = Class_Tabela_Busca.Tabela(this::Setar_Inf, "ID", "Nome", "CPF/CNPJ", "Insc. Estadual", "Endereço");
        Class_Tabela_Busca.Janela(this, txt_filtro, tabela_info, this::Filtro_Clientes, () -> Interface_Vendas.txt_produto_busca.grabFocus(), 760);
        // FILTRO is cleared right after use, so the next opening starts blank unless the caller
        // sets it again.
        FILTRO = "";
    }

    private void Filtro_Clientes() {
        DefaultTableModel table = (DefaultTableModel) tabela_info.getModel();
        table.setNumRows(0);
        try (Connection conn = Class_Conexao_Vendas.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement("select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_RG_IE, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, CLIENTE_BAIRRO, CIDADE_NOME, CIDADE_UF from CLIENTES left join CIDADES on CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where CLIENTE_NOME containing ? or CLIENTE_DOCUMENTO containing ? order by CLIENTE_NOME")) {
            // The same text is bound to both placeholders, so one filter matches either part of
            // the name or part of the CPF/CNPJ.
            Pstmt.setString(1, txt_filtro.getText().trim());
            Pstmt.setString(2, txt_filtro.getText().trim());
            try (ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    String endereco = "";
                    // Columns 5 to 9 are street, number, district, city and state. Null or blank
                    // parts are skipped, commas join them and a slash goes before the state, e.g.
                    // "Rua A, 10, Centro, Lins/SP", or "Rua A, 10, Centro/SP" without a city.
                    for (int i = 5; i <= 9; i++) {
                        if (rs.getString(i) != null && !rs.getString(i).trim().isEmpty()) {
                            endereco = endereco + (endereco.isEmpty() ? "" : i == 9 ? "/" : ", ") + rs.getString(i).trim();
                        }
                    }
                    table.addRow(new Object[]{rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), endereco});
                }
            }
            // Selecting the first row lets Enter in the grid pick it straight away.
            if (table.getRowCount() > 0) {
                tabela_info.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_BUSCA_CLIENTE", e.getMessage());
            IbrOptionpane.Show(null, "Filtro_Clientes error : " + e.getMessage());
        }
    }

    private void Setar_Inf() {
        // With no row selected, a message asks for a client and the window stays open.
        int linha = tabela_info.getSelectedRow();
        if (linha > -1) {
            Interface_Vendas.txt_cliente_id.setText(String.valueOf(tabela_info.getValueAt(linha, 0)));
            Interface_Vendas.txt_cliente_nome.setText(Texto(linha, 1));
            Interface_Vendas.txt_cliente_cpf.setText(Texto(linha, 2));
            Interface_Vendas.txt_cliente_ie.setText(Texto(linha, 3));
            Interface_Vendas.txt_cliente_endereco.setText(Texto(linha, 4));
            Interface_Vendas.txt_exibe_nome.setText(Texto(linha, 1));
            dispose();
            // The id is read back from the field that was just set, so column 0 must hold an
            // integer string or Integer.valueOf throws.
            Class_Verifica_Pendencias_Cliente.Dividas_Vencidas(Integer.valueOf(Interface_Vendas.txt_cliente_id.getText()));
            Interface_Vendas.txt_produto_busca.grabFocus();
        } else {
            IbrOptionpane.Show(null, "Selecione um Cliente!");
        }
    }

    /**
     * Null cells, such as a client without a state registration, become "" instead of "null".
     */
    private static String Texto(int linha, int coluna) {
        Object valor = tabela_info.getValueAt(linha, coluna);
        return valor == null ? "" : valor.toString().trim();
    }
}
