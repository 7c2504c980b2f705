// Stand-in for the graph library's absent core: a group's box in the layered force layout (level, insets)
package C.B.box;

public class GroupBox {
  private final int level;
  private final double y;
  private final double width;

  public GroupBox(int level, double y, double width) {
    this.level = level;
    this.y = y;
    this.width = width;
  }

  public int getLevel() {
    return level;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }
}
