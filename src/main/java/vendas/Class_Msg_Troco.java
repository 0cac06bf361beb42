package vendas;

/**
 * Mostra o troco da venda que acabou de ser gravada; TROCO é posto pela confirmação da venda.
 */
public class Class_Msg_Troco {

    public static Double TROCO = 0.00;

    public static void main() {
        Interface_Troco_Venda view = new Interface_Troco_Venda(null, true);
        view.setVisible(true);
    }
}
