/*
 * Tests UtilVector's conversions from arrays, delimited strings and a scrollable JDBC result set
 * on an in-memory H2 database, plus duplicate removal.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class UtilVectorTest {

	@Test
	public void fromArrayAndString() {
		assertEquals( Arrays.asList( "a", "b" ), UtilVector.toVector( new Object[] { "a", "b" } ) );
		// A null array gives an empty vector. A delimited string drops its empty parts, and an
		// empty string yields nothing.
		assertTrue( UtilVector.toVector( (Object[]) null ).isEmpty() );
		assertEquals( Arrays.asList( "a", "b", "c" ), UtilVector.toVector( "a;b;;c", ";" ) );
		assertTrue( UtilVector.toVector( "", ";" ).isEmpty() );
	}

	@Test
	public void fromScrollableResultSet() throws Exception {
		try( Connection con = DriverManager.getConnection( "jdbc:h2:mem:vector" ) ) {
			Statement st = con.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
			st.execute( "CREATE TABLE T(NOMBRE VARCHAR(10))" );
			st.execute( "INSERT INTO T VALUES ('uno'), ('dos')" );
			ResultSet rs = st.executeQuery( "SELECT NOMBRE FROM T ORDER BY NOMBRE" );
			// The cursor sits on the last row before the call, yet every row comes back from the
			// first onward, so toVector reads from the start of the set.
			rs.last();
			assertEquals( Arrays.asList( "dos", "uno" ), UtilVector.toVector( rs, "NOMBRE" ) );
			// An unknown column name surfaces as SQLException.
			assertThrows( SQLException.class, () -> UtilVector.toVector( rs, "NADA" ) );
		}
	}

	@Test
	public void removeRepeatsKeepsFirstInOrder() {
		// removeRepeats keeps the first occurrence of each value in its original order: b, a, c.
		Vector v = new Vector( Arrays.asList( "b", "a", "b", "c", "a" ) );
		assertEquals( Arrays.asList( "b", "a", "c" ), UtilVector.removeRepeats( v ) );
	}
}
