package plugins;

/**
 * Campo de telefone: tira o que não é dígito do texto recebido e mostra (00) 0000-0000, ou
 * (00) 00000-0000 com 11 dígitos.
 */
public class Class_Fone_Document extends Class_Mascara_Document {

    public Class_Fone_Document() {
        super("(##) ####-####", "(##) #####-####");
    }
}
