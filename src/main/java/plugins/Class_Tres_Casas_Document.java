package plugins;

/**
 * Campo de quantidade com 3 casas fixas: "2500" mostra "2,500", "0" mostra "0,000".
 */
public class Class_Tres_Casas_Document extends Class_Dinheiro_Document {

    public Class_Tres_Casas_Document() {
        super(3, false);
    }
}
