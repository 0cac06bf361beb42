/*
 * Modal dialog for invoicing a service order. The constructor fills the combo with payment methods
 * as "id - description". Faturar checks that the order exists, requires a payment method and
 * stores only its id in the shared list of Class_Armazena_Formas_Pagamento, clearing the list
 * first. It then calls Class_Faturar_Servico.Faturar with the order number and discount. Each new
 * dialog reassigns the static fields, so they refer to the latest one.
 */
package servicos;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao;

import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import personalizados.IbrOptionpane;

import plugins.Class_Dinheiro_Document;

import vendas.Class_Armazena_Formas_Pagamento;

/**
 * Faturar uma ordem de serviço: pede o número da ordem, o desconto dos serviços e a forma de
 * pagamento, guarda a forma em Class_Armazena_Formas_Pagamento e fatura por
 * Class_Faturar_Servico.Faturar.
 */
public class Interface_Faturar_OS extends javax.swing.JDialog {

    protected static JTextField txt_os_id;
    protected static JTextField txt_desconto;
    protected static JComboBox<String> cb_forma_pagamento;
    protected static JButton btn_faturar;

    public Interface_Faturar_OS(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Faturar Ordem de Serviço");
        txt_os_id = new JTextField();
        txt_desconto = new JTextField();
        // The document is set before the text so "0" passes through Class_Dinheiro_Document and
        // shows "0,00".
        txt_desconto.setDocument(new Class_Dinheiro_Document());
        txt_desconto.setText("0");
        cb_forma_pagamento = new JComboBox<>();
        btn_faturar = new JButton("Faturar");
        btn_faturar.addActionListener(evt -> Faturar());

        // Two columns, with each label on the left and its field on the right.
        getContentPane().setLayout(new GridLayout(0, 2, 6, 6));
        add(new JLabel("Ordem de serviço"));
        add(txt_os_id);
        add(new JLabel("Desconto nos serviços"));
        add(txt_desconto);
        add(new JLabel("Forma de pagamento"));
        add(cb_forma_pagamento);
        add(new JLabel());
        add(btn_faturar);

        // Payment methods are loaded once; on an error the combo stays empty and Faturar then
        // refuses to continue.
        try (Connection conn = Class_Conexao.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement("select FORMA_PAG_ID, FORMA_PAG_DESCRICAO from FORMAS_PAGAMENTO order by FORMA_PAG_ID");
             ResultSet rs = Pstmt.executeQuery()) {
            while (rs.next()) {
                // The " - " separator is what Faturar later splits on to get the id.
                cb_forma_pagamento.addItem(rs.getInt(1) + " - " + rs.getString(2));
            }
        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("SERVICOS", "INTERFACE_FATURAR_OS", e.getMessage());
            IbrOptionpane.Show(null, "Carregar_Formas error : " + e.getMessage());
        }
        setSize(420, 180);
        setLocationRelativeTo(null);
    }

    private void Faturar() {
        try (Connection conn = Class_Conexao.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement("select OS_ID from ORDEM_SERVICO where OS_ID=?")) {
            // A non-numeric number and a database error both end in the same message and stop the
            // invoicing.
            Pstmt.setInt(1, Integer.parseInt(txt_os_id.getText().trim()));
            try (ResultSet rs = Pstmt.executeQuery()) {
                if (!rs.next()) {
                    IbrOptionpane.Show(null, "Ordem de serviço não encontrada!");
                    return;
                }
            }
        } catch (SQLException | NumberFormatException e) {
            IbrOptionpane.Show(null, "Informe o número da ordem de serviço!");
            return;
        }
        // The index is -1 when the combo is empty or nothing is chosen.
        if (cb_forma_pagamento.getSelectedIndex() < 0) {
            IbrOptionpane.Show(null, "Selecione a forma de pagamento!");
            return;
        }
        String forma = String.valueOf(cb_forma_pagamento.getSelectedItem());
        Class_Armazena_Formas_Pagamento.getListaFormaPagamento().clear();
        // "3 - Dinheiro" stores "3"; because the list was just cleared, it holds exactly this one
        // method.
        Class_Armazena_Formas_Pagamento.getListaFormaPagamento().add(forma.substring(0, forma.indexOf(" - ")));
        // The discount text drops thousands dots and turns the comma into a point: "1.250,00"
        // becomes 1250.0.
        if (Class_Faturar_Servico.Faturar(Integer.parseInt(txt_os_id.getText().trim()), Double.parseDouble(txt_desconto.getText().replace(".", "").replace(",", ".")))) {
            // Closes only on success; after a failure the dialog stays open for another try.
            dispose();
        } else {
            IbrOptionpane.Show(null, "Ordem de serviço não faturada!");
        }
    }
}
