/*
 * Builds a stock report spreadsheet of products that are active, not flagged as fixed assets and
 * have stock above zero, each joined to its unit abbreviation. Jasper is the entry point and calls
 * Data, which reads the query into ListProd rows, sorts them with QntComparator and writes them,
 * largest stock first, to an .xls file in the working directory. Data then opens that file with
 * the desktop's default application. Errors are saved through Class_Save_Erros and shown to the
 * user through IbrOptionpane.
 */
package estoque;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;

import personalizados.IbrOptionpane;

public class Class_Relatorio_Produtos_Em_Estoque_csv {

    /**
     * Any exception that Data does not catch itself reaches this handler, such as a runtime error
     * from Desktop on a system without desktop support.
     */
    public static void Jasper() {
        try {
            Data();
        } catch (Exception e) {
            Class_Save_Erros.Save_Erros("RELATORIOS", "Class_Relatorio_Produtos_Em_Estoque_csv", e.toString());
            IbrOptionpane.Show(null, "Jasper error : " + e.toString());
        }
    }

    private static Class_Relatorio_Produtos_Em_Estoque_csv_Set Data() {
        Class_Relatorio_Produtos_Em_Estoque_csv_Set c = null;
        // Try-with-resources closes the result set, statement and connection even when the inner
        // spreadsheet block fails.
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("SELECT * FROM PRODUTOS_UNIDADES INNER JOIN PRODUTOS ON PRODUTOS_UNIDADES.PRODUTO_UN_ID = PRODUTOS.PRODUTO_UND WHERE PRODUTOS.PRODUTO_ESTOQUE > 0 AND PRODUTOS.PRODUTO_ATIVO = 'S' and PRODUTOS.PRODUTO_ATIVO_IMOBILIZADO = 'N' ORDER BY PRODUTOS.PRODUTO_DESCRICAO ASC", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
                ResultSet rs = Pstmt.executeQuery()) {
            ArrayList<ListProd> array = new ArrayList<>();
            while (rs.next()) {
                ListProd list = new ListProd();
                list.setID(rs.getInt("PRODUTO_ID"));
                list.setCODIGO(rs.getString("PRODUTO_CODIGO"));
                list.setDESCRICAO(rs.getString("PRODUTO_DESCRICAO"));
                list.setUNIDADE(rs.getString("PRODUTO_UN_SIGLA"));
                list.setESTOQUE(rs.getDouble("PRODUTO_ESTOQUE"));
                list.setCUSTO(rs.getDouble("PRODUTO_CUSTO_ATUAL"));
                // Each row's total cost is stock times current cost, so 12.5 units at 4.0 give
                // 50.0; getDouble reads SQL NULL as 0, so a missing cost gives 0.
                list.setCUSTO_TOTAL(rs.getDouble("PRODUTO_ESTOQUE") * rs.getDouble("PRODUTO_CUSTO_ATUAL"));
                System.out.println("PRODUTO_DESCRICAO " + rs.getString("PRODUTO_DESCRICAO"));
                array.add(list);
            }
            // Collections.sort is stable, so products with equal stock keep the description order
            // from the ORDER BY; after the backward walk below they come out in reverse
            // description order.
            Collections.sort(array, QntComparator);
            HSSFWorkbook workbook = new HSSFWorkbook();
            HSSFSheet firstSheet = workbook.createSheet("Aba1");
            // A fixed relative file name means each run overwrites the previous report in the
            // current working directory.
            try (FileOutputStream fos = new FileOutputStream(new File("Produtos em estoque.xls"))) {
                int x = 0;
                // walk the ascending list backwards so the sheet lists the largest stock first
                for (int i = (array.size() - 1); i >= 0; i--) {
                    HSSFRow row = firstSheet.createRow(x);
                    // Only the first pass writes the header: it fills row 0, moves x to 1 and
                    // replaces row with row 1 for the first product. For three products, rows 0 to
                    // 3 are filled and x ends at 4. With no products the loop never runs, so the
                    // written sheet has no header.
                    if (x == 0) {
                        row.createCell(0).setCellValue("ID");
                        row.createCell(1).setCellValue("CODIGO");
                        row.createCell(2).setCellValue("DESCRIÇÃO");
                        row.createCell(3).setCellValue("UNIDADE");
                        row.createCell(4).setCellValue("ESTOQUE");
                        row.createCell(5).setCellValue("CUSTO");
                        row.createCell(6).setCellValue("CUSTO TOTAL");
                        x++;
                        row = firstSheet.createRow(x);
                    }
                    if (x > 0) {
                        HSSFCell cell_0 = row.createCell(0);
                        cell_0.setCellType(CellType.STRING);
                        // The ID is read as an int and widened to double by setCellValue; it
                        // cannot be null here, because getInt returns 0 for SQL NULL.
                        cell_0.setCellValue(array.get(i).getID().intValue());
                        HSSFCell cell_1 = row.createCell(1);
                        cell_1.setCellType(CellType.STRING);
                        cell_1.setCellValue(array.get(i).getCODIGO());
                        HSSFCell cell_2 = row.createCell(2);
                        cell_2.setCellType(CellType.STRING);
                        cell_2.setCellValue(array.get(i).getDESCRICAO());
                        HSSFCell cell_3 = row.createCell(3);
                        cell_3.setCellType(CellType.STRING);
                        cell_3.setCellValue(array.get(i).getUNIDADE());
                        HSSFCell cell_4 = row.createCell(4);
                        cell_4.setCellType(CellType.NUMERIC);
                        cell_4.setCellValue(array.get(i).getESTOQUE().doubleValue());
                        HSSFCell cell_5 = row.createCell(5);
                        cell_5.setCellType(CellType.NUMERIC);
                        cell_5.setCellValue(array.get(i).getCUSTO().doubleValue());
                        HSSFCell cell_6 = row.createCell(6);
                        cell_6.setCellType(CellType.NUMERIC);
                        cell_6.setCellValue(array.get(i).getCUSTO_TOTAL().doubleValue());
                    }
                    x++;
                }
                // The workbook is written only after every row is built, so a failure inside the
                // loop leaves no new file.
                workbook.write(fos);
                fos.flush();
                fos.close();
                File file = new File("Produtos em estoque.xls");
                // The report is opened from a new File with the same relative name, so it resolves
                // to the file just written.
                Desktop.getDesktop().open(file);
            } catch (IOException e) {
                Class_Save_Erros.Save_Erros("RELATORIOS", "Class_Relatorio_Produtos_Em_Estoque_csv", e.toString());
                IbrOptionpane.Show(null, "Data_Set error : " + e.toString());
            }
        } catch (SQLException e) {
            Class_Save_Erros.Save_Erros("RELATORIOS", "Class_Relatorio_Produtos_Em_Estoque_csv", e.toString());
            IbrOptionpane.Show(null, "Data_Set error : " + e.toString());
        }
        return c;
    }
    /**
     * Holds one report row in boxed fields that stay null until set; Data fills all seven for
     * every row it reads.
     */
    public static class ListProd {

        private Integer ID;
        private String CODIGO;
        private String DESCRICAO;
        private String UNIDADE;
        private Double ESTOQUE;
        private Double CUSTO;
        private Double CUSTO_TOTAL;

        public Integer getID() {
            return ID;
        }

        public void setID(Integer info) {
            this.ID = info;
        }

        public String getCODIGO() {
            return CODIGO;
        }

        public void setCODIGO(String info) {
            this.CODIGO = info;
        }

        public String getDESCRICAO() {
            return DESCRICAO;
        }

        public void setDESCRICAO(String info) {
            this.DESCRICAO = info;
        }

        public String getUNIDADE() {
            return UNIDADE;
        }

        public void setUNIDADE(String info) {
            this.UNIDADE = info;
        }

        public Double getESTOQUE() {
            return ESTOQUE;
        }

        public void setESTOQUE(Double info) {
            this.ESTOQUE = info;
        }

        public Double getCUSTO() {
            return CUSTO;
        }

        public void setCUSTO(Double info) {
            this.CUSTO = info;
        }

        public Double getCUSTO_TOTAL() {
            return CUSTO_TOTAL;
        }

        public void setCUSTO_TOTAL(Double info) {
            this.CUSTO_TOTAL = info;
        }
    }

    /**
     * Compares by stock only, so rows end up in ascending stock order. A row whose stock was never
     * set would make compareTo throw, but Data always sets it from getDouble, which never returns
     * null.
     */
    public static Comparator<ListProd> QntComparator = new Comparator<ListProd>() {

        @Override
        public int compare(ListProd s1, ListProd s2) {

            Double estoque1 = s1.getESTOQUE();
            Double estoque2 = s2.getESTOQUE();

            // ascending by stock
            return estoque1.compareTo(estoque2);
        }

    };
}
