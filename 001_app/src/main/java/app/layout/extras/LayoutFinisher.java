package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class LayoutFinisher {
  public static Object doLayout(LayoutGraph2 a0) {
    return null;
  }
}
