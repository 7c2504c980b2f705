package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class LayoutContext {
  private boolean random;

  private double scale;

  private double spacing;

  private StateLookup stateLookup;

  public StateLookup getStateLookup() {
    return stateLookup;
  }

  public double getSpacing() {
    return spacing;
  }

  public double getScale() {
    return scale;
  }

  public boolean getRandom() {
    return random;
  }
}
