/*
 * Loads one sale into a form, lets the user add or remove item and payment rows, and hands saving
 * to Class_Atualiza_Venda. The constructor creates the components in static fields and wires the
 * buttons. It then calls Carregar_Venda, which fills the seller and payment-method combos and the
 * sale, item and payment data over one connection. Adding or removing rows recalculates the three
 * totals through Totalizar. Salvar checks receivables, then updates, then removes the
 * chart-of-accounts entries. Money moves between text and Double through Digitos and Valor.
 */
package elmetra;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import personalizados.IbrOptionpane;

import plugins.Class_Dinheiro_Document;

/**
 * Editar uma venda realizada: data, vendedor, comissão, cliente, itens e formas de pagamento,
 * carregados da venda; Salvar grava tudo de novo por Class_Atualiza_Venda.Atualiza_Venda (a venda
 * com contas a receber lançadas não é alterada) e apaga os lançamentos da venda no plano de contas.
 * Os valores das tabelas têm vírgula decimal sem separador de milhar.
 */
public class Interface_Editar_Venda extends javax.swing.JInternalFrame {

    /**
     * These fields are static, and each new window reassigns all of them. The handlers and static
     * helpers of an earlier open window then read and write the newest window's components.
     */
    public static JDateChooser txt_data;
    public static JTextField txt_comissao;
    public static JComboBox<String> txt_vendedor;
    public static JTextField txt_cliente_id;
    public static JTextField txt_total_venda;
    public static JTextField txt_total_acrescimos;
    public static JTextField txt_total_descontos;
    // 0 id, 1 descrição, 2 valor unitário, 3 quantidade, 4 sub-total, 5 acréscimo, 6 desconto, 7 nº série, 8 lote, 9 inf. adicional
    public static JTable Table_Produtos;
    // 0 id da forma, 1 descrição, 2 valor
    public static JTable Table_Formas_Pagamento;

    protected static JTextField txt_produto_id;
    protected static JTextField txt_quantidade;
    protected static JComboBox<String> cb_forma_pagamento;
    protected static JTextField txt_valor;
    protected static JButton btn_adicionar_produto;
    protected static JButton btn_remover_produto;
    protected static JButton btn_adicionar_pagamento;
    protected static JButton btn_remover_pagamento;
    protected static JButton btn_salvar;

    /**
     * The key for every query here and for each Class_Atualiza_Venda call in Salvar.
     */
    private final Integer venda_id;

    public Interface_Editar_Venda(Integer venda_id) {
        this.venda_id = venda_id;
        setTitle("Editar Venda " + venda_id);
        setClosable(true);
        setResizable(true);
        txt_data = new JDateChooser();
        txt_comissao = Dinheiro();
        txt_vendedor = new JComboBox<>();
        txt_cliente_id = new JTextField();
        txt_total_venda = Dinheiro();
        txt_total_acrescimos = Dinheiro();
        txt_total_descontos = Dinheiro();
        txt_total_venda.setEditable(false);
        txt_total_acrescimos.setEditable(false);
        txt_total_descontos.setEditable(false);
        Table_Produtos = Tabela("ID", "Descrição", "Valor Unit.", "Quantidade", "Sub-Total", "Acréscimo", "Desconto", "Nº Série", "Lote", "Inf. Adicional");
        Table_Formas_Pagamento = Tabela("ID", "Forma de Pagamento", "Valor");
        txt_produto_id = new JTextField();
        txt_quantidade = new JTextField("1");
        cb_forma_pagamento = new JComboBox<>();
        txt_valor = Dinheiro();
        btn_adicionar_produto = new JButton("Adicionar Produto");
        btn_remover_produto = new JButton("Remover Produto");
        btn_adicionar_pagamento = new JButton("Adicionar Pagamento");
        btn_remover_pagamento = new JButton("Remover Pagamento");
        btn_salvar = new JButton("Salvar");
        // These handlers are the only way rows change, since Tabela makes every cell read-only.
        btn_adicionar_produto.addActionListener(evt -> Adicionar_Produto());
        btn_remover_produto.addActionListener(evt -> Remover(Table_Produtos));
        btn_adicionar_pagamento.addActionListener(evt -> Adicionar_Pagamento());
        btn_remover_pagamento.addActionListener(evt -> Remover(Table_Formas_Pagamento));
        btn_salvar.addActionListener(evt -> Salvar());

        // A GridLayout with zero rows grows in rows of four cells, so labels and fields pair up
        // two per row. The acréscimo and desconto totals share one cell through a nested panel.
        JPanel venda = new JPanel(new GridLayout(0, 4, 6, 6));
        venda.add(new JLabel("Data"));
        venda.add(txt_data);
        venda.add(new JLabel("Vendedor"));
        venda.add(txt_vendedor);
        venda.add(new JLabel("Comissão"));
        venda.add(txt_comissao);
        venda.add(new JLabel("Cliente (ID)"));
        venda.add(txt_cliente_id);
        venda.add(new JLabel("Total"));
        venda.add(txt_total_venda);
        venda.add(new JLabel("Acréscimos / Descontos"));
        JPanel ajustes = new JPanel(new GridLayout(1, 2, 6, 6));
        ajustes.add(txt_total_acrescimos);
        ajustes.add(txt_total_descontos);
        venda.add(ajustes);
        JPanel tabelas = new JPanel(new GridLayout(2, 1, 6, 6));
        tabelas.add(new JScrollPane(Table_Produtos));
        tabelas.add(new JScrollPane(Table_Formas_Pagamento));
        JPanel botoes = new JPanel(new GridLayout(0, 4, 6, 6));
        botoes.add(new JLabel("Produto (ID) / Quantidade"));
        botoes.add(txt_produto_id);
        botoes.add(txt_quantidade);
        botoes.add(btn_adicionar_produto);
        botoes.add(new JLabel("Forma de pagamento / Valor"));
        botoes.add(cb_forma_pagamento);
        botoes.add(txt_valor);
        botoes.add(btn_adicionar_pagamento);
        botoes.add(btn_remover_produto);
        botoes.add(btn_remover_pagamento);
        botoes.add(new JLabel());
        botoes.add(btn_salvar);
        add(venda, BorderLayout.NORTH);
        add(tabelas, BorderLayout.CENTER);
        add(botoes, BorderLayout.SOUTH);

        // Runs last because it fills the combos and tables created above. If the sale id has no
        // VENDAS row, the header fields keep their initial values: 0 for money and empty for the
        // rest.
        Carregar_Venda();
        setSize(900, 560);
    }

    /**
     * A money field with Class_Dinheiro_Document, starting at 0. Its text is later set to digit
     * strings from Digitos.
     */
    private static JTextField Dinheiro() {
        JTextField campo = new JTextField();
        campo.setDocument(new Class_Dinheiro_Document());
        campo.setText("0");
        return campo;
    }

    private static JTable Tabela(String... colunas) {
        // The anonymous model overrides isCellEditable, so no cell can be edited in place.
        return new JTable(new DefaultTableModel(new Object[][]{}, colunas) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
    }

    /**
     * A null-safe trim, so nullable columns show as empty text.
     */
    private static String Texto(String valor) {
        return valor == null ? "" : valor.trim();
    }

    /**
     * Formats with two decimals in the default locale and keeps only the digits, so 12.5 gives
     * 1250 and 1234.56 gives 123456. Any minus sign is dropped as well.
     */
    private static String Digitos(Double valor) {
        return String.format("%.02f", valor).replaceAll("[^0-9]", "");
    }

    /**
     * Reads comma-decimal text: dots are removed before the comma becomes the decimal point. So
     * 1.234,56 gives 1234.56 and 7,50 gives 7.5. Text that does not parse, such as an empty
     * string, throws NumberFormatException.
     */
    private static Double Valor(Object texto) {
        return Double.parseDouble(String.valueOf(texto).replace(".", "").replace(",", "."));
    }

    private void Carregar_Venda() {
        try (Connection conn = Class_Conexao_Vendas.GetConnection()) {
            // The empty first entry stands for "no seller". The matching loop below starts at
            // index 1, so an id can never select it.
            txt_vendedor.addItem("");
            try (PreparedStatement Pstmt = conn.prepareStatement("select USER_ID, USER_NAME from USERS order by USER_NAME");
                 ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    txt_vendedor.addItem(rs.getInt(1) + " - " + Texto(rs.getString(2)));
                }
            }
            try (PreparedStatement Pstmt = conn.prepareStatement("select FORMA_PAG_ID, FORMA_PAG_DESCRICAO from FORMAS_PAGAMENTO order by FORMA_PAG_ID");
                 ResultSet rs = Pstmt.executeQuery()) {
                while (rs.next()) {
                    cb_forma_pagamento.addItem(rs.getInt(1) + " - " + Texto(rs.getString(2)));
                }
            }
            try (PreparedStatement Pstmt = conn.prepareStatement("select VENDA_DATA, VENDA_COMISSAO, VENDA_VENDEDOR_ID, VENDA_CLIENTE_ID, VENDA_VALOR, VENDA_ACRESCIMO, VENDA_DESCONTO from VENDAS where VENDA_ID=?")) {
                Pstmt.setInt(1, venda_id);
                try (ResultSet rs = Pstmt.executeQuery()) {
                    if (rs.next()) {
                        txt_data.setDate(rs.getTimestamp(1));
                        txt_comissao.setText(Digitos(rs.getDouble(2)));
                        // The loop is skipped when the sale has no seller. Items read as id, " -
                        // ", name, and the prefix includes the separator, so id 1 does not match
                        // the item for id 12. No break, so if several items match, the last one
                        // stays selected.
                        for (int i = 1; rs.getString(3) != null && i < txt_vendedor.getItemCount(); i++) {
                            if (txt_vendedor.getItemAt(i).startsWith(rs.getInt(3) + " - ")) {
                                txt_vendedor.setSelectedIndex(i);
                            }
                        }
                        txt_cliente_id.setText(Texto(rs.getString(4)));
                        txt_total_venda.setText(Digitos(rs.getDouble(5)));
                        txt_total_acrescimos.setText(Digitos(rs.getDouble(6)));
                        txt_total_descontos.setText(Digitos(rs.getDouble(7)));
                    }
                }
            }
            // The unit price comes from the value before discount when it is stored, and falls
            // back to the plain unit value otherwise. The left join keeps item lines whose product
            // row is missing; they show an empty description.
            try (PreparedStatement Pstmt = conn.prepareStatement("select VENDA_PRODUTO_ID, PRODUTO_DESCRICAO, coalesce(VENDA_PROD_VAL_UNI_S_DESC, VENDA_PROD_VAL_UNI), VENDA_PROD_QNT, VENDA_PROD_SUB_TOTAL, "
                    + "VENDA_PROD_ACRESCIMO, VENDA_PROD_DESCONTO, VENDA_PROD_SN, VENDA_PRODUTO_LOTE, VENDA_PROD_INF_ADD from VENDAS_PRODUTOS "
                    + "left join PRODUTOS on VENDAS_PRODUTOS.VENDA_PRODUTO_ID = PRODUTOS.PRODUTO_ID where VENDA_ID=? order by VENDA_PROD_ID")) {
                Pstmt.setInt(1, venda_id);
                try (ResultSet rs = Pstmt.executeQuery()) {
                    // Quantity is shown with three decimals and money with two, in the comma form
                    // that Valor reads back in Totalizar.
                    while (rs.next()) {
                        ((DefaultTableModel) Table_Produtos.getModel()).addRow(new Object[]{rs.getString(1), Texto(rs.getString(2)), String.format("%.02f", rs.getDouble(3)),
                            String.format("%.03f", rs.getDouble(4)), String.format("%.02f", rs.getDouble(5)), String.format("%.02f", rs.getDouble(6)),
                            String.format("%.02f", rs.getDouble(7)), Texto(rs.getString(8)), Texto(rs.getString(9)), Texto(rs.getString(10))});
                    }
                }
            }
            // Payments come in VENDA_F_PAG_ID order. The left join keeps payments whose method is
            // missing, with an empty description.
            try (PreparedStatement Pstmt = conn.prepareStatement("select VENDA_FORMA_PAG, FORMA_PAG_DESCRICAO, VENDA_F_PAG_VALOR from VENDAS_FORMAS_PAG "
                    + "left join FORMAS_PAGAMENTO on VENDAS_FORMAS_PAG.VENDA_FORMA_PAG = FORMAS_PAGAMENTO.FORMA_PAG_ID where VENDA_ID=? order by VENDA_F_PAG_ID")) {
                Pstmt.setInt(1, venda_id);
                try (ResultSet rs = Pstmt.executeQuery()) {
                    while (rs.next()) {
                        ((DefaultTableModel) Table_Formas_Pagamento.getModel()).addRow(new Object[]{rs.getString(1), Texto(rs.getString(2)), String.format("%.02f", rs.getDouble(3))});
                    }
                }
            }
        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_EDITAR_VENDA", e.getMessage());
            IbrOptionpane.Show(null, "Carregar_Venda error : " + e.getMessage());
        }
    }

    /** Total = soma dos sub-totais menos os descontos dos itens, como na venda. */
    private static void Totalizar() {
        // Example: sub-totals 100,00 and 50,00 and a discount of 10,00 give 140 for the total, set
        // as 14000, with acréscimos 000 and descontos 1000.
        Double sub_total = 0.00, acrescimos = 0.00, descontos = 0.00;
        for (int i = 0; i < Table_Produtos.getRowCount(); i++) {
            sub_total = sub_total + Valor(Table_Produtos.getValueAt(i, 4));
            acrescimos = acrescimos + Valor(Table_Produtos.getValueAt(i, 5));
            descontos = descontos + Valor(Table_Produtos.getValueAt(i, 6));
        }
        txt_total_venda.setText(Digitos(sub_total - descontos));
        txt_total_acrescimos.setText(Digitos(acrescimos));
        txt_total_descontos.setText(Digitos(descontos));
    }

    private void Adicionar_Produto() {
        try (Connection conn = Class_Conexao_Vendas.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_ID, PRODUTO_DESCRICAO, PRODUTO_VAL_VENDA from PRODUTOS where PRODUTO_ID=?")) {
            // Both inputs are parsed before the query runs, and the quantity accepts a comma
            // decimal. A quantity or product id that is not a number goes to the
            // NumberFormatException branch, which shows its own message.
            Double quantidade = Double.parseDouble(txt_quantidade.getText().trim().replace(",", "."));
            Pstmt.setInt(1, Integer.parseInt(txt_produto_id.getText().trim()));
            try (ResultSet rs = Pstmt.executeQuery()) {
                // A row is added only when the product exists and the quantity is above zero.
                // Otherwise nothing changes and the inputs stay as typed.
                if (rs.next() && quantidade > 0) {
                    ((DefaultTableModel) Table_Produtos.getModel()).addRow(new Object[]{rs.getString(1), Texto(rs.getString(2)), String.format("%.02f", rs.getDouble(3)),
                        String.format("%.03f", quantidade), String.format("%.02f", rs.getDouble(3) * quantidade), "0,00", "0,00", "", "", ""});
                    // The new row takes the sale price as unit value and price times quantity as
                    // sub-total, so 2,50 times 3 gives 7,50. Acréscimo and desconto start at zero,
                    // and the serial, lot and extra-info cells are empty. The totals are then
                    // recomputed and the inputs reset for the next item.
                    Totalizar();
                    txt_produto_id.setText("");
                    txt_quantidade.setText("1");
                } else {
                    IbrOptionpane.Show(null, "Produto não encontrado ou quantidade inválida!");
                }
            }
        } catch (SQLException | NumberFormatException e) {
            IbrOptionpane.Show(null, "Informe o ID do produto e a quantidade!");
        }
    }

    private void Adicionar_Pagamento() {
        // Items read id, " - ", description. The row below splits at the first separator, so "3 -
        // Cartão" gives id 3 and description Cartão.
        String forma = String.valueOf(cb_forma_pagamento.getSelectedItem());
        // The || short-circuits, so Valor is not reached when no method is selected. A zero or
        // negative value is refused.
        if (cb_forma_pagamento.getSelectedIndex() < 0 || Valor(txt_valor.getText()) <= 0) {
            IbrOptionpane.Show(null, "Selecione a forma de pagamento e informe o valor!");
            return;
        }
        ((DefaultTableModel) Table_Formas_Pagamento.getModel()).addRow(new Object[]{forma.substring(0, forma.indexOf(" - ")), forma.substring(forma.indexOf(" - ") + 3), String.format("%.02f", Valor(txt_valor.getText()))});
        // Only the value field is reset. Totals are not recalculated, because Totalizar reads the
        // item rows alone.
        txt_valor.setText("0");
    }

    /**
     * Serves both tables. It recomputes the totals after any removal, but they only change when an
     * item row was removed.
     */
    private static void Remover(JTable tabela) {
        if (tabela.getSelectedRow() > -1) {
            ((DefaultTableModel) tabela.getModel()).removeRow(tabela.getSelectedRow());
            Totalizar();
        } else {
            IbrOptionpane.Show(null, "Selecione uma linha!");
        }
    }

    private void Salvar() {
        // Receivables are checked before any update and block the change. Remove_Lcto_Plano_Contas
        // runs only after Atualiza_Venda returns true, and the window closes only then. When it
        // returns false, the edits stay on screen.
        if (Class_Atualiza_Venda.Verifica_Contas_Receber(venda_id)) {
            IbrOptionpane.Show(null, "Esta venda tem contas a receber lançadas e não pode ser alterada!");
        } else if (Class_Atualiza_Venda.Atualiza_Venda(venda_id)) {
            Class_Atualiza_Venda.Remove_Lcto_Plano_Contas(venda_id);
            IbrOptionpane.Show(null, "Venda alterada com sucesso!");
            dispose();
        }
    }
}
