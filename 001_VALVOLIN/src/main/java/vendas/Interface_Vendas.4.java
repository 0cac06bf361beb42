package vendas;

import acesso_restrito.Interface_Acesso_Restrito;

import analise_dados.Class_Save_Erros;

import app.bolivia.swing.JCTextField;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import personalizados.IbrOptionpane;

import variaveis.Class_Variaveis_Plugins;
import variaveis.Class_Variaveis_Vendas;

/**
 * Sales screen as an internal frame. Most of its state and widgets are static, shared by every
 * instance and reachable from other sales classes.
 */
public class Interface_Vendas extends javax.swing.JInternalFrame {
    
    /**
     * Origin ids for the current sale; null means no such origin. All are reset when the frame is
     * closed with btn_close.
     */
    public static Integer ORCAMENTO_ID = null;
    public static Integer CONDICIONAL_ID = null;
    public static Integer PEDIDO_PIZZ_ID = null;
    public static Integer PEDIDO_ELETRONICO_ID = null;
    public static Integer PEDIDO_MOBILE_ID = null;
    /**
     * Per-sale lists that are emptied when the frame is closed with btn_close.
     */
    public static List <String> VOUCHER_BISTRO = new ArrayList<>();
    public static List <String> SELL_ID_PROD = new ArrayList<>();
    public static Integer HOSPEDAGEM_ID = null;
    /**
     * key1 and key2 record that Ctrl and D were pressed in the search field. They stay set until H
     * is pressed, whatever the order or time between the keys.
     */
    private static boolean key1 = false;
    private static boolean key2 = false;
    /**
     * True while the frame is open and not iconified. It is set on open and deiconify, and cleared
     * on iconify and close.
     */
    public static boolean ON = false;
    
    private void txt_produto_quantidadeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_produto_quantidadeKeyPressed
        
        // Enter adds the product with the typed quantity. Shortcut keys are still processed
        // afterwards.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){            
            Class_Adiciona_Produto_Venda.Adicinar_Produto_Tabela(txt_produto_quantidade);            
        }
        atalhos.Teclas_Atalho(evt, this);
    }//GEN-LAST:event_txt_produto_quantidadeKeyPressed

    private void txt_produto_quantidadeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txt_produto_quantidadeActionPerformed
        
    }//GEN-LAST:event_txt_produto_quantidadeActionPerformed

    private void txt_produto_quantidadeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txt_produto_quantidadeFocusGained
        // A one-shot flag: when the change screen has just been shown, focus goes back to the
        // product search and the flag is cleared. Otherwise the quantity text is selected so
        // typing replaces it.
        if(Interface_Troco_Venda.EXIBE_TROCO){
            txt_produto_busca.grabFocus();
            Interface_Troco_Venda.EXIBE_TROCO = false;
        }else{
            txt_produto_quantidade.selectAll();
        }
    }//GEN-LAST:event_txt_produto_quantidadeFocusGained

    private void menuAtalhosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuAtalhosActionPerformed
        
    }//GEN-LAST:event_menuAtalhosActionPerformed

    private void mProcurarClienteMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mProcurarClienteMousePressed
        
    }//GEN-LAST:event_mProcurarClienteMousePressed

    private void mProcurarClienteMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mProcurarClienteMouseEntered
        
    }//GEN-LAST:event_mProcurarClienteMouseEntered

    private void mProcurarClienteMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mProcurarClienteMouseExited
        
    }//GEN-LAST:event_mProcurarClienteMouseExited

    private void mProcurarProdutoMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mProcurarProdutoMouseEntered
        
    }//GEN-LAST:event_mProcurarProdutoMouseEntered

    private void mProcurarProdutoMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mProcurarProdutoMouseExited
        
    }//GEN-LAST:event_mProcurarProdutoMouseExited

    private void menuAtalhosMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_menuAtalhosMousePressed
        
    }//GEN-LAST:event_menuAtalhosMousePressed

    private void mProcurarProdutoMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mProcurarProdutoMousePressed
        
    }//GEN-LAST:event_mProcurarProdutoMousePressed

    private void menuAtalhosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_menuAtalhosKeyPressed
        atalhos.Teclas_Atalho(evt, this);
    }//GEN-LAST:event_menuAtalhosKeyPressed

    private void mProcurarClienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_mProcurarClienteKeyPressed
        atalhos.Teclas_Atalho(evt, this);
        // Assumes the customer search window and its static filter field already exist once the
        // shortcut has run.
        Interface_Busca_Cliente.txt_filtro.grabFocus();
    }//GEN-LAST:event_mProcurarClienteKeyPressed

    private void mCancelarItemMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mCancelarItemMouseClicked
        
    }//GEN-LAST:event_mCancelarItemMouseClicked

    private void mCancelarItemMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mCancelarItemMouseEntered
        
    }//GEN-LAST:event_mCancelarItemMouseEntered

    private void mCancelarItemMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mCancelarItemMouseExited
        
    }//GEN-LAST:event_mCancelarItemMouseExited

    private void mCancelarItemMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mCancelarItemMousePressed
        boolean acess = true;
        if(!Class_Variaveis_Vendas.CON_ACES_VENDAS_CANCELAR_PROD){// Sem permissão liberada, solicita a senha de acesso restrito
            Interface_Acesso_Restrito view = new Interface_Acesso_Restrito(null, true);
            view.setVisible(true);
            
            // Read right after setVisible returns, so this relies on the dialog blocking until it
            // is closed.
            if(Interface_Acesso_Restrito.PERMISSION_SUCESS){
                // The flag is consumed as soon as it is read, so each later protected action must
                // pass the restricted-access dialog again.
                Interface_Acesso_Restrito.PERMISSION_SUCESS = false;
                acess = true;
            }else{
                acess = false;
            }
        }
        if(acess){
            Interface_Cancelar_Item view = new Interface_Cancelar_Item(null, true);
            view.setVisible(true);
        }else{
            IbrOptionpane.Show(null, "Usuário sem permissão de acesso!");
        }
    }//GEN-LAST:event_mCancelarItemMousePressed

    private void mAbrirGavetaMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mAbrirGavetaMouseEntered
        
    }//GEN-LAST:event_mAbrirGavetaMouseEntered

    private void mAbrirGavetaMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mAbrirGavetaMouseExited
        
    }//GEN-LAST:event_mAbrirGavetaMouseExited

    private void mAbrirGavetaMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mAbrirGavetaMousePressed
        
    }//GEN-LAST:event_mAbrirGavetaMousePressed

    private void mQuantidadeMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mQuantidadeMousePressed
        // Quantity, unit discount and surcharge act only on tab index 0, the sales tab.
        if(jTabbedPane1.getSelectedIndex() == 0){
            Interface_Quantidade_Produto view = new Interface_Quantidade_Produto(null, true);
            view.setVisible(true);
        }
    }//GEN-LAST:event_mQuantidadeMousePressed

    private void mQuantidadeMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mQuantidadeMouseEntered
        
    }//GEN-LAST:event_mQuantidadeMouseEntered

    private void mQuantidadeMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mQuantidadeMouseExited
        
    }//GEN-LAST:event_mQuantidadeMouseExited

    private void mDescontoUnitarioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mDescontoUnitarioActionPerformed
        
    }//GEN-LAST:event_mDescontoUnitarioActionPerformed

    private void mDescontoUnitarioMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDescontoUnitarioMousePressed
        if(jTabbedPane1.getSelectedIndex() == 0){
            Interface_Desconto_Unitario view = new Interface_Desconto_Unitario(null, true);
            view.setVisible(true);
            // Runs only after setVisible returns.
            Interface_Desconto_Unitario.txt_desconto_unitario.grabFocus();
        }
    }//GEN-LAST:event_mDescontoUnitarioMousePressed

    private void mDescontoUnitarioMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDescontoUnitarioMouseEntered
        
    }//GEN-LAST:event_mDescontoUnitarioMouseEntered

    private void mDescontoUnitarioMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDescontoUnitarioMouseExited
        
    }//GEN-LAST:event_mDescontoUnitarioMouseExited

    private void mDescontoTotalMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDescontoTotalMousePressed
        if(jTabbedPane1.getSelectedIndex() == 0){ // valida se a aba de vendas está selecionada
            // Brazilian-formatted total to double: "1.234,56" drops the dots to "1234,56", then
            // the comma becomes a point, giving 1234.56. Empty or non-numeric text throws
            // NumberFormatException here.
            if(Double.parseDouble(txt_total_venda.getText().replace(".", "").replace(",", ".")) > 0){
                // A total discount is only offered while the total is above zero; a zero total
                // gets the message below.
                Interface_Desconto_Total view = new Interface_Desconto_Total(null, true);
                view.setVisible(true);
            }else{
                IbrOptionpane.Show(null, "O desconto total só pode ser aplicado antes de finalizar a venda!");
            }
        }
    }//GEN-LAST:event_mDescontoTotalMousePressed

    private void mDescontoTotalMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDescontoTotalMouseEntered
        
    }//GEN-LAST:event_mDescontoTotalMouseEntered

    private void mDescontoTotalMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDescontoTotalMouseExited
        
    }//GEN-LAST:event_mDescontoTotalMouseExited

    private void mFinalizarVendaMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mFinalizarVendaMousePressed
        if(Table_Venda.getRowCount() > 0){
            // Unlike discount and surcharge, a total of exactly zero is accepted here, so a fully
            // discounted sale can still be confirmed.
            if(Double.parseDouble(txt_total_venda.getText().replace(".", "").replace(",", ".")) >= 0){
                // Focus moves to the additional-info field before the confirmation dialog opens.
                txt_cliente_inf_add.grabFocus();
                // Só aplica SOLICITA_PASS_PRAZO caso não seja um cliente anonimo
                if(!txt_cliente_id.getText().trim().isEmpty()){
                    // The password is asked only when the setting is on and the customer
                    // notification label shows some text.
                    if(Class_Variaveis_Vendas.CON_ACES_VENDAS_SOLICITA_PASS_PRAZO && !label_notificacao_cliente.getText().trim().isEmpty()){
                        Interface_Acesso_Restrito acess = new Interface_Acesso_Restrito(null, true);
                        acess.setVisible(true);
                        // Same one-shot rule as in item cancelling: reset the flag right after a
                        // successful check.
                        if(Interface_Acesso_Restrito.PERMISSION_SUCESS){
                            Interface_Acesso_Restrito.PERMISSION_SUCESS = false;
                            Interface_Confirmar_Venda view = new Interface_Confirmar_Venda(null, true);
                            view.setVisible(true);
                            view.setBackground(Color.white);
                        }else{
                            IbrOptionpane.Show(null, "Usuário sem permissão de acesso!");
                        }
                    }else{
                        Interface_Confirmar_Venda view = new Interface_Confirmar_Venda(null, true);
                        view.setVisible(true);
                    }
                }else{
                    // Anonymous customer (empty id): the sale is confirmed with no password.
                    Interface_Confirmar_Venda view = new Interface_Confirmar_Venda(null, true);
                    view.setVisible(true);
                }
            }else{
                IbrOptionpane.Show(null, "O total da venda deve ser amior ou igual a zero!");
            }
        }else{
            IbrOptionpane.Show("Atenção", "É necessário vender pelo menos 1 produto para confirmar a venda!");
        }
        // Runs on every path, including when the sale is rejected or the password fails.
        txt_exibe_nome.setText("");
    }//GEN-LAST:event_mFinalizarVendaMousePressed

    private void mFinalizarVendaMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mFinalizarVendaMouseEntered
        
    }//GEN-LAST:event_mFinalizarVendaMouseEntered

    private void mFinalizarVendaMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mFinalizarVendaMouseExited
        
    }//GEN-LAST:event_mFinalizarVendaMouseExited

    private void mAcrescimoMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mAcrescimoMousePressed
        if(jTabbedPane1.getSelectedIndex() == 0){
            if(Double.parseDouble(txt_total_venda.getText().replace(".", "").replace(",", ".")) > 0){
                Interface_Acrescimo_Total view = new Interface_Acrescimo_Total(null, true);
                view.setVisible(true);
            }else{
                IbrOptionpane.Show(null, "O acréscimo total só poder ser aplicado antes de finalizar a Venda!");
            }
        }
    }//GEN-LAST:event_mAcrescimoMousePressed

    private void mAcrescimoMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mAcrescimoMouseEntered
        
    }//GEN-LAST:event_mAcrescimoMouseEntered

    private void mAcrescimoMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mAcrescimoMouseExited
        
    }//GEN-LAST:event_mAcrescimoMouseExited

    private void mCheckOutMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mCheckOutMousePressed
        // Zero or a negative port means this terminal has no check-out scale.
        if(Class_Variaveis_Plugins.SERIAL_PORT_CHECKOUT > 0){ // Valida se há porta serial de check-out configurada
            try {
                // The frame is added to the desktop before centering and selection. setSelected
                // may veto with PropertyVetoException, which is logged and shown.
                JInternalFrame view = new Interface_Busca_Produto_Balanca_CheckOut(); 
                desktop.add(view);
                Class_Centralize_JInternalFrame.CentralizaInternalFrame(this, view);
                view.setFrameIcon(this.getFrameIcon());
                view.setTitle("Localizar Produto (Balança Check-out)");
                view.setSelected(true);
                view.setVisible(true);            
            } catch (PropertyVetoException e) {
                Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                IbrOptionpane.Show(null, "mCheckOutMousePressed error :"+e.getMessage());
            } 
        }else{
            IbrOptionpane.Show(null, "Esse terminal não possui balança check-out!");
        }
    }//GEN-LAST:event_mCheckOutMousePressed

    private void mCheckOutMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mCheckOutMouseEntered
        
    }//GEN-LAST:event_mCheckOutMouseEntered

    private void mCheckOutMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mCheckOutMouseExited
        
    }//GEN-LAST:event_mCheckOutMouseExited

    private void mDevolucaoMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDevolucaoMousePressed
        
    }//GEN-LAST:event_mDevolucaoMousePressed

    private void mDevolucaoMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDevolucaoMouseEntered
        
    }//GEN-LAST:event_mDevolucaoMouseEntered

    private void mDevolucaoMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mDevolucaoMouseExited
        
    }//GEN-LAST:event_mDevolucaoMouseExited

    private void mPosVendaMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mPosVendaMouseEntered
        
    }//GEN-LAST:event_mPosVendaMouseEntered

    private void mPosVendaMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mPosVendaMouseExited
        
    }//GEN-LAST:event_mPosVendaMouseExited

    private void mPosVendaMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mPosVendaMousePressed
        
    }//GEN-LAST:event_mPosVendaMousePressed

    private void txt_produto_buscaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txt_produto_buscaFocusGained
        // Keeps keyboard focus on the search field whenever it gains focus.
        txt_produto_busca.grabFocus();        
    }//GEN-LAST:event_txt_produto_buscaFocusGained

    private void txt_produto_buscaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txt_produto_buscaActionPerformed
        
    }//GEN-LAST:event_txt_produto_buscaActionPerformed

    private void txt_produto_buscaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_produto_buscaKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER ){
            // Hands this frame to the direct search before it runs.
            Class_Busca_Direta_Produto.vendas_2 = this;
            // realiza primeiro a busca direta de produto
            if (!Class_Busca_Direta_Produto.Buscar_Produto()){                                            
                // Mode "N" opens the regular product search; any other value opens the CDV search.
                if(Class_Variaveis_Vendas.MODO_CDV.equals("N")){
                    try {
                        boolean search = true;
                        // Text starting with "#" never opens the search window in mode "N". Empty
                        // text passes this guard and still opens it. The CDV branch has no such
                        // check.
                        if(!txt_produto_busca.getText().trim().isEmpty() && txt_produto_busca.getText().trim().substring(0, 1).equals("#")){
                            search = false;
                        }                   

                        if(search){
                            // Static filter carrying the typed text into the search window; it
                            // keeps this value until assigned again.
                            Interface_Busca_Produto.FILTRO = txt_produto_busca.getText().trim();
                            JInternalFrame view = new Interface_Busca_Produto();
                            desktop.add(view);
                            Class_Centralize_JInternalFrame.CentralizaInternalFrame(this, view);
                            view.setFrameIcon(this.getFrameIcon());                            
                            view.setTitle("Localizar Produto(s)");                                             
                            view.setSelected(true);
                            view.setVisible(true);
                        }
                    } catch (PropertyVetoException e) {
                        Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                        IbrOptionpane.Show(null, "txt_produto_busca_KeyPressed error :"+e.getMessage());
                    }  
                }else {
                    try {
                        Interface_Busca_Produto_CDV.FILTRO = txt_produto_busca.getText().trim();
                        JInternalFrame view = new Interface_Busca_Produto_CDV();
                        desktop.add(view);
                        Class_Centralize_JInternalFrame.CentralizaInternalFrame(this, view);
                        view.setFrameIcon(this.getFrameIcon());                            
                        view.setTitle("Localizar Peça(s)");                                             
                        view.setSelected(true);
                        view.setVisible(true);
                    } catch (PropertyVetoException e) {
                        Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());
                        IbrOptionpane.Show(null, "txt_produto_busca_KeyPressed error :"+e.getMessage());
                    }    
                }                
            }                         
        }
        
        if(evt.getKeyCode() == KeyEvent.VK_CONTROL ){
//Desabilita/Habilita emissão de NFCe
            key1 = true;
        }
        
        if(evt.getKeyCode() == KeyEvent.VK_D ){
//Desabilita/Habilita emissão de NFCe
            key2 = true;
        }
        
        // Ctrl, D, then H flips DESABILITAR, but only when disabling is permitted and NFCe
        // emission is "S".
        if(evt.getKeyCode() == KeyEvent.VK_H ){
//Desabilita/Habilita emissão de NFCe
            if(key1 && key2 && Class_Variaveis_Vendas.PERMITE_DESABILITAR && Class_Variaveis_Vendas.EMITE_NFCE.equals("S")){
                // Shows the value before it is flipped.
                IbrOptionpane.Show(null, Boolean.toString(Class_Variaveis_Vendas.DESABILITAR));
                Class_Variaveis_Vendas.DESABILITAR = !Class_Variaveis_Vendas.DESABILITAR;
            }
            
            // Pressing H always clears both flags, whether or not the toggle happened, so the
            // chord must be started again.
            key1 = false;
            key2 = false;
        }
        
        // Shortcut handling runs for every key, after the Enter search and the NFCe chord.
        atalhos.Teclas_Atalho(evt, this);
    }//GEN-LAST:event_txt_produto_buscaKeyPressed

    private void txt_produto_buscaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txt_produto_buscaKeyReleased
        

    }//GEN-LAST:event_txt_produto_buscaKeyReleased

    private void formInternalFrameOpened(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameOpened
        txt_produto_busca.grabFocus();
        ON = true;
    }//GEN-LAST:event_formInternalFrameOpened

    private void mCheckOutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mCheckOutActionPerformed
    
    }//GEN-LAST:event_mCheckOutActionPerformed

    private void mProcurarClienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mProcurarClienteActionPerformed
        
    }//GEN-LAST:event_mProcurarClienteActionPerformed

    private void mDescontoTotalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mDescontoTotalActionPerformed
        
    }//GEN-LAST:event_mDescontoTotalActionPerformed

    private void mCancelarItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mCancelarItemActionPerformed
        
    }//GEN-LAST:event_mCancelarItemActionPerformed

    /**
     * The sale state lives in static fields, so it would carry over to the next sale frame unless
     * it is reset here. Item numbering restarts at 1 and unit discounts return to zero.
     */
    private void btn_closeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_closeActionPerformed
        Class_Adiciona_Produto_Venda.NUMERO_ITEM = 1;
        Class_Adiciona_Produto_Venda.DESCONTO_UNI_REAIS = 0.00;
        Class_Adiciona_Produto_Venda.DESCONTO_UNI_PORCENTAGEM = 0.00;
        Class_Adiciona_Produto_Venda.PRODUTO_LOTE = null;
        ORCAMENTO_ID = null;
        CONDICIONAL_ID = null;
        PEDIDO_PIZZ_ID = null;
        PEDIDO_ELETRONICO_ID = null;
        PEDIDO_MOBILE_ID = null;
        HOSPEDAGEM_ID = null;
        // Cleared in place rather than replaced, so any holder of these list references sees them
        // empty.
        VOUCHER_BISTRO.clear();
        SELL_ID_PROD.clear();

        dispose();  
    }//GEN-LAST:event_btn_closeActionPerformed

    private void mPosVendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mPosVendaActionPerformed
        
    }//GEN-LAST:event_mPosVendaActionPerformed

    private void menuAtalhosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_menuAtalhosMouseClicked
        
    }//GEN-LAST:event_menuAtalhosMouseClicked

    private void btn_minimizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_minimizarActionPerformed
        try {
            this.setIcon(true);
        } catch (PropertyVetoException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_VENDAS", e.getMessage());

        }
    }//GEN-LAST:event_btn_minimizarActionPerformed

    private void formInternalFrameClosed(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosed
        ON = false;
    }//GEN-LAST:event_formInternalFrameClosed

    private void btn_nfeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_nfeActionPerformed
        
    }//GEN-LAST:event_btn_nfeActionPerformed

    private void mNfeMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mNfeMousePressed
        
    }//GEN-LAST:event_mNfeMousePressed

    private void mNovoProdutoMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mNovoProdutoMousePressed
        btn_cadastrar_produto.doClick();
    }//GEN-LAST:event_mNovoProdutoMousePressed

    private void mNovoProdutoMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mNovoProdutoMouseExited
        
    }//GEN-LAST:event_mNovoProdutoMouseExited

    private void mNovoProdutoMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mNovoProdutoMouseEntered
        
    }//GEN-LAST:event_mNovoProdutoMouseEntered

    private void mNovoClienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mNovoClienteActionPerformed
       
    }//GEN-LAST:event_mNovoClienteActionPerformed

    private void mNovoClienteMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mNovoClienteMousePressed
        btn_cadastrar_cliente.doClick();
    }//GEN-LAST:event_mNovoClienteMousePressed

    private void mNovoClienteMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mNovoClienteMouseExited
        
    }//GEN-LAST:event_mNovoClienteMouseExited

    private void mNovoClienteMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mNovoClienteMouseEntered
        
    }//GEN-LAST:event_mNovoClienteMouseEntered

    private void mNovoClienteMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mNovoClienteMouseClicked
        
    }//GEN-LAST:event_mNovoClienteMouseClicked

    private void txt_total_vendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txt_total_vendaActionPerformed
        
    }//GEN-LAST:event_txt_total_vendaActionPerformed

    private void txt_total_vendaInputMethodTextChanged(java.awt.event.InputMethodEvent evt) {//GEN-FIRST:event_txt_total_vendaInputMethodTextChanged
        
    }//GEN-LAST:event_txt_total_vendaInputMethodTextChanged

    private void txt_total_vendaPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_txt_total_vendaPropertyChange
        
    }//GEN-LAST:event_txt_total_vendaPropertyChange

    private void mDevolucaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mDevolucaoActionPerformed
        
    }//GEN-LAST:event_mDevolucaoActionPerformed

    private void mNovoProdutoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mNovoProdutoActionPerformed
        
    }//GEN-LAST:event_mNovoProdutoActionPerformed

    private void formInternalFrameIconified(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameIconified
        // Iconifying clears ON, so code checking ON treats a minimized sale frame as closed.
        txt_produto_busca.grabFocus();
        ON = false;
    }//GEN-LAST:event_formInternalFrameIconified

    private void formInternalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameDeiconified
        txt_produto_busca.grabFocus();
        ON = true;
        try {
            // On restore, the frame is maximized again and counts as active.
            this.setMaximum(true);
        } catch (PropertyVetoException ex) {
            ex.printStackTrace();
        }
    }//GEN-LAST:event_formInternalFrameDeiconified

    private void CenterKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_CenterKeyPressed
        atalhos.Teclas_Atalho(evt, this);
    }//GEN-LAST:event_CenterKeyPressed

    private void barraMenuKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_barraMenuKeyPressed
        atalhos.Teclas_Atalho(evt, this);
    }//GEN-LAST:event_barraMenuKeyPressed

    private void mProcurarClienteMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mProcurarClienteMouseReleased
        btn_procura_cliente.doClick();
        // Focus is set only after doClick returns, so the customer search window must be created
        // by that click.
        Interface_Busca_Cliente.txt_filtro.grabFocus();
    }//GEN-LAST:event_mProcurarClienteMouseReleased

    private void mProcurarProdutoMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mProcurarProdutoMouseReleased
        btn_procura_produto.doClick();
        // Same order as for customers: the click must have built the product search before its
        // static filter is focused.
        Interface_Busca_Produto.txt_filtro.grabFocus();
    }//GEN-LAST:event_mProcurarProdutoMouseReleased

    private void botao_cancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botao_cancelarActionPerformed
        // The menu buttons reuse the btn_ handlers or click the real buttons, so both routes
        // behave the same.
        btn_cancela_itemActionPerformed(evt);
    }//GEN-LAST:event_botao_cancelarActionPerformed

    private void botao_desconto_unitarioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botao_desconto_unitarioActionPerformed
        btn_desconto_unitario.doClick();
    }//GEN-LAST:event_botao_desconto_unitarioActionPerformed

    private void botao_desconto_totalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botao_desconto_totalActionPerformed
        btn_desconto_total.doClick();
    }//GEN-LAST:event_botao_desconto_totalActionPerformed

    private void botao_finalizar_vendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botao_finalizar_vendaActionPerformed
        btn_finalizar_vendaActionPerformed(evt);
    }//GEN-LAST:event_botao_finalizar_vendaActionPerformed

    private void botao_check_outActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botao_check_outActionPerformed
        btn_checkoutActionPerformed(evt);
    }//GEN-LAST:event_botao_check_outActionPerformed

    private void botao_pos_vendaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botao_pos_vendaActionPerformed
        btn_elmetra.doClick();
    }//GEN-LAST:event_botao_pos_vendaActionPerformed

    private void menuAtalhosMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_menuAtalhosMouseEntered
        // Hovering the shortcuts menu opens it without a click.
        menuAtalhos.doClick();
    }//GEN-LAST:event_menuAtalhosMouseEntered

    /**
     * Being static, these components are shared by every instance of this class; the last one
     * assigned wins.
     */
    public static JLabel txt_exibe_nome;
    protected static JLabel label_notificacao_cliente;
    public static JTextField txt_cliente_id;    
    /**
     * Shared shortcut handler used by the key listeners of this frame.
     */
    private static Class_Teclas_Atalho atalhos;// classe de teclas de atalho
    public static JDesktopPane desktop;
    protected static JTabbedPane jTabbedPane1 ;
    protected static JButton btn_procura_cliente;
    public static JMenu menuAtalhos;
    public static JCTextField txt_produto_busca;
    protected static JButton btn_cadastrar_cliente;
    protected static JButton btn_cadastrar_produto;
    protected static JButton btn_elmetra;
    protected static JButton btn_procura_produto;
    public static JCTextField txt_produto_quantidade;
    public static JCTextField txt_cliente_inf_add;    
    public static JTextField txt_total_venda;
    protected static JButton btn_desconto_unitario;
    protected static JButton btn_desconto_total;
    public static JTable Table_Venda;
}
