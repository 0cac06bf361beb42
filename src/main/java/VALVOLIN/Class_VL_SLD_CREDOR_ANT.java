package VALVOLIN;

import java.util.Date;

/**
 * Saldo credor de ICMS trazido do período anterior (E110), gravado em SPED_SALDO_CREDOR na linha
 * do início do período sem UF. Sem linha, o saldo é 0.
 */
public class Class_VL_SLD_CREDOR_ANT {

    public static Double VL_SLD_CREDOR_ANT(Date data_inicial) {
        return Class_VL_SLD_CREDOR_ANT_ST.VL_SLD_CREDOR_ANT_ST(data_inicial, null);
    }
}
