package util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;

/**
 * JarPrompt.java
 * <br>
 * <br>Clase para poder gestionar ficheros comprimidos en un fichero Jar.</p>
 * <br>
 */
public class JarPrompt extends JarFile implements Serializable {

	private static final long serialVersionUID = 1L;
	private File file = null;	//fichero jar
	
	/**
	 * Constructor para crear el objeto JarPrompt.
	 * @param jar un fichero JAR.
	 * @throws IOException
	 */
	public JarPrompt(File jar) throws IOException {
		// The File is kept apart from the JarFile state because getPath needs its parent
		// directory.
		super(jar);
		this.file = jar;
	}

	/**
	 * Constructor para crear el objeto JarPrompt.
	 * @param sJarFile un fichero JAR.
	 * @throws IOException
	 */
	public JarPrompt(String sJarFile) throws IOException {
		super(sJarFile);
		this.file = new File( sJarFile );
	}

	/**
	 * Crea una copia del fichero ZIP o JAR, con el prefijo "temp", sin la entrada indicada.
	 * @param sFileEntry Fichero a excluir de la copia.
	 * @return TRUE si se cre&oacute; la copia correctamente.
	 * @throws IOException
	 */
	public final boolean deleteFile(String sFileEntry) throws IOException {
		// The copy goes beside the jar, named "temp" + the jar's file name. The archive this
		// object reads is left as it is.
		return duplicate( new File( file.getParentFile(), "temp" + file.getName() ).getPath(), sFileEntry );
	}

	/**
	 * Construye un fichero ZIP o JAR a partir de otro.
	 * @param sNewJarFile Nombre con path incluido del fichero JAR o ZIP a crear a partir de este.
	 * @return TRUE si se duplic&oacute; correctamente el fichero y FALSE en caso contrario.
	 * @throws IOException
	 */
	public final boolean duplicate(String sNewJarFile) throws IOException {
		return duplicate( sNewJarFile, null, null );
	}

	/**
	 * Construye un fichero ZIP o JAR a partir de otro.
	 * @param sJarFile Nombre con path incluido del fichero JAR o ZIP a crear a partir de este.
	 * @param sFileEntryLess Entrada que excluir.
	 * @return TRUE si se duplic&oacute; correctamente el fichero y FALSE en caso contrario.
	 * @throws IOException
	 */
	public final boolean duplicate(String sJarFile, String sFileEntryLess) throws IOException {
		return duplicate( sJarFile, sFileEntryLess, null );
	}

	/**
	 * Construye un fichero ZIP o JAR a partir de otro.
	 * @param sJarFile Nombre con path incluido del fichero JAR o ZIP a crear a partir de este.
	 * @param sFileEntryLess Entrada que excluir.
	 * @param bufferAddFile fichero a agregar.
	 * @return TRUE si se duplicó correctamente el fichero y FALSE en caso contrario.
	 * @throws IOException
	 */
	public final boolean duplicate(String sJarFile, String sFileEntryLess, byte[] bufferAddFile) throws IOException {
		// One 1 KB buffer is reused for every entry copied.
		byte[] buffer = new byte[1024];
		JarOutputStream outJar = null;
		JarInputStream inJar = null;
		  
		try {
			outJar = new JarOutputStream(new FileOutputStream(sJarFile));
			inJar = new JarInputStream(new FileInputStream( getName() ));
			JarEntry jarEntry = null;
			Enumeration<JarEntry> jarEntries = entries();
			
			while( jarEntries.hasMoreElements() ) {
				// The new entry is built from the source entry's name only. Size, time, method and
				// CRC are not carried over, so the output stream works them out itself.
				jarEntry = new JarEntry( jarEntries.nextElement().toString() );
				
				// Only the entry named exactly sFileEntryLess is left out or replaced.
				if( sFileEntryLess == null || !jarEntry.getName().equals(sFileEntryLess) ) {
					outJar.putNextEntry(jarEntry);
					
					// This looks the entry up by name in this archive, which is the one being
					// copied.
					InputStream entryStream = getInputStream( jarEntry );
					if( entryStream != null ) {
						int bytesRead = entryStream.read(buffer);
						
						while( bytesRead != -1 ) {
							outJar.write(buffer, 0, bytesRead);
							bytesRead = entryStream.read(buffer);
						}
						entryStream.close();
					}
				} else {
					// The replacement bytes go under the name sFileEntryLess, and only if that
					// entry exists. With no match nothing is added, so a new entry can never be
					// created this way.
					if( bufferAddFile != null ) {
						outJar.putNextEntry( new JarEntry( sFileEntryLess ) );
						outJar.write(bufferAddFile, 0, bufferAddFile.length);
					}
				}
			}
			// Normal exit always returns true; failures reach the caller only as IOException.
			return true;
		} finally {
			// The output archive is complete only once outJar is closed, since closing writes the
			// central directory.
			if( inJar != null ) 
				inJar.close();
			if( outJar != null )
				outJar.close();
		}
	}

	/**
	 * Lee el fichero que especifiquemos del JAR y se devuelve el BufferedReader del fichero.
	 * @param sFileEntry Fichero del que leer.
	 * @return BufferedReader del fichero dentro del JAR.
	 */
	public final BufferedReader getBufferedReader(String sFileEntry) {
		try {
			// Errors are printed and null is returned, so callers must check for null.
			return ( new BufferedReader( new InputStreamReader( getInputStream( sFileEntry ) ) ) );
		} catch ( Exception e ) {
			System.out.println( "JarPrompt.getBufferedReader - Exception e -> " + e.toString());
		}
		return null;
	}

	/**
	 * Lee el fichero que especifiquemos del JAR y se devuelve el InputStream del fichero.
	 * @param sFileEntry Fichero del que leer.
	 * @return InputStream del fichero dentro del JAR.
	 */
	public final InputStream getInputStream(String sFileEntry) {
		try {
			// getEntry gives null for a name that is not in the archive. The exception this causes
			// is caught and null is returned.
			return ( getInputStream( getEntry( sFileEntry ) ) );
		} catch ( Exception e ) {
			System.out.println( "JarPrompt.getInputStream - Exception e -> " + e.toString());
		}
		return null;
	}

	/**
	 * <p>Obtiene el PATH de ubicaci&oacute;n del fichero JAR abierto.</p>
	 * @return PATH de ubicaci&oacute;n del fichero JAR abierto.
	 */
	public final String getPath() {
		// This is null when the jar was given without any directory part.
		return file.getParent();
	}

	/**
	 * <p>Devuelve el contenido de un fichero dentro del JAR. El retorno es un String con todo el contenido.</p>
	 * @param sFileEntry Fichero a leer dentro del JAR.
	 * @return contenido del fichero.
	 */
	public final String readFile(String sFileEntry) {
		String sLineFile = null;
		String sCodigoFile = "";
		// Lines are joined with a single carriage return (0x0D), whatever line endings the entry
		// had, and a CR also follows the last line.
		byte[] bIntro = new byte[1];	bIntro[0] = 0x0d;	//retorno de carro como fin de linea
		String sIntro = new String( bIntro );
		try {
			// For a missing entry the reader is null, the exception is caught, and whatever was
			// read so far (usually "") is returned.
			BufferedReader brFile = getBufferedReader( sFileEntry );
			
			while( ( sLineFile = brFile.readLine() ) != null ) {
				sCodigoFile += sLineFile + sIntro;
			}
			brFile.close();	
		} catch ( Exception e ) {
			System.out.println( "JarPrompt.readFile, Exception e -> " + e.toString());
		}
		return sCodigoFile;
	}

	/**
	 * Lee el fichero de propiedades que especifiquemos del JAR y se devuelve el resultado en un Properties.
	 * @param sFileEntry El fichero de propiedades a leer.
	 * @return objeto Properties con el fichero recibido.
	 */
	public final Properties readFileProperties(String sFileEntry) {
		Properties pProperties = new Properties();
		try {
			// For a missing entry the load fails, and an empty Properties is returned.
			pProperties.load( getInputStream( sFileEntry ) );
		} catch ( Exception e ) {
			System.out.println( "JarPrompt.readFileProperties, Exception e -> " + e.toString());
		}
		return pProperties;
	}

	/**
	 * Escribe un fichero dentro del JAR. Si ya existe el fichero en el JAR se sustituye por el nuevo. Si no existe la carpeta donde guardarlo, entonces no lo guarda.
	 * @param sFileEntry Path y fichero a escribir dentro de la carpeta.
	 * @param sText Texto a escribir en el fichero.
	 * @return TRUE si se escribi&oacute; el fichero o FALSE si se produjo alg&uacute;n problema al escribirlo.
	 * @throws Exception Si se produjo un error al guardar el texto.
	 */
	public final boolean writeFile(String sFileEntry, String sText) throws Exception {
		// The archive is first moved to getName()+".tmp" and then rebuilt at its own path from
		// there with the entry replaced. Moving it keeps the file that this object has open whole,
		// so this object goes on reading the archive as it was. The entry must already exist, or
		// nothing is written and FALSE is returned.
		boolean bExito = false;
		
		//crear un jar temporal a partir del existente
		if( getEntry( sFileEntry ) != null && file.renameTo( new File( getName() + ".tmp" ) ) ) {
			//abrir el fichero JAR creado como temporal
			JarPrompt tempJarPrompt = new JarPrompt( getName() + ".tmp" );			
			
			//reescribir el jar original a partir del temporal sustituyendo el fichero seleccionado por el nuevo
			try {
				bExito = tempJarPrompt.duplicate( getName() , sFileEntry, sText.getBytes() );
			} finally {
				// The temporary archive is closed before it is deleted, since an open file cannot be
				// deleted on some platforms. If the rebuild failed, it stays as the only whole copy.
				tempJarPrompt.close();
			}
			
			//eliminar el jar temporal
			(new Prompt( getName() + ".tmp" ) ).deleteFile();
		}
		return bExito;
	}
}
