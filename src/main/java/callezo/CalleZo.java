/*
 * Builds and checks RSA signatures over payment-style message fields that a caller first fills in
 * through the setters. defineMetodo, generarFirma and generarFirma_V2 each join the request-side
 * fields into one string, without separators, to produce a hex signature token. validarFirma joins
 * a different, response-side set of fields and checks firmToken against it. Each path loads a JKS
 * keystore from the classpath and takes the key alias from the keystore's last alias, uppercased,
 * with an empty result meaning "mykey". The alias lookup that writes sVersionRSA must run before
 * generarFirma and validarFirma read that field.
 */
package callezo;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Enumeration;

import javax.crypto.Cipher;

/**
 * One instance holds one message's values; nothing is reset after signing or verifying, so a
 * reused instance carries earlier values into the next message.
 */
public class CalleZo {

    /**
     * Written by asignaVersionRSA: the discovered alias uppercased, or empty when it is the
     * default alias or loading failed. generarFirma uses it both as the certificate alias and as
     * the prefix of the token.
     */
    private String sVersionRSA = "";
    //Datos Generales
    private String idVersion = "";
    private String idTerminal = "";
    private String idEntidad = "";
    private String idComercio = "";
    /**
     * Integer fields use -1 to mean "not set": every message builder and log line turns -1 into
     * nothing, so a real value of -1 cannot be told apart from an unset one.
     */
    private int idServicio = -1;
    private String idUsuario = "";
    private String iDTM = "";
    private String opcToken = "";
    private String idPedido = "";
    private String nomTitular = "";
    private int codPais = -1;
    /**
     * Goes unmasked into both signed messages; log lines show only its last four digits through
     * enmascararPan.
     */
    private String pan = "";
    private String fecCad = "";
    /**
     * Only the request message includes this value; the response message built in validarFirma
     * leaves it out, and no log line prints it.
     */
    private String cvc = "";
    private int impTrans = -1;
    private int codMon = -1;
    private String timeTrans = "";
    private String idioma = "";
    private String ipOrigen = "";
    private String token = "";
    private String desToken = "";
    private String eMailUsuario = "";
    private String fechProOri = "";
    private int numSIAOri = -1;
    /**
     * Response-only value: it appears first in the message built by validarFirma and never in the
     * request messages.
     */
    private String codResolucion = "";
    private String desResolucion = "";
    private String fechSIA = "";
    private String fechPro = "";
    private String ffhhTrans = "";
    private int numSIA = -1;
    private String numAut = "";
    private int impTransDCC = -1;
    private int codMonDCC = -1;
    /**
     * Hex text checked by validarFirma; hexStringToByteArray turns it into bytes two characters at
     * a time.
     */
    private String firmToken = "";
    private String sesionComercio = "";
    private int lote = -1;

    //Suscripcion
    private String idSusServicio = "";
    private String idSuscripcion = "";
    private int flagPago = -1;
    private String estadoSuscripcion = "";
    private String periodicidad = "";
    private String unidadTiempo = "";
    private String fechini = "";
    private String fechfin = "";
    private String ffhhUltPago = "";
    private String ffhhProxPago = "";
    private String nuevoToken = "";
    /**
     * Keystore password used by generarFirma_V2, both for the alias lookup and for loading the
     * keystore that holds the private key.
     */
    private String pwksClient = "KEYSTORE_CLIENT_PASSWORD";
    /**
     * Password of the private key entry itself, passed to KeyStore.getEntry in generarFirma_V2.
     */
    private String pwpkClient = "PRIVATE_KEY_PASSWORD";
    /**
     * Keystore password used by generarFirma and validarFirma, which read public certificates
     * rather than private keys.
     */
    private String pwksPublica = "KEYSTORE_PUBLIC_PASSWORD";
    /**
     * Leading text of every generarFirma_V2 token, placed before the alias and the signature hex.
     */
    private String versionJar = "00V2";

    /**
     * Setters store values unchanged. validarFirma calls trim() on most string fields and
     * generarFirma does the same in its log lines, so a null there raises NullPointerException
     * (validarFirma returns false for it); in generarFirma_V2 a null becomes the text "null".
     */
    public void setIdversion(String sWS) {
        this.idVersion = sWS;
    }

    public void setIdterminal(String sWS) {
        this.idTerminal = sWS;
    }

    public void setIdentidad(String sWS) {
        this.idEntidad = sWS;
    }

    public void setIdcomercio(String sWS) {
        this.idComercio = sWS;
    }

    /**
     * Passing -1 here clears the field, since the builders treat -1 as absent.
     */
    public void setIdservicio(int iWS) {
        this.idServicio = iWS;
    }

    public void setIdusuario(String sWS) {
        this.idUsuario = sWS;
    }

    public void setIdtm(String sWS) {
        this.iDTM = sWS;
    }

    public void setOpctoken(String sWS) {
        this.opcToken = sWS;
    }

    public void setIdpedido(String sWS) {
        this.idPedido = sWS;
    }

    public void setNomtitular(String sWS) {
        this.nomTitular = sWS;
    }

    public void setCodpais(int iWS) {
        this.codPais = iWS;
    }

    public void setPan(String sWS) {
        this.pan = sWS;
    }

    public void setFeccad(String sWS) {
        this.fecCad = sWS;
    }

    public void setCvc(String sWS) {
        this.cvc = sWS;
    }

    public void setImptrans(int iWS) {
        this.impTrans = iWS;
    }

    public void setCodmon(int iWS) {
        this.codMon = iWS;
    }

    public void setTimetrans(String sWS) {
        this.timeTrans = sWS;
    }

    public void setIdioma(String sWS) {
        this.idioma = sWS;
    }

    public void setIporigen(String sWS) {
        this.ipOrigen = sWS;
    }

    public void setToken(String sWS) {
        this.token = sWS;
    }

    public void setDestoken(String sWS) {
        this.desToken = sWS;
    }

    public void setEmailusuario(String sWS) {
        this.eMailUsuario = sWS;
    }

    public void setFechproori(String sWS) {
        this.fechProOri = sWS;
    }

    public void setNumsiaori(int iWS) {
        this.numSIAOri = iWS;
    }

    public void setFirmToken(String sWS) {
        this.firmToken = sWS;
    }

    public void setCodresolucion(String sWS) {
        this.codResolucion = sWS;
    }

    public void setDesresolucion(String sWS) {
        this.desResolucion = sWS;
    }

    public void setFechsia(String sWS) {
        this.fechSIA = sWS;
    }

    public void setFechpro(String sWS) {
        this.fechPro = sWS;
    }

    public void setFfhhtrans(String sWS) {
        this.ffhhTrans = sWS;
    }

    public void setNumsia(int iWS) {
        this.numSIA = iWS;
    }

    public void setNumaut(String sWS) {
        this.numAut = sWS;
    }

    public void setImptransdcc(int iWS) {
        this.impTransDCC = iWS;
    }

    public void setCodmondcc(int iWS) {
        this.codMonDCC = iWS;
    }

    public void setSesionComercio(String sWS) {
        this.sesionComercio = sWS;
    }

    public void setLote(int iWS) {
        this.lote = iWS;
    }

    //Suscripcion
    public void setIdSusServicio(String sWS) {
        this.idSusServicio = sWS;
    }

    public void setIdSuscripcion(String sWS) {
        this.idSuscripcion = sWS;
    }

    public void setFlagPago(int iWS) {
        this.flagPago = iWS;
    }

    public void setEstadoSuscripcion(String sWS) {
        this.estadoSuscripcion = sWS;
    }

    public void setPeriodicidad(String sWS) {
        this.periodicidad = sWS;
    }

    public void setUnidadTiempo(String sWS) {
        this.unidadTiempo = sWS;
    }

    public void setFechini(String sWS) {
        this.fechini = sWS;
    }

    public void setFechfin(String sWS) {
        this.fechfin = sWS;
    }

    public void setFfhhProxPago(String sWS) {
        this.ffhhProxPago = sWS;
    }

    public void setFfhhUltPago(String sWS) {
        this.ffhhUltPago = sWS;
    }

    public void setNuevoToken(String sWS) {
        this.nuevoToken = sWS;
    }

    /**
     * The signing methods read the passwords and version through these getters instead of the
     * fields, so a subclass that overrides a getter changes which keystore secrets are used.
     */
    public String getPwksClient() {
        return pwksClient;
    }

    public void setPwksClient(String pwksClient) {
        this.pwksClient = pwksClient;
    }

    public String getPwpkClient() {
        return pwpkClient;
    }

    public void setPwpkClient(String pwpkClient) {
        this.pwpkClient = pwpkClient;
    }

    public String getPwksPublica() {
        return pwksPublica;
    }

    public void setPwksPublica(String pwksPublica) {
        this.pwksPublica = pwksPublica;
    }

    public String getVersionJar() {
        return versionJar;
    }

    public void setVersionJar(String versionJar) {
        this.versionJar = versionJar;
    }

    /**
     * Chooses the signing scheme by exact resource name. For "trustoreEntidadTECL_CERT.jks",
     * generarFirma returns the alias followed by an RSA-encrypted SHA-256 hex digest. For any
     * other name, for example "other.jks", generarFirma_V2 returns versionJar, the alias and a
     * SHA256withRSA signature. A null name throws NullPointerException.
     */
    public String defineMetodo(String pathksCliente) throws Exception {
        String firma = "";
        // The comparison is case-sensitive and has no path handling, so
        // "/trustoreEntidadTECL_CERT.jks" or a different case falls through to the V2 branch.
        if (pathksCliente.equals("trustoreEntidadTECL_CERT.jks")) {
            // USAREMOS LA V1
            System.out.println("Firma CERT");
            firma = generarFirma(pathksCliente);
        } else {
            // USAREMOS LA V2
            System.out.println("Firma PROD");
            firma = generarFirma_V2(pathksCliente);
        }
        return firma;
    }

    /**
     * Digests the request message with SHA-256 and turns the digest into 64 lowercase hex
     * characters. It encrypts those characters' bytes with the certificate's public key under RSA
     * PKCS#1, hex-encodes the result and puts sVersionRSA in front. The keystore is opened twice:
     * once through archivoEntrada for alias discovery, which closes it, and once more to load the
     * keys.
     */
    public String generarFirma(String pathksCliente)
            throws Exception {

        // This stream is read and closed inside asignaVersionRSA; it is not reused afterwards.
        final InputStream archivoEntrada = this.getClass().
                getResourceAsStream(pathksCliente);

        // getResource returns null for a missing resource, so a wrong path fails here with
        // NullPointerException before any signing starts.
        String keystorePath = getClass().getResource(pathksCliente).getPath();
        System.out.println(keystorePath);

        //Formamos el Mensaje para Generar la Firma
        String mensaje = ""
                + idVersion
                + idTerminal
                + idEntidad
                + idComercio
                + ((idServicio == -1) ? "" : idServicio)
                + idUsuario
                + iDTM
                + opcToken
                + idPedido
                + nomTitular
                + idSuscripcion
                + ((codPais == -1) ? "" : codPais)
                + pan
                + fecCad
                + cvc
                + idSusServicio
                + ((flagPago == -1) ? "" : flagPago)
                + ((impTrans == -1) ? "" : impTrans)
                + ((codMon == -1) ? "" : codMon)
                + timeTrans
                + idioma
                + ipOrigen
                + token
                + desToken
                + fechProOri
                + ((numSIAOri == -1) ? "" : numSIAOri)
                + eMailUsuario
                + sesionComercio
                + periodicidad
                + unidadTiempo
                + fechini
                + fechfin
                + nuevoToken;

        // The message above joins untrimmed strings with no separators, in a fixed order. With
        // idVersion "1", idTerminal "T", empty idEntidad and idComercio, idServicio -1 and
        // idUsuario "U", it starts "1TU". Any change to the order or to the set of fields changes
        // the digest. The log lines that follow print the response-side field list, not this
        // message.
        System.out.println("FirmarRespuesta.validarFirma *** timetrans = " + timeTrans.trim());
        System.out.println("FirmarRespuesta.validarFirma *** GENERA LA CADENA EN EL SIGUIENTE ORDEN");
        System.out.println("FirmarRespuesta.validarFirma *** codResolucion = " + codResolucion.trim());
        System.out.println("FirmarRespuesta.validarFirma *** codResolucion = " + desResolucion.trim());
        System.out.println("FirmarRespuesta.validarFirma *** idVersion = " + idVersion.trim());
        System.out.println("FirmarRespuesta.validarFirma *** idTerminal = " + idTerminal.trim());
        System.out.println("FirmarRespuesta.validarFirma *** idEntidad = " + idEntidad.trim());
        System.out.println("FirmarRespuesta.validarFirma *** idComercio = " + idComercio.trim());
        System.out.println("FirmarRespuesta.validarFirma *** idServicio = " + ((idServicio == -1) ? "" : idServicio));
        System.out.println("FirmarRespuesta.validarFirma *** idUsuario = " + idUsuario.trim());
        System.out.println("FirmarRespuesta.validarFirma *** iDTM = " + iDTM.trim());
        System.out.println("FirmarRespuesta.validarFirma *** idPedido = " + idPedido.trim());
        System.out.println("FirmarRespuesta.validarFirma *** idSusServicio = " + idSusServicio.trim());
        // The card number is masked, the expiry date is replaced with stars and the security code
        // is never printed.
        System.out.println("FirmarRespuesta.validarFirma *** pan = " + enmascararPan(pan));
        System.out.println("FirmarRespuesta.validarFirma *** fecCad = ***");
        System.out.println("FirmarRespuesta.validarFirma *** idSuscripcion = " + idSuscripcion);
        System.out.println("FirmarRespuesta.validarFirma *** impTrans = " + ((impTrans == -1) ? "" : impTrans));
        System.out.println("FirmarRespuesta.validarFirma *** codMon = " + ((codMon == -1) ? "" : codMon));
        System.out.println("FirmarRespuesta.validarFirma *** ipOrigen = " + ipOrigen.trim());
        System.out.println("FirmarRespuesta.validarFirma *** token = " + token.trim());
        System.out.println("FirmarRespuesta.validarFirma *** desToken = " + desToken.trim());
        System.out.println("FirmarRespuesta.validarFirma *** fechSIA = " + fechSIA.trim());
        System.out.println("FirmarRespuesta.validarFirma *** fechPro = " + fechPro.trim());
        System.out.println("FirmarRespuesta.validarFirma *** ffhhTrans = " + ffhhTrans.trim());
        System.out.println("FirmarRespuesta.validarFirma *** numSIA = " + ((numSIA == -1) ? "" : numSIA));
        System.out.println("FirmarRespuesta.validarFirma *** numAut = " + numAut.trim());
        System.out.println("FirmarRespuesta.validarFirma *** impTransDCC = " + ((impTransDCC == -1) ? "" : impTransDCC));
        System.out.println("FirmarRespuesta.validarFirma *** codMonDCC = " + ((codMonDCC == -1) ? "" : codMonDCC));
        System.out.println("FirmarRespuesta.validarFirma *** eMailUsuario = " + eMailUsuario.trim());
        System.out.println("FirmarRespuesta.validarFirma *** sesionComercio = " + sesionComercio.trim());
        System.out.println("FirmarRespuesta.validarFirma *** lote = " + ((lote == -1) ? "" : lote));
        System.out.println("FirmarRespuesta.validarFirma *** estadoSuscripcion = " + estadoSuscripcion.trim());
        System.out.println("FirmarRespuesta.validarFirma *** ffhhUltPago = " + ffhhUltPago.trim());
        System.out.println("FirmarRespuesta.validarFirma *** ffhhProxPago = " + ffhhProxPago.trim());
        System.out.println("FirmarRespuesta.validarFirma *** periodicidad = " + periodicidad.trim());
        System.out.println("FirmarRespuesta.validarFirma *** unidadTiempo = " + unidadTiempo.trim());
        System.out.println("FirmarRespuesta.validarFirma *** fechini = " + fechini.trim());
        System.out.println("FirmarRespuesta.validarFirma *** fechfin = " + fechfin.trim());
        System.out.println("FirmarRespuesta.validarFirma *** nuevoToken = " + nuevoToken.trim());
        System.out.println("FirmarRespuesta.validarFirma *** CONCATENACIFINALIZADA DE LA CADENA EN mensaje");

        // Only the first path's message text is withheld from the log.
        System.out.println("FirmarRespuesta.generarCalleZo  mensaje = ***");
        // This path authenticates to the keystore with pwksPublica, not pwksClient.
        String pwksCliente = this.getPwksPublica();
        //Validacion del fichero
        asignaVersionRSA(archivoEntrada);

        // JKS alias lookup ignores case, so the uppercased alias still finds its entry. For
        // example, a keystore with the single alias "v3" gives "V3", while one holding only
        // "mykey" gives "" and the lookup uses "mykey". With several aliases, whichever the
        // enumeration returns last is used.
        String pkCliente = sVersionRSA;
        if (pkCliente.equals("")) {
            //El nombre por defecto es "mykey"
            pkCliente = "mykey";
        }

        String firma_token_cliente = "";
        byte[] byteSHACliente = null;
        String hexStringSHACliente = "";
        byte[] byteFirmaEncrypt = null;

        // A wrong password makes load throw, and generarFirma passes that exception to the caller.
        char[] pinCliente = pwksCliente.toCharArray();
        // Requests the JKS type from the platform's SUN provider; an unavailable type or provider
        // throws here.
        final KeyStore keyStoreCliente = KeyStore.getInstance("JKS", "SUN");
        // A fresh stream is opened because the first one was consumed and closed during alias
        // discovery; try-with-resources closes this one.
        try (InputStream ksCliente = CalleZo.class.getResourceAsStream(pathksCliente)) {
            keyStoreCliente.load(ksCliente, pinCliente);
        }

        // PKCS#1 v1.5 encryption padding is random, so signing the same message twice gives
        // different ciphertexts and different tokens.
        final Cipher cifradorCliente = Cipher.getInstance("RSA/ECB/PKCS1PADDING", "SunJCE");

        //Metodo SHA-256
        final MessageDigest sha256Cliente = MessageDigest.getInstance("SHA-256");
        // getBytes() uses the platform default charset, so non-ASCII text such as an accented
        // nomTitular can produce different bytes, and a different digest, on machines with
        // different defaults.
        sha256Cliente.update(mensaje.getBytes());
        byteSHACliente = sha256Cliente.digest();
        // The 32-byte SHA-256 digest becomes 64 lowercase hex characters; those characters, not
        // the raw digest bytes, are what gets encrypted.
        hexStringSHACliente = byteArrayToHexString(byteSHACliente);

        //Obtenemos la clave Publica PK
        final PublicKey pubKey = keyStoreCliente.getCertificate(pkCliente).getPublicKey();

        //Cifrado con la clave pública
        cifradorCliente.init(Cipher.ENCRYPT_MODE, pubKey);
        // The key comes from the certificate stored under pkCliente. With a 2048-bit key the
        // output is 256 bytes; a null certificate for a missing alias throws NullPointerException
        // one step earlier.
        byteFirmaEncrypt = cifradorCliente.doFinal(hexStringSHACliente.getBytes());
        firma_token_cliente = byteArrayToHexString(byteFirmaEncrypt);
        // Token layout is alias then hex. For alias "V3" and a 2048-bit key that is "V3" plus 512
        // hex characters; with the default alias there is no prefix.
        firma_token_cliente = "" + sVersionRSA + firma_token_cliente;

        System.out.println("FirmarRespuesta.generarCalleZo  Firma Introducida  = " + firma_token_cliente);
        return firma_token_cliente;

    }

    /**
     * Signs the same request message as generarFirma, but with SHA256withRSA and the private key.
     * It never throws a checked exception: failures inside the try turn the signature part into
     * "ERROR". A missing resource still throws NullPointerException at getResource(...).getPath().
     * PKCS#1 v1.5 signatures are deterministic, so equal inputs give equal tokens.
     */
    public String generarFirma_V2(String pathksClientParam) {
        final InputStream archivoEntrada = this.getClass().
                getResourceAsStream(pathksClientParam);

        String keystorePath = getClass().getResource(pathksClientParam).getPath();
        System.out.println(keystorePath);

        String firma_token_cliente = "";

        // The three values are read once through the getters; the passwords go only to alias
        // discovery and keystore or entry access.
        String pwksClientParam = this.getPwksClient();
        String pwpkClientParam = this.getPwpkClient();
        String VersionJar = this.getVersionJar();
        //Formamos el Mensaje para Generar la Firma
        String mensaje = ""
                + idVersion
                + idTerminal
                + idEntidad
                + idComercio
                + ((idServicio == -1) ? "" : idServicio)
                + idUsuario
                + iDTM
                + opcToken
                + idPedido
                + nomTitular
                + idSuscripcion
                + ((codPais == -1) ? "" : codPais)
                + pan
                + fecCad
                + cvc
                + idSusServicio
                + ((flagPago == -1) ? "" : flagPago)
                + ((impTrans == -1) ? "" : impTrans)
                + ((codMon == -1) ? "" : codMon)
                + timeTrans
                + idioma
                + ipOrigen
                + token
                + desToken
                + fechProOri
                + ((numSIAOri == -1) ? "" : numSIAOri)
                + eMailUsuario
                + sesionComercio
                + periodicidad
                + unidadTiempo
                + fechini
                + fechfin
                + nuevoToken;

        // The message and both passwords are hidden in the log; the version and resource path are
        // shown.
        System.out.println("FirmarRespuesta.generarFirma  mensaje = [***]");
        System.out.println("FirmarRespuesta.generarFirma  VersionRSA = [" + VersionJar + "]");
        System.out.println("FirmarRespuesta.generarFirma  pathksClientParam = [" + pathksClientParam + "]");
        System.out.println("FirmarRespuesta.generarFirma  pwksClientParam = [***]");
        System.out.println("FirmarRespuesta.generarFirma  pwpkClientParam = [***]");

        //Firma del mensaje
        byte[] bufferFirmado = null;
        String respuestaFirmada = "";

        //Validacion del fichero
        String VersionRSA = asignaVersionRSA_V2(archivoEntrada, pwksClientParam);
        System.out.println("FirmarRespuesta.generarFirma  VersionRSA = [" + VersionJar + "]");

        // Opens a new stream because archivoEntrada was closed by asignaVersionRSA_V2.
        try (InputStream ksClient = CalleZo.class.getResourceAsStream(pathksClientParam)) {
            char[] pinKeyStoreClient = pwksClientParam.toCharArray();
            char[] pinClavePrivada = pwpkClientParam.toCharArray();
            // The keystore must really be JKS; another format makes load throw, which ends in
            // "ERROR".
            KeyStore keyStoreClient = KeyStore.getInstance("JKS", "SUN");
            // The entry is then fetched under the discovered alias, or "mykey" when that is empty.
            // A missing alias makes getEntry return null and getPrivateKey throw, and a
            // certificate-only entry fails the cast; both reach the catch below.
            keyStoreClient.load(ksClient, pinKeyStoreClient);

            // Cargar en privKeyEntry la clave privada que se utilizara para firmar 
            //El alias vacio es el nombre por defecto "mykey"
            final KeyStore.PrivateKeyEntry privKeyEntry = (KeyStore.PrivateKeyEntry) keyStoreClient.getEntry(VersionRSA.equals("") ? "mykey" : VersionRSA, new KeyStore.PasswordProtection(pinClavePrivada));

            // Obtener la clave privada
            final PrivateKey privKey = privKeyEntry.getPrivateKey();

            // Construir la clase para firmar con SHA-256
            Signature sig = Signature.getInstance("SHA256WithRSA");

            // Definir la clave privada en el objeto de firma
            sig.initSign(privKey);

            // Cargar el buffer con los datos a firmar
            byte[] buffer = mensaje.getBytes();

            // Incorporar el buffer en la firma
            sig.update(buffer);

            // Generar la firma
            bufferFirmado = sig.sign();

            // Convertir el array de bytes en una cadena hexadecimal
            respuestaFirmada = byteArrayToHexString(bufferFirmado);
        } catch (Exception e) {
            // A wrong password, missing alias, wrong entry type or signing failure all end here.
            // Callers receive a normal string ending in "ERROR", not an exception, and must check
            // for it.
            respuestaFirmada = "ERROR";
        }

        System.out.println("FirmarRespuesta.generarFirma  FirmToken = [" + VersionJar + VersionRSA + respuestaFirmada + "]");
        // Token layout: versionJar, then alias, then signature hex. With "00V2", alias "" and a
        // 2048-bit key, the result is "00V2" followed by 512 hex characters. On failure with alias
        // "RSA1" it is "00V2RSA1ERROR".
        firma_token_cliente = VersionJar + VersionRSA + respuestaFirmada;
        return firma_token_cliente;

    }

    /**
     * Loads the stream as the platform's default keystore type with the given password and walks
     * every alias, keeping the last one uppercased. Any exception yields "", and the stream is
     * always closed. Example: aliases {"rsa01"} give "RSA01"; {"mykey"} give "MYKEY", which is
     * then turned into "".
     */
    private static String asignaVersionRSA_V2(final InputStream is, final String password) {
        String VersionRSA = "";
        try {
            // The default type comes from the platform configuration and can differ from the JKS
            // type requested later for signing.
            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            keystore.load(is, password.toCharArray());
            final Enumeration<String> enumeration = keystore.aliases();
            while (enumeration.hasMoreElements()) {
                VersionRSA = enumeration.nextElement().toUpperCase();
            }
        } catch (Exception e) {
            VersionRSA = "";
        } finally {
            // The caller's stream is closed here, so the caller must open a new stream for any
            // further reading.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //Control del alias por defecto
        if (VersionRSA.equals("MYKEY") || VersionRSA.equals("mykey")) {
            // The default alias is reported as empty, so no alias prefix goes into the token and
            // callers fall back to looking up "mykey".
            VersionRSA = "";
        }
        return VersionRSA;

    }

    /**
     * Works like asignaVersionRSA_V2, but uses pwksPublica and writes its result into the shared
     * field sVersionRSA instead of returning it. Each call overwrites the previous value, and an
     * exception partway through the alias loop resets it to "".
     */
    private void asignaVersionRSA(final InputStream is) {
        try {
            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            String password = this.getPwksPublica();
            keystore.load(is, password.toCharArray());
            final Enumeration<String> enumeration = keystore.aliases();
            while (enumeration.hasMoreElements()) {
                sVersionRSA = enumeration.nextElement().toUpperCase();
            }

        } catch (Exception e) {
            sVersionRSA = "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (sVersionRSA.equals("MYKEY") || sVersionRSA.equals("mykey")) {
            sVersionRSA = "";
        }
        // The label says validarFirma, but generarFirma reaches this line as well.
        System.out.println("FirmarRespuesta.validarFirma  sVersionRSA = [" + sVersionRSA + "]");
    }

    //Muestra solo los ultimos cuatro digitos del PAN
    private static String enmascararPan(String p) {
        // Null is treated like empty text, and surrounding spaces are removed before counting.
        // "4111111111111111" gives "***1111", "  12345 " gives "***2345", and anything four
        // characters or shorter gives just "***".
        String v = (p == null) ? "" : p.trim();
        if (v.length() <= 4) {
            return "***";
        }
        return "***" + v.substring(v.length() - 4);
    }

    //Metodo para pasar String hexadecimal a byte[]
    private byte[] hexStringToByteArray(String s) {
        // Reads two hex digits per byte, so "0aFF" gives {0x0A, (byte) 0xFF}. An odd length throws
        // StringIndexOutOfBoundsException on the last pair. A non-hex character makes
        // Character.digit return -1, which is folded into the byte rather than rejected.
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    //Metodo para pasar byte[] a String hexadecimal
    private String byteArrayToHexString(byte[] b) {
        // Adding 0x100 to the unsigned byte value gives a three-digit base-16 number, and dropping
        // its first digit always leaves two lowercase digits. Byte 0x0A gives 266 → "10a" → "0a",
        // and byte -1 gives 511 → "1ff" → "ff". An empty array gives "".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }

    /**
     * Rebuilds the response message from the trimmed fields and loads the pwksPublica keystore. It
     * takes the public key from the certificate under the discovered alias and checks the
     * SHA256withRSA signature in firmToken against the message. Every failure inside the try
     * returns false. It also refreshes sVersionRSA as a side effect.
     */
    public boolean validarFirma(String pathksCliente)
            throws Exception {
        final InputStream archivoEntrada = this.getClass().
                getResourceAsStream(pathksCliente);

        // This lookup sits outside the try, so a missing resource throws NullPointerException to
        // the caller instead of returning false.
        String keystorePath = getClass().getResource(pathksCliente).getPath();
        System.out.println(keystorePath);
        boolean retorno = false;
        System.out.println("FirmarRespuesta.validarFirma pathksCliente: " + pathksCliente);

        // From here on, any exception, including a null certificate or malformed hex, results in
        // false.
        try {

            //Formamos la cadena de la Respuesta
            String mensaje = ""
                    + codResolucion.trim()
                    + desResolucion.trim()
                    + idVersion.trim()
                    + idTerminal.trim()
                    + idEntidad.trim()
                    + idComercio.trim()
                    + ((idServicio == -1) ? "" : idServicio)
                    + idUsuario.trim()
                    + iDTM.trim()
                    + idPedido.trim()
                    + idSusServicio.trim()
                    + pan.trim()
                    + fecCad.trim()
                    + idSuscripcion
                    + ((impTrans == -1) ? "" : impTrans)
                    + ((codMon == -1) ? "" : codMon)
                    + ipOrigen.trim()
                    + token.trim()
                    + desToken.trim()
                    + fechSIA.trim()
                    + fechPro.trim()
                    + ffhhTrans.trim()
                    + ((numSIA == -1) ? "" : numSIA)
                    + numAut.trim()
                    + ((impTransDCC == -1) ? "" : impTransDCC)
                    + ((codMonDCC == -1) ? "" : codMonDCC)
                    + eMailUsuario.trim()
                    + sesionComercio.trim()
                    + ((lote == -1) ? "" : lote)
                    + estadoSuscripcion.trim()
                    + ffhhUltPago.trim()
                    + ffhhProxPago.trim()
                    + periodicidad.trim()
                    + unidadTiempo.trim()
                    + fechini.trim()
                    + fechfin.trim()
                    + nuevoToken.trim();

            // The response message begins with codResolucion and desResolucion, uses a different
            // field set from the request, and trims every string except idSuscripcion. With
            // codResolucion " 00 ", desResolucion "OK" and idVersion "1" it starts "00OK1". The
            // sender must have signed exactly this text.
            System.out.println("FirmarRespuesta.validarFirma *** timetrans = " + timeTrans.trim());
            System.out.println("FirmarRespuesta.validarFirma *** GENERA LA CADENA EN EL SIGUIENTE ORDEN");
            System.out.println("FirmarRespuesta.validarFirma *** codResolucion = " + codResolucion.trim());
            System.out.println("FirmarRespuesta.validarFirma *** codResolucion = " + desResolucion.trim());
            System.out.println("FirmarRespuesta.validarFirma *** idVersion = " + idVersion.trim());
            System.out.println("FirmarRespuesta.validarFirma *** idTerminal = " + idTerminal.trim());
            System.out.println("FirmarRespuesta.validarFirma *** idEntidad = " + idEntidad.trim());
            System.out.println("FirmarRespuesta.validarFirma *** idComercio = " + idComercio.trim());
            System.out.println("FirmarRespuesta.validarFirma *** idServicio = " + ((idServicio == -1) ? "" : idServicio));
            System.out.println("FirmarRespuesta.validarFirma *** idUsuario = " + idUsuario.trim());
            System.out.println("FirmarRespuesta.validarFirma *** iDTM = " + iDTM.trim());
            System.out.println("FirmarRespuesta.validarFirma *** idPedido = " + idPedido.trim());
            System.out.println("FirmarRespuesta.validarFirma *** idSusServicio = " + idSusServicio.trim());
            System.out.println("FirmarRespuesta.validarFirma *** pan = " + enmascararPan(pan));
            System.out.println("FirmarRespuesta.validarFirma *** fecCad = ***");
            System.out.println("FirmarRespuesta.validarFirma *** idSuscripcion = " + idSuscripcion);
            System.out.println("FirmarRespuesta.validarFirma *** impTrans = " + ((impTrans == -1) ? "" : impTrans));
            System.out.println("FirmarRespuesta.validarFirma *** codMon = " + ((codMon == -1) ? "" : codMon));
            System.out.println("FirmarRespuesta.validarFirma *** ipOrigen = " + ipOrigen.trim());
            System.out.println("FirmarRespuesta.validarFirma *** token = " + token.trim());
            System.out.println("FirmarRespuesta.validarFirma *** desToken = " + desToken.trim());
            System.out.println("FirmarRespuesta.validarFirma *** fechSIA = " + fechSIA.trim());
            System.out.println("FirmarRespuesta.validarFirma *** fechPro = " + fechPro.trim());
            System.out.println("FirmarRespuesta.validarFirma *** ffhhTrans = " + ffhhTrans.trim());
            System.out.println("FirmarRespuesta.validarFirma *** numSIA = " + ((numSIA == -1) ? "" : numSIA));
            System.out.println("FirmarRespuesta.validarFirma *** numAut = " + numAut.trim());
            System.out.println("FirmarRespuesta.validarFirma *** impTransDCC = " + ((impTransDCC == -1) ? "" : impTransDCC));
            System.out.println("FirmarRespuesta.validarFirma *** codMonDCC = " + ((codMonDCC == -1) ? "" : codMonDCC));
            System.out.println("FirmarRespuesta.validarFirma *** eMailUsuario = " + eMailUsuario.trim());
            System.out.println("FirmarRespuesta.validarFirma *** sesionComercio = " + sesionComercio.trim());
            System.out.println("FirmarRespuesta.validarFirma *** lote = " + ((lote == -1) ? "" : lote));
            System.out.println("FirmarRespuesta.validarFirma *** estadoSuscripcion = " + estadoSuscripcion.trim());
            System.out.println("FirmarRespuesta.validarFirma *** ffhhUltPago = " + ffhhUltPago.trim());
            System.out.println("FirmarRespuesta.validarFirma *** ffhhProxPago = " + ffhhProxPago.trim());
            System.out.println("FirmarRespuesta.validarFirma *** periodicidad = " + periodicidad.trim());
            System.out.println("FirmarRespuesta.validarFirma *** unidadTiempo = " + unidadTiempo.trim());
            System.out.println("FirmarRespuesta.validarFirma *** fechini = " + fechini.trim());
            System.out.println("FirmarRespuesta.validarFirma *** fechfin = " + fechfin.trim());
            System.out.println("FirmarRespuesta.validarFirma *** nuevoToken = " + nuevoToken.trim());
            System.out.println("FirmarRespuesta.validarFirma *** CONCATENACIFINALIZADA DE LA CADENA EN mensaje");

            // Failures in reading the password or in alias discovery are only logged. Processing
            // then continues with an empty password or an empty alias, and the later keystore load
            // decides the outcome.
            String pwksCliente = "";
            try {
                pwksCliente = this.getPwksPublica();
            } catch (Exception e) {
                System.out.println("FirmarRespuesta.validarFirma getPwksPublica error: " + e);
            }
            try {
                asignaVersionRSA(archivoEntrada);
            } catch (Exception e) {
                System.out.println("FirmarRespuesta.validarFirma asignaVersionRSA error: " + e);
            }

            // An empty alias, from the default alias or from a failed lookup, is looked up as
            // "mykey".
            String pkCliente = sVersionRSA;
            if (pkCliente.equals("")) {
                //El nombre por defecto es "mykey"
                pkCliente = "mykey";
            }
            char[] pinCliente = pwksCliente.toCharArray();
            final KeyStore keyStoreCliente = KeyStore.getInstance("JKS", "SUN");
            // A fresh stream again, because asignaVersionRSA closed archivoEntrada.
            try (InputStream ksCliente = CalleZo.class.getResourceAsStream(pathksCliente)) {
                keyStoreCliente.load(ksCliente, pinCliente);
            }
            System.out.println("FirmarRespuesta.validarFirma  pathksCliente = [" + pathksCliente + "]");
            System.out.println("FirmarRespuesta.validarFirma  pkCliente = [" + pkCliente + "]");

            //Obtenemos la clave Publica PK                        
            final PublicKey pubKey = keyStoreCliente.getCertificate(pkCliente).getPublicKey();

            Signature sigPublica = Signature.getInstance("SHA256WithRSA");
            sigPublica.initVerify(pubKey);

            System.out.println("FIRMA: " + firmToken);
            // firmToken must hold only the hex signature; any other leading characters would be
            // decoded as bytes too.
            byte[] buffer = hexStringToByteArray(firmToken);

            // Incorporar el buffer en la firma
            sigPublica.update(mensaje.getBytes());

            System.out.println("FirmarRespuesta.validarFirma  mensaje = [***]");
            System.out.println("FirmarRespuesta.validarFirma  Firma Generada = [***]");
            // A mismatch returns false. A signature of the wrong length can make verify throw
            // SignatureException, which the catch below also turns into false.
            retorno = sigPublica.verify(buffer);

            System.out.println("FirmarRespuesta.validarFirma  respuesta = [" + retorno + "]");
            return retorno;

        } catch (Exception e) {
            // Every exception raised after the resource lookup ends here, so callers can only see
            // true or false, never the reason.
            System.out.println("FirmarRespuesta.validarFirma error catch global: " + e);
            return false;
        }
    }
}
