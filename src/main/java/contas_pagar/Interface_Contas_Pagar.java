/*
 * Builds the payables internal frame and wires its actions. Its widgets are static fields, so
 * other classes of the package read and write them directly, and each new instance replaces the
 * widgets they reach. Localizar credor opens Interface_Busca_Credor. Listar converts the period
 * and asks the paid or open list class to fill Table. Every change to the table model recomputes
 * the selected total and the Estornar state. Estornar gathers the marked ids into
 * Class_Estorno_Contas_Pagas.DIVIDAS_ID and lists again when the reversal succeeds.
 */
package contas_pagar;

import analise_dados.Class_Save_Erros;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import personalizados.IbrOptionpane;

import plugins.Class_Dinheiro_Document;

/**
 * Tela do contas a pagar: o credor escolhido em Interface_Busca_Credor, o período e a escolha
 * entre contas em aberto e pagas, a lista, o total das linhas marcadas e o estorno das pagas
 * marcadas.
 */
public class Interface_Contas_Pagar extends JInternalFrame {

    public Interface_Contas_Pagar() {
        initComponents();
    }

    private void initComponents() {

        // A coluna 9 é a caixa de marcar de cada linha; as listas trocam só as linhas e os
        // cabeçalhos deste modelo.
        Table = new JTable(new DefaultTableModel(0, 10) {
            @Override
            public Class<?> getColumnClass(int columnIndex) {
                // Declaring column 9 as Boolean makes JTable draw and edit it as a checkbox.
                return columnIndex == 9 ? Boolean.class : Object.class;
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Only the checkbox is editable, so user edits can change only the marked state.
                return columnIndex == 9;
            }
        });
        // Every model change reruns the sum, including rows loaded by the list classes. A header
        // click that sets every row triggers one sum per row.
        Table.getModel().addTableModelListener(e -> Soma_Selecionados());
        jScrollPane1 = new JScrollPane(Table);
        txt_total_selecionado = new JTextField(10);
        txt_total_selecionado.setEditable(false);
        txt_total_selecionado.setDocument(new Class_Dinheiro_Document());
        txt_total_selecionado.setText("0");
        // Open payables are the default choice; the ButtonGroup keeps exactly one of the two
        // selected.
        check_em_aberto = new JRadioButton("Em aberto", true);
        check_pagas = new JRadioButton("Pagas");
        ButtonGroup grupo = new ButtonGroup();
        grupo.add(check_em_aberto);
        grupo.add(check_pagas);
        txt_devedor_tipo = new JTextField(2);
        txt_devedor_id = new JTextField(5);
        txt_devedor_nome = new JTextField(25);
        txt_devedor_cpf = new JTextField(14);
        txt_devedor_rg = new JTextField(12);
        txt_devedor_fone = new JTextField(12);
        // The creditor fields are display-only; Listar reads tipo and id from them.
        for (JTextField campo : new JTextField[]{txt_devedor_tipo, txt_devedor_id, txt_devedor_nome, txt_devedor_cpf, txt_devedor_rg, txt_devedor_fone}) {
            campo.setEditable(false);
        }
        lbl_historico = new JLabel(" ");
        txt_data_inicial = new JTextField(8);
        txt_data_final = new JTextField(8);
        JButton btn_credor = new JButton("Localizar credor...");
        btn_credor.addActionListener(this::btn_credorActionPerformed);
        JButton btn_listar = new JButton("Listar");
        btn_listar.addActionListener(evt -> Listar());
        btn_estornar = new JButton("Estornar");
        // Starts disabled; Soma_Selecionados turns it on only for marked rows in the paid list.
        btn_estornar.setEnabled(false);
        btn_estornar.addActionListener(this::btn_estornarActionPerformed);

        JPanel credor = new JPanel(new FlowLayout(FlowLayout.LEFT));
        credor.add(btn_credor);
        credor.add(txt_devedor_tipo);
        credor.add(txt_devedor_id);
        credor.add(new JLabel("Nome"));
        credor.add(txt_devedor_nome);
        credor.add(new JLabel("CPF / CNPJ"));
        credor.add(txt_devedor_cpf);
        credor.add(new JLabel("RG / IE"));
        credor.add(txt_devedor_rg);
        credor.add(new JLabel("Fone"));
        credor.add(txt_devedor_fone);

        JPanel filtro = new JPanel(new FlowLayout(FlowLayout.LEFT));
        filtro.add(new JLabel("Período (dd/mm/aaaa)"));
        filtro.add(txt_data_inicial);
        filtro.add(new JLabel("a"));
        filtro.add(txt_data_final);
        filtro.add(check_em_aberto);
        filtro.add(check_pagas);
        filtro.add(btn_listar);

        JPanel topo = new JPanel(new GridLayout(3, 1));
        topo.add(credor);
        topo.add(lbl_historico);
        topo.add(filtro);

        JPanel rodape = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        rodape.add(new JLabel("Total selecionado"));
        rodape.add(txt_total_selecionado);
        rodape.add(btn_estornar);

        getContentPane().add(topo, BorderLayout.NORTH);
        getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        getContentPane().add(rodape, BorderLayout.SOUTH);

        setTitle("Contas a pagar");
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        pack();
    }

    private void btn_credorActionPerformed(ActionEvent evt) {
        try {
            Interface_Busca_Credor view = new Interface_Busca_Credor();
            getDesktopPane().add(view);
            view.setTitle("Localizar Devedor");
            // Centers the search frame in the desktop pane; this frame must already be inside a
            // desktop, or getDesktopPane returns null here.
            view.setLocation((getDesktopPane().getWidth() - view.getWidth()) / 2, (getDesktopPane().getHeight() - view.getHeight()) / 2);
            view.setVisible(true);
            // setSelected can be vetoed; the PropertyVetoException is logged and shown below.
            view.setSelected(true);
        } catch (PropertyVetoException e) {
            Class_Save_Erros.Save_Erros("CONTAS_PAGAR", "INTERFACE_CONTAS_PAGAR", e.getMessage());
            IbrOptionpane.Show(null, "Localizar credor error : " + e.getMessage());
        }
    }

    /**
     * Lista as contas em aberto (vencimento no período) ou as pagas (pagamento no período) do
     * credor mostrado; sem credor, as de todos. O período só vale com as duas datas.
     */
    private void Listar() {
        try {
            SimpleDateFormat tela = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat banco = new SimpleDateFormat("yyyy-MM-dd");
            String inicial = null;
            String fim = null;

            // The period applies only when both fields are filled; with either one blank, both
            // bounds stay null and no date filter is passed.
            if (!txt_data_inicial.getText().trim().isEmpty() && !txt_data_final.getText().trim().isEmpty()) {
                // Text in dd/MM/yyyy is re-emitted as yyyy-MM-dd for the query; text that does not
                // parse jumps to the ParseException message.
                inicial = banco.format(tela.parse(txt_data_inicial.getText().trim()));
                fim = banco.format(tela.parse(txt_data_final.getText().trim()));
            }

            if (check_pagas.isSelected()) {
                // A data do pagamento tem hora: o período vai do começo do primeiro dia ao fim
                // do último.
                Class_Lista_Contas_Pagas.Lista_Contas_Pagas(txt_devedor_tipo.getText(), txt_devedor_id.getText(),
                        inicial == null ? null : inicial + " 00:00:00", fim == null ? null : fim + " 23:59:59");
            } else {
                // Tipo and id go as typed, so with no creditor chosen they are empty strings.
                Class_Lista_Contas_Pagar.Lista_Contas_Pagar(txt_devedor_tipo.getText(), txt_devedor_id.getText(), inicial, fim);
            }
        } catch (ParseException e) {
            IbrOptionpane.Show(null, "Informe as datas como dd/mm/aaaa!");
        }
    }

    /** Estorna os pagamentos marcados e lista de novo. */
    private void btn_estornarActionPerformed(ActionEvent evt) {
        // DIVIDAS_ID is a shared static list; clearing it first keeps ids from an earlier reversal
        // from being sent again.
        Class_Estorno_Contas_Pagas.DIVIDAS_ID.clear();

        for (int i = 0; i < Table.getModel().getRowCount(); i++) {
            // Boolean.TRUE.equals also treats a null cell as unmarked.
            if (Boolean.TRUE.equals(Table.getModel().getValueAt(i, 9))) {
                // Column 0 holds the payment id, taken as text.
                Class_Estorno_Contas_Pagas.DIVIDAS_ID.add(String.valueOf(Table.getModel().getValueAt(i, 0)));
            }
        }

        // The list is reloaded only when Estorno_Divida reports success, so a failed reversal
        // leaves the marks in place.
        if (Class_Estorno_Contas_Pagas.Estorno_Divida()) {
            Listar();
        }
    }

    /**
     * Soma no total selecionado o valor das linhas marcadas: "Valor Total" (coluna 7) na lista de
     * contas a pagar, "Valor Pago" (coluna 6) na de pagas.
     */
    private static void Soma_Selecionados() {
        // The list type is judged from the column 7 header that the list classes set, and "Valor
        // Total" means open payables.
        boolean em_aberto = "Valor Total".equals(Table.getColumnModel().getColumn(7).getHeaderValue());
        double total = 0;
        boolean marcado = false;

        for (int i = 0; i < Table.getModel().getRowCount(); i++) {
            if (Boolean.TRUE.equals(Table.getModel().getValueAt(i, 9))) {
                // The cell is parsed through its text, so a marked row whose value cell is not
                // numeric throws NumberFormatException.
                total += Double.parseDouble(String.valueOf(Table.getModel().getValueAt(i, em_aberto ? 7 : 6)));
                marcado = true;
            }
        }

        // Only digits are kept, so the separator does not depend on the locale. For example, 12.5
        // formats as "12.50" or "12,50", and both become "1250".
        txt_total_selecionado.setText(String.format("%.02f", total).replaceAll("[^0-9]", ""));
        // Estornar is enabled only when the paid list is shown and at least one row is marked.
        Class_Enable_Button.Enable_Button(em_aberto, marcado);
    }

    /**
     * Shared static widgets, assigned in initComponents and used by the other classes of the
     * package.
     */
    static JTable Table;
    static JScrollPane jScrollPane1;
    static JTextField txt_total_selecionado;
    static JRadioButton check_em_aberto;
    static JRadioButton check_pagas;
    static JTextField txt_devedor_tipo;
    static JTextField txt_devedor_id;
    static JTextField txt_devedor_cpf;
    static JTextField txt_devedor_nome;
    static JTextField txt_devedor_rg;
    static JTextField txt_devedor_fone;
    static JLabel lbl_historico;
    static JButton btn_estornar;
    static JTextField txt_data_inicial;
    static JTextField txt_data_final;
}
