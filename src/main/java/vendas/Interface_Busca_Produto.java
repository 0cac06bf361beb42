/*
 * Lists products from the sales database in a table, lets the user narrow the rows by typing, and
 * hands the chosen product to the sales screen. Each time the frame is activated, Filtro_Produtos
 * clears the table model and refills it from the SQL that Class_Filtro_Produto builds. Key
 * releases in txt_filtro strip symbols from the text, then apply a case-insensitive regex row
 * filter to Código, then Descrição, then Marca. Enter or a double-click runs Setar_Inf, which
 * writes the id and price into static fields of Interface_Vendas, closes this frame, and then
 * opens the price chooser or adds the product. FILTRO, btn_filtro, tabela_info and txt_filtro are
 * static, so every instance shares them, and other classes in the package can reach them.
 */
package vendas;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

import personalizados.IbrOptionpane;

import plugins.Class_Dinheiro_Document;

import variaveis.Class_Variaveis_Plugins;
import variaveis.Class_Variaveis_Vendas;

public class Interface_Busca_Produto extends javax.swing.JInternalFrame {

    /**
     * Search text that other code sets before the frame is activated; formInternalFrameActivated
     * applies a non-blank value once and then resets it to "".
     */
    protected static String FILTRO = "";
    protected static JButton btn_filtro;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private keeptoo.KGradientPanel kGradientPanel1;
    private personalizados.Placeholder placeholder1;
    /**
     * Static, so it always refers to the table built by the most recent constructor call;
     * initComponents reassigns it each time.
     */
    protected static javax.swing.JTable tabela_info;
    public static app.bolivia.swing.JCTextField txt_filtro;

    /**
     * Tableheader must run after initComponents, because the header only exists once the table has
     * been created.
     */
    public Interface_Busca_Produto() {
        initComponents();
        Tableheader(tabela_info);
        txt_filtro.grabFocus();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        kGradientPanel1 = new keeptoo.KGradientPanel();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        // The subclass sets each cell's tooltip to the cell's text, so long values such as a
        // Descrição cut off by the column width can be read on hover; a null cell leaves whatever
        // tooltip the reused renderer component already carried.
        tabela_info = new JTable(){
            public Component prepareRenderer(
                            TableCellRenderer renderer, int rowIndex, int vColIndex) {
                            Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                            if (c instanceof JComponent) {
                              Object o = getValueAt(rowIndex, vColIndex);
                              JComponent jc = (JComponent) c;
                              if (o != null) jc.setToolTipText(o.toString());
                            }
                            return c;
                            }
                         };
        btn_filtro = new javax.swing.JButton();
        placeholder1 = new personalizados.Placeholder();
        txt_filtro = new app.bolivia.swing.JCTextField();

        setClosable(true);
        setPreferredSize(new java.awt.Dimension(775, 545));
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameActivated(evt);
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
        });

        kGradientPanel1.setkEndColor(new java.awt.Color(49, 135, 152));
        kGradientPanel1.setkStartColor(new java.awt.Color(69, 80, 84));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Localizar Produto", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 12), new java.awt.Color(255, 255, 255))); // NOI18N
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(760, 530));

        // This auto-created sorter lets the user sort by clicking a header, but
        // txt_filtroKeyReleased replaces it with a new TableRowSorter on every key release, which
        // drops any header sort.
        tabela_info.setAutoCreateRowSorter(true);
        tabela_info.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        tabela_info.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "ID", "Código", "Descrição", "Marca", "Aplicação", "Estoque", "Valor"
            }
        ) {
            // All seven columns are read-only, so a double-click reaches tabela_infoMouseClicked
            // instead of opening a cell editor.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabela_info.setRowHeight(21);
        tabela_info.setSelectionBackground(new java.awt.Color(153, 153, 153));
        // Single selection matches Setar_Inf, which reads only getSelectedRow.
        tabela_info.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tabela_info.getTableHeader().setReorderingAllowed(false);
        tabela_info.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabela_infoMouseClicked(evt);
            }
        });
        tabela_info.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tabela_infoKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tabela_info);
        if (tabela_info.getColumnModel().getColumnCount() > 0) {
            tabela_info.getColumnModel().getColumn(0).setResizable(false);
            tabela_info.getColumnModel().getColumn(0).setPreferredWidth(100);
            tabela_info.getColumnModel().getColumn(1).setResizable(false);
            tabela_info.getColumnModel().getColumn(1).setPreferredWidth(160);
            tabela_info.getColumnModel().getColumn(2).setResizable(false);
            tabela_info.getColumnModel().getColumn(2).setPreferredWidth(400);
            tabela_info.getColumnModel().getColumn(3).setResizable(false);
            tabela_info.getColumnModel().getColumn(3).setPreferredWidth(150);
            tabela_info.getColumnModel().getColumn(4).setResizable(false);
            tabela_info.getColumnModel().getColumn(4).setPreferredWidth(150);
            tabela_info.getColumnModel().getColumn(5).setResizable(false);
            tabela_info.getColumnModel().getColumn(5).setPreferredWidth(120);
            tabela_info.getColumnModel().getColumn(6).setResizable(false);
            tabela_info.getColumnModel().getColumn(6).setPreferredWidth(100);
        }

        btn_filtro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/lupa_branco.png"))); // NOI18N
        btn_filtro.setToolTipText("Pesquisar");
        btn_filtro.setContentAreaFilled(false);
        // Not focusable, so a click leaves focus where it was; the action itself then moves focus
        // to the table.
        btn_filtro.setFocusable(false);
        btn_filtro.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btn_filtro.setMargin(new java.awt.Insets(2, 1, 2, 1));
        btn_filtro.setMaximumSize(new java.awt.Dimension(90, 83));
        btn_filtro.setMinimumSize(new java.awt.Dimension(90, 83));
        btn_filtro.setPreferredSize(new java.awt.Dimension(90, 83));
        btn_filtro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_filtroActionPerformed(evt);
            }
        });

        placeholder1.setBackground(new java.awt.Color(255, 255, 255));
        placeholder1.setOpaque(false);
        placeholder1.setPreferredSize(new java.awt.Dimension(701, 40));

        txt_filtro.setBackground(new java.awt.Color(34, 102, 145));
        txt_filtro.setBorder(null);
        txt_filtro.setFont(new java.awt.Font("Calibri Light", 0, 24)); // NOI18N
        txt_filtro.setOpaque(false);
        txt_filtro.setPlaceholder("Pesquisar produto");
        txt_filtro.setSelectionColor(new java.awt.Color(153, 153, 153));
        txt_filtro.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txt_filtroFocusGained(evt);
            }
        });
        txt_filtro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txt_filtroActionPerformed(evt);
            }
        });
        txt_filtro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_filtroKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_filtroKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout placeholder1Layout = new javax.swing.GroupLayout(placeholder1);
        placeholder1.setLayout(placeholder1Layout);
        placeholder1Layout.setHorizontalGroup(
            placeholder1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(placeholder1Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(txt_filtro, javax.swing.GroupLayout.PREFERRED_SIZE, 655, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(22, Short.MAX_VALUE))
        );
        placeholder1Layout.setVerticalGroup(
            placeholder1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(txt_filtro, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(placeholder1, javax.swing.GroupLayout.PREFERRED_SIZE, 697, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(btn_filtro, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(placeholder1, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_filtro, javax.swing.GroupLayout.PREFERRED_SIZE, 50, Short.MAX_VALUE))
                .addGap(5, 5, 5)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout kGradientPanel1Layout = new javax.swing.GroupLayout(kGradientPanel1);
        kGradientPanel1.setLayout(kGradientPanel1Layout);
        kGradientPanel1Layout.setHorizontalGroup(
            kGradientPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 760, Short.MAX_VALUE)
            .addGroup(kGradientPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(kGradientPanel1Layout.createSequentialGroup()
                    .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE)))
        );
        kGradientPanel1Layout.setVerticalGroup(
            kGradientPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 519, Short.MAX_VALUE)
            .addGroup(kGradientPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(kGradientPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(kGradientPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Selects view row 0, column 0, and focuses the table so that a following Enter picks that
     * row; with no visible rows it does nothing. Other handlers call it with a null event, which
     * is safe because the event is unused.
     */
    private void btn_filtroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_filtroActionPerformed
        if (tabela_info.getRowCount() > 0) {

            tabela_info.setColumnSelectionInterval(0, 0);
            tabela_info.setRowSelectionInterval(0, 0);

            tabela_info.grabFocus();

        }
    }//GEN-LAST:event_btn_filtroActionPerformed

    /**
     * This listener runs before JTable's own Enter binding moves the selection down, so Setar_Inf
     * reads the row the user had highlighted. Escape only sends focus back to the search box and
     * leaves the frame open.
     */
    private void tabela_infoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tabela_infoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            Setar_Inf();

        } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {

            txt_filtro.grabFocus();

        }
    }//GEN-LAST:event_tabela_infoKeyPressed

    private void tabela_infoMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabela_infoMouseClicked

        // The first click of a double-click selects the row; the second one, with a count of 2,
        // confirms it.
        if (evt.getClickCount() == 2) {

            Setar_Inf();

        }
    }//GEN-LAST:event_tabela_infoMouseClicked

    /**
     * Activation fires again whenever the frame regains focus, for example after another window
     * closes, so the table is reloaded each time; a row filter installed by an earlier key release
     * stays on the sorter and also applies to the reloaded rows.
     */
    private void formInternalFrameActivated(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameActivated

        if (!FILTRO.trim().isEmpty()) {

            txt_filtro.setText(FILTRO);

            Filtro_Produtos();

            // Called directly with a null event to clean the preset text and filter the freshly
            // loaded rows; that handler never reads its event.
            txt_filtroKeyReleased(null);
            btn_filtroActionPerformed(null);

            // Cleared last, so a later reactivation takes the ALL_PROD_VENDA or plain branch
            // instead of reapplying the preset.
            FILTRO = "";

        } else if (Class_Variaveis_Vendas.ALL_PROD_VENDA.equals("S")) {

            // With ALL_PROD_VENDA equal to "S", the whole list is shown at once and the first row
            // is selected, so Enter immediately picks it.
            Filtro_Produtos();

            if (tabela_info.getRowCount() > 0) {
                tabela_info.setColumnSelectionInterval(0, 0);
                tabela_info.setRowSelectionInterval(0, 0);
            }

            tabela_info.grabFocus();

        } else {

            Filtro_Produtos();

            txt_filtro.grabFocus();
        }

    }//GEN-LAST:event_formInternalFrameActivated

    /**
     * Fires only when the user closes the frame; dispose in Setar_Inf and on Escape fires the
     * closed event instead, so this focus move does not run on those paths.
     */
    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing

        Interface_Vendas.txt_produto_busca.grabFocus();

    }//GEN-LAST:event_formInternalFrameClosing

    private void txt_filtroFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txt_filtroFocusGained

        // Selecting everything on focus means the next keystroke replaces the previous search
        // instead of appending to it.
        txt_filtro.selectAll();

    }//GEN-LAST:event_txt_filtroFocusGained

    private void txt_filtroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txt_filtroActionPerformed
    }//GEN-LAST:event_txt_filtroActionPerformed

    private void txt_filtroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_filtroKeyPressed

        // When ALL_PROD_VENDA is "S", the table is already full from activation and filtered on
        // each key release, so Enter only jumps to the first row. Otherwise a non-blank box
        // triggers a reload first; a blank box does nothing.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            if (Class_Variaveis_Vendas.ALL_PROD_VENDA.equals("S")) {

                btn_filtroActionPerformed(null);

            } else {

                if (!txt_filtro.getText().trim().isEmpty()) {

                    Filtro_Produtos();

                    btn_filtroActionPerformed(null);

                }

            }

        } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {

            // Escape returns focus to the sales search field with its text selected, then closes
            // this frame without choosing a product.
            Interface_Vendas.txt_produto_busca.grabFocus();
            Interface_Vendas.txt_produto_busca.selectAll();
            dispose();

        }

    }//GEN-LAST:event_txt_filtroKeyPressed

    private void txt_filtroKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_filtroKeyReleased

        if (tabela_info.getRowCount() > -1) {

            String replace = txt_filtro.getText();
            // These replacements remove quotes, brackets, braces, parentheses, backslash, pipe and
            // the listed symbols and regex metacharacters, so the text placed into regexFilter
            // below cannot form groups, classes, quantifiers or escapes; a dot is kept and still
            // matches any character.
            replace = replace.replaceAll("[+=*&;%$#@!¨]", "");
            replace = replace.replaceAll("['\"]", "");
            replace = replace.replaceAll("\\[", "");
            replace = replace.replaceAll("\\]", "");
            replace = replace.replaceAll("[<>()\\{\\}]", "");
            replace = replace.replaceAll("['\\\\()|+*?^~ªº¹²³£¢¬]", "");
            // Characters outside '!' to 'ÿ' count as blanks: space, control characters and
            // anything above Latin-1. A pair of blanks with only such characters between them, or
            // a lone blank, becomes one space. For example, "a  b" (two spaces) becomes "a b", and
            // because this runs on every key release, a doubled space collapses as soon as it is
            // typed.
            replace = replace.replaceAll("[^!-ÿ]{1}[^ -ÿ]{0,}[^!-ÿ]{1}|[^!-ÿ]{1}", " ");
            // Writing the cleaned text back makes the removed characters disappear from the box
            // while typing.
            txt_filtro.setText(replace);

            DefaultTableModel model = (DefaultTableModel) tabela_info.getModel();
            
            // A new sorter is built on every key release and replaces whatever sorter was
            // installed before.
            TableRowSorter sorter = new TableRowSorter(model);
            tabela_info.setRowSorter(sorter);

            String text = txt_filtro.getText();

            // regexFilter uses find, so the text may appear anywhere in the Código cell, and the
            // "(?i)" prefix ignores case; "fil" matches "XFIL-20". Empty text matches every row.
            sorter.setRowFilter(RowFilter.regexFilter("(?i)" + text, 1));

            // getRowCount now returns the filtered view count. Descrição is tried only when no
            // code matches, and Marca only when no description matches either, so text that hits
            // both a code and a description shows only the code matches.
            if (tabela_info.getRowCount() == 0) {

                sorter.setRowFilter(RowFilter.regexFilter("(?i)" + text, 2));

                if (tabela_info.getRowCount() == 0) {

                    sorter.setRowFilter(RowFilter.regexFilter("(?i)" + text, 3));

                }

            }

        }

    }//GEN-LAST:event_txt_filtroKeyReleased

    /**
     * Reads the selected view row, so it gets the row exactly as filtered and sorted on screen.
     */
    private void Setar_Inf() {

        if (tabela_info.getSelectedRow() > -1) {

            String id = String.valueOf(tabela_info.getValueAt(tabela_info.getSelectedRow(), 0));
            // Valor holds the "%.02f" string built in Filtro_Produtos, for example "50,00" under a
            // comma-decimal locale.
            String valor = String.valueOf(tabela_info.getValueAt(tabela_info.getSelectedRow(), 6));

            Interface_Vendas.txt_produto_id.setText(id);

            // ACRESCIMO_PRODUTO is a percentage markup. With 10 on "50,00", the value parses to
            // 50.0, 50*10/100+50 gives 55.0, and it is formatted as "55,00". With 0, the listed
            // price passes unchanged.
            if (Class_Variaveis_Vendas.ACRESCIMO_PRODUTO != 0) {

                // Dropping '.' and turning ',' into '.' assumes the comma-decimal text produced by
                // String.format under such a locale; "1234,50" parses as 1234.5.
                Double new_valor = Double.parseDouble(valor.replace(".", "").replace(",", "."));

                valor = String.format("%.02f", (((new_valor * Class_Variaveis_Vendas.ACRESCIMO_PRODUTO) / 100) + new_valor));

            }

            // A fresh Class_Dinheiro_Document replaces the old one, discarding the field's
            // previous content, and the field receives only the digits, for example 5500 for
            // "55,00".
            Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
            Interface_Vendas.txt_produto_valor_venda.setText(valor.replaceAll("[^0-9]", ""));

            //Multiplos Imagens
            Interface_Vendas.View_Imagem(id);

            //Close
            dispose();

            // This frame was disposed just above, so the steps below run after the search window
            // is gone. If the product has several sale prices, the price field is reset to "0",
            // the id is put in Interface_Seleciona_Valor_Venda.PRODUTO_ID, and that chooser is
            // built and shown.
            if (Class_Verifica_Valores_Venda.Multiplos_Valores(id)) {

                Interface_Vendas.txt_produto_valor_venda.setDocument(new Class_Dinheiro_Document());
                Interface_Vendas.txt_produto_valor_venda.setText("0");

                Interface_Seleciona_Valor_Venda.PRODUTO_ID = id;

                Interface_Seleciona_Valor_Venda view = new Interface_Seleciona_Valor_Venda(null, true);
                view.setVisible(true);

            } else {

                //Apenas um valor de venda
                Double val_prod = Double.parseDouble(Interface_Vendas.txt_produto_valor_venda.getText().replace(".", "").replace(",", "."));

                if (val_prod <= 0) {

                    Interface_Vendas.txt_produto_valor_venda.grabFocus();

                } else {

                    //Adiciona Produto
                    Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(Interface_Vendas.txt_produto_busca);

                }

            }

        } else {

            // Shown when Enter or a double-click arrives with no row selected.
            IbrOptionpane.Show(null, "Selecione um Produto!");

        }

    }

    /**
     * Builds a new borderless JTextField for each cell with black Verdana 12 text and the value as
     * its tooltip; the isSelected and hasFocus flags are ignored, so cells drawn by it would not
     * show the selection colour.
     */
    class RendererOfTable extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            JTextField tf = new JTextField(value.toString());
            tf.setOpaque(true);
            tf.setForeground(Color.BLACK);
            tf.setFont(new Font("Verdana", Font.PLAIN, 12));
            tf.setBorder(null);
            tf.setToolTipText(value.toString());

            return tf;
        }
    }

    /**
     * The cast assumes the look and feel's header renderer is a DefaultTableCellRenderer. The
     * header text is centred and set to Verdana 14, and the same table is returned so the call can
     * be chained.
     */
    public JTable Tableheader(JTable table) {
        // ajusta cabeçalho
        ((DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer()).
                setHorizontalAlignment(SwingConstants.CENTER);
        table.getTableHeader().setFont(new java.awt.Font("Verdana", Font.PLAIN, 14));
        return table;
    }

    /**
     * Clearing the rows first keeps repeated activations from stacking duplicate rows. A null SQL
     * string leaves the table empty, with no message.
     */
    protected void Filtro_Produtos() {

        try {

            final DefaultTableModel table = (DefaultTableModel) tabela_info.getModel();
            table.setNumRows(0);

            String sql = Class_Filtro_Produto.Filtro_Produtos("");

            if (sql != null) {

                // try-with-resources closes the result set, the statement and the connection, in
                // that order, even when reading a row throws.
                try ( Connection conn = Class_Conexao_Vendas.GetConnection();  PreparedStatement Pstmt = conn.prepareStatement(sql);  ResultSet rs = Pstmt.executeQuery()) {

                    while (rs.next()) {

                        // Checked for every row. With "N", only rows whose stock is above zero are
                        // listed, so out-of-stock products cannot be picked from here; any other
                        // value lists every row.
                        if (Class_Variaveis_Vendas.VENDA_ESTOQUE_ZERO.equals("N")) {

                            if (rs.getDouble("PRODUTO_ESTOQUE") > 0) {

                                // Stock is formatted with CASAS_DECIMAIS_QNT decimals by building
                                // the pattern at run time: 3 gives "%.03f", turning 12.5 into
                                // "12,500"; 0 gives "%.00f", turning 12.5 into "13". Valor always
                                // has two decimals, which is the form Setar_Inf parses back.
                                table.addRow(new Object[]{
                                    rs.getString("PRODUTO_ID"),
                                    rs.getString("PRODUTO_CODIGO"),
                                    rs.getString("PRODUTO_DESCRICAO"),
                                    rs.getString("PRODUTO_MARCA"),
                                    rs.getString("PRODUTO_APLICACAO"),
                                    String.format("%.0" + Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT + "f", rs.getDouble("PRODUTO_ESTOQUE")),
                                    String.format("%.02f", rs.getDouble("PRODUTO_VAL_VENDA"))
                                });

                            }

                        } else {

                            table.addRow(new Object[]{
                                rs.getString("PRODUTO_ID"),
                                rs.getString("PRODUTO_CODIGO"),
                                rs.getString("PRODUTO_DESCRICAO"),
                                rs.getString("PRODUTO_MARCA"),
                                rs.getString("PRODUTO_APLICACAO"),
                                String.format("%.0" + Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT + "f", rs.getDouble("PRODUTO_ESTOQUE")),
                                String.format("%.02f", rs.getDouble("PRODUTO_VAL_VENDA"))
                            });

                        }

                    }

                }

            }

        } catch (Exception e) {
            // Any failure, including a bad SQL string or a missing column, is printed, saved
            // through Class_Save_Erros and shown to the user; rows added before the failure stay
            // in the table.
            e.printStackTrace();
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_BUSCA_PRODUTO", e.getMessage());
            IbrOptionpane.Show(null, "Filtro Produtos error:" + e.getMessage());

        }

    }

}
