/*
 * Holds one product line of the stock report: identifier, code, description, unit, stock, unit
 * cost and total cost. The constructor takes all seven values in that order, and the getters and
 * setters read or replace them one at a time.
 */
package estoque;

public class Class_Relatorio_Produtos_Em_Estoque_csv_Set {

    private Integer PRODUTO_ID;
    private String PRODUTO_CODIGO;
    private String PRODUTO_DESCRICAO;
    private String PRODUTO_UNIDADE;
    private Double PRODUTO_ESTOQUE;
    private Double PRODUTO_CUSTO;
    private Double PRODUTO_CUSTO_TOTAL;

    /**
     * Stores each argument as given, with no checks, so nulls are kept. The total is not derived
     * from stock and cost, so callers must pass a matching value, such as 25.0 for 10 units at
     * 2.5.
     */
    public Class_Relatorio_Produtos_Em_Estoque_csv_Set(Integer produto_id, String produto_codigo, String produto_descricao, String produto_unidade, Double produto_estoque, Double produto_custo, Double produto_custo_total) {
        this.PRODUTO_ID = produto_id;
        this.PRODUTO_CODIGO = produto_codigo;
        this.PRODUTO_DESCRICAO = produto_descricao;
        this.PRODUTO_UNIDADE = produto_unidade;
        this.PRODUTO_ESTOQUE = produto_estoque;
        this.PRODUTO_CUSTO = produto_custo;
        this.PRODUTO_CUSTO_TOTAL = produto_custo_total;
    }

    public Integer getPRODUTO_ID() {
        return PRODUTO_ID;
    }

    public void setPRODUTO_ID(Integer info) {
        this.PRODUTO_ID = info;
    }

    public String getPRODUTO_CODIGO() {
        return PRODUTO_CODIGO;
    }

    public void setPRODUTO_CODIGO(String info) {
        this.PRODUTO_CODIGO = info;
    }

    public String getPRODUTO_DESCRICAO() {
        return PRODUTO_DESCRICAO;
    }

    public void setPRODUTO_DESCRICAO(String info) {
        this.PRODUTO_DESCRICAO = info;
    }

    public String getPRODUTO_UNIDADE() {
        return PRODUTO_UNIDADE;
    }

    public void setPRODUTO_UNIDADE(String info) {
        this.PRODUTO_UNIDADE = info;
    }

    public Double getPRODUTO_ESTOQUE() {
        return PRODUTO_ESTOQUE;
    }

    public void setPRODUTO_ESTOQUE(Double info) {
        this.PRODUTO_ESTOQUE = info;
    }

    public Double getPRODUTO_CUSTO() {
        return PRODUTO_CUSTO;
    }

    public void setPRODUTO_CUSTO(Double info) {
        this.PRODUTO_CUSTO = info;
    }

    /**
     * Returns the total exactly as it was stored; changing stock or cost through their setters
     * does not update it.
     */
    public Double getPRODUTO_CUSTO_TOTAL() {
        return PRODUTO_CUSTO_TOTAL;
    }

    public void setPRODUTO_CUSTO_TOTAL(Double info) {
        this.PRODUTO_CUSTO_TOTAL = info;
    }
}
