/*
 * Checks that sumArrays keeps the first array whole, duplicates included, then adds each item of
 * the second not yet present once, treating a null array as empty.
 */
package util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class UtilArrayTest {

	@Test
	public void sumArraysAddsOnlyNewItemsOfTheSecond() {
		assertEquals( Arrays.asList( "a", "b", "a", "c" ), UtilArray.sumArrays( new String[] { "a", "b", "a" }, new String[] { "b", "c", "c" } ) );
		assertEquals( Arrays.asList( "c" ), UtilArray.sumArrays( null, new String[] { "c" } ) );
		assertEquals( Arrays.asList( "a" ), UtilArray.sumArrays( new String[] { "a" }, null ) );
	}
}
