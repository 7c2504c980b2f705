// Stand-in for the host platform's PsiUtil.
package com.intellij.psi.util;

public final class PsiUtil {

  /** The package of the class, from the qualified name of its outermost class; null when it has none. */
  public static String getPackageName(com.intellij.psi.PsiClass aClass) {
    com.intellij.psi.PsiClass top = aClass;
    while (top.getContainingClass() != null) top = top.getContainingClass();
    String qualifiedName = top.getQualifiedName();
    return qualifiedName == null ? null : com.intellij.openapi.util.text.StringUtil.getPackageName(qualifiedName);
  }

  /** The class of a class type, or null for any other type (the stand-in resolves no type parameters apart). */
  public static com.intellij.psi.PsiClass resolveClassInClassTypeOnly(com.intellij.psi.PsiType type) {
    return type instanceof com.intellij.psi.PsiClassType classType ? classType.resolve() : null;
  }

  /** Whether the class is declared in a code block or is anonymous: such classes have no qualified name. */
  public static boolean isLocalOrAnonymousClass(com.intellij.psi.PsiClass aClass) {
    return !(aClass instanceof com.intellij.psi.PsiTypeParameter) && aClass.getQualifiedName() == null;
  }

  /** The element type of an Iterable type: its single type argument; null when the type is no Iterable or is raw. */
  public static com.intellij.psi.PsiType extractIterableTypeParameter(com.intellij.psi.PsiType type, boolean eraseTypeParameter) {
    if (!(type instanceof com.intellij.psi.PsiClassType classType) || !InheritanceUtil.isInheritor(type, "java.lang.Iterable")) return null;
    com.intellij.psi.PsiType[] parameters = classType.getParameters();
    return parameters.length == 1 ? parameters[0] : null;
  }

  private static final java.util.Set<String> KEYWORDS = java.util.Set.of(
    "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", "const", "continue", "default", "do", "double",
    "else", "enum", "extends", "final", "finally", "float", "for", "goto", "if", "implements", "import", "instanceof", "int", "interface",
    "long", "native", "new", "package", "private", "protected", "public", "return", "short", "static", "strictfp", "super", "switch",
    "synchronized", "this", "throw", "throws", "transient", "try", "void", "volatile", "while", "true", "false", "null", "_");

  /** True for the Java keywords and literals (true, false, null) that can't be identifiers at the language level. */
  public static boolean isKeyword(String text, com.intellij.pom.java.LanguageLevel level) { return KEYWORDS.contains(text); }
}
