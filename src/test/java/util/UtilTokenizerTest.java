/*
 * Tests UtilTokenizer, which splits on the whole delimiter string rather than on its single
 * characters.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.NoSuchElementException;

import org.junit.Test;

public class UtilTokenizerTest {

	private static String join( UtilTokenizer t ) {
		return UtilString.toString( t, "|" );
	}

	@Test
	public void splitsOnWholeDelimiter() {
		// "::" counts as one delimiter, so "b:c" stays one token. Empty tokens at the edges or
		// between delimiters are skipped.
		UtilTokenizer t = new UtilTokenizer( "a::b:c::", "::" );
		assertEquals( 2, t.countTokens() );
		assertEquals( "a", t.nextToken() );
		assertEquals( "b:c", t.nextElement() );
		assertFalse( t.hasMoreTokens() );
		assertEquals( "a|b", join( new UtilTokenizer( ",a,,b,", "," ) ) );
	}

	@Test
	public void keepsEmptyTokensWithNull() {
		// With true as third argument, empty tokens are kept, including the one after a trailing
		// delimiter, giving four.
		UtilTokenizer t = new UtilTokenizer( "a,,b,", ",", true );
		assertEquals( 4, t.countTokens() );
		assertEquals( "a", t.nextToken() );
		assertEquals( "", t.nextToken() );
		assertEquals( "b", t.nextToken() );
		assertEquals( "", t.nextToken() );
	}

	/**
	 * Asking past the last token throws NoSuchElementException.
	 */
	@Test(expected = NoSuchElementException.class)
	public void nextTokenPastEndThrows() {
		UtilTokenizer t = new UtilTokenizer( "a", "," );
		t.nextToken();
		t.nextToken();
	}
}
