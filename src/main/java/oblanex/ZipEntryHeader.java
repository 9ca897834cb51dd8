/*
 * The result of one header parse. When chunkTooSmall is set, headerBytes holds only the bytes
 * gathered so far. When isUnsupported is set, fileName can be null.
 */
package oblanex;

/** A local file header as ZipEntryReader.takeEntry returns it. */
public final class ZipEntryHeader {
  public final String fileName;
  public final long compressedSize;
  public final int compressionMethod;
  public final boolean chunkTooSmall;
  public final boolean isUnsupported;
  /**
   * For a complete header with no extra field, this is the 30 fixed bytes plus the name, e.g. 39
   * bytes for dir/a.txt.
   */
  public final byte[] headerBytes;

  public ZipEntryHeader(
      String fileName,
      long compressedSize,
      int compressionMethod,
      boolean chunkTooSmall,
      boolean isUnsupported,
      byte[] headerBytes) {
    this.fileName = fileName;
    this.compressedSize = compressedSize;
    this.compressionMethod = compressionMethod;
    this.chunkTooSmall = chunkTooSmall;
    this.isUnsupported = isUnsupported;
    this.headerBytes = headerBytes;
  }
}
