package app.layout;
// h26b draft: members from their callers; bodies still to write.

public class LabelCandidate {
  private Object labelRect;

  public Object getLabelRect() {
    return labelRect;
  }
}
