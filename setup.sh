#!/bin/bash
# Installs what the programs and their tests need from Debian's packages when it is missing (Firebird 3,
# Xvfb, CUPS with its PDF printer, pdftotext), starts Firebird and CUPS when they are not running, makes
# the PDF printer the default, and creates the databases from the schema files in db/. Running it again
# does no harm.
set -e
cd "$(dirname "$0")/db"
DATA=/var/lib/firebird/3.0/data

for c in fbguard xvfb-run cupsd lpr pdftotext /usr/lib/cups/backend/cups-pdf; do command -v $c >/dev/null || falta=1; done
if [ -n "$falta" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq firebird3.0-server xvfb xauth \
    cups cups-bsd printer-driver-cups-pdf poppler-utils
fi
pgrep -x cupsd >/dev/null || cupsd
for i in $(seq 30); do lpstat -r >/dev/null 2>&1 && break; sleep 1; done
if ! lpstat -d | grep -q ': PDF$'; then
  lpadmin -p PDF -v cups-pdf:/ -P /usr/share/ppd/cups-pdf/CUPS-PDF_opt.ppd -E
  lpadmin -d PDF
fi
if ! pgrep -x firebird >/dev/null; then
  su -s /bin/sh firebird -c "/usr/sbin/fbguard -daemon -forever"
fi
for i in $(seq 30); do (echo > /dev/tcp/localhost/3050) 2>/dev/null && break; sleep 1; done

# The programs connect as usuario/senha (escoladsk.properties, Contas.ini); SYSDBA creates that user.
if [ ! -e $DATA/escola.fdb ] || [ ! -e $DATA/contas.fdb ]; then
  . /etc/firebird/3.0/SYSDBA.password
  isql-fb -q <<SQL
create database 'localhost:$DATA/usuario.fdb' user '$ISC_USER' password '$ISC_PASSWORD';
create or alter user usuario password 'senha';
grant create database to user usuario;
commit;
drop database;
SQL
fi
for db in escola contas; do
  if [ ! -e $DATA/$db.fdb ]; then
    { echo "create database 'localhost:$DATA/$db.fdb' user 'usuario' password 'senha' default character set UTF8;"
      cat $db.sql; echo "commit;"; } | isql-fb -q -bail
  fi
done
