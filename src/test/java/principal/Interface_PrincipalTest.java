/*
 * Opens the main window the way main does, then checks the pt-BR default locale, the static
 * desktop used as the content pane and the Relatórios > Produtos em estoque item, and disposes the
 * window on the EDT.
 */
package principal;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import testes.Class_Inicio;

class Interface_PrincipalTest {

    @Test
    void mainAbreAJanelaComODesktopEOMenu() throws Exception {
        Interface_Principal tela = Class_Inicio.Abrir();
        assertEquals(new Locale("pt", "BR"), Locale.getDefault());
        assertSame(Interface_Principal.desktop, tela.getContentPane());
        Class_Inicio.Item(tela, "Relatórios", "Produtos em estoque");
        SwingUtilities.invokeAndWait(tela::dispose);
    }
}
