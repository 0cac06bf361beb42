#!/bin/sh
# Substituto da balança do check-out (aparelho na porta serial): um pseudo-terminal em $1 (a porta
# SERIAL_PORT_DISPOSITIVO + SERIAL_PORT_CHECKOUT) que, a cada ENQ recebido, responde STX, o peso em
# gramas com 5 dígitos ($2) e ETX, como a balança. Precisa do socat.
# Uso: sh stubs/balanca/balanca_checkout.sh /tmp/balanca1 1250
if [ "$1" = "--responder" ]; then
    while dd bs=1 count=1 status=none >/dev/null; do
        printf '\002%05d\003' "$2"
    done
    exit 0
fi
exec socat pty,raw,echo=0,link="$1" EXEC:"sh $0 --responder $2"
