/*
 * Adapts product rows for a JasperReports fill, which calls next to advance one shared cursor and
 * then getFieldValue once per field name. Each field lookup reads the row that the last successful
 * next stored.
 */
package estoque;

import java.util.Iterator;
import java.util.Vector;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * JasperReports data source over a Vector of product rows. Each next() exposes one row to
 * getFieldValue.
 */
public class Class_Relatorio_Produtos_Em_Estoque_csv_Fields implements JRDataSource {

    private final Iterator<Class_Relatorio_Produtos_Em_Estoque_csv_Set> iterator;
    /**
     * Stays null until the first next that returns true, so getFieldValue requires that call
     * first.
     */
    private Class_Relatorio_Produtos_Em_Estoque_csv_Set cursor;

    /**
     * The iterator is taken now, so adding to or removing from the Vector afterward makes next()
     * fail.
     */
    public Class_Relatorio_Produtos_Em_Estoque_csv_Fields(Vector<Class_Relatorio_Produtos_Em_Estoque_csv_Set> produtos) {
        this.iterator = produtos.iterator();
    }

    @Override
    public boolean next() throws JRException {
        boolean retorno = iterator.hasNext();
        // When the rows run out, cursor keeps the last row and the engine stops filling.
        if (retorno) {
            cursor = iterator.next();
        }
        return retorno;
    }

    @Override
    public Object getFieldValue(JRField nome) throws JRException {
        Class_Relatorio_Produtos_Em_Estoque_csv_Set produto = cursor;
        // Names are matched exactly and case-sensitively, so "produto_id" falls through to null.
        if (nome.getName().equals("PRODUTO_ID")) {
            return produto.getPRODUTO_ID();
        } else if (nome.getName().equals("PRODUTO_CODIGO")) {
            return produto.getPRODUTO_CODIGO();
        } else if (nome.getName().equals("PRODUTO_DESCRICAO")) {
            return produto.getPRODUTO_DESCRICAO();
        } else if (nome.getName().equals("PRODUTO_UNIDADE")) {
            return produto.getPRODUTO_UNIDADE();
        } else if (nome.getName().equals("PRODUTO_ESTOQUE")) {
            return produto.getPRODUTO_ESTOQUE();
        } else if (nome.getName().equals("PRODUTO_CUSTO")) {
            return produto.getPRODUTO_CUSTO();
        } else if (nome.getName().equals("PRODUTO_CUSTO_TOTAL")) {
            return produto.getPRODUTO_CUSTO_TOTAL();
        } else {
            // An unknown field name yields null rather than throwing JRException, so the report
            // shows an empty value.
            return null;
        }
    }
}
