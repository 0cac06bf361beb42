package testes;

import java.awt.Frame;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import principal.Interface_Principal;

/** Apoio dos testes: abre a janela principal como main a abre e acha os itens do seu menu. */
public class Class_Inicio {

    public static Interface_Principal Abrir() throws Exception {
        Interface_Principal.main(new String[0]);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            for (Frame f : Frame.getFrames()) {
                if (f instanceof Interface_Principal && f.isShowing()) {
                    return (Interface_Principal) f;
                }
            }
        }
        throw new AssertionError("a janela principal não abriu");
    }

    /** O item do menu, como Item(tela, "Relatórios", "Produtos em estoque"). */
    public static JMenuItem Item(Interface_Principal tela, String menu, String item) {
        for (int i = 0; i < tela.getJMenuBar().getMenuCount(); i++) {
            JMenu m = tela.getJMenuBar().getMenu(i);
            for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
                if (m.getItem(j) != null && m.getItem(j).getText().equals(item)) {
                    return m.getItem(j);
                }
            }
        }
        throw new AssertionError(menu + " > " + item);
    }
}
