/*
 * Swing documents that hold only digits and lay them out over one of several masks. Inserts and
 * removals are both routed into replace, which rebuilds the whole text from the digits that would
 * remain after the edit.
 */
package plugins;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Base dos campos com máscara: guarda só os dígitos digitados ou recebidos e mostra-os na
 * primeira máscara que os comporta ('#' é um dígito); o que passa da última máscara é cortado.
 */
abstract class Class_Mascara_Document extends PlainDocument {

    /**
     * Tried in the given order, so masks must go from fewest to most '#' slots.
     */
    private final String[] mascaras;

    protected Class_Mascara_Document(String... mascaras) {
        this.mascaras = mascaras;
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        replace(offs, 0, str, a);
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException {
        replace(offs, len, "", null);
    }

    @Override
    public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        String atual = getText(0, getLength());
        String digitos = (atual.substring(0, offset) + (text == null ? "" : text) + atual.substring(offset + length)).replaceAll("[^0-9]", "");
        String mascara = mascaras[mascaras.length - 1];
        for (String m : mascaras) {
            // With the phone masks, 10 digits fit the first; 11 fall through to the second.
            if (digitos.length() <= m.replaceAll("[^#]", "").length()) {
                mascara = m;
                break;
            }
        }
        StringBuilder sb = new StringBuilder();
        int d = 0;
        // Stops when digits run out, so "119" on "(##) ####-####" gives "(11) 9" with no trailing
        // literals.
        for (int i = 0; i < mascara.length() && d < digitos.length(); i++) {
            sb.append(mascara.charAt(i) == '#' ? digitos.charAt(d++) : mascara.charAt(i));
        }
        super.remove(0, getLength());
        // Calls super so the rebuilt text does not re-enter the overridden methods.
        super.insertString(0, sb.toString(), attrs);
    }
}
