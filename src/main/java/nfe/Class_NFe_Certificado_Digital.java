package nfe;

/** O certificado digital do emitente, o mesmo do CT-e (apelido e senha do config.properties). */
public class Class_NFe_Certificado_Digital extends cte.Class_CTe_Certificado_Digital {
}
