package variaveis;

/**
 * Configurações do terminal usadas pelo contas a pagar, carregadas do config.properties na
 * abertura do programa (Interface_Principal.Configurar).
 */
public class Class_Variaveis_Contas_Pagar {

    /** Usuário logado, gravado no estorno. */
    public static int USER_ID;

    /** Local (filial) cujas contas a pagar são mostradas. */
    public static int FINANCEIRO_LOCAL_ESTOQUE;
}
