package util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Tokenizer that splits a string on a whole delimiter string.
 * 
  */
public class UtilTokenizer implements Serializable, Enumeration {

	/** Private vector. */
	private Vector vTokens = new Vector();

	/**
	 * Creates a tokenizer.
	 * 
	 * @param str
	 *            the element.
	 * @param delim
	 *            delimiter.
	 */
	public UtilTokenizer(String str, String delim) {
		/* make Vector */
		makeVector(str, delim, false);
	}

	/**
	 * Creates a tokenizer.
	 * 
	 * @param str
	 *            the element.
	 * @param delim
	 *            delimiter.
	 * @param bNull
	 *            keep empty tokens.
	 */
	public UtilTokenizer(String str, String delim, boolean bNull) {
		makeVector(str, delim, bNull);
	}

	/**
	 * Count tokens.
	 * 
	 * @return the count.
	 */
	public int countTokens() {
		return vTokens.size();
	}

	/**
	 * If has more elements.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean hasMoreElements() {
		return !vTokens.isEmpty();
	}

	/**
	 * If has more tokens.
	 * 
	 * @return boolean
	 */
	public boolean hasMoreTokens() {
		return !vTokens.isEmpty();
	}

	/**
	 * Make vector.
	 * 
	 * @param str
	 *            the element.
	 * @param delim
	 *            delimiter.
	 */
	private void makeVector(String str, String delim, boolean bNull) {
		// All tokens are built up front, and the whole delim string is the separator, unlike
		// StringTokenizer. Empty tokens are dropped unless bNull: "a,,b," with "," gives {"a",
		// "b"}, or {"a", "", "b", ""} with bNull.
		int iPos;
		try {
			iPos = str.indexOf(delim);
			while (iPos != -1) {
				if (bNull || iPos != 0) {
					String sToken = str.substring(0, iPos);
					if (sToken != null) {
						vTokens.addElement(sToken);
					}
				}
				str = str.substring(iPos + delim.length());
				iPos = str.indexOf(delim);
			}
			if (!str.equals("") || bNull) {
				vTokens.addElement(str);
			}
		} catch (IndexOutOfBoundsException th) {
		}
	}

	/**
	 * Next element.
	 * 
	 * @return Object
	 */
	@Override
	public Object nextElement() {
		try {
			// Tokens are consumed from the front, so countTokens reports only those still
			// remaining.
			return vTokens.remove(0);
		} catch (Exception th) {
			// Reading past the end is reported as NoSuchElementException, as Enumeration requires.
			throw new NoSuchElementException("there are no more elements in this tokenizer's string.");
		}
	}

	/**
	 * Next token.
	 * 
	 * @return String
	 */
	public String nextToken() {
		try {
			return nextElement().toString();
		} catch (Throwable th) {
			throw new NoSuchElementException("there are no more tokens in this tokenizer's string.");
		}
	}
}
