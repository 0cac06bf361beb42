/*
 * Checks that the "Produtos em estoque" menu item writes an .xls workbook listing only products
 * that are active, not fixed assets, and have positive stock. It seeds six products, three of
 * which must be left out, deletes any earlier file, clicks the menu on the event thread, waits for
 * dialogs, disposes the window, then reads sheet "Aba1" with Apache POI.
 */
package estoque;

import static org.junit.jupiter.api.Assertions.assertEquals;

import banco_de_dados.Class_Conexao;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

import principal.Interface_Principal;
import testes.Class_Dialogos;
import testes.Class_Inicio;

class Class_Relatorio_Produtos_Em_Estoque_csvTest {

    private static void Produto(Connection conn, String descricao, double estoque, String ativo, String imobilizado) throws Exception {
        // The code is "C-" joined to the description by SQL concatenation, and the unit cost is
        // fixed at 2.5, so the value column is stock × 2.5.
        try (PreparedStatement ps = conn.prepareStatement("insert into PRODUTOS (PRODUTO_CODIGO, PRODUTO_DESCRICAO, PRODUTO_UND, PRODUTO_ESTOQUE, PRODUTO_CUSTO_ATUAL, PRODUTO_ATIVO, PRODUTO_ATIVO_IMOBILIZADO) values ('C-' || ?, ?, 1, ?, 2.5, ?, ?)")) {
            ps.setString(1, descricao);
            ps.setString(2, descricao);
            ps.setDouble(3, estoque);
            ps.setString(4, ativo);
            ps.setString(5, imobilizado);
            ps.executeUpdate();
        }
    }

    @Test
    void menuDoInicioGeraAPlanilhaDosProdutosEmEstoque() throws Exception {
        try (Connection conn = Class_Conexao.GetConnection()) {
            conn.createStatement().executeUpdate("delete from PRODUTOS");
            Produto(conn, "ABACAXI", 5, "S", "N");
            Produto(conn, "BANANA", 5, "S", "N");
            Produto(conn, "CAFE", 12.5, "S", "N");
            // Each of these three rows fails one condition: zero stock, inactive flag "N", or
            // fixed-asset flag "S".
            Produto(conn, "SEM ESTOQUE", 0, "S", "N");
            Produto(conn, "INATIVO", 9, "N", "N");
            Produto(conn, "IMOBILIZADO", 9, "S", "S");
        }
        File arquivo = new File("Produtos em estoque.xls");
        // The delete result is ignored. Removing an earlier file means the read below proves this
        // run wrote it.
        arquivo.delete();
        Class_Dialogos.Iniciar();
        Interface_Principal tela = Class_Inicio.Abrir();
        SwingUtilities.invokeAndWait(() -> Class_Inicio.Item(tela, "Relatórios", "Produtos em estoque").doClick());
        Class_Dialogos.Aguardar();
        SwingUtilities.invokeAndWait(tela::dispose);

        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(arquivo))) {
            HSSFSheet aba = wb.getSheet("Aba1");
            assertEquals("DESCRIÇÃO", aba.getRow(0).getCell(2).getStringCellValue());
            List<String> linhas = new ArrayList<>();
            // Starts at row 1 to skip the header. getLastRowNum is the 0-based index of the last
            // row, so <= includes it.
            for (int i = 1; i <= aba.getLastRowNum(); i++) {
                // Column 2 is the description, 4 the stock and 6 the value. For example, 12.5 ×
                // 2.5 gives 31.25 and 5 × 2.5 gives 12.5.
                linhas.add(aba.getRow(i).getCell(2).getStringCellValue() + " " + aba.getRow(i).getCell(4).getNumericCellValue()
                        + " " + aba.getRow(i).getCell(6).getNumericCellValue());
            }
            // maior estoque primeiro; empates em ordem de descrição Z a A
            assertEquals(List.of("CAFE 12.5 31.25", "BANANA 5.0 12.5", "ABACAXI 5.0 12.5"), linhas);
        }
    }
}
