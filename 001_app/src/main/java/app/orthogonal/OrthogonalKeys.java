package app.orthogonal;
// h26b draft: members from their callers; bodies still to write.

public class OrthogonalKeys {
  public static final Object DESCRIPTOR_KEY = "app.orthogonal.OrthogonalKeys.DESCRIPTOR_KEY";
}
