package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class RoutedLayout {
  public void doLayout(LayoutGraph2 a0) {
  }
}
