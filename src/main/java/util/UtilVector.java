package util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Transform objects in Vector.
 * 
 */
public final class UtilVector {

	/**
	 * Null gives an empty Vector; otherwise the elements are copied into a new Vector.
	 */
	public synchronized static Vector toVector(Object[] oArray) {
		if (oArray == null) {
			return new Vector();
		}
		List lArray = Arrays.asList(oArray);
		return new Vector(lArray);
	}

	/**
	 * To Vector separate por sSeparador.
	 * 
	 * @param sCadena
	 *            String.
	 * @param sSeparador
	 *            String.
	 */
	public synchronized static Vector toVector(String sCadena, String sSeparador) {
		// Null or empty input gives an empty Vector; empty tokens are dropped by UtilTokenizer.
		if (sCadena == null || sSeparador == null || sCadena.equals("") || sSeparador.equals("")) {
			return new Vector();
		}
		Vector<String> vCadena = new Vector<String>();
		UtilTokenizer stCadena = new UtilTokenizer(sCadena, sSeparador);
		while (stCadena.hasMoreTokens()) {
			vCadena.addElement(stCadena.nextToken());
		}
		return vCadena;
	}

	public synchronized static Vector toVector(ResultSet rs, String sColumn) throws SQLException {
		Vector<String> vRows = new Vector<String>();
		// Rewinding needs a scrollable ResultSet; the SQLException from a forward-only one, or
		// from a missing column, reaches the caller. Leaves the cursor after the last row.
		rs.beforeFirst();
		while (rs.next()) {
			vRows.addElement(rs.getString(sColumn));
		}
		return vRows;
	}

	/**
	 * Remove repeat object in vector.
	 * 
	 * @param vVector
	 *            vector.
	 * @return the vector without repeat values.
	 */
	public synchronized static Vector removeRepeats(Vector vVector) {
		Enumeration e = vVector.elements();
		Vector<Object> vNewVector = new Vector<Object>();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			// Keeps the first occurrence of each equal element, in the original order.
			if (!vNewVector.contains(o)) {
				vNewVector.addElement(o);
			}
		}
		return vNewVector;
	}
}
