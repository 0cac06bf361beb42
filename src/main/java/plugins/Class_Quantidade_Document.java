package plugins;

import variaveis.Class_Variaveis_Plugins;

/**
 * Campo de quantidade com as casas do terminal (CASAS_DECIMAIS_QNT): com 3, "1000" mostra "1,000".
 */
public class Class_Quantidade_Document extends Class_Dinheiro_Document {

    public Class_Quantidade_Document() {
        super(Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT, false);
    }
}
