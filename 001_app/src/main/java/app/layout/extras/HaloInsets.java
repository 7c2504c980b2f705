package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class HaloInsets {
  public static final Object HALO_KEY = "app.layout.extras.HaloInsets.HALO_KEY";

  public Object left;

  public Object right;

  public Object top;

  public Object bottom;
}
