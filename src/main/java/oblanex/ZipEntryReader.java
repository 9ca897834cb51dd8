package oblanex;

import java.util.Arrays;

import util.ByteUtils;

/**
 * Parses one ZIP local file header from chunks that may split it at any byte. The bytes collect in
 * buffer across readChunk calls until takeEntry resets the reader.
 */
public final class ZipEntryReader {
  private static final int ZIP_LOCAL_ENTRY_HEADER_SIZE = 30;
  private static final long ZIP_LOCAL_ENTRY_HEADER_SIGNATURE = 0x04034b50;
  private static final int ZIP_COMPRESSION_METHOD_INDEX = 8;
  private static final int ZIP_COMPRESSED_SIZE_INDEX = 18;
  private static final int ZIP_FILE_NAME_LENGTH_INDEX = 26;
  private static final int ZIP_EXTRA_FIELD_LENGTH_INDEX = 28;
  public boolean isUnsupported;
  public long signature;
  public int preambleLength;
  public long compressedSize;
  public int compressionMethod;
  public String fileName;
  public int fileNameLength;
  public byte[] buffer;
  public int bufferLength;

  public ZipEntryReader() {
    buffer = new byte[4096];
    bufferLength = 0;
    fileNameLength = -1;
    signature = -1;
    isUnsupported = false;
    preambleLength = ZIP_LOCAL_ENTRY_HEADER_SIZE;
    compressedSize = -1;
    compressionMethod = -1;
    fileName = null;
  }

  /**
   * Returns how many bytes of this chunk went into the header. Returns -1 when the chunk ran out
   * first and the caller must supply another chunk.
   */
  public int readChunk(byte[] chunk, int chunkOffset, int chunkSize) {
    // If the signature is not found we need at least
    // ZIP_LOCAL_ENTRY_HEADER_SIZE bytes. Then we partially read
    // the preamble to get the total length (ZIP_LOCAL_ENTRY_HEADER_SIZE +
    // fileNameLength + extraFieldLength) and make sure to read the
    // remaining bytes.
    int bytesTaken = fillBuffer(ZIP_LOCAL_ENTRY_HEADER_SIZE, chunkOffset, chunkSize, chunk);
    if (bytesTaken == -1) {
      // Return -1 if we didn't manage to read ZIP_LOCAL_ENTRY_HEADER_SIZE bytes
      return -1;
    }
    // A signature of -1 means the fixed 30-byte part of this entry is not decoded yet, so the
    // decoding happens only once per entry.
    if (signature == -1) {
      // The value is built from two unsigned shorts, low half first. The mask keeps it
      // non-negative when the high bit is set.
      signature = (ByteUtils.readUnsignedShort(0, buffer) | (ByteUtils.readUnsignedShort(2, buffer) << 16)) & 0xFFFFFFFFL;
      if (signature == ZIP_LOCAL_ENTRY_HEADER_SIGNATURE) {
        isUnsupported = false;
        compressedSize = (ByteUtils.readUnsignedShort(ZIP_COMPRESSED_SIZE_INDEX, buffer) | (ByteUtils.readUnsignedShort(ZIP_COMPRESSED_SIZE_INDEX + 2, buffer)) << 16)
            & 0xFFFFFFFFL;
        compressionMethod = ByteUtils.readUnsignedShort(ZIP_COMPRESSION_METHOD_INDEX, buffer);
        fileNameLength = ByteUtils.readUnsignedShort(ZIP_FILE_NAME_LENGTH_INDEX, buffer);
        int extraFieldLength = ByteUtils.readUnsignedShort(ZIP_EXTRA_FIELD_LENGTH_INDEX, buffer);
        preambleLength =
            ZIP_LOCAL_ENTRY_HEADER_SIZE
                + fileNameLength
                + extraFieldLength;
        // The buffer doubles until the whole preamble fits. For example, 30 + 5000 + 0 = 5030
        // grows 4096 to 8192.
        if (buffer.length < preambleLength) {
          int newSize = buffer.length;
          do {
            newSize += newSize;
          } while (newSize < preambleLength);
          buffer = Arrays.copyOf(buffer, newSize);
        }
      } else {
        // On a signature mismatch, preambleLength stays at 30. Only the fixed part is collected,
        // and no name is decoded.
        isUnsupported = true;
      }
    }
    // Continues in this chunk after the bytes taken by the first fill. If the preamble is already
    // complete, this adds 0.
    int preambleBytes =
        fillBuffer(
            preambleLength, chunkOffset + bytesTaken, chunkSize - bytesTaken, chunk);
    // Return -1 if we didn't manage to read preambleLength bytes
    if (preambleBytes == -1) {
      return -1;
    }
    bytesTaken += preambleBytes;
    if (!isUnsupported && fileName == null) {
      // The name uses the platform default charset.
      fileName = new String(buffer, ZIP_LOCAL_ENTRY_HEADER_SIZE, fileNameLength);
    }
    return bytesTaken;
  }

  // Returns the header read so far; once it is complete the reader is reset for the next entry.
  public ZipEntryHeader takeEntry() {
    ZipEntryHeader entry;
    // An incomplete header is returned as a partial copy, and the state is kept so that later
    // chunks continue it.
    if (bufferLength < preambleLength) {
      entry =
          new ZipEntryHeader(
              fileName,
              compressedSize,
              compressionMethod,
              /* chunkTooSmall= */ true,
              isUnsupported,
              Arrays.copyOf(buffer, bufferLength));
    } else {
      entry =
          new ZipEntryHeader(
              fileName,
              compressedSize,
              compressionMethod,
              /* chunkTooSmall= */ false,
              isUnsupported,
              Arrays.copyOf(buffer, preambleLength));
      // Reset the metadata and offset so we can start reading a new entry.
      bufferLength = 0;
      fileNameLength = -1;
      signature = -1;
      isUnsupported = false;
      preambleLength = ZIP_LOCAL_ENTRY_HEADER_SIZE;
      compressedSize = -1;
      compressionMethod = -1;
      fileName = null;
    }
    return entry;
  }

  /**
   * Copies at most chunkSize bytes until buffer holds size bytes. Returns the bytes taken from
   * this chunk, 0 if already full, or -1 if still short.
   */
  public int fillBuffer(int size, int offset, int chunkSize, byte[] chunk) {
    if (bufferLength < size) {
      // Clamp the amount of bytes we need to read to the actual
      // chunk size and make sure we read the expected amount of bytes by
      // accumulating read bytes on subsequent calls to this method.
      int bytesToRead = Math.min(chunkSize, size - bufferLength);
      System.arraycopy(chunk, offset, buffer, bufferLength, bytesToRead);
      bufferLength += bytesToRead;
      // When an attempt to read a preamble field fails we always need to
      // return -1 to request a new chunk.
      if (bufferLength < size) {
        return -1;
      }
      return bytesToRead;
    }
    // Either we have read the full field or we need to skip the field.
    // Indicate that we didn't read any more bytes.
    return 0;
  }
}
