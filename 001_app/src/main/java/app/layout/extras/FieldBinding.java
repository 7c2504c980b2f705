package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class FieldBinding {
  public static Object apply(Object a0, Object a1, Object a2) {  // FieldBinding.apply(g,peer,false,
    return null;
  }

  public static Object apply;  // * Segments implements this and passes peer on to FieldBinding.apply.
}
