package app.layout;
// h26b draft: members from their callers; bodies still to write.

public class LayoutOptions {
  private Object sampleCount;

  private double bundlingStrength;

  public static final Object BUNDLE_KEY = "app.layout.LayoutOptions.BUNDLE_KEY";

  public double getBundlingStrength() {
    return bundlingStrength;
  }

  public Object getSampleCount() {
    return sampleCount;
  }
}
