package util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

/**
 * A help to manipulate String.
 * 
  */
public final class UtilString {

	/**
	 * Complete with spaces.
	 * 
	 * @param sVal
	 *            value complete.
	 * @param iPos
	 *            number of position valid.
	 * @return the value String complete with spaces.
	 */
	public static String adjustSize(String sVal, int iPos) {
		// Pads with spaces up to iPos, then cuts to exactly iPos characters, so the result always
		// has length iPos: ("ab", 4) gives "ab  " and ("abcdef", 3) gives "abc".
		int iLen = sVal.length();
		for (int i = iLen; i < iPos; i++) {
			sVal += " ";
		}
		return sVal.substring(0, iPos);
	}

	/**
	 * Complete with sValor.
	 * 
	 * @param sVal
	 *            value complete.
	 * @param iPos
	 *            number of position valid.
	 * @param sValor
	 *            value add.
	 * @return the value complete with sValor.
	 */
	public static String adjustSize(String sVal, int iPos, String sValor) {
		// One copy of sValor is appended per missing position, so a multi-character sValor goes
		// past iPos: ("ab", 4, "xy") gives "abxyxy". Longer input is cut to iPos.
		int iLen = sVal.length();

		if (iLen <= iPos) {
			for (int i = iLen; i < iPos; i++) {
				sVal += sValor;
			}
			return sVal;
		} else {

			sVal = sVal.substring(0, iPos);
			return sVal;
		}
	}

	/**
	 * Complete with sValor.
	 * 
	 * @param sVal
	 *            value complete.
	 * @param iPos
	 *            number of position valid.
	 * @param sValor
	 *            value add.
	 * @return the value complete with sValor.
	 */
	public static String adjustSizeLeft(String sVal, int iPos, String sValor) {
		// Same rule as adjustSize with sValor, but sValor is prepended, which suits zero padding:
		// ("7", 3, "0") gives "007".
		int iLen = sVal.length();

		if (iLen <= iPos) {
			for (int i = iLen; i < iPos; i++) {
				sVal = sValor + sVal;
			}
			return sVal;
		} else {

			sVal = sVal.substring(0, iPos);
			return sVal;
		}
	}

	/**
	 * Bits and coding.
	 */
	public static String mapaBitsToCadena(String sMapa) {
		// Expands each hex digit to four bits, so the result is four times the input length: "A1"
		// gives "10100001".
		String cadenaRetorno = "";
		int iLen = sMapa.length();

		for (int i = 0; i < iLen; i++) {
			cadenaRetorno += sValToValor(sMapa.substring(i, i + 1));
		}
		return cadenaRetorno;
	}

	/**
	 * Convert char in string.
	 */
	private static String sValToValor(String sval) {
		// Letters A to F match in either case.
		if (sval.equals("0"))
			return "0000";
		else if (sval.equals("1"))
			return "0001";
		else if (sval.equals("2"))
			return "0010";
		else if (sval.equals("3"))
			return "0011";
		else if (sval.equals("4"))
			return "0100";
		else if (sval.equals("5"))
			return "0101";
		else if (sval.equals("6"))
			return "0110";
		else if (sval.equals("7"))
			return "0111";
		else if (sval.equals("8"))
			return "1000";
		else if (sval.equals("9"))
			return "1001";
		else if (sval.toUpperCase().equals("A"))
			return "1010";
		else if (sval.toUpperCase().equals("B"))
			return "1011";
		else if (sval.toUpperCase().equals("C"))
			return "1100";
		else if (sval.toUpperCase().equals("D"))
			return "1101";
		else if (sval.toUpperCase().equals("E"))
			return "1110";
		else if (sval.toUpperCase().equals("F"))
			return "1111";

		// Any character that is not a hex digit becomes "0000" instead of failing.
		return "0000";
	}

	/**
	 * Complete with sValor.
	 * 
	 * @param sVal
	 *            value complete.
	 * @param iPos
	 *            number of position valid.
	 * @param sValor
	 *            value add.
	 * @return the value complete with sValor.
	 */
	public static String adjustSizeLeftBinario(String sVal, int iPos, String sValor) {
		// The loop steps by two, so one sValor is prepended per two missing positions, rounded up,
		// which fits a two-character sValor: ("1", 5, "00") gives "00001".
		int iLen = sVal.length();

		if (iLen <= iPos) {
			for (int i = iLen; i < iPos; i = i + 2) {
				sVal = sValor + sVal;
			}
			return sVal;
		} else {

			sVal = sVal.substring(0, iPos);
			return sVal;
		}
	}

	/**
	 * Concat return of tokenizer.
	 * 
	 * @param sEn
	 *            String.
	 * @param sToken1
	 *            first token.
	 * @param sToken2
	 *            second token.
	 * @param bSecond
	 *            boolean.
	 * @return the string.
	 */
	public static String concatForTokenizer(String sEn, String sToken1, String sToken2, boolean bSecond) {

		String sReturn = "";
		// StringTokenizer treats every character of sToken1 and sToken2 as a separate delimiter
		// and skips empty pieces.
		StringTokenizer stToken = new StringTokenizer(sEn, sToken1);
		while (stToken.hasMoreTokens()) {
			String sValueToken = stToken.nextToken();
			StringTokenizer stToken2 = new StringTokenizer(sValueToken, sToken2);
			if (stToken2.hasMoreTokens()) {
				// Keeps the part before sToken2, or the part after it when bSecond is set and such
				// a part exists: ("a=1;b=2", ";", "=", true) gives "12", and with false gives
				// "ab".
				String sValueToken2 = stToken2.nextToken();
				if (bSecond && stToken2.hasMoreTokens()) {
					sValueToken2 = stToken2.nextToken();
				}
				sReturn += sValueToken2;
			}
		}
		return sReturn;
	}

	/**
	 * Concat return of tokenizer.
	 * 
	 * @param sEn
	 *            String.
	 * @param sToken1
	 *            first token.
	 * @param sToken2
	 *            second token.
	 * @param bSecond
	 *            boolean.
	 * @param sSeparador
	 *            rule separate.
	 * @return the string.
	 */
	public static String concatForTokenizer(String sEn, String sToken1, String sToken2, boolean bSecond,
	  String sSeparador) {

		String sReturn = "";
		StringTokenizer stToken = new StringTokenizer(sEn, sToken1);
		while (stToken.hasMoreTokens()) {
			String sValueToken = stToken.nextToken();
			StringTokenizer stToken2 = new StringTokenizer(sValueToken, sToken2);
			if (stToken2.hasMoreTokens()) {
				String sValueToken2 = stToken2.nextToken();
				if (bSecond && stToken2.hasMoreTokens()) {
					sValueToken2 = stToken2.nextToken();
				}
				// The separator goes only between values: the same input with "," gives "1,2".
				if (!sReturn.equals("")) {
					sReturn += sSeparador;
				}

				sReturn += sValueToken2;
			}
		}
		return sReturn;
	}

	/**
	 * Remove duplicate values String.
	 * 
	 * @param sEn
	 *            String.
	 * @param sSeparador
	 *            separator
	 * @return String sReturn
	 */
	public static String eraseRepeated(String sEn, String sSeparador) {
		// Hashtable keys drop duplicates after trimming, but the result follows the table's
		// enumeration order, not the input order.
		Hashtable<Object, Object> ht = new Hashtable<Object, Object>();
		UtilTokenizer stEn = new UtilTokenizer(sEn, sSeparador);
		while (stEn.hasMoreTokens()) {
			ht.put(stEn.nextToken().trim(), "");
		}
		// With no tokens, for example an empty sEn, the input comes back unchanged.
		if (ht.size() > 0) {
			return UtilString.toString(ht.keys(), sSeparador);
		}
		return sEn;
	}

	/**
	 * Replace literal for other.
	 * 
	 * @param sEn
	 *            String.
	 * @param sLiteral
	 *            literal remove.
	 * @param sPor
	 *            replace literal.
	 * @param bIgnoreCase
	 *            ignore
	 * @return string
	 */
	public static String replace(String sEn, String sLiteral, String sPor, boolean bIgnoreCase) throws Exception {
		// Only the first match is replaced, and no match is reported as an exception instead of
		// returning the input.
		int iIndex = -1;
		if (!bIgnoreCase) {
			iIndex = sEn.indexOf(sLiteral);
		} else {
			String sEnCase = sEn.toUpperCase();
			String sLiteralCase = sLiteral.toUpperCase();
			iIndex = sEnCase.indexOf(sLiteralCase);
		}
		if (iIndex == -1) {
			throw new Exception("sLiteral no se ha encontrado");
		}
		return sEn.substring(0, iIndex) + sPor + sEn.substring(iIndex + sLiteral.length());
	}

	/**
	 * Replace literal for other.
	 * 
	 * @param sEn
	 *            String.
	 * @param sLiteral
	 *            literal remove.
	 * @param sPor
	 *            replace literal.
	 * @param bIgnoreCase
	 *            ignore
	 * @return string
	 */
	public static String replaceAll(String sEn, String sLiteral, String sPor, boolean bIgnoreCase) {
		try {
			int iIndex = -1;
			int iPos = 0;
			// The loop ends only through the exception thrown when no further match exists; it is
			// caught below and the text built so far is returned.
			while (true) {
				if (!bIgnoreCase) {
					iIndex = sEn.indexOf(sLiteral, iPos);
				} else {
					String sEnCase = sEn.toUpperCase();
					String sLiteralCase = sLiteral.toUpperCase();
					iIndex = sEnCase.indexOf(sLiteralCase, iPos);
				}
				if (iIndex == -1) {
					throw new Exception("sLiteral no se ha encontrado");
				}
				sEn = sEn.substring(0, iIndex) + sPor + sEn.substring(iIndex + sLiteral.length());
				// Searching resumes after the inserted text, so a replacement containing sLiteral
				// is not scanned again: ("aa", "a", "ab") gives "abab".
				iPos = iIndex + sPor.length();
			}
		} catch (Exception e) {
		}
		return sEn;
	}

	/**
	 * Replace regions for other.
	 * 
	 * @param sEn
	 *            String.
	 * @param sDesde
	 *            literal remove.
	 * @param sPor
	 *            replace literal.
	 * @param bIgnoreCase
	 *            ignore
	 * @return string
	 */
	public static String replaceAllRegion(String sEn, String sDesde, String sHasta, String sPor, boolean bIgnoreCase) {
		String sResultante = sEn;
		try {
			String sTextoARemplazar = null;
			// Applies replaceRegion until the text stops changing, so every region is replaced,
			// one per pass.
			while (!sResultante.equals(sTextoARemplazar)) {
				sTextoARemplazar = sResultante;
				sResultante = replaceRegion(sTextoARemplazar, sDesde, sHasta, sPor, bIgnoreCase);
			}
		} catch (Exception e) {
		}
		return sResultante;
	}

	/**
	 * Replace for other string
	 * 
	 * @param sEn
	 *            String.
	 * @param sPor
	 *            replace sPor.
	 * @return the new string
	 */
	public static String replaceIntro(String sEn, String sPor) {

		// Byte 13 is the carriage return; only that character is replaced, line feeds stay.
		byte[] bIntro = { 13 };
		String sIntro = new String(bIntro);
		return replaceAll(sEn, sIntro, sPor, false);
	}

	/**
	 * Replace regions for other.
	 * 
	 * @param sEn
	 *            String.
	 * @param sDesde
	 *            literal remove.
	 * @param sPor
	 *            replace literal.
	 * @param bIgnoreCase
	 *            ignore
	 * @return string
	 */
	public static String replaceRegion(String sEn, String sDesde, String sHasta, String sPor, boolean bIgnoreCase) {
		// Looks for the first sDesde and the first sHasta at or after it; both markers and the
		// text between them are replaced: ("a[x]b", "[", "]", "-") gives "a-b".
		int iIndex1 = -1;
		int iIndex2 = -1;
		if (!bIgnoreCase) {
			iIndex1 = sEn.indexOf(sDesde);
			iIndex2 = sEn.indexOf(sHasta, iIndex1);

		} else {
			String sEnCase = sEn.toUpperCase();
			String sDesdeCase = sDesde.toUpperCase();
			String sHastaCase = sHasta.toUpperCase();
			iIndex1 = sEnCase.indexOf(sDesdeCase);
			iIndex2 = sEnCase.indexOf(sHastaCase, iIndex1);
		}

		// Requiring the end after the start means identical start and end markers never match, and
		// the input is returned unchanged.
		if (iIndex1 != -1 && iIndex2 != -1 && iIndex2 > iIndex1) {
			return sEn.substring(0, iIndex1) + sPor + sEn.substring(iIndex2 + sHasta.length());
		} else {
			return sEn;
		}
	}

	/**
	 * Replace tags.
	 * 
	 */
	public static String replaceTags(String sEn, String sOpenTag, String sCloseTag, String sPorOpenTag,
	  String sPorCloseTag) {
		String sEnResultado = sEn;
		int iIndex1 = 0;
		int iIndex2 = 0;
		// Each open and close pair is swapped for the new tags while the enclosed text is kept:
		// ("<b>x</b>", "<b>", "</b>", "[", "]") gives "[x]". Stops once either tag is no longer
		// found.
		while (iIndex1 != -1 && iIndex2 != -1) {
			iIndex1 = sEnResultado.indexOf(sOpenTag, iIndex2);
			iIndex2 = sEnResultado.indexOf(sCloseTag, iIndex1);
			if (iIndex1 != -1 && iIndex2 != -1) {
				sEnResultado = sEnResultado.substring(0, iIndex1) + sPorOpenTag
				  + sEnResultado.substring(iIndex1 + sOpenTag.length(), iIndex2) + sPorCloseTag
				  + sEnResultado.substring(iIndex2 + sCloseTag.length());
				// The next pair is searched from just after the new close tag.
				iIndex2 += sPorOpenTag.length() - sOpenTag.length() + sPorCloseTag.length();
			}
		}
		return sEnResultado;
	}

	/**
	 * Replace for other string
	 * 
	 * @param sEn
	 *            String.
	 * @param sPor
	 *            replace sPor.
	 * @return the new string
	 */
	public static String replaceTab(String sEn, String sPor) {

		// Byte 9 is the tab character.
		byte[] bTab = { 9 };

		String sTab = new String(bTab);

		return replaceAll(sEn, sTab, sPor, false);
	}

	/**
	 * Search the first literal.
	 * 
	 * @param sEn
	 *            String.
	 * @param sLiterales
	 *            String[] literals.
	 * @param bIgnoreCase
	 *            ignore
	 * @return int
	 */
	public static int searchFirst(String sEn, String[] sLiterales, boolean bIgnoreCase) {
		// Returns the character position of the earliest match among all literals, not the array
		// index of that literal; -1 when none matches or the array is empty.
		int iPrimero = -1;
		int iIndexPrimero = -1;
		String sLiteral = "";
		String sLiteralCase = "";
		String sEnCase = "";
		for (int iCont = 0; iCont < sLiterales.length; iCont++) {
			sLiteral = sLiterales[iCont];
			if (bIgnoreCase) {
				sLiteralCase = sLiteral.toUpperCase();
				sEnCase = sEn.toUpperCase();
			} else {
				sLiteralCase = sLiteral;
				sEnCase = sEn;
			}
			int iIndex = sEnCase.indexOf(sLiteralCase);
			if (iIndex != -1) {
				if (iPrimero == -1 || iIndex < iIndexPrimero) {
					iPrimero = iCont;
					iIndexPrimero = iIndex;
				}
			}
		}
		return iIndexPrimero;
	}

	/**
	 * Search the inclusions.
	 * 
	 * @param sAll
	 *            String.
	 * @param sLiterales
	 *            String[] literals.
	 * @param bIgnoreCase
	 *            ignore
	 * @return int[]
	 */
	public static int[] searchAll(String sAll, String[] sLiterales, boolean bIgnoreCase) {
		// With bIgnoreCase the elements of the caller's sLiterales are uppercased in place.
		Vector<Integer> vIndices = new Vector<Integer>();
		if (bIgnoreCase) {
			sAll = sAll.toUpperCase();
		}
		for (int iCont = 0; iCont < sLiterales.length; iCont++) {
			if (bIgnoreCase) {
				sLiterales[iCont] = sLiterales[iCont].toUpperCase();
			}
			int iIndex = 0;
			while (iIndex != -1) {
				iIndex = sAll.indexOf(sLiterales[iCont], iIndex);
				if (iIndex != -1) {
					vIndices.add(iIndex);
					// Resuming after the match skips overlapping occurrences of the same literal:
					// "aaa" with "aa" yields only 0.
					iIndex += sLiterales[iCont].length();
				}
			}
		}
		Integer[] intIndices = new TreeSet<Integer>(vIndices).toArray(new Integer[vIndices.size()]);
		int[] iIndices = new int[intIndices.length];
		for (int i = 0; i < intIndices.length; i++) {
			iIndices[i] = intIndices[i];
		}
		return iIndices;
	}

	/**
	 * Search the last literals.
	 * 
	 * @param sEn
	 *            String.
	 * @param sLiterales
	 *            String[] literals.
	 * @param bIgnoreCase
	 *            ignore
	 * @return int
	 */
	public static int searchLast(String sEn, String[] sLiterales, boolean bIgnoreCase) {
		// Compares only each literal's first occurrence and returns the rightmost of those, not
		// the last occurrence in the text: ("abab", {"a", "b"}) gives 1.
		int iUltimo = -1;
		int iIndexUltimo = -1;
		String sLiteral = "";
		String sLiteralCase = "";
		String sEnCase = "";
		for (int iCont = 0; iCont < sLiterales.length; iCont++) {
			sLiteral = sLiterales[iCont];
			if (bIgnoreCase) {
				sLiteralCase = sLiteral.toUpperCase();
				sEnCase = sEn.toUpperCase();
			} else {
				sLiteralCase = sLiteral;
				sEnCase = sEn;
			}
			int iIndex = sEnCase.indexOf(sLiteralCase);
			if (iIndex != -1) {
				if (iUltimo == -1 || iIndex > iIndexUltimo) {
					iUltimo = iCont;
					iIndexUltimo = iIndex;
				}
			}
		}
		return iIndexUltimo;
	}

	/**
	 * Search between.
	 * 
	 * @param sEn
	 *            String.
	 * @param sDesde
	 * @param sHasta
	 * @param bIgnoreCase
	 *            ignore
	 * @return String[] with results.
	 */
	public static String[] searchBetween(String sEn, String sDesde, String sHasta, boolean bIgnoreCase) {
		// Collects the text between each sDesde and the next sHasta: ("[a][b]", "[", "]") gives
		// {"a", "b"}. Any failure ends the scan and keeps what was found so far.
		Vector<String> vEncontradas = new Vector<String>();
		try {
			String sEnCase = sEn;
			if (bIgnoreCase) {
				sEnCase = sEn.toUpperCase();
				sDesde = sDesde.toUpperCase();
				sHasta = sHasta.toUpperCase();
			}
			int iIndex1 = sEnCase.indexOf(sDesde);
			int iIndex2 = sEnCase.indexOf(sHasta, iIndex1 + sDesde.length());
			while (iIndex1 != -1 && iIndex2 != -1) {
				String sFound = sEn.substring(iIndex1 + sDesde.length(), iIndex2);
				vEncontradas.addElement(sFound);
				// The next start marker is searched from just after the end marker used, so the same
				// marker can open and close: ("'a','b'", "'", "'") gives {"a", "b"}.
				iIndex1 = sEnCase.indexOf(sDesde, iIndex2 + sHasta.length());
				iIndex2 = sEnCase.indexOf(sHasta, iIndex1 + sDesde.length());
			}
		} catch (Throwable th) {
		}
		return vEncontradas.toArray(new String[vEncontradas.size()]);
	}

	/**
	 * Search between, and choose.
	 * 
	 * @param sEn
	 *            String.
	 * @param sDesde
	 * @param sHasta
	 * @param sExclusiones
	 *            String[] empty.
	 * @param bIgnoreCase
	 *            ignore
	 * @return String[] with results..
	 */
	public static String[] searchBetween(String sEn, String sDesde, String sHasta, String[] sExclusiones,
	  boolean bIgnoreCase) {
		// A null exclusion array excludes nothing; exclusions must equal the found text exactly,
		// including case.
		Vector vExclusiones = UtilVector.toVector(sExclusiones);
		Vector<String> vEncontradas = new Vector<String>();
		try {
			String sEnCase = sEn;
			if (bIgnoreCase) {
				sEnCase = sEn.toUpperCase();
				sDesde = sDesde.toUpperCase();
				sHasta = sHasta.toUpperCase();
			}
			int iIndex1 = sEnCase.indexOf(sDesde);
			int iIndex2 = sEnCase.indexOf(sHasta, iIndex1 + sDesde.length());
			while (iIndex1 != -1 && iIndex2 != -1) {
				String sFound = sEn.substring(iIndex1 + sDesde.length(), iIndex2);
				if (!vExclusiones.contains(sFound)) {
					vEncontradas.addElement(sFound);
				}
				iIndex1 = sEnCase.indexOf(sDesde, iIndex2 + sHasta.length());
				iIndex2 = sEnCase.indexOf(sHasta, iIndex1 + sDesde.length());
			}
		} catch (Throwable th) {
		}
		return vEncontradas.toArray(new String[vEncontradas.size()]);
	}

	/**
	 * To string.
	 * 
	 * @param oObj
	 *            Object.
	 */
	public static String toString(Object oObj) {
		// Null in, null out.
		if (oObj == null) {
			return null;
		}
		return oObj.toString();
	}

	/**
	 * To string with separator.
	 * 
	 * @param eEnum
	 *            Enumeration
	 * @param sSeparador
	 *            String
	 */
	public static <E> String toString(Enumeration<E> eEnum, String sSeparador) {
		String sEnum = "";
		// A null enumeration or separator gives an empty string.
		if (eEnum == null || sSeparador == null) {
			return sEnum;
		}
		while (eEnum.hasMoreElements()) {
			// No separator is added while the text is still empty, so leading elements with empty
			// text produce no leading separator.
			if (!sEnum.equals("")) {
				sEnum += sSeparador;
			}
			sEnum += eEnum.nextElement().toString();
		}
		return sEnum;
	}

	public static String toString(Vector vector, String sSeparador) {
		return toString(vector.elements(), sSeparador);
	}
}
