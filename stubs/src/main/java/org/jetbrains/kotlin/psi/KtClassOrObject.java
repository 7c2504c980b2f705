// Stand-in for the Kotlin plug-in's KtClassOrObject.
package org.jetbrains.kotlin.psi;

public interface KtClassOrObject extends KtNamedDeclaration {

  /**
   * Always null here, so getDeclarations, companions and secondary constructors stay empty; the
   * plug-in returns the class body.
   */
  default KtClassBody getBody() { return null; }

  default java.util.List<KtDeclaration> getDeclarations() {
    KtClassBody body = getBody();
    return body == null ? java.util.List.of() : body.getDeclarations();
  }

  default <T extends KtDeclaration> T addDeclaration(T declaration) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default <T extends KtDeclaration> T addDeclarationAfter(T declaration, com.intellij.psi.PsiElement anchor) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default java.util.List<KtSuperTypeListEntry> getSuperTypeListEntries() { return java.util.List.of(); }

  default KtSuperTypeListEntry addSuperTypeListEntry(KtSuperTypeListEntry entry) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default void removeSuperTypeListEntry(KtSuperTypeListEntry entry) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default java.util.List<KtObjectDeclaration> getCompanionObjects() {
    java.util.List<KtObjectDeclaration> result = new java.util.ArrayList<>();
    for (KtDeclaration declaration : getDeclarations()) {
      if (declaration instanceof KtObjectDeclaration object && object.isCompanion()) result.add(object);
    }
    return result;
  }

  default KtPrimaryConstructor getPrimaryConstructor() { return null; }

  default boolean hasPrimaryConstructor() { return getPrimaryConstructor() != null; }

  default java.util.List<KtSecondaryConstructor> getSecondaryConstructors() {
    java.util.List<KtSecondaryConstructor> result = new java.util.ArrayList<>();
    for (KtDeclaration declaration : getDeclarations()) {
      if (declaration instanceof KtSecondaryConstructor constructor) result.add(constructor);
    }
    return result;
  }

  default boolean isData() { return hasModifier(org.jetbrains.kotlin.lexer.KtTokens.DATA_KEYWORD); }
}
