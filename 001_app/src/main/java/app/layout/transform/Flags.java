package app.layout.transform;
// h26b draft: members from their callers; bodies still to write.

public class Flags {
  public static boolean enabled;  // boolean dy = Flags.enabled;
}
