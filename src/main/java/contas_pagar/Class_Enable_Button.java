package contas_pagar;

public class Class_Enable_Button {

    /**
     * Liga os botões de Interface_Contas_Pagar conforme a lista mostrada (em_aberto: contas a
     * pagar; senão, contas pagas) e se há linhas marcadas: Estornar só vale para pagas marcadas.
     */
    protected static void Enable_Button(boolean em_aberto, boolean marcado) {
        Interface_Contas_Pagar.btn_estornar.setEnabled(!em_aberto && marcado);
    }
}
