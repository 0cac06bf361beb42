/*
 * Feeds a Vector of inventory rows to JasperReports as a data source. Each next() call moves the
 * cursor to the following row, and getFieldValue reads from that row. The engine must get true
 * from next() before asking for fields, and the rows can be walked only once.
 */
package inventario;

import java.util.Iterator;
import java.util.Vector;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class Class_Relatorio_Inventario_Fields implements JRDataSource {

    private final Iterator <Class_Relatorio_Inventario_Data_Set> iterator;
    private Class_Relatorio_Inventario_Data_Set cursor;

    public Class_Relatorio_Inventario_Fields(Vector<Class_Relatorio_Inventario_Data_Set> produtos) {
    super();
    this.iterator=produtos.iterator();
    }
    @Override
    public boolean next() throws JRException {
        // Returns false once the rows run out, leaving the cursor on the last row; an empty Vector
        // yields false on the first call.
        boolean retorno=iterator.hasNext();

        if (retorno){
            cursor=iterator.next();
        }
        return retorno;
    }
    @Override
    public Object getFieldValue(JRField nome) throws JRException{
            Class_Relatorio_Inventario_Data_Set produto = this.cursor;

            // Names must match exactly, case included; a report field named, say, "produto_id"
            // falls through to null.
            if (nome.getName().equals("PRODUTO_ID")){
                 return produto.getPRODUTO_ID();
            }else if (nome.getName().equals("PRODUTO_DESCRICAO")){
                return produto.getPRODUTO_DESCRICAO();
            }else if (nome.getName().equals("PRODUTO_QNT_INVENTARIO")){
                return produto.getPRODUTO_QNT_INVENTARIO();
            }else if (nome.getName().equals("PRODUTO_QNT")){
                return produto.getPRODUTO_QNT();
            }else if (nome.getName().equals("PRODUTO_BARRAS")){
                return produto.getPRODUTO_BARRAS();
            }else if (nome.getName().equals("PRODUTO_NCM")){
                return produto.getPRODUTO_NCM();
            }

        return null;
    }
}
