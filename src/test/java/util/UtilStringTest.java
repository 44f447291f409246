/*
 * Tests UtilString's padding, hex-to-bit, replacing, searching and joining helpers on small
 * literal inputs.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class UtilStringTest {

	@Test
	public void padding() {
		// adjustSize pads on the right with spaces or the given text and cuts long input to its
		// leading characters. adjustSizeLeft pads on the left but still keeps the leading
		// characters when cutting.
		assertEquals( "ab  ", UtilString.adjustSize( "ab", 4 ) );
		assertEquals( "abc", UtilString.adjustSize( "abcdef", 3 ) );
		assertEquals( "ab00", UtilString.adjustSize( "ab", 4, "0" ) );
		assertEquals( "abc", UtilString.adjustSize( "abcdef", 3, "0" ) );
		assertEquals( "007", UtilString.adjustSizeLeft( "7", 3, "0" ) );
		assertEquals( "abc", UtilString.adjustSizeLeft( "abcdef", 3, "0" ) );
		// A two-character pad still yields exactly the target length: "1" padded to five gives
		// "00001".
		assertEquals( "00001", UtilString.adjustSizeLeftBinario( "1", 5, "00" ) );
		assertEquals( "abc", UtilString.adjustSizeLeftBinario( "abcdef", 3, "00" ) );
	}

	@Test
	public void hexDigitsToBits() {
		// Each hex digit becomes four bits, case-insensitively: A→1010, 1→0001, f→1111. A non-hex
		// character gives 0000.
		assertEquals( "101000011111", UtilString.mapaBitsToCadena( "A1f" ) );
		assertEquals( "0000", UtilString.mapaBitsToCadena( "z" ) );
	}

	@Test
	public void replacing() throws Exception {
		// replace changes only the first match, and the flag makes "A" match "a". With the flag
		// off and no match it throws.
		assertEquals( "xba", UtilString.replace( "aba", "A", "x", true ) );
		// replaceAll does not rescan inserted text: each "a" in "aa" becomes "ab" once, giving
		// "abab".
		assertEquals( "abab", UtilString.replaceAll( "aa", "a", "ab", false ) );
		assertEquals( "xbx", UtilString.replaceAll( "AbA", "a", "x", true ) );
		// A region spans from the start marker to the end marker inclusive. replaceRegion swaps
		// only the first, and replaceAllRegion swaps every one.
		assertEquals( "a-b[y]c", UtilString.replaceRegion( "a[x]b[y]c", "[", "]", "-", false ) );
		assertEquals( "a-b-c", UtilString.replaceAllRegion( "a[x]b[Y]c", "[", "]", "-", true ) );
		// With the same text as start and end marker, nothing is replaced.
		assertEquals( "a|b|c", UtilString.replaceRegion( "a|b|c", "|", "|", "-", false ) );
		assertEquals( "a\nb", UtilString.replaceIntro( "a\rb", "\n" ) );
		assertEquals( "a b", UtilString.replaceTab( "a\tb", " " ) );
		// Only complete tag pairs are rewritten. An unclosed "<b>z" stays as it is, and text
		// between pairs is kept.
		assertEquals( "[x] [y] <b>z", UtilString.replaceTags( "<b>x</b> <b>y</b> <b>z", "<b>", "</b>", "[", "]" ) );
		assertEquals( "[x][y]", UtilString.replaceTags( "<b>x</b><b>y</b>", "<b>", "</b>", "[", "]" ) );
	}

	@Test(expected = Exception.class)
	public void replaceAbsentLiteralThrows() throws Exception {
		UtilString.replace( "aba", "A", "x", false );
	}

	@Test
	public void searching() {
		// searchFirst returns the earliest position of any needle: "b" at 2 comes before "a" at 4.
		assertEquals( 2, UtilString.searchFirst( "xxbxa", new String[] { "a", "b" }, false ) );
		assertEquals( 2, UtilString.searchFirst( "xxBxa", new String[] { "a", "b" }, true ) );
		assertEquals( -1, UtilString.searchFirst( "xx", new String[] { "a" }, false ) );
		assertEquals( 1, UtilString.searchLast( "abab", new String[] { "a", "B" }, true ) );
		// With case kept, "B" is absent from "abab", so searchLast returns -1.
		assertEquals( -1, UtilString.searchLast( "abab", new String[] { "B" }, false ) );
		// Every match of any needle is reported in position order. Matches do not overlap, so "aa"
		// in "aaa" is found only at 0.
		assertArrayEquals( new int[] { 0, 1, 2, 3 }, UtilString.searchAll( "abAb", new String[] { "a", "B" }, true ) );
		assertArrayEquals( new int[] { 0 }, UtilString.searchAll( "aaa", new String[] { "aa" }, false ) );
		// The flag lets "</X>" close a "<x>" region.
		assertArrayEquals( new String[] { "a", "B" }, UtilString.searchBetween( "<x>a</X><x>B</x>", "<x>", "</x>", true ) );
		// Values in the given array are left out of the result, and null leaves nothing out.
		assertArrayEquals( new String[] { "b" }, UtilString.searchBetween( "[a][b]", "[", "]", new String[] { "a" }, false ) );
		assertArrayEquals( new String[] { "a", "b" }, UtilString.searchBetween( "[a][b]", "[", "]", null, false ) );
		// An unclosed region gives an empty array.
		assertArrayEquals( new String[0], UtilString.searchBetween( "[a", "[", "]", false ) );
		// When the same quote opens and closes, quotes pair in order, so the comma between them is
		// never taken as content.
		assertArrayEquals( new String[] { "a", "b" }, UtilString.searchBetween( "'a','b'", "'", "'", false ) );
		assertArrayEquals( new String[] { "b" }, UtilString.searchBetween( "'a','b'", "'", "'", new String[] { "a" }, false ) );
	}

	@Test
	public void joining() {
		// The input splits on ";". Each part gives the text after "=" when the flag is true, or
		// before it when false. A part without "=" is used whole, and the optional last argument
		// goes between results.
		assertEquals( "12c", UtilString.concatForTokenizer( "a=1;b=2;c", ";", "=", true ) );
		assertEquals( "abc", UtilString.concatForTokenizer( "a=1;b=2;c", ";", "=", false ) );
		assertEquals( "1,2,c", UtilString.concatForTokenizer( "a=1;b=2;c", ";", "=", true, "," ) );

		// Spaces around items are dropped, and the output order is not fixed, hence the sort.
		String[] sUnique = UtilString.eraseRepeated( "x, y,x", "," ).split( "," );
		Arrays.sort( sUnique );
		assertArrayEquals( new String[] { "x", "y" }, sUnique );
		assertEquals( "", UtilString.eraseRepeated( "", "," ) );

		assertNull( UtilString.toString( (Object) null ) );
		assertEquals( "7", UtilString.toString( (Object) 7 ) );
		// Empty elements are skipped when joining, and a null separator yields "".
		Vector<String> v = new Vector<String>( Arrays.asList( "", "a", "b" ) );
		assertEquals( "a;b", UtilString.toString( v.elements(), ";" ) );
		assertEquals( "", UtilString.toString( v.elements(), null ) );
		assertEquals( "a;b", UtilString.toString( v, ";" ) );
	}
}
