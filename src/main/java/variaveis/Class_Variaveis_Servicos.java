package variaveis;

/**
 * Configurações do terminal para o faturamento das ordens de serviço, carregadas do
 * config.properties na abertura do sistema (uma chave por campo, com o nome do campo), e o
 * resultado do último faturamento.
 */
public class Class_Variaveis_Servicos {

    // terminal (as mesmas chaves das vendas)
    public static Integer VENDAS_LOCAL_ESTOQUE;
    public static String SYSTEM_ID;
    public static Integer USER_ID;
    public static String MODO_CDV;

    // resultados do faturamento: a ordem faturada e a venda dos produtos dela (null sem produtos)
    public static Integer financeiro_os_id;
    public static Integer os_venda_id;
}
