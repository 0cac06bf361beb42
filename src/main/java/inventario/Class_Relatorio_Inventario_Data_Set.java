/*
 * Holds one product row for the inventory report: an id, description, barcode and NCM text, plus
 * two quantities. All fields are boxed types, so any of them may be null. The constructor fills
 * every field at once, setters replace single values, and the data source in this package reads
 * them back through the getters.
 */
package inventario;

public class Class_Relatorio_Inventario_Data_Set {
    private Integer PRODUTO_ID;
    private String PRODUTO_DESCRICAO;
    private Double PRODUTO_QNT_INVENTARIO;
    private Double PRODUTO_QNT;
    private String PRODUTO_BARRAS;
    private String PRODUTO_NCM;

    /**
     * The argument order differs from the field order: the third argument goes to PRODUTO_QNT and
     * the fourth to PRODUTO_QNT_INVENTARIO. So (1, "X", 5.0, 3.0, ...) makes getPRODUTO_QNT()
     * return 5.0 and getPRODUTO_QNT_INVENTARIO() return 3.0.
     */
    public Class_Relatorio_Inventario_Data_Set(Integer produto_id, String produto_descricao, Double produto_estoque, Double produto_estoque_inventario, String produto_barras, String produto_ncm){
        this.PRODUTO_ID = produto_id;
        this.PRODUTO_DESCRICAO = produto_descricao;
        this.PRODUTO_QNT_INVENTARIO = produto_estoque_inventario;
        this.PRODUTO_QNT = produto_estoque;
        this.PRODUTO_BARRAS = produto_barras;
        this.PRODUTO_NCM = produto_ncm;

    }

    public Integer getPRODUTO_ID() {
        return PRODUTO_ID;
    }

    public void setPRODUTO_ID(Integer info) {
        this.PRODUTO_ID = info;
    }

    public String getPRODUTO_DESCRICAO() {
        return PRODUTO_DESCRICAO;
    }

    public void setPRODUTO_DESCRICAO(String info) {
        this.PRODUTO_DESCRICAO = info;
    }

    public Double getPRODUTO_QNT_INVENTARIO() {
        return PRODUTO_QNT_INVENTARIO;
    }

    public void setPRODUTO_QNT_INVENTARIO(Double info) {
        this.PRODUTO_QNT_INVENTARIO = info;
    }

    public Double getPRODUTO_QNT() {
        return PRODUTO_QNT;
    }

    public void setPRODUTO_QNT(Double info) {
        this.PRODUTO_QNT = info;
    }

    public String getPRODUTO_BARRAS() {
        return PRODUTO_BARRAS;
    }

    public void setPRODUTO_BARRAS(String info) {
        this.PRODUTO_BARRAS = info;
    }

    public String getPRODUTO_NCM() {
        return PRODUTO_NCM;
    }

    public void setPRODUTO_NCM(String info) {
        this.PRODUTO_NCM = info;
    }
}
