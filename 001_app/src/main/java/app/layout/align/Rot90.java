package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

public class Rot90 {
  public static final Object FAMILY = "app.layout.align.Rot90.FAMILY";
}
