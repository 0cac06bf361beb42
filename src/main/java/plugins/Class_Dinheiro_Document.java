package plugins;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Campo de valor com 2 casas: recebe só dígitos, os dois últimos são os centavos, e mostra no
 * formato brasileiro ("1250" mostra "12,50", "0" mostra "0,00"). Ao digitar, os dígitos entram pela
 * direita, como numa caixa registradora; apagar tudo deixa "0,00".
 */
public class Class_Dinheiro_Document extends PlainDocument {

    private final int casas;
    private final boolean negativo;

    public Class_Dinheiro_Document() {
        this(2, false);
    }

    /** Para os campos com outro número de casas, ou que aceitam um sinal de menos na frente. */
    protected Class_Dinheiro_Document(int casas, boolean negativo) {
        this.casas = casas;
        this.negativo = negativo;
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
        String novo = atual.substring(0, offset) + (text == null ? "" : text) + atual.substring(offset + length);
        String digitos = novo.replaceAll("[^0-9]", "");
        BigDecimal valor = new BigDecimal(digitos.isEmpty() ? "0" : digitos).movePointLeft(casas);
        if (negativo && novo.trim().startsWith("-")) {
            valor = valor.negate();
        }
        DecimalFormat df = new DecimalFormat(casas == 0 ? "#,##0" : "#,##0." + "0".repeat(casas), new DecimalFormatSymbols(new Locale("pt", "BR")));
        super.remove(0, getLength());
        super.insertString(0, df.format(valor), attrs);
    }
}
