package personalizados;

import javax.swing.JOptionPane;

/**
 * Caixas de mensagem do sistema. O primeiro parâmetro é o título, ou null para o título padrão.
 */
public class IbrOptionpane {

    public static void Show(Object titulo, String mensagem) {
        JOptionPane.showMessageDialog(null, mensagem, titulo == null ? "MENSAGEM DO SISTEMA" : titulo.toString(), JOptionPane.INFORMATION_MESSAGE);
    }

    public static boolean YES_NO_OP(Object titulo, String mensagem) {
        return JOptionPane.showConfirmDialog(null, mensagem, titulo == null ? "PERGUNTA DO SISTEMA" : titulo.toString(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
    }
}
