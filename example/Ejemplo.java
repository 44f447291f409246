import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.HexFormat;

import callezo.CalleZo;

/**
 * Ejemplo: un comercio firma una peticion de pago y comprueba la firma de la respuesta.
 * La entidad la simula la clave del stand-in (stubs/keystores.sh), callezo/entidad.jks.
 */
public class Ejemplo {

    public static void main(String[] args) throws Exception {
        CalleZo pago = new CalleZo();
        pago.setIdcomercio("123456");
        pago.setIdterminal("1");
        pago.setIdpedido("P0001");
        pago.setImptrans(1050);
        pago.setCodmon(978);

        String produccion = pago.defineMetodo("keystoreComercio.jks");
        String pruebas = pago.defineMetodo("trustoreEntidadTECL_CERT.jks");

        // La entidad responde y firma, en el orden de validarFirma, los campos de la respuesta
        pago.setCodresolucion("00");
        pago.setNumaut("A1B2C3");
        KeyStore entidad = KeyStore.getInstance("JKS");
        try (InputStream is = CalleZo.class.getResourceAsStream("entidad.jks")) {
            entidad.load(is, "ENTIDAD_PASSWORD".toCharArray());
        }
        Signature firma = Signature.getInstance("SHA256withRSA");
        firma.initSign((PrivateKey) entidad.getKey("entidad01", "ENTIDAD_PASSWORD".toCharArray()));
        firma.update(("00" + "1" + "123456" + "P0001" + "1050" + "978" + "A1B2C3").getBytes());
        pago.setFirmToken(HexFormat.of().formatHex(firma.sign()));

        boolean valida = pago.validarFirma("trustoreEntidadTECL_CERT.jks");
        pago.setImptrans(9999);
        boolean cambiada = pago.validarFirma("trustoreEntidadTECL_CERT.jks");

        System.out.println("Firma V2 (produccion): " + produccion);
        System.out.println("Firma V1 (pruebas):    " + pruebas);
        System.out.println("Respuesta firmada por la entidad: " + valida);
        System.out.println("Respuesta con el importe cambiado: " + cambiada);
    }
}
