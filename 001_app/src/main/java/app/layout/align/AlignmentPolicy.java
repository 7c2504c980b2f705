package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

public class AlignmentPolicy {
  public static final Object DEFAULT = "app.layout.align.AlignmentPolicy.DEFAULT";
}
