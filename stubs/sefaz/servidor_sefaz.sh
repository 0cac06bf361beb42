#!/usr/bin/env bash
# Substituto dos web services da Sefaz (recepção de eventos do CT-e e autorização da NF-e): cria com
# o keytool, quando faltam, os certificados das duas pontas e inicia o servidor HTTPS local
# (stubs/sefaz/Servidor_Sefaz.java) na porta dada, 18443 se nenhuma (a dos endereços do config.properties).
#   bash stubs/sefaz/servidor_sefaz.sh [porta]          cria os certificados e inicia o servidor
#   bash stubs/sefaz/servidor_sefaz.sh --certificados   só cria os certificados
# Arquivos criados (fora do git): certificados/servidor.p12 e certificados/confiaveis.p12 (o servidor
# e os clientes que ele aceita), o arquivo do certificado do emitente (WINDOWS_MY do config.properties,
# com o apelido e a senha de CERTIFICADO_DIGITAL e SENHA_CERTIFICADO_DIGITAL) e cacerts (em quem o envio confia).
set -euo pipefail
cd "$(dirname "$0")/../.."
config() { grep "^$1=" config.properties | cut -d= -f2- | tr -d '\r'; }
ALIAS=$(config CERTIFICADO_DIGITAL)
SENHA=$(config SENHA_CERTIFICADO_DIGITAL)
EMITENTE=$(config WINDOWS_MY)
KEYTOOL="${JAVA_HOME:+$JAVA_HOME/bin/}keytool"
if [ ! -f cacerts ] || [ ! -f "$EMITENTE" ] || [ ! -f certificados/servidor.p12 ] || [ ! -f certificados/confiaveis.p12 ]; then
    rm -f cacerts "$EMITENTE" certificados/servidor.p12 certificados/confiaveis.p12
    mkdir -p certificados "$(dirname "$EMITENTE")"
    "$KEYTOOL" -genkeypair -alias sefaz -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost" \
        -keystore certificados/servidor.p12 -storetype PKCS12 -storepass changeit -keypass changeit
    "$KEYTOOL" -exportcert -alias sefaz -keystore certificados/servidor.p12 -storepass changeit -file certificados/servidor.cer
    "$KEYTOOL" -importcert -noprompt -alias sefaz -file certificados/servidor.cer -keystore cacerts -storetype PKCS12 -storepass changeit
    "$KEYTOOL" -genkeypair -alias "$ALIAS" -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=EMPRESA EXEMPLO LTDA:11222333000181" \
        -keystore "$EMITENTE" -storetype PKCS12 -storepass "$SENHA" -keypass "$SENHA"
    "$KEYTOOL" -exportcert -alias "$ALIAS" -keystore "$EMITENTE" -storepass "$SENHA" -file certificados/emitente.cer
    "$KEYTOOL" -importcert -noprompt -alias emitente -file certificados/emitente.cer -keystore certificados/confiaveis.p12 \
        -storetype PKCS12 -storepass changeit
fi
if [ "${1:-}" = "--certificados" ]; then
    exit 0
fi
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" stubs/sefaz/Servidor_Sefaz.java "${1:-18443}"
