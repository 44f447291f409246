#!/usr/bin/env bash
# Stand-in: the keystores that a bank issues to a merchant can't be had here, so this makes
# look-alikes with the JDK's keytool, for the tests and the example only (never for production).
# Usage: bash stubs/keystores.sh DIR  -> DIR/callezo/{keystoreComercio.jks, keystoreMykey.jks, entidad.jks, trustoreEntidadTECL_CERT.jks}
#   keystoreComercio.jks          merchant's key (alias rsa01), store KEYSTORE_CLIENT_PASSWORD, key PRIVATE_KEY_PASSWORD
#   keystoreMykey.jks             the same, with a key under the default alias mykey
#   entidad.jks                   the bank's own key pair (alias entidad01), store and key ENTIDAD_PASSWORD
#   trustoreEntidadTECL_CERT.jks  the bank's certificate (alias entidad01), store KEYSTORE_PUBLIC_PASSWORD
set -euo pipefail
dir="${1:?uso: keystores.sh DIRECTORIO}/callezo"
mkdir -p "$dir"
cd "$dir"
rm -f keystoreComercio.jks keystoreMykey.jks entidad.jks trustoreEntidadTECL_CERT.jks entidad.cer
gen() { # fichero alias pass-almacen pass-clave nombre
  keytool -genkeypair -storetype JKS -keystore "$1" -alias "$2" -storepass "$3" -keypass "$4" \
    -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=$5" 2>/dev/null
}
gen keystoreComercio.jks rsa01 KEYSTORE_CLIENT_PASSWORD PRIVATE_KEY_PASSWORD Comercio
gen keystoreMykey.jks mykey KEYSTORE_CLIENT_PASSWORD PRIVATE_KEY_PASSWORD Comercio
gen entidad.jks entidad01 ENTIDAD_PASSWORD ENTIDAD_PASSWORD Entidad
keytool -exportcert -storetype JKS -keystore entidad.jks -alias entidad01 -storepass ENTIDAD_PASSWORD -file entidad.cer 2>/dev/null
keytool -importcert -noprompt -storetype JKS -keystore trustoreEntidadTECL_CERT.jks -alias entidad01 \
  -storepass KEYSTORE_PUBLIC_PASSWORD -file entidad.cer 2>/dev/null
rm -f entidad.cer
