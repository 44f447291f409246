/*
 * Checks CalleZo's request signing and response validation against JKS keystores loaded from the
 * callezo package. Each test builds the same order with pedido(), asks defineMetodo for a
 * signature and checks it with the JDK alone. For the merchant keystores it verifies SHA256withRSA
 * with the keystore's certificate. For the trust store it decrypts the payload with the entity
 * private key. validarFirma gets a response that the entity key signed over the resolution code,
 * the order fields and the authorization number.
 */
package callezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.HexFormat;

import javax.crypto.Cipher;

import org.junit.Test;

/**
 * Pruebas de CalleZo sobre los keystores del stand-in (stubs/keystores.sh).
 */
public class CalleZoTest {

    private static final String TRUSTORE = "trustoreEntidadTECL_CERT.jks";
    private static final String COMERCIO = "keystoreComercio.jks";
    /**
     * These are the four values pedido() sets, joined: merchant, order, amount, currency. No
     * terminal is set, and the assertions rely on the signed message being exactly this text.
     */
    private static final String PEDIDO = "123456P00011050978";
    private static final HexFormat HEX = HexFormat.of();

    /**
     * The name resolves against CalleZo's package, and try-with-resources closes the stream once
     * the keystore is loaded.
     */
    private static KeyStore cargar(String nombre, String pw) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream is = CalleZo.class.getResourceAsStream(nombre)) {
            ks.load(is, pw.toCharArray());
        }
        return ks;
    }

    private static PrivateKey claveEntidad() throws Exception {
        return (PrivateKey) cargar("entidad.jks", "ENTIDAD_PASSWORD").getKey("entidad01", "ENTIDAD_PASSWORD".toCharArray());
    }

    private static CalleZo pedido() {
        CalleZo c = new CalleZo();
        c.setIdcomercio("123456");
        c.setIdpedido("P0001");
        c.setImptrans(1050);
        c.setCodmon(978);
        return c;
    }

    /**
     * A V2 signature is the jar version, then the alias prefix, then hex. The header is cut off
     * and the rest is verified against the certificate under the given alias. The keystore is
     * opened with CalleZo's own client password, so the test reads the same keystore the signer
     * used.
     */
    private static void verificaFirmaV2(String keystore, String alias, String prefijo) throws Exception {
        CalleZo c = pedido();
        String firma = c.defineMetodo(keystore);
        assertTrue(firma.startsWith(c.getVersionJar() + prefijo));

        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initVerify(cargar(keystore, c.getPwksClient()).getCertificate(alias));
        sig.update(PEDIDO.getBytes());
        assertTrue(sig.verify(HEX.parseHex(firma.substring((c.getVersionJar() + prefijo).length()))));
    }

    @Test
    public void firmaDeProduccionVerificaConElCertificadoDelComercio() throws Exception {
        verificaFirmaV2(COMERCIO, "rsa01", "RSA01");
    }

    @Test
    public void firmaDeProduccionConElAliasPorDefectoNoLlevaPrefijo() throws Exception {
        // The default alias adds no prefix, so the hex begins right after the version.
        verificaFirmaV2("keystoreMykey.jks", "mykey", "");
    }

    @Test
    public void firmaDeProduccionConClaveIlegibleDaError() throws Exception {
        CalleZo c = pedido();
        // A wrong private-key password makes the key unreadable. defineMetodo then returns the
        // version plus "RSA01ERROR" instead of throwing.
        c.setPwpkClient("otra");
        assertEquals(c.getVersionJar() + "RSA01ERROR", c.defineMetodo(COMERCIO));
    }

    @Test
    public void firmaDePruebasCifraElHashConElCertificadoDeLaEntidad() throws Exception {
        // Trust-store output starts with "ENTIDAD01" and carries no jar version, unlike the V2
        // form.
        String firma = pedido().defineMetodo(TRUSTORE);
        assertTrue(firma.startsWith("ENTIDAD01"));

        Cipher cifrador = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cifrador.init(Cipher.DECRYPT_MODE, claveEntidad());
        // The decrypted payload is the hex text of the digest, not raw digest bytes, so it is
        // compared with formatHex of SHA-256 over PEDIDO.
        String hash = new String(cifrador.doFinal(HEX.parseHex(firma.substring("ENTIDAD01".length()))));
        assertEquals(HEX.formatHex(MessageDigest.getInstance("SHA-256").digest(PEDIDO.getBytes())), hash);
    }

    @Test
    public void validarFirmaSoloAceptaLaRespuestaQueFirmoLaEntidad() throws Exception {
        CalleZo c = pedido();
        c.setCodresolucion("00");
        c.setNumaut("A1B2C3");
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(claveEntidad());
        // The response message order is resolution code, then the order fields, then the
        // authorization number.
        sig.update(("00" + PEDIDO + "A1B2C3").getBytes());
        c.setFirmToken(HEX.formatHex(sig.sign()));
        assertTrue(c.validarFirma(TRUSTORE));

        // validarFirma rebuilds the message from the current setter values. Changing the amount
        // after signing makes verification fail.
        c.setImptrans(2000);
        assertFalse(c.validarFirma(TRUSTORE));

        c.setImptrans(1050);
        // A token that is not hex makes validarFirma return false rather than throw.
        c.setFirmToken("no es firma");
        assertFalse(c.validarFirma(TRUSTORE));
    }
}
