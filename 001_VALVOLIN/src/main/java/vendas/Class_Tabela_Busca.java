package vendas;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Class_Tabela_Busca {

    /**
     * Grade só de leitura das janelas de busca e escolha: Enter ou duplo clique numa linha roda
     * escolher.
     */
    public static JTable Tabela(Runnable escolher, String... colunas) {
        JTable tabela = new JTable(new DefaultTableModel(new Object[][]{}, colunas) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        tabela.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    evt.consume();
                    escolher.run();
                }
            }
        });
        tabela.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    escolher.run();
                }
            }
        });
        return tabela;
    }
}
