package vendas;

import analise_dados.Class_Save_Erros;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import personalizados.IbrOptionpane;

import plugins.Class_Quantidade_Document;

import variaveis.Class_Variaveis_Plugins;

/**
 * Produtos pesados na balança do check-out (Ctrl+P): ao abrir, pede o peso à balança na porta serial
 * SERIAL_PORT_CHECKOUT (ENQ; a balança responde STX, o peso em gramas com 5 dígitos e ETX) e o põe
 * na quantidade da venda; o produto escolhido na busca entra com esse peso.
 */
public class Interface_Busca_Produto_Balanca_CheckOut extends Interface_Busca_Produto {

    public Interface_Busca_Produto_Balanca_CheckOut() {
        super();
        try (FileChannel porta = FileChannel.open(Paths.get(Class_Variaveis_Plugins.SERIAL_PORT_DISPOSITIVO + Class_Variaveis_Plugins.SERIAL_PORT_CHECKOUT), StandardOpenOption.READ, StandardOpenOption.WRITE)) {
            porta.write(ByteBuffer.wrap(new byte[]{5}));
            String resposta = "";
            ByteBuffer b = ByteBuffer.allocate(1);
            while (porta.read(b) > 0 && b.get(0) != 3) {
                resposta = resposta + (char) b.get(0);
                b.clear();
            }
            Double peso = Double.parseDouble(resposta.replaceAll("[^0-9]", "")) / 1000;
            Interface_Vendas.txt_produto_quantidade.setDocument(new Class_Quantidade_Document());
            Interface_Vendas.txt_produto_quantidade.setText(String.format("%.0" + Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT + "f", peso).replaceAll("[^0-9]", ""));
        } catch (IOException | NumberFormatException e) {
            Class_Save_Erros.Save_Erros("VENDAS", "INTERFACE_BUSCA_PRODUTO_BALANCA_CHECKOUT", e.getMessage());
            IbrOptionpane.Show(null, "Falha na leitura da balança check-out : " + e.getMessage());
        }
    }
}
