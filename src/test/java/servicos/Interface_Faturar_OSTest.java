/*
 * Bills a service order through the Serviços > Faturar OS menu against the database. Each test
 * empties the sales, product, client and order tables, inserts a PIX payment form, a client and
 * two products (only PARAFUSO gets a stock-location row), and then opens the main window. Faturar
 * fills and submits the billing dialog through Class_Dialogos.OUTROS. The assertions read the
 * written rows back through Class_Tela.Sql as space-joined columns and " | "-joined rows, and also
 * check the static results in Class_Variaveis_Servicos.
 */
package servicos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static testes.Class_Tela.Sql;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import principal.Interface_Principal;
import testes.Class_Dialogos;
import testes.Class_Inicio;
import variaveis.Class_Variaveis_Servicos;

/** Faturar uma ordem de serviço pelo menu Serviços > Faturar OS do início. */
class Interface_Faturar_OSTest {

    private Interface_Principal tela;
    /**
     * Ids returned by the inserts in Abrir, fresh for every test.
     */
    private int pix, cliente, parafuso, porca;

    /** Faturar OS no menu; no diálogo, a ordem, o desconto em dígitos e a forma PIX, e Faturar. */
    void Faturar(String os, String desconto) throws Exception {
        // OUTROS is swapped to plain dispose first, so the fields are filled only once even if the
        // timer sees the billing dialog again; any other modal dialog is simply closed.
        Class_Dialogos.OUTROS = d -> {
            if (d instanceof Interface_Faturar_OS) {
                Class_Dialogos.OUTROS = javax.swing.JDialog::dispose;
                SwingUtilities.invokeLater(() -> {
                    Interface_Faturar_OS.txt_os_id.setText(os);
                    Interface_Faturar_OS.txt_desconto.setText(desconto);
                    // The combo item is chosen by its exact text, the PIX id followed by " - PIX".
                    Interface_Faturar_OS.cb_forma_pagamento.setSelectedItem(pix + " - PIX");
                    Interface_Faturar_OS.btn_faturar.doClick();
                    // The dialog is disposed after Faturar whether or not the click closed it.
                    d.dispose();
                });
            } else {
                d.dispose();
            }
        };
        SwingUtilities.invokeAndWait(() -> Class_Inicio.Item(tela, "Serviços", "Faturar OS").doClick());
        Class_Dialogos.Aguardar();
    }

    int OS(Integer cliente) throws Exception {
        // Returns the generated OS_ID; a null client inserts an order with no client.
        return (Integer) Sql("insert into ORDEM_SERVICO (OS_RESPONSAVEL, OS_CLIENTE_ID) values (1, ?) returning OS_ID", cliente);
    }

    void Servico(int os, double valor) throws Exception {
        Sql("insert into ORDEM_SERVICO_SERVICOS (OS_ID, OS_SERVICO_SUBTOTAL) values (?, ?)", os, valor);
    }

    @BeforeEach
    void Abrir() throws Exception {
        // Emptied on every run, because several selects below have no where clause and must see
        // only this test's rows.
        for (String t : new String[]{"VENDAS", "VENDAS_PRODUTOS", "VENDAS_FORMAS_PAG", "PRODUTOS", "PRODUTOS_LOCAL_ESTOQUE", "CLIENTES", "ORDEM_SERVICO", "ORDEM_SERVICO_PRODUTOS", "ORDEM_SERVICO_SERVICOS", "ORDEM_SERVICO_FORMAS_PAG"}) {
            Sql("delete from " + t);
        }
        pix = (Integer) Sql("insert into FORMAS_PAGAMENTO (FORMA_PAG_DESCRICAO) values ('PIX') returning FORMA_PAG_ID");
        cliente = (Integer) Sql("insert into CLIENTES (CLIENTE_NOME, CLIENTE_DOCUMENTO, CLIENTE_RG_IE) values ('OFICINA ZE', '12345678000199', 'ISENTO') returning CLIENTE_ID");
        parafuso = (Integer) Sql("insert into PRODUTOS (PRODUTO_DESCRICAO, PRODUTO_VAL_VENDA, PRODUTO_ESTOQUE) values ('PARAFUSO', 10, 20) returning PRODUTO_ID");
        porca = (Integer) Sql("insert into PRODUTOS (PRODUTO_DESCRICAO, PRODUTO_VAL_VENDA, PRODUTO_ESTOQUE) values ('PORCA', 10, 20) returning PRODUTO_ID");
        // Only PARAFUSO has a location-stock row, so the stock check reads its location quantity;
        // PORCA has none.
        Sql("insert into PRODUTOS_LOCAL_ESTOQUE (PRODUTO_LOC_EST_PROD, PRODUTO_LOC_EST_LOCAL, PRODUTO_LOC_EST_QNT) values (?, 1, 20)", parafuso);
        Class_Dialogos.Iniciar();
        tela = Class_Inicio.Abrir();
    }

    @AfterEach
    void Fechar() throws Exception {
        SwingUtilities.invokeAndWait(() -> tela.dispose());
    }

    @Test
    void faturarOsComProdutosEServicosGravaVendaDescontoPagamentoEBaixaEstoque() throws Exception {
        int os = OS(cliente);
        // PARAFUSO acima do preço do cadastro (acréscimo), PORCA abaixo (desconto)
        Sql("insert into ORDEM_SERVICO_PRODUTOS (OS_ID, OS_PROD_ID, OS_PROD_QNT, OS_PROD_VALOR_UNI, OS_PROD_SUBTOTAL, OS_PROD_INF_ADD) values (?, ?, 2, 12, 24, 'LADO ESQUERDO')", os, parafuso);
        Sql("insert into ORDEM_SERVICO_PRODUTOS (OS_ID, OS_PROD_ID, OS_PROD_QNT, OS_PROD_VALOR_UNI, OS_PROD_SUBTOTAL) values (?, ?, 3, 8, 24)", os, porca);
        Servico(os, 50);
        Servico(os, 80);
        // The services add up to 50 + 80 = 130, and the discount digits 7000 mean 70.00, so the
        // services are billed at 60.
        Faturar(String.valueOf(os), "7000");

        assertEquals("[Ordem de serviço Faturada com Sucesso!]", Class_Dialogos.TEXTOS.toString());
        int venda = Integer.parseInt((String) Sql("select VENDA_ID from VENDAS"));
        assertEquals(Integer.valueOf(venda), Class_Variaveis_Servicos.os_venda_id);
        // The sale holds only the products: 2 × 12 + 3 × 8 = 48. Against the catalog price of 10,
        // the differences are kept apart as 2 × 2 = 4 added and 3 × 2 = 6 discounted. The client's
        // name, document and IE are copied onto the sale.
        assertEquals("1 " + cliente + " 1 48.00 4.00 6.00 TERMINAL01 1 OFICINA ZE 12345678000199 ISENTO",
                Sql("select VENDA_VENDEDOR_ID, VENDA_CLIENTE_ID, VENDA_LOCAL_ESTOQUE, VENDA_VALOR, VENDA_ACRESCIMO, VENDA_DESCONTO, VENDA_TERMINAL, VENDA_USER_ID, VENDA_NFCE_CLIENTE_NOME, VENDA_NFCE_CLIENTE_CPF, VENDA_NFCE_CLIENTE_IE from VENDAS"));
        // PORCA's subtotal is 30.00, the catalog 3 × 10 before its 6.00 discount, while PARAFUSO's
        // 24.00 already includes its 4.00 increase; an item with no extra info prints null.
        assertEquals(parafuso + " 2.000 12.00 24.00 0.00 4.00 12.00 LADO ESQUERDO | " + porca + " 3.000 8.00 30.00 6.00 0.00 10.00 null",
                Sql("select VENDA_PRODUTO_ID, VENDA_PROD_QNT, VENDA_PROD_VAL_UNI, VENDA_PROD_SUB_TOTAL, VENDA_PROD_DESCONTO, VENDA_PROD_ACRESCIMO, VENDA_PROD_VAL_UNI_S_DESC, VENDA_PROD_INF_ADD from VENDAS_PRODUTOS order by VENDA_PROD_ID"));
        assertEquals(pix + " 48.00", Sql("select VENDA_FORMA_PAG, VENDA_F_PAG_VALOR from VENDAS_FORMAS_PAG where VENDA_ID=?", venda));
        // o desconto de 70 zera o primeiro serviço e leva 20 do segundo
        assertEquals("0.00 50.00 | 60.00 20.00", Sql("select OS_SERVICO_SUBTOTAL, OS_SERVICO_DESCONTO from ORDEM_SERVICO_SERVICOS order by OS_SERVICO_ID"));
        // The order's own payment is the 60 of services; the sale's payment above carries the 48
        // of products.
        assertEquals(pix + " 60.00", Sql("select OS_FORMA_PAG, OS_F_PAG_VALOR from ORDEM_SERVICO_FORMAS_PAG where OS_ID=?", os));
        // OS_VALOR 108.00 is 48 of products plus 60 of services, and OS_DESCONTO keeps the whole
        // 70.
        assertEquals("Faturada TERMINAL01 108.00 70.00 true", Sql("select OS_STATUS, OS_TERMINAL, OS_VALOR, OS_DESCONTO, OS_DATA_FATURAMENTO is not null from ORDEM_SERVICO"));
        // Both products start at 20: 20 − 2 = 18 and 20 − 3 = 17, and PARAFUSO's location row also
        // drops to 18.
        assertEquals("18.000 17.000 18.000", Sql("select a.PRODUTO_ESTOQUE, b.PRODUTO_ESTOQUE, PRODUTO_LOC_EST_QNT from PRODUTOS a, PRODUTOS b, PRODUTOS_LOCAL_ESTOQUE where a.PRODUTO_ID=? and b.PRODUTO_ID=? and PRODUTO_LOC_EST_PROD=a.PRODUTO_ID", parafuso, porca));
    }

    @Test
    void ordemQueNaoExisteEAvisadaENaoFaturada() throws Exception {
        int os = OS(cliente);
        Servico(os, 50);
        // os + 1 was never inserted, so nothing is found, no payment is written and the real order
        // stays Aberta.
        Faturar(String.valueOf(os + 1), "0");
        assertEquals("[Ordem de serviço não encontrada!]", Class_Dialogos.TEXTOS.toString());
        // Sql returns an empty string for a select with no rows.
        assertEquals("", Sql("select * from ORDEM_SERVICO_FORMAS_PAG"));
        assertEquals("Aberta", Sql("select OS_STATUS from ORDEM_SERVICO"));
    }

    @Test
    void descontoLancadoComoServicoNegativoSaiDoValor() throws Exception {
        // A negative service line lowers the total, 100 − 20 = 80, with no discount typed.
        int os = OS(null);
        Servico(os, 100);
        Servico(os, -20);
        Faturar(String.valueOf(os), "0");
        assertEquals(pix + " 80.00", Sql("select OS_FORMA_PAG, OS_F_PAG_VALOR from ORDEM_SERVICO_FORMAS_PAG where OS_ID=?", os));
        assertEquals("Faturada 80.00", Sql("select OS_STATUS, OS_VALOR from ORDEM_SERVICO"));
    }

    @Test
    void osSoDeServicosNaoGravaVenda() throws Exception {
        int os = OS(null);
        // A product line worth 0; the assertions show that it writes no sale and leaves PARAFUSO's
        // stock at 20.
        Sql("insert into ORDEM_SERVICO_PRODUTOS (OS_ID, OS_PROD_ID, OS_PROD_QNT, OS_PROD_VALOR_UNI, OS_PROD_SUBTOTAL) values (?, ?, 1, 0, 0)", os, parafuso);
        Servico(os, 100);
        // Set beforehand so the null check proves that billing clears an earlier sale id.
        Class_Variaveis_Servicos.os_venda_id = 99;
        // The digits 1000 mean 10.00 off the 100 of services, which leaves 90.
        Faturar(String.valueOf(os), "1000");
        assertEquals("[Ordem de serviço Faturada com Sucesso!]", Class_Dialogos.TEXTOS.toString());
        assertNull(Class_Variaveis_Servicos.os_venda_id);
        assertEquals(Integer.valueOf(os), Class_Variaveis_Servicos.financeiro_os_id);
        assertEquals("", Sql("select VENDA_ID from VENDAS"));
        assertEquals(pix + " 90.00", Sql("select OS_FORMA_PAG, OS_F_PAG_VALOR from ORDEM_SERVICO_FORMAS_PAG where OS_ID=?", os));
        assertEquals("Faturada 90.00 10.00 20.000", Sql("select OS_STATUS, OS_VALOR, OS_DESCONTO, PRODUTO_ESTOQUE from ORDEM_SERVICO, PRODUTOS where PRODUTO_ID=?", parafuso));
    }
}
