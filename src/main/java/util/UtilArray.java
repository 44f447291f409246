package util;

import java.util.Arrays;
import java.util.Vector;

/**
 * <p>Utilidades para trabajar con arrays.</p>
 */
public final class UtilArray {

	/**
	 * <p>Suma dos arrays de objetos. Comprueba si en la suma se repite algún dato.</p>
	 * @param oArray1 Primer array para sumar. Si es null, se parte de un Vector vacío.
	 * @param oArray2 Segundo array para sumar. Si es null, se devuelve el Vector que contenía el primer array, o un vector vacío si este también es null.
	 * @return Vector con la suma de ambos arrays sin añadir elementos del segundo que ya estén.
	 */
	public static Vector sumArrays(Object[] oArray1, Object[] oArray2) {
		// Order is kept: all of the first array, including its own repeats, then items from the
		// second that are not yet present.
		Vector<Object> vArray = new Vector<Object>();
		if( oArray1 != null )
			vArray = new Vector<Object>( Arrays.asList( oArray1 ) );

		vArray.trimToSize();
		
		if( oArray2 != null ) {
			for( int iCont=0; iCont<oArray2.length; iCont++ ) {
				// contains uses equals and scans the whole Vector, so merging costs grow with the
				// product of both sizes.
				if( !vArray.contains( oArray2[iCont] ) ) {
					vArray.addElement( oArray2[iCont] );
				}
			}
		}
		return vArray;
	}
}
