/*
 * Enables or disables the previous-document inputs of Interface_CTe from the state of
 * check_documento_anterior. One array lists the twelve fields and add buttons, so enabling and
 * disabling always cover the same set. When the box is unchecked, the texts, combos and date are
 * also cleared, and both previous-document tables are emptied so no stale rows remain.
 */
package cte;

import javax.swing.JComponent;
import javax.swing.table.DefaultTableModel;

/**
 * Libera os campos do documento anterior quando check_documento_anterior está marcado; desmarcado,
 * trava e limpa esses campos e as duas tabelas de documentos anteriores.
 */
public class Class_CTe_Documento_Anterior {

    /**
     * Reads the checkbox once and applies it; the Interface_CTe widgets must already exist.
     */
    static void Tipo_Documento_Anterior() {
        boolean informar = Interface_CTe.check_documento_anterior.isSelected();
        for (JComponent c : new JComponent[]{Interface_CTe.txt_documento_ant_cpf, Interface_CTe.txt_documento_ant_ie,
            Interface_CTe.txt_documento_ant_razao, Interface_CTe.txt_documento_ant_uf, Interface_CTe.txt_documento_ant_papel_tipo,
            Interface_CTe.txt_documento_ant_papel_serie, Interface_CTe.txt_documento_ant_papel_subserie,
            Interface_CTe.txt_documento_ant_papel_numero, Interface_CTe.txt_documento_ant_papel_data,
            Interface_CTe.btn_add_documento_ant_papel, Interface_CTe.txt_documento_ant_eletronico_chave,
            Interface_CTe.btn_add_documento_ant_eletronico}) {
            // The same flag drives every component, so checking the box enables all twelve and
            // unchecking disables all twelve.
            c.setEnabled(informar);
        }
        // Clearing happens only on uncheck; checking keeps whatever the fields hold, which is
        // empty after an earlier uncheck.
        if (!informar) {
            Interface_CTe.txt_documento_ant_cpf.setText(""); Interface_CTe.txt_documento_ant_ie.setText("");
            // setSelectedIndex(-1) leaves the combo with no item selected rather than picking the
            // first.
            Interface_CTe.txt_documento_ant_razao.setText(""); Interface_CTe.txt_documento_ant_uf.setSelectedIndex(-1);
            Interface_CTe.txt_documento_ant_papel_tipo.setSelectedIndex(-1); Interface_CTe.txt_documento_ant_papel_serie.setText("");
            Interface_CTe.txt_documento_ant_papel_subserie.setText(""); Interface_CTe.txt_documento_ant_papel_numero.setText("");
            // A null date clears the date field, matching the empty texts beside it.
            Interface_CTe.txt_documento_ant_papel_data.setDate(null); Interface_CTe.txt_documento_ant_eletronico_chave.setText("");
            ((DefaultTableModel) Interface_CTe.Table_Documento_Ant_Papel.getModel()).setNumRows(0);
            ((DefaultTableModel) Interface_CTe.Table_Documento_Ant_Eletronico.getModel()).setNumRows(0);
        }
    }
}
