package vendas;

import acesso_restrito.Interface_Acesso_Restrito;

import analise_dados.Class_Save_Erros;

import app.bolivia.swing.JCTextField;

import banco_de_dados.Class_Conexao_Vendas;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ImagingOpException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.plaf.basic.BasicMenuBarUI;

import org.imgscalr.Scalr;

import personalizados.IbrOptionpane;

import elmetra.Interface_Vendas_Realizadas;
import variaveis.Class_Variaveis_Vendas;

public class Interface_Vendas extends javax.swing.JInternalFrame {

    /**
     * Static state of the sale in progress, shared by every piece of code that reads these fields;
     * Closing puts each one back to null or empty so the next sale starts clean.
     */
    public static Integer ORCAMENTO_ID = null;
    public static Integer CONDICIONAL_ID = null;
    public static Integer PEDIDO_PIZZ_ID = null;
    public static Integer PEDIDO_ELETRONICO_ID = null;
    public static Integer PEDIDO_MOBILE_ID = null;
    public static List<String> VOUCHER_BISTRO = new ArrayList();
    public static List<String> SELL_ID_PROD = new ArrayList();
    public static Integer HOSPEDAGEM_ID = null;
    public static String FANTASIA = null;

    /**
     * Hovering over the NFe menu clicks it, opening it without a press.
     */
    private void mNfeMouseEntered(java.awt.event.MouseEvent evt) {
        mNfe.doClick();
    }

    private void botao_check_outMouseEntered(java.awt.event.MouseEvent evt) {
        // Darker shade while hovered; exiting restores the base colour.
        botao_check_out.setBackground(new Color(57, 111, 122));
    }

    private void botao_check_outMouseExited(java.awt.event.MouseEvent evt) {
        botao_check_out.setBackground(new Color(49, 135, 152));
    }

    private void txt_produto_inf_addKeyReleased(java.awt.event.KeyEvent evt) {

    }

    private void txt_produto_inf_addKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter adds the typed product. Every key, Enter included, is still passed to the shortcut
        // handler afterwards.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(txt_produto_inf_add);
        }
        atalhos.Teclas_Atalho(evt, this);
    }

    private void txt_produto_inf_addActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Selecting all on focus lets the next code typed replace the previous one.
     */
    private void txt_produto_inf_addFocusGained(java.awt.event.FocusEvent evt) {
        txt_produto_inf_add.selectAll();
    }

    private void Table_VendaMouseClicked(java.awt.event.MouseEvent evt) {

        if (evt.getClickCount() == 2) {// duplo clique

            int row = Table_Venda.getSelectedRow();
            // Column 11 holds the additional information; String.valueOf turns a null cell into
            // the text "null".
            String info = String.valueOf(Table_Venda.getValueAt(row, 11)).trim();
            // Row and text reach the dialog through static fields, so they must be set before it
            // is built.
            Interface_Inf_Adicional.row = row;
            Interface_Inf_Adicional.info = info;
            Interface_Inf_Adicional view = new Interface_Inf_Adicional(null, true);
            view.setVisible(true);
            view.setLocationRelativeTo(null);

        }
    }

    /**
     * Users without the devolution flag must pass the restricted-access dialog; a refusal shows
     * the warning instead of opening the screen.
     */
    private void mDevolucaoMouseReleased(java.awt.event.MouseEvent evt) {
        boolean acess = true;
        if (!Class_Variaveis_Vendas.CON_ACES_VENDAS_DEVOLUCAO) {
            Interface_Acesso_Restrito view = new Interface_Acesso_Restrito(null, true);
            view.setVisible(true);
            if (Interface_Acesso_Restrito.PERMISSION_SUCESS) {
                // The granted permission is consumed here, so the next opening of this screen asks
                // for authorisation again.
                Interface_Acesso_Restrito.PERMISSION_SUCESS = false;
                acess = true;
            } else {
                acess = false;
            }
        }
        if (acess) {
            try {
                JInternalFrame view = new Interface_Devolucao_Troca();
                desktop.add(view);
                Class_Centralize_JInternalFrame.CentralizaInternalFrame(this, view);
                view.setFrameIcon(this.getFrameIcon());
                view.setTitle("Devolução / Troca");
                // setSelected can throw PropertyVetoException, one of the reasons for the broad
                // catch.
                view.setSelected(true);
                view.setVisible(true);
                // Focus is requested only after the frame is added and visible.
                Interface_Devolucao_Troca.txt_filtro.grabFocus();
            } catch (Exception e) {
                Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                IbrOptionpane.Show(null, "mDevolucaoMousePressed error :" + e.getMessage());
            }
        } else {
            IbrOptionpane.Show("Atenção!", "Usuário sem permissão de acesso!");
        }

    }

    private void mPosVendaMouseReleased(java.awt.event.MouseEvent evt) {
        // Relies on the click having opened the completed-sales screen, because its static filter
        // field is used right after.
        Class_Variaveis_Vendas.btn_vendas_realizadas.doClick();
        Interface_Vendas_Realizadas.txt_filtro.grabFocus();
    }

    /**
     * Shows the product photo from PRODUTOS in txt_produto_foto. A null blob shows the
     * "Foto/Imagem" placeholder, and when no row matches, the label keeps whatever it showed
     * before.
     */
    protected static void View_Imagem(String id) {

        try (Connection conn = Class_Conexao_Vendas.GetConnection()) {

            try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_FOTO from PRODUTOS where PRODUTO_ID=?")) {
                Pstmt.setString(1, id);

                try (ResultSet rs = Pstmt.executeQuery()) {

                    if (rs.next()) {

                        java.sql.Blob blob = rs.getBlob(1);
                        if (blob != null) {

                            // ImageIO.read returns null for an unrecognised format; ImageIO.write
                            // then throws IllegalArgumentException, which the catch below handles.
                            Image imagem = ImageIO.read(blob.getBinaryStream());
                            ByteArrayOutputStream bytesImg = new ByteArrayOutputStream();
                            ImageIO.write((BufferedImage) imagem, "png", bytesImg);
                            bytesImg.flush();
                            byte[] byteArray = bytesImg.toByteArray();

                            BufferedImage img = ImageIO.read(new ByteArrayInputStream(byteArray));
                            // FIT_EXACT forces exactly 222x128 and ignores the aspect ratio, so a
                            // 400x400 photo is stretched to 222 wide by 128 high.
                            BufferedImage resize = Scalr.resize(img, Scalr.Method.SPEED, Scalr.Mode.FIT_EXACT, 222, 128, Scalr.OP_ANTIALIAS);

                            txt_produto_foto.setIcon(new ImageIcon(resize));
                            txt_produto_foto.setText("");
                        } else {
                            txt_produto_foto.setIcon(null);
                            txt_produto_foto.setText("Foto/Imagem");
                        }

                    }

                }

            }
        } catch (SQLException | IOException | IllegalArgumentException | ImagingOpException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
            IbrOptionpane.Show(null, "View_Imagem error :" + e.getMessage());
        }

    }

    /**
     * Same as View_Imagem but reads PRODUTOS_AGREGADOS and scales to 228x116. id must not be null,
     * since trim() is called before the try can catch anything useful.
     */
    protected static void View_Imagem_Agregado(String id) {

        try {
            // A blank id skips the query and leaves the label unchanged.
            if (!id.trim().isEmpty()) {

                try (Connection conn = Class_Conexao_Vendas.GetConnection()) {
                    try (PreparedStatement Pstmt = conn.prepareStatement("select PROD_AGR_REF_FOTO from PRODUTOS_AGREGADOS where PROD_AGREGADO_ID=?")) {
                        Pstmt.setString(1, id);

                        try (ResultSet rs = Pstmt.executeQuery()) {

                            if (rs.next()) {

                                java.sql.Blob blob = rs.getBlob(1);
                                if (blob != null) {

                                    Image imagem = ImageIO.read(blob.getBinaryStream());
                                    ByteArrayOutputStream bytesImg = new ByteArrayOutputStream();
                                    ImageIO.write((BufferedImage) imagem, "png", bytesImg);
                                    bytesImg.flush();
                                    byte[] byteArray = bytesImg.toByteArray();

                                    BufferedImage img = ImageIO.read(new ByteArrayInputStream(byteArray));
                                    BufferedImage resize = Scalr.resize(img, Scalr.Method.SPEED, Scalr.Mode.FIT_EXACT, 228, 116, Scalr.OP_ANTIALIAS);

                                    txt_produto_foto.setIcon(new ImageIcon(resize));
                                    txt_produto_foto.setText("");
                                } else {
                                    txt_produto_foto.setIcon(null);
                                    txt_produto_foto.setText("Foto/Imagem");
                                }

                            }

                        }

                    }
                }
            }
        } catch (SQLException | IOException | IllegalArgumentException | ImagingOpException e) {
            e.printStackTrace();
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
            IbrOptionpane.Show(null, "View_Imagem_Agregado error :" + e.getMessage());
        }

    }

    /**
     * Same as View_Imagem but reads PRODUTOS_COMPOSTOS and scales to 228x116 instead of 222x128.
     */
    protected static void View_Imagem_Composto(String id) {

        try (Connection conn = Class_Conexao_Vendas.GetConnection()) {

            try (PreparedStatement Pstmt = conn.prepareStatement("select PROD_REF_FOTO from PRODUTOS_COMPOSTOS where PROD_COMPOSTO_ID=?")) {
                Pstmt.setString(1, id);

                try (ResultSet rs = Pstmt.executeQuery()) {

                    if (rs.next()) {

                        java.sql.Blob blob = rs.getBlob(1);
                        if (blob != null) {

                            Image imagem = ImageIO.read(blob.getBinaryStream());
                            ByteArrayOutputStream bytesImg = new ByteArrayOutputStream();
                            ImageIO.write((BufferedImage) imagem, "png", bytesImg);
                            bytesImg.flush();
                            byte[] byteArray = bytesImg.toByteArray();

                            BufferedImage img = ImageIO.read(new ByteArrayInputStream(byteArray));
                            BufferedImage resize = Scalr.resize(img, Scalr.Method.SPEED, Scalr.Mode.FIT_EXACT, 228, 116, Scalr.OP_ANTIALIAS);

                            txt_produto_foto.setIcon(new ImageIcon(resize));
                            txt_produto_foto.setText("");
                        } else {
                            txt_produto_foto.setIcon(null);
                            txt_produto_foto.setText("Foto/Imagem");
                        }

                    }

                }

            }
        } catch (SQLException | IOException | IllegalArgumentException | ImagingOpException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
            IbrOptionpane.Show(null, "View_Imagem_Composto error :" + e.getMessage());
        }

    }

    /**
     * Resets the shared sale state before disposing; NUMERO_ITEM goes back to 1 so the next sale
     * numbers its items from 1.
     */
    public void Closing() {
        Class_Adiciona_Produto_Venda.NUMERO_ITEM = 1;
        Class_Adiciona_Produto_Venda.DESCONTO_UNI_REAIS = 0.0D;
        Class_Adiciona_Produto_Venda.DESCONTO_UNI_PORCENTAGEM = 0.0D;
        Class_Adiciona_Produto_Venda.PRODUTO_LOTE = null;
        ORCAMENTO_ID = null;
        CONDICIONAL_ID = null;
        PEDIDO_PIZZ_ID = null;
        PEDIDO_ELETRONICO_ID = null;
        PEDIDO_MOBILE_ID = null;
        HOSPEDAGEM_ID = null;
        VOUCHER_BISTRO.clear();
        SELL_ID_PROD.clear();
        this.dispose();
    }

    private void customizeMenuBar(JMenuBar menuBar) {
        // Both gradient ends are (49,135,152), so the bar paints as one flat colour, matching the
        // checkout button's normal colour.
        menuBar.setUI(new BasicMenuBarUI() {
            // Metodo de personalização do desenho da classe menuBar

            @Override
            public void paint(
                    Graphics g, JComponent c) {

                Color m1L = new Color(49, 135, 152);
                Color m1R = new Color(49, 135, 152);

                Graphics2D g2d = (Graphics2D) g;
                g2d.setRenderingHint(
                        RenderingHints.KEY_RENDERING,
                        RenderingHints.VALUE_RENDER_QUALITY);
                GradientPaint gp = new GradientPaint(0, 0, m1L, 0, c.getHeight(), m1R);
                g2d.setPaint(gp);
                g2d.fillRect(0, 0, c.getWidth(), c.getHeight());
            }
        });

        // Every top-level element must be a JMenu, each child a JPopupMenu and each grandchild a
        // JMenuItem; any other type throws ClassCastException.
        MenuElement menu[] = menuBar.getSubElements();
        for (int i = 0; i < menu.length; i++) {
            JMenu t = (JMenu) menu[i].getComponent();
            changeComponentColors(t);

            MenuElement menu2[] = t.getSubElements();
            for (int j = 0; j < menu2.length; j++) {
                JPopupMenu t2 = (JPopupMenu) menu2[j].getComponent();
                MenuElement menu3[] = menu2[j].getSubElements();
                for (int k = 0; k < menu3.length; k++) {
                    JMenuItem t3 = (JMenuItem) menu3[k].getComponent();
                    changeComponentColors(t);
                    changeComponentColorMenuItem(t3);
                    t3.setOpaque(true);
                }
            }
        }
    }

    private void changeComponentColorMenuItem(JMenuItem comp) {
        comp.setBackground(new Color(255, 255, 255));
        comp.setForeground(Color.black);
        comp.setContentAreaFilled(true);
        comp.setOpaque(true);
    }

    private void changeComponentColors(JMenu comp) {
        // Non-opaque with a fully transparent background, so the custom-painted bar shows behind
        // the menu titles.
        comp.setOpaque(false);
        comp.setContentAreaFilled(false);
        comp.setBackground(new Color(0, 0, 0, 0));
        comp.setForeground(Color.white);
    }

    /**
     * Only the first row of INF_EMPRESA is used; with no row, FANTASIA and the label keep their
     * previous values.
     */
    private void empresaNome() {
        try (Connection conn = Class_Conexao_Vendas.GetConnection()) {

            try (PreparedStatement Pstmt = conn.prepareStatement("select EMPRESA_FANTASIA from INF_EMPRESA")) {
                try (ResultSet rs = Pstmt.executeQuery()) {
                    if (rs.next()) {
                        FANTASIA = rs.getString("EMPRESA_FANTASIA");
                        txt_empresa_fantasia.setText(FANTASIA);
                    }
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
            IbrOptionpane.Show(null, "Empresa Nome error :" + e.getMessage());
        }

    }

    public JTable Tableheader(JTable table) {
        // Style 0 is Font.PLAIN. The same table is returned so the call can wrap a constructor.
        table.getTableHeader().setFont(new Font("Verdana", 0, 16));
        return table;
    }

    public static JTable Table_Venda;

    private static JButton botao_check_out;
    public static JDesktopPane desktop;

    private static JMenu mNfe;
    private static JPanel menu;
    private static JLabel txt_empresa_fantasia;

    public static JLabel txt_produto_foto;
    public static JCTextField txt_produto_inf_add;

    private static Class_Teclas_Atalho atalhos;
}
