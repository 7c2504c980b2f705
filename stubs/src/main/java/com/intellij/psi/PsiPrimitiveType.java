// Stand-in for the host platform's PsiPrimitiveType.
package com.intellij.psi;

public class PsiPrimitiveType extends PsiType {

  private final String myName;

  public PsiPrimitiveType(String name) { myName = name; }

  @Override
  public String getCanonicalText() { return myName; }

  /** The qualified name of the class that boxes this type, such as java.lang.Integer for int; null for void. */
  public String getBoxedTypeName() {
    return switch (myName) {
      case "boolean" -> "java.lang.Boolean";
      case "byte" -> "java.lang.Byte";
      case "char" -> "java.lang.Character";
      case "short" -> "java.lang.Short";
      case "int" -> "java.lang.Integer";
      case "long" -> "java.lang.Long";
      case "float" -> "java.lang.Float";
      case "double" -> "java.lang.Double";
      default -> null;
    };
  }

  /** The primitive type that a boxed class type (such as java.lang.Integer) unboxes to; null for any other type. */
  public static PsiPrimitiveType getUnboxedType(PsiType type) {
    if (!(type instanceof PsiClassType)) return null;
    String text = type.getCanonicalText();
    for (String name : new String[]{"boolean", "byte", "char", "short", "int", "long", "float", "double"}) {
      PsiPrimitiveType primitive = new PsiPrimitiveType(name);
      if (primitive.getBoxedTypeName().equals(text)) return primitive;
    }
    return null;
  }
}
