#!/usr/bin/env bash
# Instala o Firebird 3 quando falta, põe a senha do SYSDBA do config.properties, inicia o servidor
# e cria o banco a partir de schema.sql. Com --recriar, apaga e cria de novo um banco existente.
set -euo pipefail
cd "$(dirname "$0")/.."
prop() { grep "^$1=" config.properties | cut -d= -f2-; }
url=$(prop url)
db="localhost:${url#*//localhost:3050/}"
user=$(prop user)
senha=$(prop password)

if ! command -v isql-fb >/dev/null 2>&1; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq firebird3.0-server >/dev/null
fi
if ! pgrep -x firebird >/dev/null 2>&1; then
    mkdir -p /run/firebird3.0
    chown firebird:firebird /run/firebird3.0
    su -s /bin/sh firebird -c "/usr/sbin/fbguard -daemon -forever"
    for _ in $(seq 1 30); do
        (echo > /dev/tcp/127.0.0.1/3050) 2>/dev/null && break
        sleep 1
    done
fi

# A senha que o pacote sorteou fica em SYSDBA.password; troca-se pela do config.properties.
arquivo_senha=/etc/firebird/3.0/SYSDBA.password
tmp=localhost:/var/lib/firebird/3.0/data/senha_tmp.fdb
if ! printf "create database '%s' user '%s' password '%s';\ndrop database;\n" "$tmp" "$user" "$senha" | isql-fb -q 2>/dev/null; then
    atual=$(. "$arquivo_senha"; echo "$ISC_PASSWORD")
    printf "create database '%s' user '%s' password '%s';\nalter user %s password '%s';\ndrop database;\n" \
        "$tmp" "$user" "$atual" "$user" "$senha" | isql-fb -q
    sed -i "s/^ISC_PASSWORD=.*/ISC_PASSWORD=\"$senha\"/" "$arquivo_senha"
fi

if [ "${1:-}" = "--recriar" ]; then
    echo "drop database;" | isql-fb -q -user "$user" -password "$senha" "$db" 2>/dev/null || true
fi
if ! echo "quit;" | isql-fb -q -user "$user" -password "$senha" "$db" >/dev/null 2>&1; then
    printf "create database '%s' user '%s' password '%s' default character set UTF8;\n" "$db" "$user" "$senha" | isql-fb -q
    isql-fb -q -bail -user "$user" -password "$senha" -i database/schema.sql "$db"
fi
