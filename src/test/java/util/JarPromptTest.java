/*
 * Checks JarPrompt on a small jar that is built fresh for each test, with three text entries, in a
 * nested temporary folder. The tests cover reading entries as text, properties and readers, and
 * what missing entries give. They check copying with or without one entry, and deleting an entry.
 * They also check replacing an entry's content in place.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarPromptTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File fJar;

	@Before
	public void makeJar() throws Exception {
		// A nested folder makes the comparison between getPath and the jar's parent directory
		// meaningful.
		fJar = new File( tmp.newFolder( "some", "dir" ), "lib.jar" );
		try( JarOutputStream out = new JarOutputStream( new FileOutputStream( fJar ) ) ) {
			// Entries are written in this order, and the copy assertions expect entries() to list
			// them in the same order.
			String[][] sEntries = { { "a.txt", "uno\ndos" }, { "data.txt", "datos" }, { "conf.properties", "k=v" } };
			for( String[] sEntry : sEntries ) {
				out.putNextEntry( new JarEntry( sEntry[0] ) );
				out.write( sEntry[1].getBytes() );
			}
		}
	}

	private static String entries( String sJar ) throws Exception {
		try( JarPrompt jar = new JarPrompt( sJar ) ) {
			return UtilString.toString( jar.entries(), "," );
		}
	}

	@Test
	public void readEntries() throws Exception {
		try( JarPrompt jar = new JarPrompt( fJar ) ) {
			// readFile ends every line with "\r", including the last, so "uno\ndos" reads as
			// "uno\rdos\r".
			assertEquals( "uno\rdos\r", jar.readFile( "a.txt" ) );
			assertEquals( "v", jar.readFileProperties( "conf.properties" ).getProperty( "k" ) );
			assertEquals( "datos", jar.getBufferedReader( "data.txt" ).readLine() );
			assertEquals( fJar.getParent(), jar.getPath() );

			// A missing entry gives a null stream, empty text and empty properties rather than an
			// exception.
			assertNull( jar.getInputStream( "nada.txt" ) );
			assertEquals( "", jar.readFile( "nada.txt" ) );
			assertTrue( jar.readFileProperties( "nada.txt" ).isEmpty() );
		}
	}

	@Test
	public void copyJar() throws Exception {
		String sCopy = new File( tmp.getRoot(), "copia.jar" ).getPath();
		String sLess = new File( tmp.getRoot(), "menos.jar" ).getPath();
		try( JarPrompt jar = new JarPrompt( fJar.getPath() ) ) {
			assertTrue( jar.duplicate( sCopy ) );
			// Naming an entry makes duplicate copy every entry except that one.
			assertTrue( jar.duplicate( sLess, "data.txt" ) );
			// deleteFile leaves the opened jar as it is and writes templib.jar, without the entry,
			// in the same folder.
			assertTrue( jar.deleteFile( "a.txt" ) );
		}
		assertEquals( "a.txt,data.txt,conf.properties", entries( sCopy ) );
		assertEquals( "a.txt,conf.properties", entries( sLess ) );
		assertEquals( "data.txt,conf.properties", entries( new File( fJar.getParent(), "templib.jar" ).getPath() ) );
	}

	@Test
	public void replaceEntry() throws Exception {
		try( JarPrompt jar = new JarPrompt( fJar.getPath() ) ) {
			// writeFile replaces an existing entry and returns false for a name the jar lacks.
			// Other entries stay readable on the same instance.
			assertTrue( jar.writeFile( "a.txt", "nuevo" ) );
			assertEquals( "datos\r", jar.readFile( "data.txt" ) );
			assertFalse( jar.writeFile( "nada.txt", "x" ) );
		}
		try( JarPrompt jar = new JarPrompt( fJar ) ) {
			assertEquals( "nuevo\r", jar.readFile( "a.txt" ) );
			assertEquals( "datos\r", jar.readFile( "data.txt" ) );
		}
		// Replacing an entry leaves no ".tmp" file beside the jar.
		assertFalse( new File( fJar.getPath() + ".tmp" ).exists() );
	}
}
