package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class MouseEventHandler {
  private Object payload;

  private boolean owner;

  public boolean getOwner() {
    return owner;
  }

  public Object getPayload() {
    return payload;
  }
}
