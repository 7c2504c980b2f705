// Stand-in for the graph library's absent core: the orientation settings of a layout entry
package app.layout;

public class ItemsProvider {
  private final byte orientation;
  private final byte mirrorMask;

  public ItemsProvider(byte orientation, byte mirrorMask) { this.orientation = orientation; this.mirrorMask = mirrorMask; }

  public byte getOrientation() { return orientation; }

  /** Whether the mirror mask set for this entry has the bit of the given orientation. */
  public boolean isFlippedOrientation(byte orientationBit) { return (mirrorMask & orientationBit) != 0; }
}
