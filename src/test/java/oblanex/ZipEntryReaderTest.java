/*
 * Builds real single-entry archives with ZipOutputStream and feeds their bytes to ZipEntryReader,
 * whole or in two chunks. The parsed ZipEntryHeader is checked against the entry that was written.
 */
package oblanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;

public class ZipEntryReaderTest {
  static final byte[] DATA = "stored entry data".getBytes(StandardCharsets.UTF_8);

  // A ZIP of one STORED entry, so that the local header carries the sizes.
  static byte[] storedZip(String name) throws Exception {
    ZipEntry entry = new ZipEntry(name);
    // STORED needs the size and CRC set before putNextEntry, or ZipOutputStream throws
    // ZipException; the compressed size then equals the size.
    entry.setMethod(ZipEntry.STORED);
    entry.setSize(DATA.length);
    CRC32 crc = new CRC32();
    crc.update(DATA);
    entry.setCrc(crc.getValue());
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      zip.putNextEntry(entry);
      zip.write(DATA);
    }
    return bytes.toByteArray();
  }

  static void assertHeader(ZipEntryHeader entry, String name, byte[] zip) {
    assertEquals(name, entry.fileName);
    assertEquals(DATA.length, entry.compressedSize);
    assertEquals(ZipEntry.STORED, entry.compressionMethod);
    assertFalse(entry.chunkTooSmall);
    assertFalse(entry.isUnsupported);
    // headerBytes must equal the archive's first 30 + name bytes; name.length() counts bytes here
    // only because every name is ASCII.
    assertArrayEquals(Arrays.copyOf(zip, 30 + name.length()), entry.headerBytes);
  }

  @Test
  public void parsesHeaderWholeAndSplitAtEveryByte() throws Exception {
    byte[] zip = storedZip("dir/a.txt");
    int length = 30 + "dir/a.txt".length(); // no extra field
    ZipEntryReader reader = new ZipEntryReader();
    assertEquals(length, reader.readChunk(zip, 0, zip.length));
    assertHeader(reader.takeEntry(), "dir/a.txt", zip);
    // Splitting at every byte also cuts the two-byte name length at offsets 26 and 27, and the
    // name itself.
    for (int split = 1; split < length; split++) {
      // An unfinished header consumes the whole chunk and returns -1. takeEntry then gives the
      // partial bytes, which the reader keeps for the next chunk.
      assertEquals(-1, reader.readChunk(zip, 0, split));
      ZipEntryHeader partial = reader.takeEntry();
      assertTrue(partial.chunkTooSmall);
      assertEquals(split, partial.headerBytes.length);
      // The second chunk gives up only what completes the header: for split 10, that is 39 - 10 =
      // 29 bytes.
      assertEquals(length - split, reader.readChunk(zip, split, zip.length - split));
      assertHeader(reader.takeEntry(), "dir/a.txt", zip);
    }
  }

  @Test
  public void otherSignatureIsUnsupported() throws Exception {
    byte[] zip = storedZip("a.txt");
    zip[2] = 1; // PK\1\4 is no local header
    ZipEntryReader reader = new ZipEntryReader();
    // With a wrong signature, the reader stops after the 30 fixed bytes and reads no name.
    assertEquals(30, reader.readChunk(zip, 0, zip.length));
    ZipEntryHeader entry = reader.takeEntry();
    assertTrue(entry.isUnsupported);
    assertNull(entry.fileName);
    assertEquals(30, entry.headerBytes.length);
  }

  @Test
  public void nameLongerThanBufferGrowsIt() throws Exception {
    String name = "n".repeat(5000);
    byte[] zip = storedZip(name);
    ZipEntryReader reader = new ZipEntryReader();
    // A 5000-byte name makes the header 5030 bytes, and all of them come back in one entry.
    assertEquals(30 + 5000, reader.readChunk(zip, 0, zip.length));
    assertHeader(reader.takeEntry(), name, zip);
  }
}
