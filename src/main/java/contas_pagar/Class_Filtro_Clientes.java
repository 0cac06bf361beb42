package contas_pagar;

public class Class_Filtro_Clientes {

    /** Select dos clientes cujo nome ou documento contém o texto. */
    protected static String Filtro_Clientes(String texto) {
        return Class_Filtro_Fornecedores.Filtro("CLIENTES", "CLIENTE", texto);
    }
}
