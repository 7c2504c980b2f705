/*
 * Byte bit constants: five single bits 0x1 to 0x10 covered by FLAG_LOW_MASK, three upper bits
 * covered by FLAG_HIGH_MASK, and FLAG_NONE as zero.
 */
package app.layout.extras;

/**
 * Bit flags and masks.
 */
public interface Flags {

  public static final byte FLAG_1     = (byte)  0x1;
  public static final byte FLAG_2     = (byte)  0x2;
  public static final byte FLAG_4     = (byte)  0x4;
  public static final byte FLAG_8     = (byte)  0x8;
  public static final byte FLAG_16    = (byte)  0x10;
  public static final byte FLAG_LOW_MASK = (byte) 0x1F;

  public static final byte FLAG_32    = (byte)  0x20;
  public static final byte FLAG_64    = (byte)  0x40;
  /**
   * The byte cast makes 0x80 equal to -128 and 0xE0 equal to -32, so both are negative as byte
   * values.
   */
  public static final byte FLAG_SIGN  = (byte)  0x80;
  public static final byte FLAG_HIGH_MASK = (byte) 0xE0;

  public static final byte FLAG_NONE  = (byte)  0x0;
}
