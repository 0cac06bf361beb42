package vendas;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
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

    /**
     * Monta a janela de busca com o filtro em cima e a grade embaixo, e filtra uma vez. No filtro,
     * Enter filtra e vai à grade e Esc roda sair e fecha a janela; na grade, Esc volta ao filtro.
     */
    public static void Janela(JInternalFrame janela, JTextField filtro, JTable tabela, Runnable filtrar, Runnable sair, int largura) {
        filtro.setFont(new java.awt.Font("Verdana", 0, 16));
        tabela.setFont(new java.awt.Font("Verdana", 0, 12));
        tabela.setRowHeight(21);
        filtro.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    filtrar.run();
                    tabela.grabFocus();
                } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    sair.run();
                    janela.dispose();
                }
            }
        });
        tabela.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    filtro.grabFocus();
                }
            }
        });
        janela.add(filtro, java.awt.BorderLayout.NORTH);
        janela.add(new JScrollPane(tabela), java.awt.BorderLayout.CENTER);
        janela.setSize(largura, 400);
        filtrar.run();
    }
}
