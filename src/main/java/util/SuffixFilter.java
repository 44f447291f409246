package util;

import java.io.File;
import java.io.FileFilter;

/**
 * <p>Filtro para obtener ficheros en caso de que el path contenga comodines.</p>
 */
public class SuffixFilter implements FileFilter {
	private String suffix = null;
	/**
	 * Directories are accepted unless addDirectories(false) is called.
	 */
	private boolean bDirectories = true;
	
	/**
	 * Constructor
	 * @param sSuffix El sufijo que filtra.
	 */
	public SuffixFilter(String sSuffix) {
		this.suffix = sSuffix;
	}

	/**
	 * <p>Obtenemos un file que cumpla la condici&oacute;n suministrada al crear el objeto SuffixFilter.</p>
	 */
	public final boolean accept(File pathname) {
		boolean bAccept = false;
		
		try {
			String sPath = pathname.getPath();
			int iIndex = sPath.lastIndexOf(".");
			
			// The text after the last dot of the full path is compared ignoring case: "Img.PNG"
			// matches "png". "*" accepts any non-directory.
			if( (suffix.equals("*") && !pathname.isDirectory()) || (iIndex != -1 && sPath.substring( iIndex+1 ).toLowerCase().equals( suffix.toLowerCase() ))) {
				bAccept = true;
			} else if( bDirectories && pathname.isDirectory() ) {
				bAccept = true;
			}
		} catch(Throwable t) {}
		
		// Any exception, such as a null suffix, rejects the file.
		return bAccept;
	}
	
	/**
	 * <p>Indica si se deben tener en cuenta los directorios.</p>
	 * @param directories Si no se deben tener en cuenta los directorios, colocar este par&aacute;metro a false.
	 */
	public final void addDirectories( boolean directories ) {
		bDirectories = directories;
	}
}
