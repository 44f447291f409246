package util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>Clase para manejar todo tipo de ficheros, directorios y binarios.</p>
 */
public class Prompt {
	private static final long serialVersionUID = 1L;
	private String sPathFile = null;

	/**
	 * This is only used to reach Prompt's class for resource lookups; sPathFile stays null.
	 */
	private Prompt() {
	}
	
	/**
	 * Constructor para crear el objeto Prompt.
	 * @param sPath El path con el nombre del fichero o directorio a manejar con Prompt.
	 */
	public Prompt(String sPath) {
		sPathFile = sPath;
	}
	
	/**
	 * Constructor para crear el objeto Prompt.
	 * @param fFile El objeto File que contiene path y nombre del fichero a manejar con Prompt.
	 */
	public Prompt(File fFile) {
		sPathFile = fFile.getPath();
	}

	/**
	 * <p>Cuenta las lineas del fichero.</p>
	 * <p>Muestra por pantalla si se produjo alg&uacute;n error al intentar contar las lineas.</p>
	 * @return n&uacute;mero de l&iacute;neas del fichero.
	 */
	public final int countLines() {
		int iCount = 0;
		LineNumberReader brFile = null;
		
		try {
			// The byte length is always at least the number of chars, so skipping that many chars
			// reaches the end of the file.
			RandomAccessFile rafFile = getRandomAccessFile( "r" );
			long lLongitud = rafFile.length();
			rafFile.close();
			
			brFile = getLineNumberReader();
			
			brFile.skip( lLongitud );
			brFile.readLine();
			// Only line terminators are counted: "a\nb\n" gives 2 but "a\nb" gives 1. Any failure
			// leaves 0.
			iCount = brFile.getLineNumber();
		} catch (Exception e) {
			System.out.println( "Prompt.countLines, Exception e -> " + e.toString() + " al intentar contar las lineas de " + sPathFile );
		} finally {
			// brFile is null when opening failed, and the Throwable catch absorbs that.
			try { brFile.close(); } catch (Throwable e) {}
		}
		return iCount;
	}

	/**
	 * Borra el fichero tratado por el objeto Prompt.
	 * @return TRUE si se elimin&oacute; el fichero o FALSE si se produjo alg&uacute;n problema al eliminarlo.
	 */
	public final boolean deleteFile() {
		boolean bDeleted = false;
		File fFile = new File( sPathFile );
		
		// A file that does not exist counts as deleted and gives true.
		if( fFile.exists() )
			bDeleted = fFile.delete();
		else
			bDeleted = true;
		
		return bDeleted;
	}
	
	/**
	 * Crea las carpetas del PATH que se recibi&oacute; al instanciar Prompt, siempre y cuando no existan ya las carpetas.
	 * @return TRUE si se crearon correctamente las carpetas o FALSE si se produjo alg&uacute;n problema al crearlas.
	 */
	public final boolean makeDirectories() {
		boolean bMade = false;
		// Backslashes are normalised so that the lastIndexOf("/") below finds the separator.
		String sPathDirectory = UtilString.replaceAll( sPathFile, "\\", "/", false );
		
		// A dot in the last name marks the path as a file, and everything from the last "/" is
		// dropped, so "a/b/c.txt" gives "a/b". A path whose last name has no dot, such as "v1.0/logs",
		// is created whole as directories. A file with no "/" is in the working directory, and
		// there is no folder to make.
		if( sPathDirectory.lastIndexOf(".") > sPathDirectory.lastIndexOf("/") ) {
			if( sPathDirectory.lastIndexOf("/") == -1 )
				return true;
			sPathDirectory = sPathDirectory.substring( 0, sPathDirectory.lastIndexOf("/") );
		}
		File fFile = new File( sPathDirectory );
		if(!fFile.exists() ) {
			bMade = fFile.mkdirs();
		} else {
			// Directories that already exist count as success.
			bMade = true;
		}
		return bMade;
	}

	/**
	 * Devuelve TRUE si existe el fichero o directorio tratado y FALSE en caso contrario.
	 * @return TRUE si existe el fichero o directorio tratado y FALSE en caso contrario.
	 */
	public final boolean exists() {
		try {
			return (new File(sPathFile)).exists();
		} catch(Exception e) { return false; }
	}

	/**
	 * <p>Obtiene el InputStreamReader del fichero.</p>
	 * <p>UnsupportedEncodingException, FileNotFoundException -> Tambien devolvera la excepcion si se produce alguno de estos al ir a coger el streamreader.</p>
	 * @return Un InputStreamReader del fichero.
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 */
	public final InputStreamReader getInputStreamReader() throws UnsupportedEncodingException, FileNotFoundException {
		// The platform default charset is used, as it is for every reader and writer built from
		// this one.
		return ( new InputStreamReader( new FileInputStream( sPathFile ) ) );
	}

	/**
	 * <p>Obtiene el OutputStreamWriter del fichero.</p>
	 * <p>UnsupportedEncodingException, FileNotFoundException -> Tambien devolvera la excepcion si se produce alguno de estos al ir a coger el StreamWriter.</p>
	 * @return Un OutputStreamWriter del fichero.
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 */
	public final OutputStreamWriter getOutputStreamWriter() throws UnsupportedEncodingException, FileNotFoundException {
		// Opening the stream truncates an existing file.
		return ( new OutputStreamWriter( new FileOutputStream( sPathFile ) ) );
	}

	/**
	 * <p>Obtiene el BufferedReader del fichero.</p>
	 * <p>UnsupportedEncodingException, FileNotFoundException -> Tambien devolvera la excepcion si se produce alguno de estos al ir a coger el bufferreader.</p>
	 * @return Un BufferedReader del fichero.
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 */
	public final BufferedReader getBufferedReader() throws UnsupportedEncodingException, FileNotFoundException {
		return ( new BufferedReader( getInputStreamReader() ) );
	}

	/**
	 * <p>Obtiene el BufferedWriter del fichero.</p>
	 * <p>UnsupportedEncodingException, FileNotFoundException -> Tambien devolvera la excepcion si se produce alguno de estos al ir a coger el bufferwriter.</p>
	 * @return Un BufferedWriter del fichero.
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 */
	public final BufferedWriter getBufferedWriter() throws UnsupportedEncodingException, FileNotFoundException {
		return ( new BufferedWriter( getOutputStreamWriter() ) );
	}

	/**
	 * Devuelve el DataInputStream asociado al fichero del objeto Prompt.
	 * @return DataInputStream asociado al fichero del objeto Prompt.
	 * @throws FileNotFoundException
	 */
	public final DataInputStream getDataInputStream() throws FileNotFoundException {
		return new DataInputStream( new FileInputStream( new File( sPathFile ) ) );
	}

	/**
	 * Devuelve el DataOutputStream asociado al fichero del objeto Prompt.
	 * @return DataOutputStream asociado al fichero del objeto Prompt.
	 * @throws FileNotFoundException
	 */
	public final DataOutputStream getDataOutputStream() throws FileNotFoundException {
		return new DataOutputStream( new FileOutputStream( new File( sPathFile ) ) );
	}

	/**
	 * Devuelve la fecha del fichero tratado.
	 * @return Fecha del fichero tratado.
	 */
	public final long getDateFile() {
		// This gives 0 when the file does not exist.
		return ( new File( sPathFile )).lastModified();
	}

	/**
	 * <p>Obtiene el FileInputStream del fichero.</p>
	 * <p>FileNotFoundException -> Tambien devolvera la excepcion si se produce al ir a coger el FileInputStream.</p>
	 * @return Un FileInputStream del fichero.
	 * @throws FileNotFoundException
	 */
	public final FileInputStream getFileInputStream() throws FileNotFoundException {
		return ( new FileInputStream( sPathFile ) );
	}

	/**
	 * <p>Obtiene el FileOutputStream del fichero.</p>
	 * <p>FileNotFoundException -> Tambien devolvera la excepcion si se produce al ir a coger el FileOutputStream.</p>
	 * @return Un FileOutputStream del fichero.
	 * @throws FileNotFoundException
	 */
	public final FileOutputStream getFileOutputStream() throws FileNotFoundException {
		return ( new FileOutputStream( sPathFile ) );
	}

	/**
	 * <p>Obtiene el LineNumberReader del fichero.</p>
	 * <p>UnsupportedEncodingException, FileNotFoundException -> Tambien devolvera la excepcion si se produce alguno de estos al ir a coger el LineNumberReader.</p>
	 * @return Un LineNumberReader del fichero.
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 */
	public final LineNumberReader getLineNumberReader() throws UnsupportedEncodingException, FileNotFoundException {
		return ( new LineNumberReader ( getBufferedReader() ) );
	}

	/**
	 * <p>Devuelve el prefijo del nombre del fichero, eliminando PATH.</p>
	 * @return prefijo del nombre del fichero.
	 */
	public final String getPrefix() {
		File f = new File( sPathFile );
		// The first dot-separated token is returned: "a.tar.gz" gives "a" and ".bashrc" gives
		// "bashrc". A name made only of dots throws NoSuchElementException.
		StringTokenizer stFile = new StringTokenizer( f.getName(), ".");
		
		return stFile.nextToken();
	}
	
	/**
	 * Devuelve RandomAccessFile del fichero.
	 * @param sMode el modo de apertura del fichero.
	 * @return RandomAccessFile del fichero.
	 * @throws FileNotFoundException
	 */
	public final RandomAccessFile getRandomAccessFile(String sMode) throws FileNotFoundException {
		return new RandomAccessFile(sPathFile, sMode);
	}

	/**
	 * <p>Devuelve un InputStream de un fichero especificado Path y nombre con path absoluto empezando desde la ra&iacute;z.</p>
	 * @param oClass Objeto de una clase. Para poder hacer getClass y obtener el resource.
	 * @param sFile Path y nombre completo del fichero.
	 * @return InputStream de un fichero especificado Path y nombre.
	 */
	public static synchronized InputStream getResourceAsStreamObject(Object oClass, String sFile) {
		try {
			// A name without a leading "/" is resolved relative to the package of the given
			// object's class. A missing resource gives null.
			if( oClass != null )
				return oClass.getClass().getResourceAsStream( sFile );
			else
				return (new Prompt()).getClass().getResourceAsStream( sFile );
		} catch(Exception e){}
		return null;
	}

	/**
	 * <p>Devuelve el path completo con el nombre de un fichero, especificado el path relativo al recurso y nombre.</p>
	 * @param oClass Objeto de una clase. Para poder hacer getClass y obtener el resource.
	 * @param sFile Path y nombre completo del fichero.
	 * @return path completo con el nombre de un fichero.
	 */
	public static synchronized String getResourceObject(Object oClass, String sFile) {
		String sNewFile = "";
		try {
			// A missing resource makes getResource return null. The exception is caught and "" is
			// returned.
			if( oClass != null )
				sNewFile = oClass.getClass().getResource( sFile ).getFile();
			else
				sNewFile = (new Prompt()).getClass().getResource( sFile ).getFile();
			
			// Only %20 is decoded; other URL escapes stay in the path.
			sNewFile = UtilString.replaceAll( sNewFile, "%20", " ", true );
			sNewFile = UtilString.replaceAll( sNewFile, "\\", "/", true );
		}catch(Exception e){}
		return sNewFile;
	}
	
	/**
	 * <p>Devuelve el sufijo del nombre del fichero, eliminando PATH y prefijo.</p>
	 * <p>Si no tiene sufijo, entonces, devuelve cadena vacia.</p>
	 * @return sufijo del nombre del fichero.
	 */
	public final String getSuffix() {
		String sToken = "";
		File f = new File( sPathFile );
		StringTokenizer stFile = new StringTokenizer( f.getName(), ".");
		// A name without a dot gives "": "README" gives "", and "a.tar.gz" gives "gz".
		if( stFile.countTokens() < 2 )
			return "";
		
		while( stFile.hasMoreTokens() ) {
			sToken = stFile.nextToken();
		}
		return sToken;
	}
	
	/**
	 * <p>Devuelve el PATH de donde reside el jar o particularmente el jarentry.</p>
	 * <p>Si el proceso se est&aacute; ejecutando desde directamente la ruta y no un fichero jar, retorna null.</p>
	 * @return PATH de donde reside el jar o particularmente el jarentry.
	 */
	public final String isCompressedAsJar() {
		String sPathJarFile = null;
		
		try {
			// The check ignores case and stops at the first ".jar" found anywhere in the path, not
			// only at its end.
			if( sPathFile.toUpperCase().indexOf( ".JAR" ) == -1 )
				return sPathJarFile;
			
			// The path is cut just after ".jar" and any "file:" prefix is removed:
			// "file:/opt/app.jar!/conf/a.properties" gives "/opt/app.jar".
			sPathJarFile = sPathFile.substring( 0, sPathFile.toUpperCase().indexOf( ".JAR" )+4 );
			if( sPathJarFile.startsWith( "file:" ) )
				sPathJarFile = sPathJarFile.substring( 5 );
			// One slash of a leading "//" is dropped, so "//host/x.jar" becomes "/host/x.jar".
			if( sPathJarFile.startsWith( "//" ) )
				sPathJarFile = sPathJarFile.substring( 1 );
		} catch(Exception e) {}
		return sPathJarFile;
	}

	/**
	 * <p>Lista todos los ficheros que hay en un directorio.</p>
	 * @param bRecursive si realizamos la consulta de ficheros tambi&eacute;n en los subdirectorios.
	 * @return array con los paths de todos los ficheros y directorios que hay en el path especificado. 
	 */
	public final File[] ls(boolean bRecursive) {
		return ls(bRecursive, null);
	}

	/**
	 * <p>Lista todos los ficheros que hay en un directorio de la ruta especificada.</p>
	 * @param bRecursive si realizamos la consulta de ficheros tambi&eacute;n en los subdirectorios.
	 * @param filter Filtro por el que mostrar los ficheros.
	 * @return array con los paths de todos los ficheros y directorios que hay en el path especificado. 
	 */
	public final File[] ls(boolean bRecursive, FileFilter filter) {
		File fFile = new File( sPathFile );
		File[]fFiles = new File[0];
		
		try {
			if( fFile.isDirectory() ) {
				if( filter != null )
					fFiles = fFile.listFiles( filter );
				else {
					// By default every non-directory is accepted, and directories themselves are
					// left out of the result.
					SuffixFilter suffixFilter = new SuffixFilter( "*" );
					suffixFilter.addDirectories( false );
					fFiles = fFile.listFiles( suffixFilter );
				}
				// The "" suffix with directories on accepts every directory, plus any path ending
				// in a dot, so that the loop below can descend.
				SuffixFilter sf = new SuffixFilter( "" );
				sf.addDirectories( true );
				File[] fDirectories = fFile.listFiles( sf );
				
				for(int iCont=0;iCont<fDirectories.length;iCont++) {
					try {
						// Results from subdirectories are merged with sumArrays, which skips files
						// already present.
						if( fDirectories[iCont].isDirectory() && bRecursive ) {
							Vector vector = UtilArray.sumArrays( fFiles, new Prompt( fDirectories[iCont] ).ls( bRecursive, filter ) );
							fFiles = (File[])vector.toArray( new File[vector.size()] );
							
 						}
					}catch( Exception e ){}
				}
				
				//eliminar ficheros repetidos
				Vector vSumFiles = UtilVector.toVector( fFiles );
				// Duplicates are removed again over the whole merged list.
				vSumFiles = UtilVector.removeRepeats( vSumFiles );
				fFiles = (File[])vSumFiles.toArray( new File[vSumFiles.size()] );
			} else if( fFile.exists() && !fFile.isDirectory() ) {
				// A plain file gives a one-element array, and a missing path gives an empty array.
				fFiles = new File[1];
				fFiles[0] = fFile;
			}
		} catch( Exception e ) {
			System.out.println( "Prompt.lsPath - Exception e -> " + e.toString() + " al buscar en el directorio " + sPathFile );
		}
		
		return fFiles; 
	}

	/**
	 * Devuelve un String con todo el texto contenido en el fichero, con finales de l&iacute;nea con el carcaterer char13.
	 * @return String con todo el texto contenido en el fichero.
	 */
	public final String readFile() {
		String sLineFile = null;
		String sCodigoFile = "";
		// Lines are joined with a single carriage return, and a CR also follows the last line.
		byte[] bIntro = new byte[1];	bIntro[0] = 0x0d;	//retorno de carro como fin de linea
		String sIntro = new String( bIntro );
		BufferedReader brFile = null;

		try {
			brFile = getBufferedReader();
			
			while( ( sLineFile = brFile.readLine() ) != null ) {
				sCodigoFile += sLineFile + sIntro;
			}				
		} catch ( Exception e ) {
			System.out.println( "Prompt.readFile, Exception e -> " + e.toString() + " al intentar leer " + sPathFile );
		} finally {
			try { brFile.close(); } catch (Throwable e) {}
		}
		return sCodigoFile;
	}

	/**
	 * Devuelve un String con todo el texto contenido en el fichero. El parametro corresponde a los finales de l&iacute;nea.
	 * @param sIntro Caracter o caracteres que se aplicaran al final de cada l&iacute;nea
	 * @return String con todo el texto contenido en el fichero.
	 */
	public final String readFile(String sIntro) {
		String sLineFile = null;
		String sCodigoFile = "";
		BufferedReader brFile = null;

		try {
			brFile = getBufferedReader();
			
			while( ( sLineFile = brFile.readLine() ) != null ) {
				// sIntro is added after every line, including the last.
				sCodigoFile += sLineFile + sIntro;
			}				
		} catch ( Exception e ) {
			System.out.println( "Prompt.readFile, Exception e -> " + e.toString() + " al intentar leer " + sPathFile );
		} finally {
			try { brFile.close(); } catch (Throwable e) {}
		}
		return sCodigoFile;
	}

	/**
	 * <p>Lee el fichero de propiedades y se devuelve el resultado en un Properties.</p>
	 * @return objeto Properties del fichero.
	 */
	public final Properties readFileProperties() {
		Properties pProperties = new Properties();
		DataInputStream dis = null;
		
		try {
			dis = getDataInputStream();
			// Properties.load(InputStream) reads ISO-8859-1. Any error yields the Properties read
			// so far, often empty.
			pProperties.load( dis );
		} catch ( Exception e ) {
		} finally {
			try { dis.close(); } catch (Throwable e) {}
		}
		return pProperties;
	}

	/**
	 * Devuelve un Vector con el contenido en l&iacute;neas del fichero especificado.
	 * @return Vector con el contenido en l&iacute;neas del fichero especificado.
	 */
	public final Vector readFileVector() {
		String sLineFile = null;
		Vector<String> vLines = new Vector<String>();
		BufferedReader brFile = null;
		
		try {
			brFile = getBufferedReader();
			
			while( ( sLineFile = brFile.readLine() ) != null ) {
				vLines.addElement( sLineFile );
			}

		} catch ( Exception e ) {
		} finally {
			try { brFile.close(); } catch (Throwable e) {}
		}
		
		return vLines;
	}

	/**
	 * <p>Obtiene el String completo con el contenido de un fichero del que solo se conoce su path y nombre, el fichero estar&aacute; en el directorio de recursos (si est&aacute; dentro de un jar, tendr&aacute; su PATH).</p>
	 * <p>El separador de directorios debe ser el caracter /, porque para que funcione tambien con el jar (si es el caso)</p>
	 * @param oClass Objeto de una clase. Para poder hacer getClass y obtener el resource.
	 * @param sFile Path y nombre completo del fichero al filo de su recurso.
	 * @return El contenido en String del fichero.
	 */
	public static synchronized String readResourceFile(Object oClass, String sFile) {
		String sLineFile = null;
		String sCodigoFile = "";
		byte[] bIntro = new byte[1];	bIntro[0] = 0x0d;	//retorno de carro como fin de linea
		String sIntro = new String( bIntro );
		BufferedReader brFile = null;
		
		try {
			// With a null oClass the lookup is relative to Prompt's own package. A missing
			// resource makes the reader constructor throw, and "" is returned.
			if( oClass != null )
				brFile = new BufferedReader( new InputStreamReader( getResourceAsStreamObject( oClass, sFile ) ) );
			else
				brFile = new BufferedReader( new InputStreamReader( getResourceAsStreamObject( new Prompt(), sFile ) ) );
			
			while( ( sLineFile = brFile.readLine() ) != null ) {
				sCodigoFile += sLineFile + sIntro;
			}				
		} catch ( Exception e ) {
		} finally {
			try { brFile.close(); } catch (Throwable e) {}
		}
		
		return sCodigoFile;
	}

	/**
	 * <p>Lee el fichero de propiedades del directorio de recursos (si est&aacute; dentro de un jar, tendr&aacute; su PATH) desde la ubicaci&oacute;n de la clase que se indica.</p>
	 * <p>El separador de directorios debe ser el caracter /, porque para que funcione tambien con el jar (si es el caso)</p>
	 * @param oClass Objeto de una clase. Para poder hacer getClass y obtener el resource.
	 * @param sFile la ruta relativa al directorio de recursos incluyendo el nombre del fichero.
	 * @return Properties con el contenido del fichero de properties leido.
	 */
	public static synchronized Properties readResourceProperties(Object oClass, String sFile) {
		Properties pProperties = new Properties();
		InputStream isFile = null;
		try {
			// A missing resource makes load fail, and an empty Properties is returned.
			if( oClass != null )
				isFile = getResourceAsStreamObject( oClass, sFile );
			else
				isFile = getResourceAsStreamObject( new Prompt(), sFile );
			pProperties.load( isFile );
		} catch ( Exception e ) {
		} finally {
			try { isFile.close(); } catch (Throwable e) {}
		}
		
		return pProperties;
	}

	/**
	 * Renombra el fichero, es decir, lo mueve a la ruta especificada.
	 * @param sNewPathFile Ruta con nombre nuevo del fichero.
	 * @return TRUE si se realiz&oacute; el renombrado correctamente y FALSE en caso contrario.
	 */
	public final boolean renameFile(String sNewPathFile) {
		boolean bRenamed = false;
		
		File fFile = new File( sPathFile );
		File fNewFile = new File( sNewPathFile );
		
		if( fFile.exists() ) {
			// sPathFile follows the file only when the rename succeeded.
			bRenamed = fFile.renameTo( fNewFile );
			if( bRenamed ) 
				sPathFile = sNewPathFile;
		}
		return bRenamed;
	}

	/**
	 * Copia el fichero en la ruta especificada. Si ya existe un fichero con el mismo nombre en dicha ruta, lo sustituira.
	 * @param sNewPathFile Ruta con nombre nuevo del fichero.
	 * @return TRUE si se realiz&oacute; la copia correctamente.
	 * @throws IOException
	 */
	public final boolean copyFile(String sNewPathFile) throws IOException {
		FileInputStream fis = new FileInputStream( sPathFile );
		// The target is created or truncated before any bytes are copied.
		FileOutputStream fos = new FileOutputStream( sNewPathFile );
		
		FileChannel fcFis = fis.getChannel();
		FileChannel fcFos = fos.getChannel();
		
		try {
			// transferTo may move fewer bytes than asked, so it goes on from where it stopped.
			long lCopied = 0;
			while( lCopied < fcFis.size() )
				lCopied += fcFis.transferTo( lCopied, fcFis.size() - lCopied, fcFos );
		} finally {
			fis.close();
			fos.close();
		}
		return true;
	}
	
	/**
	 * Reescribe un fichero sobrescribiendo su contenido; si no exist&iacute;a el fichero y el path, los crea.
	 * @param sText Texto que se va a reescribir en el fichero.
	 * @throws IOException
	 */
	public final void rewriteFile(String sText) throws IOException {
		FileOutputStream fwWriter = null;
		File fFile = new File( sPathFile );
		if(!fFile.exists()) {
			// Directories are made first because createNewFile fails when the parent directory is
			// missing.
			makeDirectories();
			fFile.createNewFile();
		}
		
		// append false replaces the whole content. Text is encoded with the platform default
		// charset.
		fwWriter = new FileOutputStream( sPathFile, false );
		try {
			fwWriter.write( sText.getBytes() );
		} finally {
			fwWriter.close();
		}
	}

	/**
	 * <p>Escribe un fichero con el texto especificado.</p>
	 * <p>Tambien escribe a continuaci&oacute;n de un fichero existente previamente.</p>
	 * @param sText Texto que se va a escribir en el fichero.
	 * @throws IOException
	 */
	public final void writeFile(String sText) throws IOException {
		FileOutputStream fwWriter = null;
		
		try {
			File fFile = new File( sPathFile );
			if(!fFile.exists())
				fFile.createNewFile();
			// append true keeps the existing content. Unlike rewriteFile, no directories are
			// created here.
			fwWriter = new FileOutputStream( sPathFile, true );
			fwWriter.write( sText.getBytes() );
		} finally {
			try { fwWriter.close(); } catch (Throwable e) {}
		}
	}

	/**
	 * <p>Escribe un fichero de properties con los datos del texto que se recibe como par&aacute;metro.</p>
	 * @param sProperties Contenido del fichero properties.
	 * @throws IOException 
	 */
	public final void writeFileProperties(String sProperties) throws IOException {
		// The input is split on carriage returns only, the same separator that readFile produces.
		byte[] bIntro = new byte[1];	bIntro[0] = 0x0d;	//retorno de carro como separador de lineas
		String sIntro = new String( bIntro );
		StringTokenizer stProperties = new StringTokenizer( sProperties, sIntro, false );
		Properties pProperties = new Properties();
		
		while( stProperties.hasMoreTokens() ) {
			try {
				// Each line is split at its first "=": "a=1\rb=2" gives a=1 and b=2, and "url=x=y"
				// gives url=x=y. The value is the rest of the line, which holds no sIntro; a line with
				// no "=" throws and is skipped.
				StringTokenizer stParProperty = new StringTokenizer( stProperties.nextToken(), "=" );
				pProperties.setProperty( stParProperty.nextToken(), stParProperty.nextToken( sIntro ).substring( 1 ) );
			} catch(Exception e) {}
		}

		DataOutputStream dos = getDataOutputStream();
		try {
			// store escapes keys and values, writes a date comment first, and follows no set order.
			pProperties.store( dos, null );
		} finally {
			dos.close();
		}
	}

	/**
	 * <p>Escribe un fichero de properties con los datos del Properties que se recibe como par&aacute;metro.</p>
	 * @param pProperties Objeto properties a guardar.
	 * @throws IOException
	 */
	public final void writeFileProperties(Properties pProperties) throws IOException {
		// Missing directories and the file are created first, through rewriteFile.
		if(!exists())
			rewriteFile("");
		FileOutputStream bw = getFileOutputStream();
		
		try {
			// store escapes keys and values as readFileProperties reads them back, and writes a
			// date comment first.
			pProperties.store( bw, null );
			bw.flush();
		} finally {
			bw.close();
		}
	}
	
	/**
	 * Escribe un fichero directamente desde el streamreader recibido. Si el streamReader no tiene texto, el fichero tampoco.
	 * @param isFile streamReader a leer por caracteres en el que se encuentra el fichero.
	 * @return TRUE si se realiz&oacute;la nueva copia corrctamente y FALSE en caso contrario.
	 */
	public final boolean writeInputStream(InputStream isFile) {
		int iChar = -1;
		OutputStreamWriter fwFile = null;
		InputStreamReader isrFile = null;
		
		try {
			fwFile = new OutputStreamWriter( new FileOutputStream( sPathFile ) );
			isrFile = new InputStreamReader( isFile );
			// Chars are copied one at a time through the default charset on both sides.
			while( ( iChar = isrFile.read() ) > -1 ) {
				fwFile.write( iChar );
			}
		} catch ( Exception e ) {
			System.out.println( "Prompt.writeInputStream, Exception e -> " + e.toString() );
			return false;
		} finally {
			// Either stream may be null if opening failed; the Throwable catches absorb that.
			try { fwFile.close(); } catch(Throwable e) {}
			try { isrFile.close(); } catch (Throwable e) {}
		}
		
		return true;
	}

	/**
	 * Devuelve el Path completo y nombre del fichero o directorio.
	 * @return Path completo y nombre del fichero o directorio.
	 */
	@Override
	public final String toString() {
		return sPathFile;
	}
}
