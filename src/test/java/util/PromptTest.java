/*
 * Exercises Prompt on real files under a JUnit temporary folder. The tests cover text writing and
 * reading, properties files, copy, rename and delete, directory creation, listings with
 * SuffixFilter, name parts and classpath resources. path() keeps every name under the temporary
 * root. names() sorts listed names because ls order is not asserted.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PromptTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String path( String sName ) {
		return new File( tmp.getRoot(), sName ).getPath();
	}

	private static String[] names( File[] fFiles ) {
		String[] sNames = new String[fFiles.length];
		for( int i = 0; i < fFiles.length; i++ )
			sNames[i] = fFiles[i].getName();
		Arrays.sort( sNames );
		return sNames;
	}

	@Test
	public void textFiles() throws Exception {
		// Folders a/b do not exist yet; rewriteFile creates them.
		Prompt p = new Prompt( path( "a/b/texto.txt" ) );
		p.rewriteFile( "viejo" );
		// rewriteFile replaces content, so "viejo" is gone, and writeFile appends after it.
		p.rewriteFile( "uno\n" );
		p.writeFile( "dos\n" );
		// Each line comes back ending in "\r", or in the given separator. readFileVector returns
		// bare lines.
		assertEquals( "uno\rdos\r", p.readFile() );
		assertEquals( "uno|dos|", p.readFile( "|" ) );
		assertEquals( Arrays.asList( "uno", "dos" ), p.readFileVector() );
		assertEquals( 2, p.countLines() );

		Prompt missing = new Prompt( path( "nada.txt" ) );
		// A missing file reads as "" and counts zero lines instead of throwing.
		assertEquals( "", missing.readFile() );
		assertEquals( 0, missing.countLines() );
	}

	@Test
	public void rewriteFileInWorkingDirectory() throws Exception {
		// A relative name resolves against the working directory, so finally deletes the file to
		// keep that folder as it was.
		Prompt p = new Prompt( "notas.txt" );
		try {
			p.rewriteFile( "hola" );
			assertEquals( "hola\r", p.readFile() );
		} finally {
			p.deleteFile();
		}
	}

	@Test
	public void propertiesFiles() throws Exception {
		Prompt p = new Prompt( path( "a.properties" ) );
		// The string holds "\r"-separated key=value lines. A line without "=" is dropped, and only
		// the first "=" splits, so url maps to "x=y".
		p.writeFileProperties( "a=1\rb=2\rsinvalor\rurl=x=y" );
		Properties expected = new Properties();
		expected.setProperty( "a", "1" );
		expected.setProperty( "b", "2" );
		expected.setProperty( "url", "x=y" );
		assertEquals( expected, p.readFileProperties() );

		// A space in the key, a backslash and a non-ASCII letter must survive the round trip
		// through writeFileProperties(Properties). That call also creates the missing folder.
		expected.setProperty( "mi ruta", "c:\\año" );

		Prompt p2 = new Prompt( path( "nuevo/b.properties" ) );
		p2.writeFileProperties( expected );
		assertEquals( expected, p2.readFileProperties() );
		assertTrue( new Prompt( path( "nada" ) ).readFileProperties().isEmpty() );
	}

	@Test
	public void fileOperations() throws Exception {
		Prompt p = new Prompt( path( "origen.txt" ) );
		assertFalse( p.exists() );
		// getDateFile gives 0 for a file that does not exist.
		assertEquals( 0, p.getDateFile() );
		p.rewriteFile( "x" );
		assertTrue( p.exists() );
		assertTrue( p.getDateFile() > 0 );

		assertTrue( p.copyFile( path( "copia.txt" ) ) );
		assertEquals( "x\r", new Prompt( path( "copia.txt" ) ).readFile() );

		// renameFile moves the Prompt itself to the new path, as toString shows. Renaming a
		// missing source returns false.
		assertTrue( p.renameFile( path( "movido.txt" ) ) );
		assertEquals( path( "movido.txt" ), p.toString() );
		assertFalse( new Prompt( path( "origen.txt" ) ).exists() );
		assertFalse( new Prompt( path( "origen.txt" ) ).renameFile( path( "otro.txt" ) ) );

		assertTrue( p.deleteFile() );
		assertFalse( p.exists() );
		// Deleting a file that is already gone still returns true.
		assertTrue( p.deleteFile() );

		assertTrue( new Prompt( path( "c/d" ) ).makeDirectories() );
		assertTrue( new File( path( "c/d" ) ).isDirectory() );
		// A dot in the last name marks it as a file, so only e/f is created. A dot in a folder
		// name, as in v1.0, does not count.
		assertTrue( new Prompt( path( "e/f/g.txt" ) ).makeDirectories() );
		assertTrue( new File( path( "e/f" ) ).isDirectory() );
		assertFalse( new File( path( "e/f/g.txt" ) ).exists() );
		assertTrue( new Prompt( path( "v1.0/logs" ) ).makeDirectories() );
		assertTrue( new File( path( "v1.0/logs" ) ).isDirectory() );
	}

	/**
	 * copyFile throws for a missing source, whereas renameFile returns false.
	 */
	@Test(expected = FileNotFoundException.class)
	public void copyMissingFileThrows() throws Exception {
		new Prompt( path( "nada.txt" ) ).copyFile( path( "copia.txt" ) );
	}

	@Test
	public void listFolder() throws Exception {
		new Prompt( path( "d/a.txt" ) ).rewriteFile( "" );
		new Prompt( path( "d/b.png" ) ).rewriteFile( "" );
		new Prompt( path( "d/sub/c.TXT" ) ).rewriteFile( "" );
		Prompt d = new Prompt( path( "d" ) );

		// ls(false) lists only files directly inside d, without folders. ls(true) adds the files
		// of subfolders but still no folder entries.
		assertArrayEquals( new String[] { "a.txt", "b.png" }, names( d.ls( false ) ) );
		assertArrayEquals( new String[] { "a.txt", "b.png", "c.TXT" }, names( d.ls( true ) ) );

		SuffixFilter txt = new SuffixFilter( "txt" );
		// SuffixFilter matches the suffix case-insensitively and lets folders through by default,
		// so "sub" appears until addDirectories(false).
		assertArrayEquals( new String[] { "a.txt", "c.TXT", "sub" }, names( d.ls( true, txt ) ) );
		txt.addDirectories( false );
		assertArrayEquals( new String[] { "a.txt", "c.TXT" }, names( d.ls( true, txt ) ) );

		// ls on a plain file returns that file, and on a missing path an empty array.
		assertArrayEquals( new String[] { "a.txt" }, names( new Prompt( path( "d/a.txt" ) ).ls( true ) ) );
		assertEquals( 0, new Prompt( path( "nada" ) ).ls( true ).length );
	}

	@Test
	public void nameParts() {
		// getPrefix is the name up to its first dot, and getSuffix the part after its last dot; a
		// name without a dot has suffix "".
		Prompt p = new Prompt( "dir/a.tar.gz" );
		assertEquals( "a", p.getPrefix() );
		assertEquals( "gz", p.getSuffix() );
		assertEquals( "", new Prompt( "dir/README" ).getSuffix() );
		// From a file: URL containing "!/", isCompressedAsJar returns the jar path; for an
		// ordinary path it returns null.
		assertEquals( "/opt/app.jar", new Prompt( "file:/opt/app.jar!/conf/a.properties" ).isCompressedAsJar() );
		assertNull( new Prompt( "/opt/a.txt" ).isCompressedAsJar() );
	}

	@Test
	public void classpathResources() throws Exception {
		// The relative name resolves in this class's package. A null object still finds the
		// resource both by that name and by the absolute "/util/" path.
		assertEquals( "clave=valor\r", Prompt.readResourceFile( this, "recurso.properties" ) );
		assertEquals( "valor", Prompt.readResourceProperties( null, "recurso.properties" ).getProperty( "clave" ) );
		assertTrue( Prompt.getResourceObject( this, "recurso.properties" ).endsWith( "/util/recurso.properties" ) );
		assertEquals( 'c', Prompt.getResourceAsStreamObject( null, "/util/recurso.properties" ).read() );

		// Missing resources give "", empty properties, "" and a null stream respectively.
		assertEquals( "", Prompt.readResourceFile( this, "nada" ) );
		assertTrue( Prompt.readResourceProperties( this, "nada" ).isEmpty() );
		assertEquals( "", Prompt.getResourceObject( this, "nada" ) );
		assertNull( Prompt.getResourceAsStreamObject( this, "nada" ) );
	}

	@Test
	public void streamIntoFile() {
		Prompt p = new Prompt( path( "flujo.txt" ) );
		assertTrue( p.writeInputStream( new ByteArrayInputStream( "hola\nmundo".getBytes() ) ) );
		assertEquals( "hola|mundo|", p.readFile( "|" ) );
		// Unlike rewriteFile, writeInputStream does not create a missing folder and returns false
		// there.
		assertFalse( new Prompt( path( "nada/flujo.txt" ) ).writeInputStream( new ByteArrayInputStream( new byte[0] ) ) );
	}
}
