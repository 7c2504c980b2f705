package layout.organic.cage;

import app.reflect.Mapping;

/**
 * The overlap visitor of the overlap-removal stage: marks overlapping groups in the result map;
 * its result tells whether any was found (same as {@link GroupMergeListener}).
 */
public class RadialConfig extends GroupMergeListener {
  public RadialConfig(Mapping result) {
    super(result);
  }

  /**
   * Forwards isChanged unchanged; both report whether an overlap was found.
   */
  public boolean getResult() {
    return isChanged();
  }
}
