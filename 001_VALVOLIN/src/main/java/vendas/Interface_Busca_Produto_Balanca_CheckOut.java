package vendas;

/**
 * Produtos pesados na balança do check-out. Por ora só o que compila: a tela é de um próximo issue das vendas.
 */
public class Interface_Busca_Produto_Balanca_CheckOut extends javax.swing.JInternalFrame {
}
