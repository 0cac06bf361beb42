/*
 * Shows a small dialog that asks for a user name and password and checks them against USERS,
 * accepting only rows marked as able to authorize. The constructor clears the static flag first,
 * so each dialog starts denied. The Confirm button or Enter in the password field runs one check,
 * and the dialog closes after it whatever the result. Escape closes without checking, leaving the
 * flag false.
 */
package acesso_restrito;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao_Vendas;

import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import personalizados.IbrOptionpane;

/**
 * Senha de acesso restrito: pede o usuário e a senha de um supervisor. PERMISSION_SUCESS fica true
 * só quando conferem com um usuário de USERS que pode autorizar (USER_AUTORIZA = 'S'); quem abre a
 * tela lê o valor logo depois e o volta para false.
 */
public class Interface_Acesso_Restrito extends javax.swing.JDialog {

    public static boolean PERMISSION_SUCESS = false;
    public static JTextField txt_usuario;
    public static JPasswordField txt_senha;

    public Interface_Acesso_Restrito(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Cleared here so a grant from an earlier dialog cannot carry over into this one.
        PERMISSION_SUCESS = false;
        setTitle("Acesso Restrito");
        txt_usuario = new JTextField();
        txt_senha = new JPasswordField();
        JButton btn_confirmar = new JButton("Confirmar");
        btn_confirmar.addActionListener(evt -> Verificar());
        KeyAdapter teclas = new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                // Enter in the user field only moves focus to the password; Enter anywhere else
                // runs the check.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (evt.getSource() == txt_usuario) {
                        txt_senha.grabFocus();
                    } else {
                        Verificar();
                    }
                } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dispose();
                }
            }
        };
        txt_usuario.addKeyListener(teclas);
        txt_senha.addKeyListener(teclas);
        // Three rows of two columns with 5-pixel gaps; the empty label fills the bottom-left cell
        // so the button sits under the fields.
        getContentPane().setLayout(new GridLayout(3, 2, 5, 5));
        add(new JLabel("Usuário"));
        add(txt_usuario);
        add(new JLabel("Senha"));
        add(txt_senha);
        add(new JLabel(""));
        add(btn_confirmar);
        setSize(320, 130);
        setLocationRelativeTo(null);
    }

    private void Verificar() {
        try (Connection conn = Class_Conexao_Vendas.GetConnection();
             PreparedStatement Pstmt = conn.prepareStatement("select USER_ID from USERS where USER_NAME=? and USER_SENHA=? and USER_AUTORIZA='S'")) {
            // The user name is trimmed, but the password is sent exactly as typed, so spaces in it
            // count.
            Pstmt.setString(1, txt_usuario.getText().trim());
            Pstmt.setString(2, new String(txt_senha.getPassword()));
            try (ResultSet rs = Pstmt.executeQuery()) {
                // True when at least one row matches name, password and the authorize mark; no
                // match leaves it false.
                PERMISSION_SUCESS = rs.next();
            }
        } catch (SQLException e) {
            // On a database error the flag keeps the false set in the constructor; the error is
            // logged and shown, and the dialog still closes.
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_ACESSO_RESTRITO", e.getMessage());
            IbrOptionpane.Show(null, "Interface_Acesso_Restrito error : " + e.getMessage());
        }
        dispose();
    }
}
