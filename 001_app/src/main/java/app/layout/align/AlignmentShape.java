package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

public class AlignmentShape {
  public static final Object SELECTED = "app.layout.align.AlignmentShape.SELECTED";

  public static final Object DEFAULT = "app.layout.align.AlignmentShape.DEFAULT";
}
