package keeptoo;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Substitui o painel keeptoo.KGradientPanel (não servido pelo Maven Central): um JPanel que pinta
 * um degradê horizontal de kStartColor a kEndColor atrás dos componentes.
 */
public class KGradientPanel extends JPanel {

    private Color kStartColor = Color.MAGENTA;
    private Color kEndColor = Color.BLUE;

    public void setkStartColor(Color kStartColor) {
        this.kStartColor = kStartColor;
        repaint();
    }

    public void setkEndColor(Color kEndColor) {
        this.kEndColor = kEndColor;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(new GradientPaint(0, 0, kStartColor, getWidth(), 0, kEndColor));
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.dispose();
    }
}
