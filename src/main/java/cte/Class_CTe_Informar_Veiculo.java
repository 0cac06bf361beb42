/*
 * Keeps the road tab's vehicle and owner fields in line with three check boxes, and empties
 * whatever it locks. Interface_CTe calls it from the action listener of each of those boxes.
 */
package cte;

import javax.swing.JComponent;

/**
 * Libera os campos do veículo quando check_informar_veiculo está marcado, e os do proprietário
 * quando o veículo não pertence ao emitente; o que fica travado é limpo.
 */
public class Class_CTe_Informar_Veiculo {

    static void Informar_Veiculo() {
        boolean veiculo = Interface_CTe.check_informar_veiculo.isSelected();
        // Unticking the vehicle box therefore also locks and clears the owner block, whatever the
        // ownership boxes show.
        boolean proprietario = veiculo && Interface_CTe.check_veiculo_pertence_nao.isSelected();
        for (JComponent c : new JComponent[]{Interface_CTe.txt_rodoviario_veic_placa, Interface_CTe.txt_rodoviario_veic_renavam,
            Interface_CTe.txt_rodoviario_veic_uf, Interface_CTe.check_veiculo_pertence_sim, Interface_CTe.check_veiculo_pertence_nao}) {
            c.setEnabled(veiculo);
        }
        for (JComponent c : new JComponent[]{Interface_CTe.txt_rodoviario_veic_prop_cpf, Interface_CTe.txt_rodoviario_veic_prop_ie,
            Interface_CTe.txt_rodoviario_veic_prop_nome, Interface_CTe.txt_rodoviario_veic_prop_rntrc, Interface_CTe.txt_rodoviario_veic_prop_uf,
            Interface_CTe.txt_rodoviario_veic_prop_tipo, Interface_CTe.radio_taf_prop, Interface_CTe.radio_registro_estadual_prop,
            Interface_CTe.txt_taf_prop, Interface_CTe.txt_registro_estadual_prop}) {
            c.setEnabled(proprietario);
        }
        if (!veiculo) {
            Interface_CTe.txt_rodoviario_veic_placa.setText(""); Interface_CTe.txt_rodoviario_veic_renavam.setText("");
            // Their ButtonGroup unticks nao here. setSelected fires no action event, so this
            // method is not re-entered.
            Interface_CTe.txt_rodoviario_veic_uf.setSelectedIndex(-1); Interface_CTe.check_veiculo_pertence_sim.setSelected(true);
        }
        if (!proprietario) {
            Interface_CTe.txt_rodoviario_veic_prop_cpf.setText(""); Interface_CTe.txt_rodoviario_veic_prop_ie.setText("");
            Interface_CTe.txt_rodoviario_veic_prop_nome.setText(""); Interface_CTe.txt_rodoviario_veic_prop_rntrc.setText("");
            Interface_CTe.txt_rodoviario_veic_prop_uf.setSelectedIndex(-1); Interface_CTe.txt_rodoviario_veic_prop_tipo.setSelectedIndex(-1);
            // This leaves the TAF radio selected, its field editable and the state register field
            // read only. That is the state Alternar sets on a TAF click, which setSelected does
            // not trigger.
            Interface_CTe.radio_taf_prop.setSelected(true); Interface_CTe.txt_taf_prop.setText(""); Interface_CTe.txt_taf_prop.setEditable(true);
            Interface_CTe.txt_registro_estadual_prop.setText(""); Interface_CTe.txt_registro_estadual_prop.setEditable(false);
        }
    }
}
