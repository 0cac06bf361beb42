package br.inf.portalfiscal.cte_envio;

/** Siglas das UF, mais EX (exterior). */
public enum TUf {
    AC, AL, AM, AP, BA, CE, DF, ES, GO, MA, MG, MS, MT, PA, PB, PE, PI, PR, RJ, RN, RO, RR, RS, SC, SE, SP, TO, EX
}
