/*
 * Collects the payments for the current sale in a read-only table, one row per payment, and turns
 * that table into the sale's payment lists on confirmation. The constructor reads the sale total
 * once, loads the payment kinds into the combo and the parallel tipos list, and prefills the
 * amount. Enter runs Adicionar_Forma, which validates the payment, appends a row and recomputes
 * change and remainder from the table sum. F10 runs Confirmar, which rebuilds the lists in
 * Class_Armazena_Formas_Pagamento, sets Class_Msg_Troco.TROCO and then calls
 * Class_Finaliza_Venda.Salvar_Venda.
 */
package vendas;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import personalizados.IbrOptionpane;

import plugins.Class_Dinheiro_Document;

import variaveis.Class_Variaveis_Vendas;

/**
 * Confirmação da venda (F8): mostra o total, recebe uma ou mais formas de pagamento com o valor de
 * cada uma, calcula o troco e grava a venda por Class_Finaliza_Venda.Salvar_Venda. Forma a prazo
 * pede cliente dentro do limite de crédito; forma por TEF imprime o comprovante.
 * txt_nfce_devolucao guarda a NFC-e da venda de origem dos itens devolvidos.
 */
public class Interface_Confirmar_Venda extends javax.swing.JDialog {

    /**
     * Created once when the class loads and never replaced by the constructor, so its text carries
     * over between dialogs; Interface_Devolucao_Troca.Devolver_Item writes the source NFC-e here.
     */
    public static JTextField txt_nfce_devolucao = new JTextField();

    /**
     * These statics are rebuilt by every constructor, so code reaching them from outside always
     * sees the most recently built dialog.
     */
    protected static JComboBox<String> cb_forma_pagamento;
    protected static JTextField txt_valor;
    protected static JTextField txt_bandeira;
    protected static JTable tabela_formas;
    protected static JLabel label_troco;
    protected static JCheckBox chk_nfce;
    protected static JCheckBox chk_nfe;
    protected static JButton btn_adicionar;
    protected static JButton btn_confirmar;

    // forma de pagamento de cada item do combo: {prazo "S"/"N", tef "S"/"N"}
    private final List<String[]> tipos = new ArrayList<>();
    /**
     * Read once in the constructor; a total changed on the sales screen afterwards is not seen by
     * this dialog.
     */
    private final Double total_venda;
    // soma das formas a prazo já lançadas na tabela
    private Double total_prazo = 0.00;

    public Interface_Confirmar_Venda(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Confirmar Venda");
        // The total text uses dot thousands and comma decimals, e.g. "1.234,56" parses to 1234.56.
        total_venda = Valor(Interface_Vendas.txt_total_venda.getText());

        cb_forma_pagamento = new JComboBox<>();
        txt_valor = new JTextField();
        txt_valor.setDocument(new Class_Dinheiro_Document());
        // The amount field is given only digits, with every separator stripped, e.g. 1234.56
        // formatted to "1234,56" is set as "123456".
        txt_valor.setText(String.format("%.02f", total_venda).replaceAll("[^0-9]", ""));
        txt_bandeira = new JTextField();
        // Rows cannot be edited; code reads them by column index: 0 is the ID, 2 the formatted
        // value and 3 the card brand.
        tabela_formas = new JTable(new DefaultTableModel(new Object[][]{}, new String[]{"ID", "Forma de Pagamento", "Valor", "Bandeira"}) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        label_troco = new JLabel("Troco: R$ 0,00");
        label_troco.setFont(new java.awt.Font("Verdana", 0, 22));
        // Starts checked only when EMITE_NFCE is "S".
        chk_nfce = new JCheckBox("Emitir NFC-e", Class_Variaveis_Vendas.EMITE_NFCE.equals("S"));
        chk_nfe = new JCheckBox("Emitir NF-e");
        btn_adicionar = new JButton("Adicionar (Enter)");
        btn_confirmar = new JButton("Confirmar (F10)");

        // The keys are bound only on the amount field, so Enter, F10 and Esc work only while it
        // has focus.
        txt_valor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Adicionar_Forma();
                } else if (evt.getKeyCode() == KeyEvent.VK_F10) {
                    Confirmar();
                } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dispose();
                }
            }
        });
        btn_adicionar.addActionListener(evt -> Adicionar_Forma());
        btn_confirmar.addActionListener(evt -> Confirmar());

        JLabel total = new JLabel("Total: R$ " + Interface_Vendas.txt_total_venda.getText());
        total.setFont(new java.awt.Font("Verdana", 0, 30));
        JPanel campos = new JPanel(new GridLayout(0, 2, 6, 6));
        campos.add(new JLabel("Forma de pagamento"));
        campos.add(cb_forma_pagamento);
        campos.add(new JLabel("Valor"));
        campos.add(txt_valor);
        campos.add(new JLabel("Bandeira do cartão"));
        campos.add(txt_bandeira);
        campos.add(new JLabel("NFC-e da devolução"));
        campos.add(txt_nfce_devolucao);
        campos.add(chk_nfce);
        campos.add(chk_nfe);
        campos.add(btn_adicionar);
        campos.add(btn_confirmar);
        JPanel topo = new JPanel(new BorderLayout());
        topo.add(total, BorderLayout.NORTH);
        topo.add(campos, BorderLayout.CENTER);
        add(topo, BorderLayout.NORTH);
        add(new JScrollPane(tabela_formas), BorderLayout.CENTER);
        add(label_troco, BorderLayout.SOUTH);

        // Runs after the combo exists because it fills it; tipos is filled in the same order, so
        // index f of both describes the same payment kind.
        Carregar_Formas();
        setSize(560, 460);
        setLocationRelativeTo(null);
    }

    /**
     * Removes thousands dots before turning the decimal comma into a dot; any non-numeric text
     * throws NumberFormatException.
     */
    private static Double Valor(String texto) {
        return Double.parseDouble(texto.replace(".", "").replace(",", "."));
    }

    /**
     * Rows come ordered by ID; on SQLException the error is logged and shown, and the combo keeps
     * whatever rows were read, possibly none.
     */
    private void Carregar_Formas() {
        try (Connection conn = Class_Conexao_Vendas.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement("select FORMA_PAG_ID, FORMA_PAG_DESCRICAO, FORMA_PAG_PRAZO, FORMA_PAG_TEF from FORMAS_PAGAMENTO order by FORMA_PAG_ID");
             ResultSet rs = Pstmt.executeQuery()) {
            while (rs.next()) {
                cb_forma_pagamento.addItem(rs.getInt(1) + " - " + rs.getString(2));
                tipos.add(new String[]{rs.getString(3), rs.getString(4)});
            }
        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_CONFIRMAR_VENDA", e.getMessage());
            IbrOptionpane.Show(null, "Carregar_Formas error : " + e.getMessage());
        }
    }

    /**
     * Re-parses every value in column 2 instead of keeping a running sum, so the table stays the
     * only record of what was paid.
     */
    private Double Total_Pago() {
        Double pago = 0.00;
        for (int i = 0; i < tabela_formas.getRowCount(); i++) {
            pago = pago + Valor(String.valueOf(tabela_formas.getValueAt(i, 2)));
        }
        return pago;
    }

    /**
     * Checks run in order: selected kind, positive amount, then the credit rules for kinds marked
     * as credit.
     */
    private void Adicionar_Forma() {
        int forma = cb_forma_pagamento.getSelectedIndex();
        Double valor = Valor(txt_valor.getText());
        if (forma < 0) {
            IbrOptionpane.Show(null, "Selecione a forma de pagamento!");
            return;
        }
        if (valor <= 0) {
            IbrOptionpane.Show(null, "O valor do pagamento deve ser maior que zero (0,00)!");
            return;
        }
        if (tipos.get(forma)[0].equals("S")) {
            // venda a prazo: só para cliente escolhido e dentro do limite de crédito
            if (Interface_Vendas.txt_cliente_id.getText().trim().isEmpty()) {
                IbrOptionpane.Show(null, "Selecione o cliente para vender a prazo!");
                return;
            }
            // Limite_Credito returning true blocks the row; it receives all credit already added
            // plus this amount, e.g. 300 already on credit plus 200 is checked as 500.
            if (Class_Verifica_Pendencias_Cliente.Limite_Credito(Integer.parseInt(Interface_Vendas.txt_cliente_id.getText().trim()), total_prazo + valor)) {
                IbrOptionpane.Show(null, "Limite de crédito do cliente excedido!");
                return;
            }
            // Only grows here, since rows are never removed, so later credit checks include every
            // earlier credit row.
            total_prazo = total_prazo + valor;
        }
        // Combo text is "ID - description", e.g. "3 - Cartão" becomes ID "3" and description
        // "Cartão".
        String descricao = String.valueOf(cb_forma_pagamento.getSelectedItem());
        ((DefaultTableModel) tabela_formas.getModel()).addRow(new Object[]{
            descricao.substring(0, descricao.indexOf(" - ")),
            descricao.substring(descricao.indexOf(" - ") + 3),
            String.format("%.02f", valor),
            txt_bandeira.getText().trim()
        });
        // Example: total 100,00 after rows of 60,00 and 50,00 gives remainder -10,00, so change
        // shows 10,00 and the amount field is reset to "000".
        Double resta = total_venda - Total_Pago();
        label_troco.setText("Troco: R$ " + String.format("%.02f", Math.max(0.00, -resta)));
        txt_valor.setText(String.format("%.02f", Math.max(0.00, resta)).replaceAll("[^0-9]", ""));
        txt_bandeira.setText("");
    }

    private void Confirmar() {
        // A sale with total zero or less may be confirmed with no payment rows.
        if (tabela_formas.getRowCount() == 0 && total_venda > 0) {
            IbrOptionpane.Show(null, "Informe a forma de pagamento da venda!");
            return;
        }
        // Rounded to cents to drop floating-point noise, e.g. paid 110.00 against 100.00 gives
        // 10.0; a negative value means underpayment.
        Double troco = Math.round((Total_Pago() - total_venda) * 100) / 100.00;
        if (troco < 0) {
            IbrOptionpane.Show(null, "O valor pago é menor que o total da venda!");
            return;
        }

        boolean tef = false;
        String cdc = "";
        // The three lists are cleared and refilled together, one entry per row, so index i refers
        // to the same payment in each.
        Class_Armazena_Formas_Pagamento.getListaFormaPagamento().clear();
        Class_Armazena_Formas_Pagamento.getListaValorPagamento().clear();
        Class_Armazena_Formas_Pagamento.getListaCard_Flag().clear();
        for (int i = 0; i < tabela_formas.getRowCount(); i++) {
            String id = String.valueOf(tabela_formas.getValueAt(i, 0));
            Double valor = Valor(String.valueOf(tabela_formas.getValueAt(i, 2)));
            if (i == tabela_formas.getRowCount() - 1) {
                // o troco sai da última forma recebida
                valor = valor - troco;
            }
            Class_Armazena_Formas_Pagamento.getListaFormaPagamento().add(id);
            Class_Armazena_Formas_Pagamento.getListaValorPagamento().add(String.valueOf(valor));
            Class_Armazena_Formas_Pagamento.getListaCard_Flag().add(String.valueOf(tabela_formas.getValueAt(i, 3)));
            // A row is TEF when a combo item starts with its ID plus " - " and that item's tipos
            // flag is "S"; each TEF row adds one receipt block with its net value.
            for (int f = 0; f < cb_forma_pagamento.getItemCount(); f++) {
                if (cb_forma_pagamento.getItemAt(f).startsWith(id + " - ") && tipos.get(f)[1].equals("S")) {
                    tef = true;
                    cdc = cdc + "COMPROVANTE DE PAGAMENTO TEF\n"
                            + "TERMINAL: " + Class_Variaveis_Vendas.SYSTEM_ID + "\n"
                            + "DATA: " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + "\n"
                            + tabela_formas.getValueAt(i, 1) + " " + tabela_formas.getValueAt(i, 3) + "\n"
                            + "VALOR: R$ " + String.format("%.02f", valor) + "\n\n";
                }
            }
        }
        // Set before the sale is saved; Interface_Troco_Venda shows this value.
        Class_Msg_Troco.TROCO = troco;

        // The dialog closes before Salvar_Venda runs, so its fields are read first in the same
        // call.
        dispose();
        Class_Finaliza_Venda.Salvar_Venda(chk_nfce.isSelected(), chk_nfe.isSelected(), null, 0.00, tef, cdc);
    }
}
