package variaveis;

import javax.swing.JButton;

/**
 * Configurações do terminal de vendas, carregadas do config.properties na abertura do sistema
 * (uma chave por campo, com o nome do campo), e os botões compartilhados com a janela principal.
 */
public class Class_Variaveis_Vendas {

    // "S" ou "N" (todos do config.properties)
    public static String ALTERA_QUANTIDADE;
    public static String ALTERA_VALOR_VENDA;
    public static String SELECIONA_LOTE_VENDA;
    public static String VENDA_ESTOQUE_ZERO;
    public static String INFORMA_DADOS_ADC_PRODUTO_VENDA;
    public static String QNT_PERMISSAO;
    public static String MODO_CDV;
    public static String ESTOQUE_NEGATIVO;
    public static String EMITE_NFCE;
    public static String REMOVER_COMANDA_BISTRO;
    public static String BUSCA_DIRETA_COMANDA_BISTRO;
    public static String ALL_PROD_VENDA;

    // percentuais
    public static double ACRESCIMO_PRODUTO;
    public static Double CON_ACES_VENDAS_MAX_DESCONTO;

    // true = não pede a senha de acesso restrito
    public static boolean CON_ACES_VENDAS_CANCELAR_PROD;
    public static boolean CON_ACES_VENDAS_DEVOLUCAO;
    public static boolean CON_ACES_VENDAS_SOLICITA_PASS_PRAZO;
    public static boolean PERMITE_DESABILITAR;
    public static boolean DESABILITAR;

    // terminal
    public static int USER_ID;
    public static String SYSTEM_ID;
    public static int VENDAS_LOCAL_ESTOQUE;
    public static String FB_RELATORIOS;

    // resultados da venda
    public static boolean NFCE;
    public static boolean NFE;
    public static boolean IMPRIMIR;
    public static Integer venda_id;

    // botões da janela principal, criados na abertura do sistema
    public static JButton btn_vendas_realizadas;
    public static JButton btn_cadastrar_produto_vendas;
    public static JButton btn_cadastrar_cliente_vendas;
    public static JButton btn_finaliza_venda_orcamento;
    public static JButton btn_finaliza_venda_pedido;
    public static JButton btn_finaliza_venda_pedido_eletronico;
    public static JButton btn_finaliza_venda_pedido_mobile;
    public static JButton btn_lancar_financeiro;
    public static JButton btn_nfe_devolucao_venda;
    public static JButton btn_vendas_plano_contas;
}
