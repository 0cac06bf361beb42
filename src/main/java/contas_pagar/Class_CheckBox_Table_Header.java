package contas_pagar;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Caixa de marcar no cabeçalho da coluna: um clique nela marca ou desmarca todas as linhas da
 * coluna.
 */
public class Class_CheckBox_Table_Header extends JCheckBox implements TableCellRenderer {

    public Class_CheckBox_Table_Header(JTableHeader header, int column) {
        setHorizontalAlignment(CENTER);
        header.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                JTable table = header.getTable();
                int coluna = header.columnAtPoint(evt.getPoint());
                // Cada lista nova põe um cabeçalho novo; só o que está na coluna responde.
                if (coluna > -1 && table.convertColumnIndexToModel(coluna) == column
                        && header.getColumnModel().getColumn(coluna).getHeaderRenderer() == Class_CheckBox_Table_Header.this) {
                    setSelected(!isSelected());
                    for (int i = 0; i < table.getRowCount(); i++) {
                        table.getModel().setValueAt(isSelected(), i, column);
                    }
                    header.repaint();
                }
            }
        });
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return this;
    }
}
