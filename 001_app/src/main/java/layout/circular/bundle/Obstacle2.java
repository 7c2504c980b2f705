package layout.circular.bundle;
// h26b draft: members from their callers; bodies still to write.

public class Obstacle2 {
  private Object item;

  public Object getItem() {
    return item;
  }
}
