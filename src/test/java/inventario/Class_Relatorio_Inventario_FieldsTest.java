/*
 * Checks that the inventory report data source built from a Vector of rows walks them in order
 * with next() and returns each column's value by its exact field name, keeping the types and nulls
 * the rows were built with.
 */
package inventario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import net.sf.jasperreports.engine.design.JRDesignField;

import org.junit.jupiter.api.Test;

class Class_Relatorio_Inventario_FieldsTest {

    /**
     * Wraps a bare name in a JRDesignField so the data source is asked for a column the way the
     * report engine asks for it.
     */
    private static Object Campo(Class_Relatorio_Inventario_Fields dados, String nome) throws Exception {
        JRDesignField campo = new JRDesignField();
        campo.setName(nome);
        return dados.getFieldValue(campo);
    }

    @Test
    void linhasVoltamPeloNomeDoCampoComSeusTipos() throws Exception {
        Vector<Class_Relatorio_Inventario_Data_Set> linhas = new Vector<>();
        linhas.add(new Class_Relatorio_Inventario_Data_Set(7, "ARROZ 5KG", 10.0, 8.5, "7891234567895", "10063021"));
        linhas.add(new Class_Relatorio_Inventario_Data_Set(9, "FEIJAO", 3.0, null, null, "07133319"));
        Class_Relatorio_Inventario_Fields dados = new Class_Relatorio_Inventario_Fields(linhas);

        assertTrue(dados.next());
        assertEquals(Integer.valueOf(7), Campo(dados, "PRODUTO_ID"));
        assertEquals("ARROZ 5KG", Campo(dados, "PRODUTO_DESCRICAO"));
        assertEquals(Double.valueOf(10.0), Campo(dados, "PRODUTO_QNT"));
        assertEquals(Double.valueOf(8.5), Campo(dados, "PRODUTO_QNT_INVENTARIO"));
        assertEquals("7891234567895", Campo(dados, "PRODUTO_BARRAS"));
        assertEquals("10063021", Campo(dados, "PRODUTO_NCM"));
        // The lookup is case-sensitive: the lower-case name returns null, not the id.
        assertNull(Campo(dados, "produto_id"));
        assertTrue(dados.next());
        // The second row was built with a null inventory quantity, and it comes back as null, not
        // zero.
        assertNull(Campo(dados, "PRODUTO_QNT_INVENTARIO"));
        // There are only two rows, so the third next() returns false.
        assertFalse(dados.next());
    }
}
