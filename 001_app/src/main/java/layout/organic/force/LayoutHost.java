package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class LayoutHost {
  private double defaultLength;

  public static final Object DEFAULT_LENGTH_KEY = "layout.organic.force.LayoutHost.DEFAULT_LENGTH_KEY";

  public double getDefaultLength() {
    return defaultLength;
  }

  public void addFeature(GroupingFeature a0) {
  }

  public void addListener(FixedGroupListener a0) {
  }

  public void addHook(FixedGroupNodeHook a0) {
  }
}
