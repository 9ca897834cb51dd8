/*
 * Checks that ConcatenatedFileInputStream reads its files in enumeration order as one stream,
 * passes over empty files, and signals end of stream once they run out.
 */
package oblanex;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Vector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConcatenatedFileInputStreamTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Writes each string to its own temporary file, in order; TemporaryFolder deletes them after
   * each test.
   */
  ConcatenatedFileInputStream open(String... contents) throws Exception {
    Vector<File> files = new Vector<>();
    for (String content : contents) {
      File file = folder.newFile();
      Files.writeString(file.toPath(), content);
      files.add(file);
    }
    return new ConcatenatedFileInputStream(files.elements());
  }

  @Test
  public void readsFilesAsOneStreamSkippingEmptyOnes() throws Exception {
    ConcatenatedFileInputStream stream = open("", "ab", "", "cd", "");
    StringBuilder read = new StringBuilder();
    for (int b; (b = stream.read()) != -1; ) {
      read.append((char) b);
    }
    assertEquals("abcd", read.toString());

    stream = open("ab", "", "cd");
    byte[] buffer = new byte[10];
    // A bulk read stops at the end of the current file: 10 bytes are asked for and 2 are given.
    // The next call passes over the empty file and gives cd.
    assertEquals(2, stream.read(buffer, 0, 10));
    assertEquals(2, stream.read(buffer, 2, 8));
    assertEquals("abcd", new String(buffer, 0, 4));
    // Both read forms keep returning -1 after the last file.
    assertEquals(-1, stream.read(buffer, 0, 10));
    assertEquals(-1, stream.read());
  }

  @Test
  public void noFilesIsEndOfStream() throws Exception {
    ConcatenatedFileInputStream stream = new ConcatenatedFileInputStream(Collections.emptyEnumeration());
    assertEquals(-1, stream.read());
    assertEquals(-1, stream.read(new byte[4], 0, 4));
  }
}
