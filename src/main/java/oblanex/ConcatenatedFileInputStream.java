/*
 * Reads a series of files as one stream and keeps at most one FileInputStream open at a time.
 * Reads pull from the current file. When it reaches its end, openNextFile closes it and opens the
 * next file. A null current stream marks that every file has been used up.
 */
package oblanex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public final class ConcatenatedFileInputStream extends InputStream {
  public FileInputStream currentStream;
  public final Enumeration<File> files;

  public ConcatenatedFileInputStream(Enumeration<File> files) throws IOException {
    this.files = files;
    // Opening the first file here means an empty enumeration leaves currentStream null, so the
    // first read returns -1; a first file that cannot be opened throws from the constructor.
    openNextFile();
  }

  // Closes the current file and opens the next one, if any.
  public void openNextFile() throws IOException {
    if (currentStream != null) {
      currentStream.close();
    }

    if (files.hasMoreElements()) {
      currentStream = new FileInputStream(files.nextElement());
    } else {
      currentStream = null;
    }
  }

  @Override
  public void close() throws IOException {
    super.close();
    if (currentStream != null) {
      currentStream.close();
      currentStream = null;
    }
  }

  @Override
  public int read() throws IOException {
    // Each -1 advances to the next file, so empty files are skipped within a single call.
    while (currentStream != null) {
      int currentByte = currentStream.read();
      if (currentByte != -1) {
        return currentByte;
      }
      openNextFile();
    }
    return -1;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    // This is checked before the arguments, so once all files are used up even a null buffer
    // returns -1 instead of throwing.
    if (currentStream == null) {
      return -1;
    }
    if(b == null)
      throw new NullPointerException();
    if(off < 0 || len < 0 || len > b.length - off)
      throw new IndexOutOfBoundsException();
    else if(len == 0)
      return 0;
    while (true) {
      int bytesRead = currentStream.read(b, off, len);
      // A result of 0 or -1 moves on to the next file. For example, files of 3, 0 and 2 bytes read
      // with len 10 return 3, then 2, then -1.
      if (bytesRead > 0) {
        return bytesRead;
      }
      openNextFile();
      if (currentStream == null) {
        return -1;
      }
    }
  }
}
