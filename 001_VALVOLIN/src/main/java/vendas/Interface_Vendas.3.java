package vendas;

import acesso_restrito.Interface_Acesso_Restrito;

import analise_dados.Class_Save_Erros;

import app.bolivia.swing.JCTextField;

import banco_de_dados.Class_Conexao_Vendas;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.event.InternalFrameEvent;

import personalizados.IbrOptionpane;

import variaveis.Class_Variaveis_Plugins;
import variaveis.Class_Variaveis_Vendas;

public class Interface_Vendas extends javax.swing.JInternalFrame {


    public static JDesktopPane desktop;
  
    public static javax.swing.JTable Table_Venda;
    public static javax.swing.JTextField txt_total_venda;
    public static app.bolivia.swing.JCTextField txt_cliente_cpf;
    public static javax.swing.JTextField txt_cliente_id;
    public static app.bolivia.swing.JCTextField txt_cliente_nome;
    public static app.bolivia.swing.JCTextField txt_produto_busca;
    public static app.bolivia.swing.JCTextField txt_produto_valor_venda;
  
    protected static javax.swing.JTabbedPane jTabbedPane1;


    private static Class_Teclas_Atalho atalhos;

    protected static javax.swing.JLabel label_notificacao_cliente;

    public static JCTextField txt_cliente_endereco;

    public static JCTextField txt_cliente_inf_add;

    public static JCTextField txt_cliente_ie;

    private void btn_finalizar_vendaActionPerformed(java.awt.event.ActionEvent evt) {
        if (Table_Venda.getRowCount() > 0) {
            // The total is shown in Brazilian format, so dots (thousands) are removed and the
            // comma becomes the decimal point: "1.234,56" becomes "1234.56". Text that is empty or
            // not numeric throws NumberFormatException here.
            if (Double.parseDouble(txt_total_venda.getText().replace(".", "").replace(",", ".")) >= 0.00) {
                txt_cliente_inf_add.grabFocus();
                // An empty client id means a sale with no client, which skips the credit sale
                // check.
                if (!txt_cliente_id.getText().trim().isEmpty()) {
                    if (Class_Variaveis_Vendas.CON_ACES_VENDAS_SOLICITA_PASS_PRAZO) {
                        // Authorization is asked only when the setting is on, a client is set, and
                        // the client notification label has text. In every other case the sale
                        // goes straight to confirmation.
                        if (!label_notificacao_cliente.getText().trim().isEmpty()) {
                            //acesso para autorizar venda a prazo
                            Interface_Acesso_Restrito acess = new Interface_Acesso_Restrito(null, true);
                            acess.setVisible(true);
                            if (Interface_Acesso_Restrito.PERMISSION_SUCESS) {
                                // PERMISSION_SUCESS is a shared static flag read right after the
                                // dialog's setVisible returns. It is reset at once so that the
                                // next protected action must be authorized again.
                                Interface_Acesso_Restrito.PERMISSION_SUCESS = false; //volta para false
                                Interface_Confirmar_Venda view = new Interface_Confirmar_Venda(null, true);
                                view.setVisible(true);
                                view.setLocationRelativeTo(this);

                            } else {
                                IbrOptionpane.Show(null, "Usuário sem permissão de acesso!");
                            }

                        } else {
                            Interface_Confirmar_Venda view = new Interface_Confirmar_Venda(null, true);
                            view.setVisible(true);
                        }
                    } else {
                        Interface_Confirmar_Venda view = new Interface_Confirmar_Venda(null, true);
                        view.setVisible(true);
                    }
                } else {// cliente passa
                    Interface_Confirmar_Venda view = new Interface_Confirmar_Venda(null, true);
                    view.setVisible(true);
                }
            } else {
                IbrOptionpane.Show(null, "O total da venda deve ser maior ou igual a zero!");
            }

        } else {
            IbrOptionpane.Show(null, "É necessário vender pelo menos 1 produto para confirmar a venda!");
        }
        // The shown client name is cleared on every path, including refusals and error messages.
        txt_exibe_nome.setText("");
    }

    public static JLabel txt_exibe_nome;
    public static String User_Nome = null;

    private String pega_nome_do_usuario(int id) {
        try (Connection conn = Class_Conexao_Vendas.GetConnection()) {
            String sql = "select USER_NAME from USERS where USER_ID='" + id + "'";
            try (PreparedStatement Pstmt = conn.prepareStatement(sql); ResultSet rs = Pstmt.executeQuery()) {
                if (rs.next()) {
                    User_Nome = rs.getString("USER_NAME");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // User_Nome is static and only overwritten when a row is found. If no row is found or an
        // exception occurs, this returns the name from an earlier call, or null if none was ever
        // stored.
        return User_Nome;
    }


    public static JButton btn_close;

    /**
     * Opens the check-out scale product search. A value of zero or less in SERIAL_PORT_CHECKOUT
     * means this terminal has no scale.
     */
    private void btn_checkoutActionPerformed(java.awt.event.ActionEvent evt) {
//balanca de check-out
        if (Class_Variaveis_Plugins.SERIAL_PORT_CHECKOUT > 0) {
            try {
                JInternalFrame view = new Interface_Busca_Produto_Balanca_CheckOut();
                desktop.add(view);
                Class_Centralize_JInternalFrame.CentralizaInternalFrame(Interface_Vendas.this, view);
                view.setFrameIcon(this.getFrameIcon());
                view.setTitle("Localizar Produto (Balança Check-out)");
                view.setSelected(true);
                view.setVisible(true);

            } catch (PropertyVetoException e) {
                Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                IbrOptionpane.Show(null, "btn_checkoutActionPerformed error : " + e.getMessage());
            }

        } else {
            IbrOptionpane.Show(null, "Esse terminal não possui balança check-out!");
        }
    }

    private void btn_procura_clienteActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            //procura cliente
            Interface_Busca_Cliente.PRODUTOS = Table_Venda.getRowCount();
            JInternalFrame view = new Interface_Busca_Cliente();
            desktop.add(view);
            Class_Centralize_JInternalFrame.CentralizaInternalFrame(Interface_Vendas.this, view);
            view.setFrameIcon(this.getFrameIcon());
            view.setTitle("Localizar Clientes");
            view.setSelected(true);
            view.setVisible(true);
            // txt_filtro is static on the search frame and is focused only after the frame has
            // been shown.
            Interface_Busca_Cliente.txt_filtro.grabFocus();
        } catch (PropertyVetoException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
            IbrOptionpane.Show(null, "btn_procura_clienteActionPerformed error :" + e.getMessage());
            e.printStackTrace();
        }

    }

    private void btn_limpar_clienteActionPerformed(java.awt.event.ActionEvent evt) {
        txt_cliente_id.setText("");
        txt_cliente_nome.setText("");
        txt_cliente_cpf.setText("");
        txt_cliente_inf_add.setText("");
        txt_cliente_endereco.setText("");
        txt_exibe_nome.setText("");
    }

    private void btn_procura_produtoActionPerformed(java.awt.event.ActionEvent evt) {
        // Only "N" selects the normal product search. Any other value opens the CDV parts search,
        // and a null MODO_CDV throws NullPointerException.
        if (Class_Variaveis_Vendas.MODO_CDV.equals("N")) {
            //##################################################################
            //procura produto normal ###########################################
            try {
                // The filter is trimmed here, while the client name filter further down is passed
                // untrimmed.
                Interface_Busca_Produto.FILTRO = txt_produto_busca.getText().trim();
                JInternalFrame view = new Interface_Busca_Produto();
                desktop.add(view);
                Class_Centralize_JInternalFrame.CentralizaInternalFrame(Interface_Vendas.this, view);
                view.setFrameIcon(this.getFrameIcon());
                view.setTitle("Localizar Produtos");
                view.setSelected(true);
                view.setVisible(true);
                Interface_Busca_Produto.txt_filtro.grabFocus();
            } catch (PropertyVetoException e) {
                Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                IbrOptionpane.Show(null, "btn_procura_produtoActionPerformed error :" + e.getMessage());
                e.printStackTrace();
            }

        } else {
//modo cdv
            try {
                Interface_Busca_Produto_CDV.FILTRO = txt_produto_busca.getText().trim();
                JInternalFrame view = new Interface_Busca_Produto_CDV();
                desktop.add(view);
                Class_Centralize_JInternalFrame.CentralizaInternalFrame(Interface_Vendas.this, view);
                view.setFrameIcon(this.getFrameIcon());
                view.setTitle("Localizar Peça(s)");
                view.setSelected(true);
                view.setVisible(true);
            } catch (PropertyVetoException e) {
                Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                IbrOptionpane.Show(null, "txt_produto_busca_KeyPressed error :" + e.getMessage());
            }
        }

    }

    /**
     * Focus goes back to product search each time this frame is activated.
     */
    private void formInternalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
        txt_produto_busca.requestFocus();
        txt_produto_busca.grabFocus();
    }

    /**
     * Every key handler passes the event to the same static shortcut handler. atalhos must be
     * assigned before the first key event, or this throws NullPointerException.
     */
    private void Table_VendaKeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }

    private void ProdutosKeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }

    private void menuKeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }

    private void jScrollPane1KeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }

    private void formKeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }

    private void btn_cancela_itemActionPerformed(java.awt.event.ActionEvent evt) {
        // Defaults to allowed. When CON_ACES_VENDAS_CANCELAR_PROD is true no password is asked,
        // and only false opens the authorization dialog.
        boolean acess = true;
        if (!Class_Variaveis_Vendas.CON_ACES_VENDAS_CANCELAR_PROD) {
            //cancelar1 item
            Interface_Acesso_Restrito view = new Interface_Acesso_Restrito(null, true);
            view.setVisible(true);
            if (Interface_Acesso_Restrito.PERMISSION_SUCESS) {
                Interface_Acesso_Restrito.PERMISSION_SUCESS = false; //volta para false
                acess = true;
            } else {
                acess = false;
            }

        }
        //acesso ok
        if (acess) {
            Interface_Cancelar_Item view = new Interface_Cancelar_Item(null, true);
            view.setVisible(true);
        } else {
            IbrOptionpane.Show(null, "Usuário sem permissão de acesso!");
        }
    }

    /**
     * A frame with no items closes without asking. When items are present, closing needs
     * authorization unless CON_ACES_VENDAS_CANCELAR_PROD is true. The refusal path calls neither
     * doClick nor Closing.
     */
    private void formInternalFrameClosing(InternalFrameEvent evt) {
        if (Table_Venda.getRowCount() > 0) {
            boolean acess = true;
            if (!Class_Variaveis_Vendas.CON_ACES_VENDAS_CANCELAR_PROD) {
                //cancelar venda
                Interface_Acesso_Restrito view = new Interface_Acesso_Restrito(null, true);
                view.setVisible(true);
                if (Interface_Acesso_Restrito.PERMISSION_SUCESS) {
                    Interface_Acesso_Restrito.PERMISSION_SUCESS = false; //volta para false
                    acess = true;
                } else {
                    acess = false;
                }

            }
            if (acess) {
                // btn_close is clicked before Closing() runs, so the order of those two steps is
                // kept the same on both paths.
                btn_close.doClick();
                Closing();
            } else {
                IbrOptionpane.Show(null, "Usuário sem permissão de acesso!");
            }
        } else {
            btn_close.doClick();
            Closing();
        }
    }

    private void btn_quantidade_produtoActionPerformed(java.awt.event.ActionEvent evt) {
        // Quantity, unit discount and total discount or surcharge act only while the first tab
        // (index 0) is selected. On other tabs the buttons do nothing.
        if (jTabbedPane1.getSelectedIndex() == 0) {
            Interface_Quantidade_Produto view = new Interface_Quantidade_Produto(null, true);
            view.setVisible(true);
        }
    }

    private void btn_desconto_unitarioActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            Interface_Desconto_Unitario view = new Interface_Desconto_Unitario(null, true);
            view.setVisible(true);
            Interface_Desconto_Unitario.txt_desconto_unitario.grabFocus();
        }
    }

    private void btn_desconto_totalActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 0) {

            // This check is strictly greater than zero, while finishing a sale accepts a total of
            // zero. With "0,00" the value parses to 0.0, so no total discount or surcharge can be
            // applied.
            if (Double.parseDouble(txt_total_venda.getText().replace(".", "").replace(",", ".")) > 0.00) {
                Interface_Desconto_Total view = new Interface_Desconto_Total(null, true);
                view.setVisible(true);
            } else {
                IbrOptionpane.Show(null, "O desconto total só poder ser aplicado antes de finalizar a venda!");
            }
        }
    }

    private void btn_acrescimo_totalActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 0) {

            if (Double.parseDouble(txt_total_venda.getText().replace(".", "").replace(",", ".")) > 0.00) {
                Interface_Acrescimo_Total view = new Interface_Acrescimo_Total(null, true);
                view.setVisible(true);
            } else {
                IbrOptionpane.Show(null, "O acréscimo total só pode ser aplicado antes de finalizar a venda!");
            }
        }
    }

    private void btn_devolucaoActionPerformed(java.awt.event.ActionEvent evt) {
        boolean acess = true;
        //requer configuração de acesso
        if (!Class_Variaveis_Vendas.CON_ACES_VENDAS_DEVOLUCAO) {
            Interface_Acesso_Restrito view = new Interface_Acesso_Restrito(null, true);
            view.setVisible(true);
            if (Interface_Acesso_Restrito.PERMISSION_SUCESS) {
                Interface_Acesso_Restrito.PERMISSION_SUCESS = false; //volta para false
                acess = true;
            } else {
                acess = false;
            }
        }
        if (acess) {
            try {
                JInternalFrame view = new Interface_Devolucao_Troca();
                desktop.add(view);
                Class_Centralize_JInternalFrame.CentralizaInternalFrame(Interface_Vendas.this, view);
                view.setFrameIcon(this.getFrameIcon());
                view.setTitle("Devolução / Troca");
                view.setSelected(true);
                view.setVisible(true);
            } catch (Exception e) {
                Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                IbrOptionpane.Show(null, "btn_devolucaoActionPerformed error :" + e.getMessage());
            }
        } else {
            IbrOptionpane.Show(null, "Usuário sem permissão de acesso!");
        }
    }

    private void btn_elmetraActionPerformed(java.awt.event.ActionEvent evt) {
        //botao sem função agora
    }

    private void btn_cadastrar_clienteActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void btn_cadastrar_produtoActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void Table_DevolucaoKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jScrollPane2KeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void btn_abre_gavetaActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txt_cliente_idActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txt_cliente_idKeyReleased(java.awt.event.KeyEvent evt) {

    }

    private void txt_cliente_nomeActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txt_cliente_nomeKeyReleased(java.awt.event.KeyEvent evt) {

    }

    private void txt_cliente_nomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                // This does the same as the search button but also passes the typed name as the
                // filter. The name is not trimmed.
                Interface_Busca_Cliente.PRODUTOS = Table_Venda.getRowCount();
                Interface_Busca_Cliente.FILTRO = txt_cliente_nome.getText();
                JInternalFrame view = new Interface_Busca_Cliente();
                desktop.add(view);
                Class_Centralize_JInternalFrame.CentralizaInternalFrame(Interface_Vendas.this, view);
                view.setFrameIcon(this.getFrameIcon());
                view.setTitle("Localizar Clientes");
                view.setSelected(true);
                view.setVisible(true);
            } catch (PropertyVetoException e) {
                Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                IbrOptionpane.Show(null, "txt_cliente_nomeKeyPressed error :" + e.getMessage());
            }

        }
        // The shortcut handler still runs after Enter has opened the search, so Enter reaches
        // both.
        atalhos.Teclas_Atalho(evt, this);
    }

    private void txt_cliente_nomeFocusGained(java.awt.event.FocusEvent evt) {
        txt_cliente_nome.selectAll();
    }

    private void txt_cliente_cpfFocusGained(java.awt.event.FocusEvent evt) {
        txt_cliente_cpf.selectAll();
    }

    private void txt_cliente_cpfActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txt_cliente_cpfKeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }

    private void txt_cliente_cpfKeyReleased(java.awt.event.KeyEvent evt) {

    }

    private void txt_cliente_inf_addFocusGained(java.awt.event.FocusEvent evt) {
        txt_cliente_inf_add.selectAll();
    }

    private void txt_cliente_inf_addActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txt_cliente_inf_addKeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }

    private void txt_cliente_inf_addKeyReleased(java.awt.event.KeyEvent evt) {

    }

    private void txt_cliente_ieFocusGained(java.awt.event.FocusEvent evt) {
        txt_cliente_ie.selectAll();
    }

    private void txt_cliente_ieActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txt_cliente_ieKeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }

    private void txt_cliente_ieKeyReleased(java.awt.event.KeyEvent evt) {

    }

    private void txt_cliente_enderecoFocusGained(java.awt.event.FocusEvent evt) {

    }

    private void txt_cliente_enderecoActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txt_cliente_enderecoKeyPressed(java.awt.event.KeyEvent evt) {
        atalhos.Teclas_Atalho(evt, this);
    }

    private void txt_cliente_enderecoKeyReleased(java.awt.event.KeyEvent evt) {

    }


    private void txt_produto_idActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txt_produto_idKeyReleased(java.awt.event.KeyEvent evt) {

    }



    private void txt_produto_valor_vendaFocusGained(java.awt.event.FocusEvent evt) {
        txt_produto_valor_venda.selectAll();
    }

    private void txt_produto_valor_vendaActionPerformed(java.awt.event.ActionEvent evt) {

    }



    private void txt_produto_valor_vendaKeyReleased(java.awt.event.KeyEvent evt) {

    }

    private void txt_produto_valor_vendaKeyPressed(java.awt.event.KeyEvent evt) {

        // Testa se pressionou a tecla Enter
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter on the sale price field adds the current product to the sale table. The
            // shortcut handler then also gets the same key.
            Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(txt_produto_valor_venda);
        }

        atalhos.Teclas_Atalho(evt, this);

    }

    private void txt_produto_quantidadeKeyReleased(java.awt.event.KeyEvent evt) {

    }

}
