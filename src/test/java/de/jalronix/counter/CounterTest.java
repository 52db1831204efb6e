/*
 * Tests run Counter.main end to end: each one builds files under a JUnit temporary folder, feeds a
 * folder path and an exclude name on standard input, and compares the whole captured report with
 * text derived from those files.
 */
package de.jalronix.counter;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CounterTest {

	@Rule
	public TemporaryFolder tmp=new TemporaryFolder();

	private String run(String folder, String exclude){
		InputStream in=System.in;
		PrintStream out=System.out;
		ByteArrayOutputStream buf=new ByteArrayOutputStream();
		try{
			// Both answers are queued at once, one per line, so the program can read them in order
			// without waiting.
			System.setIn(new ByteArrayInputStream((folder+"\n"+exclude+"\n").getBytes()));
			System.setOut(new PrintStream(buf,true));
			Counter.main(new String[0]);
		}finally{
			System.setIn(in);
			System.setOut(out);
		}
		return buf.toString();
	}

	private File write(String path, String text) throws Exception {
		File f=new File(tmp.getRoot(),path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(),text.getBytes());
		return f;
	}

	@Test
	public void listsFilesByLineCountAndTotals() throws Exception {
		File a=write("a.txt","a\nb\nc\n\n\n");
		File b=write("sub/b.txt","x\ny");
		File c=write("sub/deep/c.txt","q\n");
		write("skip/d.txt","1\n2\n3\n");
		write("sub/skip","1\n");
		// Rows go by ascending line count: c 1, b 2, a 5, where trailing blank lines count and an
		// unterminated last line still counts; bytes 2+3+8=13, and "skip" drops both the folder
		// and the file of that name.
		assertEquals("folder: exclude: 1 --"+c.getAbsolutePath()+"\n2 --"+b.getAbsolutePath()+"\n5 --"+a.getAbsolutePath()
				+"\n\nLines: 8\nFiles: 3\nFilesize: 13 byte\n",run(tmp.getRoot().getAbsolutePath(),"skip"));
	}

	@Test
	public void missingPathCountsAsEmptyFile() {
		File none=new File(tmp.getRoot(),"none");
		assertEquals("folder: exclude: 0 --"+none.getAbsolutePath()+"\n\nLines: 0\nFiles: 1\nFilesize: 0 byte\n",run(none.getAbsolutePath(),"x"));
	}

	@Test
	public void undecodableBytesDoNotStopTheCount() throws Exception {
		File f=tmp.newFile("latin1.txt");
		Files.write(f.toPath(),new byte[]{'a','\n',(byte)0xe4,'\n','b','\n'});
		// The high byte line still counts, so three lines and six bytes are reported.
		assertEquals("folder: exclude: 3 --"+f.getAbsolutePath()+"\n\nLines: 3\nFiles: 1\nFilesize: 6 byte\n",run(f.getAbsolutePath(),"x"));
	}

	@Test
	public void unreadableFolderCountsAsEmptyFile() throws Exception {
		File b=write("b.txt","x\n");
		File locked=write("locked/c.txt","q\n").getParentFile();
		locked.setReadable(false);
		try{
			// The test is skipped when the user can still read the locked folder despite the
			// cleared flag.
			Assume.assumeFalse("root reads any folder",locked.canRead());
			assertEquals("folder: exclude: 0 --"+locked.getAbsolutePath()+"\n1 --"+b.getAbsolutePath()+"\n\nLines: 1\nFiles: 2\nFilesize: 2 byte\n",run(tmp.getRoot().getAbsolutePath(),"x"));
		}finally{
			// Readability is restored so the temporary folder can be deleted afterwards.
			locked.setReadable(true);
		}
	}
}
