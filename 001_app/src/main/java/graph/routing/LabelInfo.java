package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class LabelInfo {
  private boolean style;

  public MaxSizer bounds;

  public boolean getStyle() {
    return style;
  }
}
