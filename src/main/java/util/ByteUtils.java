/*
 * Decodes unsigned little-endian values from byte arrays.
 */
package util;

public final class ByteUtils {
  // Reads the two bytes at offset as an unsigned little-endian 16-bit value.
  public static int readUnsignedShort(int offset, byte[] buffer) {
    // The masks stop sign extension: bytes 0xFF, 0x01 give 511.
    return (buffer[offset] & 0xFF) | ((buffer[offset + 1] & 0xFF) << 8);
  }
}
