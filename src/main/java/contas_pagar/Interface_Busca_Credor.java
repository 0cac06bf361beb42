/*
 * Runs a text search over three record sources and lets the user pick one row to pass on. Filtro
 * asks Class_Filtro_Fornecedores, Class_Filtro_Clientes and Class_Filtro_Transportadoras for SQL
 * built from the filter text, runs each non-null query, and appends the rows to one table tagged
 * "Fornecedor", "Cliente" or "Transportadora". Setar_Inf turns the selected row's tag into a
 * one-letter code and hands it, with the row's ID, to Class_Informacoes_Credor,
 * Class_Lista_Contas_Pagar and Class_Historico_Credor before closing the frame. The static FILTRO
 * lets a caller queue a search that runs the next time the frame is activated.
 */
package contas_pagar;

import banco_de_dados.Class_Conexao;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.DefaultTableModel;

public class Interface_Busca_Credor extends JInternalFrame {
    
    /**
     * Static, so one value is shared by every instance of this frame. A caller sets it before
     * showing the frame, and formInternalFrameActivated consumes it once and resets it to null.
     */
    public static String FILTRO = null;
    
    public Interface_Busca_Credor() {
        initComponents();
    }

    /**
     * Builds the widgets and wires the keyboard flow: Enter in the filter field searches and
     * Escape closes the frame; Enter or a double-click in the table picks a row and Escape returns
     * to the field.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        txt_filtro = new JTextField();
        jToolBar2 = new JToolBar();
        btn_filtro = new JButton();
        jScrollPane1 = new JScrollPane();
        tabela_info = new JTable();

        setClosable(true);
        // Only activation is handled. Activation fires every time the frame is selected, not just
        // on first open, which is why FILTRO is cleared after use.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
            public void internalFrameClosing(InternalFrameEvent evt) {
            }
            public void internalFrameClosed(InternalFrameEvent evt) {
            }
            public void internalFrameIconified(InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }
            public void internalFrameActivated(InternalFrameEvent evt) {
                formInternalFrameActivated(evt);
            }
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }
        });

        jPanel1.setBackground(new java.awt.Color(252, 252, 252));
        jPanel1.setBorder(BorderFactory.createTitledBorder(new LineBorder(new java.awt.Color(153, 153, 153), 1, true), "Localizar Devedor", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 12)));

        txt_filtro.setFont(new java.awt.Font("Verdana", 0, 14));
        txt_filtro.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txt_filtroFocusGained(evt);
            }
        });
        txt_filtro.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txt_filtroKeyPressed(evt);
            }
        });

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setOpaque(false);

        btn_filtro.setIcon(new ImageIcon(getClass().getResource("/imagens/lupa.png")));
        btn_filtro.setText("Pesquisar...");
        btn_filtro.setFocusable(false);
        btn_filtro.setHorizontalTextPosition(SwingConstants.RIGHT);
        btn_filtro.setMaximumSize(new Dimension(100, 83));
        btn_filtro.setMinimumSize(new Dimension(100, 83));
        btn_filtro.setOpaque(false);
        btn_filtro.setPreferredSize(new Dimension(100, 83));
        btn_filtro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_filtroActionPerformed(evt);
            }
        });
        jToolBar2.add(btn_filtro);

        // getSelectedRow and JTable.getValueAt both work in view indices, so Setar_Inf still reads
        // the clicked row after the user sorts by a column header.
        tabela_info.setAutoCreateRowSorter(true);
        tabela_info.setFont(new Font("Verdana", 0, 12)); 
        // The model starts empty with four columns. Column order is a contract: Filtro adds rows
        // as ID, name, document, tag, and Setar_Inf reads column 0 as the ID and column 3 as the
        // tag.
        tabela_info.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "ID", "Nome / Raz\u00e3o", "Cpf / Cnpj", "Tipo"
            }
        ) {
            // Every cell is read-only. A double-click therefore never opens an editor and is left
            // for tabela_infoMouseClicked to treat as a selection.
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        tabela_info.setRowHeight(21);
        tabela_info.setSelectionBackground(new java.awt.Color(204, 204, 204));
        tabela_info.setSelectionForeground(new java.awt.Color(0, 0, 0));
        // Single selection means Setar_Inf only ever has one row to act on.
        tabela_info.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tabela_info.getTableHeader().setReorderingAllowed(false);
        tabela_info.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tabela_infoMouseClicked(evt);
            }
        });
        tabela_info.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tabela_infoKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tabela_info);
        // The model above always has four columns, so this guard holds and indices 0 through 3
        // exist. Only the name, document and tag widths are set.
        if (tabela_info.getColumnModel().getColumnCount() > 0) {
            tabela_info.getColumnModel().getColumn(0).setResizable(false);
            tabela_info.getColumnModel().getColumn(1).setResizable(false);
            tabela_info.getColumnModel().getColumn(1).setPreferredWidth(400);
            tabela_info.getColumnModel().getColumn(2).setResizable(false);
            tabela_info.getColumnModel().getColumn(2).setPreferredWidth(200);
            tabela_info.getColumnModel().getColumn(3).setResizable(false);
            tabela_info.getColumnModel().getColumn(3).setPreferredWidth(150);
        }

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(txt_filtro, GroupLayout.PREFERRED_SIZE, 510, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5))
            .addComponent(jScrollPane1)
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txt_filtro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    private void btn_filtroActionPerformed(ActionEvent evt) {
        Filtro();
    }

    /**
     * Enter reuses the button handler, so pressing Enter and clicking the button run the same
     * search.
     */
    private void txt_filtroKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btn_filtroActionPerformed(null);
        } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dispose();
        }
    }

    /**
     * Escape sends focus back to the filter field. That field's focus handler selects its text, so
     * typing replaces the old filter.
     */
    private void tabela_infoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            Setar_Inf();
        } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            txt_filtro.grabFocus();
        }
    }

    /**
     * Selecting all the text on focus lets a new search overwrite the previous filter without
     * clearing it by hand.
     */
    private void txt_filtroFocusGained(FocusEvent evt) {
        txt_filtro.selectAll();
    }

    /**
     * A single click only selects. The row is picked on exactly two clicks.
     */
    private void tabela_infoMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            Setar_Inf();
        }
    }

    /**
     * Focus goes to the field first. When the queued search finds rows, Filtro then moves focus to
     * the table, so this order leaves focus on the results rather than the field.
     */
    private void formInternalFrameActivated(InternalFrameEvent evt) {
        txt_filtro.grabFocus();
        
        if (FILTRO != null) {
            txt_filtro.setText(FILTRO);
            
            Filtro();
            
            // Clearing FILTRO after one use stops later re-activations of the frame from repeating
            // the queued search.
            FILTRO = null;
        }
    }

    /**
     * With no row selected it only shows a message. Otherwise it switches on the tag text, and a
     * tag that matches no case does nothing and leaves the frame open. Each case makes the same
     * three calls with its own code ("F", "C" or "T") and closes the frame only after all three
     * return.
     */
    private void Setar_Inf() {
        if (tabela_info.getSelectedRow() > -1) {
            final String id = String.valueOf(tabela_info.getValueAt(tabela_info.getSelectedRow(), 0));

            switch (String.valueOf(tabela_info.getValueAt(tabela_info.getSelectedRow(), 3))) {
                case "Fornecedor":
                    Class_Informacoes_Credor.Seta_Credor("F", id);
                    Class_Lista_Contas_Pagar.Lista_Contas_Pagar("F", id, null, null);
                    Class_Historico_Credor.Historicos("F", id);

                    dispose();
                    break;
                case "Cliente":
                    Class_Informacoes_Credor.Seta_Credor("C", id);
                    Class_Lista_Contas_Pagar.Lista_Contas_Pagar("C", id, null, null);
                    Class_Historico_Credor.Historicos("C", id);

                    dispose();
                    break;
                case "Transportadora":
                    Class_Informacoes_Credor.Seta_Credor("T", id);
                    Class_Lista_Contas_Pagar.Lista_Contas_Pagar("T", id, null, null);
                    Class_Historico_Credor.Historicos("T", id);

                    dispose();
                    break;
            }
        } else {
            JOptionPane.showMessageDialog(null, "Selecione um devedor!");
        }
    }

    /**
     * Clears the table, then queries the three sources in a fixed order, so rows appear grouped by
     * source. A null SQL string skips that source. An SQLException from any source stops the
     * remaining ones, keeps the rows already added, and shows the error.
     */
    private void Filtro() {
        try {
            final DefaultTableModel table = (DefaultTableModel) tabela_info.getModel();
            // Setting the row count to zero empties the model, so each search replaces the earlier
            // results instead of adding to them.
            table.setNumRows(0);
            
            String sql = Class_Filtro_Fornecedores.Filtro_Fornecedores(txt_filtro.getText());
            
            if (sql != null) {
                // try-with-resources closes the result set, statement and connection in that
                // order, even when iteration throws. Each source opens its own connection.
                try (Connection conn = Class_Conexao.GetConnection(); final PreparedStatement Pstmt = conn.prepareStatement(sql); final ResultSet rs = Pstmt.executeQuery()) {
                    while (rs.next()) {
                        // The value is trimmed before the length checks, so padded values are
                        // judged by their real length.
                        String documento = rs.getString("FORNECEDOR_DOCUMENTO").trim();

                        // Type "F" with 11 characters is split 3-3-3-2; for example "12345678901"
                        // becomes "123.456.789-01". Any other type or length is shown as stored.
                        if (rs.getString("FORNECEDOR_TIPO").trim().equals("F") && documento.length() == 11) {
                            documento = documento.substring(0, 3) + "." + documento.substring(3, 6) + "." + documento.substring(6, 9) + "-" + documento.substring(9, 11);
                        } else if (rs.getString("FORNECEDOR_TIPO").trim().equals("J") && documento.length() == 14) {
                            documento = documento.substring(0, 2) + "." + documento.substring(2, 5) + "." + documento.substring(5, 8) + "/" + documento.substring(8, 12) + "-" + documento.substring(12, 14);
                        }

                        // The literal "Fornecedor" in the last column must match the case label in
                        // Setar_Inf exactly, or picking the row does nothing.
                        table.addRow(new Object[]{rs.getString("FORNECEDOR_ID"), rs.getString("FORNECEDOR_NOME").trim(), documento, "Fornecedor"});
                    }
                }
            }
            
            // Same pattern for the "Cliente" source, using its own column names and tag.
            sql = Class_Filtro_Clientes.Filtro_Clientes(txt_filtro.getText());
            
            if (sql != null) {
                try (Connection conn = Class_Conexao.GetConnection(); final PreparedStatement Pstmt = conn.prepareStatement(sql); final ResultSet rs = Pstmt.executeQuery()) {
                    while (rs.next()) {
                        String documento = rs.getString("CLIENTE_DOCUMENTO").trim();

                        if (rs.getString("CLIENTE_TIPO").trim().equals("F") && documento.length() == 11) {
                            documento = documento.substring(0, 3) + "." + documento.substring(3, 6) + "." + documento.substring(6, 9) + "-" + documento.substring(9, 11);
                        } else if (rs.getString("CLIENTE_TIPO").trim().equals("J") && documento.length() == 14) {
                            documento = documento.substring(0, 2) + "." + documento.substring(2, 5) + "." + documento.substring(5, 8) + "/" + documento.substring(8, 12) + "-" + documento.substring(12, 14);
                        }

                        table.addRow(new Object[]{rs.getString("CLIENTE_ID"), rs.getString("CLIENTE_NOME").trim(), documento, "Cliente"});
                    }
                }
            }
            
            // Same pattern for the "Transportadora" source. Its rows always come after the other
            // two.
            sql = Class_Filtro_Transportadoras.Filtro_Transportadoras(txt_filtro.getText());
            
            if (sql != null) {
                try (Connection conn = Class_Conexao.GetConnection(); final PreparedStatement Pstmt = conn.prepareStatement(sql); final ResultSet rs = Pstmt.executeQuery()) {
                    while (rs.next()) {
                        String documento = rs.getString("TRANSPORTADORA_DOCUMENTO").trim();

                        if (rs.getString("TRANSPORTADORA_TIPO").trim().equals("F") && documento.length() == 11) {
                            documento = documento.substring(0, 3) + "." + documento.substring(3, 6) + "." + documento.substring(6, 9) + "-" + documento.substring(9, 11);
                        } else if (rs.getString("TRANSPORTADORA_TIPO").trim().equals("J") && documento.length() == 14) {
                            documento = documento.substring(0, 2) + "." + documento.substring(2, 5) + "." + documento.substring(5, 8) + "/" + documento.substring(8, 12) + "-" + documento.substring(12, 14);
                        }

                        table.addRow(new Object[]{rs.getString("TRANSPORTADORA_ID"), rs.getString("TRANSPORTADORA_NOME").trim(), documento, "Transportadora"});
                    }
                }
            }
            
            // When there are results, the first row is selected and the table gets focus, so
            // pressing Enter immediately picks that row. With no rows, focus stays where it was.
            if (tabela_info.getRowCount() > 0) {
                tabela_info.setColumnSelectionInterval(0, 0);
                tabela_info.setRowSelectionInterval(0, 0);
                tabela_info.grabFocus();
            }
            
        } catch (SQLException e) {
            // Shows the exception's string form. The table keeps whatever rows were added before
            // the failure.
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    private JButton btn_filtro;
    private ButtonGroup buttonGroup1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar2;
    /**
     * The one table that Filtro fills and Setar_Inf reads; everything between them depends on its
     * four-column layout.
     */
    private JTable tabela_info;
    private JTextField txt_filtro;

}
