package plugins;

import variaveis.Class_Variaveis_Plugins;

/**
 * Campo de quantidade: recebe só dígitos e mostra CASAS_DECIMAIS_QNT casas ("1000" mostra "1,000"
 * com 3 casas).
 */
public class Class_Quantidade_Document extends Class_Dinheiro_Document {

    public Class_Quantidade_Document() {
        super(Class_Variaveis_Plugins.CASAS_DECIMAIS_QNT, false);
    }
}
