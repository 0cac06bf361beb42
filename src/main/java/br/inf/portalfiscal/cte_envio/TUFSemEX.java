package br.inf.portalfiscal.cte_envio;

/** Siglas das UF, sem o exterior (endereço do emitente). */
public enum TUFSemEX {
    AC, AL, AM, AP, BA, CE, DF, ES, GO, MA, MG, MS, MT, PA, PB, PE, PI, PR, RJ, RN, RO, RR, RS, SC, SE, SP, TO
}
