package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

public class Flags {
  public static int mode;  // final int mode = Flags.mode;
}
