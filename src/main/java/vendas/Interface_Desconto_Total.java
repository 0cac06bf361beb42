package vendas;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

import personalizados.IbrOptionpane;

import plugins.Class_Dinheiro_Document;

/**
 * Desconto no total da venda (F7), em R$: é repartido entre os itens pelo valor de cada um e a venda
 * é totalizada de novo.
 */
public class Interface_Desconto_Total extends javax.swing.JDialog {

    public static JTextField txt_desconto;

    public Interface_Desconto_Total(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Desconto Total");
        txt_desconto = new JTextField();
        txt_desconto.setFont(new java.awt.Font("Verdana", 0, 24));
        txt_desconto.setHorizontalAlignment(JTextField.RIGHT);
        txt_desconto.setDocument(new Class_Dinheiro_Document());
        txt_desconto.setText("0");
        txt_desconto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Aplicar_Desconto(Double.parseDouble(txt_desconto.getText().replace(".", "").replace(",", ".")));
                } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dispose();
                }
            }
        });
        add(new JLabel("Desconto no total da venda R$ (Enter confirma, Esc volta)"), java.awt.BorderLayout.NORTH);
        add(txt_desconto, java.awt.BorderLayout.CENTER);
        setSize(420, 110);
        setLocationRelativeTo(null);
    }

    private void Aplicar_Desconto(Double desconto) {
        Double total = Double.parseDouble(Interface_Vendas.txt_total_venda.getText().replace(".", "").replace(",", "."));
        if (desconto > total) {
            IbrOptionpane.Show(null, "O desconto não pode ser maior que o total da venda!");
            return;
        }
        Repartir(desconto, 6);
        dispose();
        Interface_Vendas.txt_produto_busca.grabFocus();
    }

    /**
     * Reparte o valor entre os itens pelo valor de cada um, desconto na coluna 6 ou acréscimo na
     * coluna 7 e no subtotal, com o valor unitário líquido (coluna 16), e totaliza a venda de novo.
     */
    static void Repartir(Double valor, int coluna) {
        Double base = 0.00;
        for (int i = 0; i < Interface_Vendas.Table_Venda.getRowCount(); i++) {
            base = base + Valor(i, 8) - Valor(i, 6);
        }
        Double resto = valor;
        for (int i = 0; i < Interface_Vendas.Table_Venda.getRowCount(); i++) {
            // o último item fica com o que sobrou dos arredondamentos
            Double parte = i == Interface_Vendas.Table_Venda.getRowCount() - 1 ? resto
                    : Math.round(valor * (Valor(i, 8) - Valor(i, 6)) / base * 100) / 100.0;
            resto = resto - parte;
            Interface_Vendas.Table_Venda.setValueAt(String.format("%.02f", Valor(i, coluna) + parte), i, coluna);
            if (coluna == 7) {
                Interface_Vendas.Table_Venda.setValueAt(String.format("%.02f", Valor(i, 8) + parte), i, 8);
            }
            Interface_Vendas.Table_Venda.setValueAt(String.format("%.02f", Valor(i, 16) + (coluna == 7 ? parte : -parte) / Valor(i, 4)), i, 16);
        }
        Class_Adiciona_Produto_Venda.Totalizar_Venda();
    }

    private static Double Valor(int linha, int coluna) {
        return Double.parseDouble(String.valueOf(Interface_Vendas.Table_Venda.getValueAt(linha, coluna)).replace(",", "."));
    }
}
