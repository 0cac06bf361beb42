package vendas;

import java.util.ArrayList;
import java.util.List;

/**
 * Formas de pagamento escolhidas na confirmação da venda: listas paralelas com o id da forma, o
 * valor pago nela e a bandeira do cartão ("" quando não há), lidas por quem grava a venda.
 */
public class Class_Armazena_Formas_Pagamento {

    private static final List<String> FORMAS = new ArrayList<>();
    private static final List<String> VALORES = new ArrayList<>();
    private static final List<String> CARD_FLAGS = new ArrayList<>();

    public static List<String> getListaFormaPagamento() {
        return FORMAS;
    }

    public static List<String> getListaValorPagamento() {
        return VALORES;
    }

    public static List<String> getListaCard_Flag() {
        return CARD_FLAGS;
    }
}
