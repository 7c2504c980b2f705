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
}
