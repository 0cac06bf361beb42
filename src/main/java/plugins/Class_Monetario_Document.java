package plugins;

/**
 * Campo de valor com 2 casas que aceita um sinal de menos na frente ("-1500" mostra "-15,00").
 */
public class Class_Monetario_Document extends Class_Dinheiro_Document {

    public Class_Monetario_Document() {
        super(2, true);
    }
}
