package contas_pagar;

public class Class_Filtro_Transportadoras {

    /** Select das transportadoras cujo nome ou documento contém o texto. */
    protected static String Filtro_Transportadoras(String texto) {
        return Class_Filtro_Fornecedores.Filtro("TRANSPORTADORAS", "TRANSPORTADORA", texto);
    }
}
