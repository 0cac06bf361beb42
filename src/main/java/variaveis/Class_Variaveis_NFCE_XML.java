package variaveis;

/**
 * Dados da venda que vão para o XML e a impressão da NFC-e.
 */
public class Class_Variaveis_NFCE_XML {

    /** Saldo de pontos do cliente depois da venda (programa de pontos). */
    public static Integer NUM_PONTOS;
}
