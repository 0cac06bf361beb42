package variaveis;

/** Configurações dos campos (plugins) do terminal, carregadas do config.properties na partida. */
public class Class_Variaveis_Plugins {

    public static int CASAS_DECIMAIS_QNT = 3;
}
