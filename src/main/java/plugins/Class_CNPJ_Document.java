package plugins;

/** Campo de CNPJ: 14 dígitos mostrados como 00.000.000/0000-00. */
public class Class_CNPJ_Document extends Class_Mascara_Document {

    public Class_CNPJ_Document() {
        super("##.###.###/####-##");
    }
}
