package app.layout.extras.labels;
// h26b draft: members from their callers; bodies still to write.

public class KeyedLayout {
  public static Object setKey(Object a0) {
    return null;
  }
}
