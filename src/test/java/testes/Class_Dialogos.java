package testes;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Apoio dos testes: fecha as caixas modais que o código abre e guarda o texto delas. Uma caixa de
 * JOptionPane recebe RESPOSTA; qualquer outro diálogo modal passa por OUTROS (que o preenche e
 * fecha) ou é fechado.
 */
public class Class_Dialogos {

    public static final List<String> TEXTOS = Collections.synchronizedList(new ArrayList<>());
    public static volatile int RESPOSTA = JOptionPane.YES_OPTION;
    public static volatile Consumer<JDialog> OUTROS = JDialog::dispose;
    private static Timer timer;

    public static synchronized void Iniciar() {
        TEXTOS.clear();
        RESPOSTA = JOptionPane.YES_OPTION;
        OUTROS = JDialog::dispose;
        if (timer == null) {
            timer = new Timer(100, e -> Fechar());
            timer.start();
        }
    }

    private static void Fechar() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
                JDialog d = (JDialog) w;
                if (d.getContentPane().getComponentCount() > 0 && d.getContentPane().getComponent(0) instanceof JOptionPane) {
                    JOptionPane pane = (JOptionPane) d.getContentPane().getComponent(0);
                    TEXTOS.add(String.valueOf(pane.getMessage()));
                    pane.setValue(RESPOSTA);
                    d.dispose();
                } else {
                    OUTROS.accept(d);
                }
            }
        }
    }

    /** Espera o EDT esvaziar, para que as caixas já abertas tenham sido fechadas. */
    public static void Aguardar() throws Exception {
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> { });
    }
}
