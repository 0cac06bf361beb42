package app.bolivia.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTextField;

/**
 * Substitui o campo de texto app.bolivia.swing.JCTextField (não servido pelo Maven Central): um
 * JTextField que, vazio, pinta um texto de dica. A dica nunca faz parte de getText().
 */
public class JCTextField extends JTextField {

    private String placeholder = "";
    private Color phColor = Color.GRAY;

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        repaint();
    }

    public void setPhColor(Color phColor) {
        this.phColor = phColor;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (getText().isEmpty() && placeholder != null) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setColor(phColor);
            g2.setFont(getFont());
            g2.drawString(placeholder, getInsets().left, (getHeight() + g2.getFontMetrics().getAscent() - g2.getFontMetrics().getDescent()) / 2);
            g2.dispose();
        }
    }
}
