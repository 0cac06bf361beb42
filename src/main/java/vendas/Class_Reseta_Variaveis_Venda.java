/*
 * Clears the static state that one sale leaves spread over Interface_Vendas,
 * Class_Adiciona_Produto_Venda, Class_Armazena_Formas_Pagamento, Interface_Confirmar_Venda and
 * Class_Msg_Troco, all in one call. Because these fields are static, anything not reset here would
 * carry into the next sale.
 */
package vendas;

import javax.swing.table.DefaultTableModel;

/**
 * Deixa a tela de vendas limpa para a próxima venda: grades, totais, cliente, ids de orçamento e
 * pedidos, formas de pagamento e troco. O resultado da venda gravada (NFCE, NFE, IMPRIMIR,
 * venda_id, NUM_PONTOS) fica, porque é lido depois.
 */
public class Class_Reseta_Variaveis_Venda {

    public static void Resetar_Variaveis() {
        ((DefaultTableModel) Interface_Vendas.Table_Venda.getModel()).setRowCount(0);
        ((DefaultTableModel) Interface_Vendas.Table_Devolucao.getModel()).setRowCount(0);
        // Totals go back to "0,00", the comma form that the screen's money fields use.
        Interface_Vendas.txt_total_venda.setText("0,00");
        Interface_Vendas.txt_total_descontos.setText("0,00");
        Interface_Vendas.txt_total_acrescimos.setText("0,00");
        Interface_Vendas.txt_cliente_id.setText("");
        Interface_Vendas.txt_cliente_nome.setText("");
        Interface_Vendas.txt_cliente_cpf.setText("");
        Interface_Vendas.txt_cliente_ie.setText("");
        Interface_Vendas.txt_cliente_endereco.setText("");
        Interface_Vendas.txt_cliente_inf_add.setText("");
        Interface_Vendas.txt_exibe_nome.setText("");
        Interface_Vendas.label_notificacao_cliente.setText("");
        // Item numbering restarts so that the next sale's first row is item 1.
        Class_Adiciona_Produto_Venda.NUMERO_ITEM = 1;
        Class_Adiciona_Produto_Venda.DESCONTO_UNI_REAIS = 0.00;
        Class_Adiciona_Produto_Venda.DESCONTO_UNI_PORCENTAGEM = 0.00;
        Class_Adiciona_Produto_Venda.PRODUTO_LOTE = null;
        // Null ids leave the next sale unlinked from any quote, conditional, order or stay.
        Interface_Vendas.ORCAMENTO_ID = null;
        Interface_Vendas.CONDICIONAL_ID = null;
        Interface_Vendas.PEDIDO_PIZZ_ID = null;
        Interface_Vendas.PEDIDO_ELETRONICO_ID = null;
        Interface_Vendas.PEDIDO_MOBILE_ID = null;
        Interface_Vendas.HOSPEDAGEM_ID = null;
        // Emptying VOUCHER_BISTRO lets a voucher be loaded again in a later sale.
        Interface_Vendas.VOUCHER_BISTRO.clear();
        Interface_Vendas.SELL_ID_PROD.clear();
        // All three payment lists are cleared together, so they keep the same length and index i
        // still pairs form, value and card flag.
        Class_Armazena_Formas_Pagamento.getListaFormaPagamento().clear();
        Class_Armazena_Formas_Pagamento.getListaValorPagamento().clear();
        Class_Armazena_Formas_Pagamento.getListaCard_Flag().clear();
        Interface_Confirmar_Venda.txt_nfce_devolucao.setText("");
        Class_Msg_Troco.TROCO = 0.00;
    }
}
