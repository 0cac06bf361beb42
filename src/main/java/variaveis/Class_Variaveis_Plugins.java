package variaveis;

/**
 * Configurações dos campos e aparelhos do terminal, carregadas do config.properties na abertura do
 * sistema.
 */
public class Class_Variaveis_Plugins {

    /** Casas decimais das quantidades (número inteiro, 0 ou mais). */
    public static int CASAS_DECIMAIS_QNT;
    /** Porta serial da balança do check-out; 0 ou menos: sem balança. */
    public static int SERIAL_PORT_CHECKOUT;
    /** Nome das portas seriais desta máquina, sem o número (a porta N é este nome seguido de N). */
    public static String SERIAL_PORT_DISPOSITIVO = "/dev/ttyS";
}
