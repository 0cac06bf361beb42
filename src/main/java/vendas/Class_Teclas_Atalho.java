package vendas;

import java.awt.event.KeyEvent;

import javax.swing.JButton;

/**
 * Teclas de atalho da tela de vendas: cada tecla aperta o botão escondido que faz o mesmo que o
 * menu com o mouse. O evento é consumido, para que o atalho do menu não rode de novo.
 */
public class Class_Teclas_Atalho {

    public void Teclas_Atalho(KeyEvent evt, Interface_Vendas vendas) {
        JButton btn = null;
        if (evt.isControlDown()) {
            switch (evt.getKeyCode()) {
                case KeyEvent.VK_P: btn = Interface_Vendas.btn_checkout; break;
                case KeyEvent.VK_F1: btn = Interface_Vendas.btn_cadastrar_cliente; break;
                case KeyEvent.VK_F2: btn = Interface_Vendas.btn_cadastrar_produto; break;
                case KeyEvent.VK_L: btn = Interface_Vendas.btn_limpar_cliente; break;
            }
        } else {
            switch (evt.getKeyCode()) {
                case KeyEvent.VK_F1: btn = Interface_Vendas.btn_procura_cliente; break;
                case KeyEvent.VK_F2: btn = Interface_Vendas.btn_procura_produto; break;
                case KeyEvent.VK_F3: btn = Interface_Vendas.btn_cancela_item; break;
                case KeyEvent.VK_F4: btn = Interface_Vendas.btn_abre_gaveta; break;
                case KeyEvent.VK_F5: btn = Interface_Vendas.btn_quantidade_produto; break;
                case KeyEvent.VK_F6: btn = Interface_Vendas.btn_desconto_unitario; break;
                case KeyEvent.VK_F7: btn = Interface_Vendas.btn_desconto_total; break;
                case KeyEvent.VK_F8: btn = Interface_Vendas.btn_finalizar_venda; break;
                case KeyEvent.VK_F9: btn = Interface_Vendas.btn_acrescimo_total; break;
                case KeyEvent.VK_F11: btn = Interface_Vendas.btn_devolucao; break;
                case KeyEvent.VK_F12: btn = Interface_Vendas.btn_elmetra; break;
            }
        }
        if (btn != null) {
            evt.consume();
            btn.doClick();
        }
    }
}
