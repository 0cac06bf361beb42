package contas_pagar;

import javax.swing.table.DefaultTableCellRenderer;

/** Células da lista de contas a pagar. */
public class Table_Render_Pagar extends DefaultTableCellRenderer {
}
