package vendas;

import javax.swing.JInternalFrame;

public class Class_Centralize_JInternalFrame {

    /**
     * Põe a janela view no centro da janela principal, na área de trabalho interna onde foi
     * adicionada.
     */
    public static void CentralizaInternalFrame(JInternalFrame principal, JInternalFrame view) {
        view.setLocation(Math.max(0, (principal.getWidth() - view.getWidth()) / 2),
                Math.max(0, (principal.getHeight() - view.getHeight()) / 2));
    }
}
