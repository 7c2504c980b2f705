package app.edgelayout;
// h26b draft: members from their callers; bodies still to write.

public class RadialLayout {
  public static Object mark;  // // run for it only while RadialLayout.mark is nonzero.
}
