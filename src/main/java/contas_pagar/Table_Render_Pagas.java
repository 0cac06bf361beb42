package contas_pagar;

import javax.swing.table.DefaultTableCellRenderer;

/** Células da lista de contas pagas. */
public class Table_Render_Pagas extends DefaultTableCellRenderer {
}
