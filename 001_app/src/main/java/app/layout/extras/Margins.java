package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class Margins {
  public static final Object NONE = "app.layout.extras.Margins.NONE";

  public Object left;

  public Object top;

  public Object right;

  public Object bottom;
}
