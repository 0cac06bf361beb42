package plugins;

/** Campo de CPF: 11 dígitos mostrados como 000.000.000-00. */
public class Class_CPF_Document extends Class_Mascara_Document {

    public Class_CPF_Document() {
        super("###.###.###-##");
    }
}
