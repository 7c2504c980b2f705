package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class StyleApplier {
  public void attach(LayoutGraph2 a0) {
  }

  public void apply(LayoutGraph2 a0) {
  }

  protected Object adjustStyle(LayoutOptions a0) {
    return null;
  }
}
