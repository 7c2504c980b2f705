// Stand-in for the host platform's PsiClass.
package com.intellij.psi;

public interface PsiClass extends PsiMember, PsiTarget {

  PsiClass[] EMPTY_ARRAY = new PsiClass[0];

  default String getQualifiedName() { return null; }

  default boolean isInterface() { return false; }

  default boolean isAnnotationType() { return false; }

  default PsiMethod[] getMethods() { return PsiMethod.EMPTY_ARRAY; }

  /** The class's own methods and those it inherits from its supers. */
  default PsiMethod[] getAllMethods() {
    java.util.List<PsiMethod> all = new java.util.ArrayList<>(java.util.List.of(getMethods()));
    for (PsiClass superClass : getSupers()) all.addAll(java.util.List.of(superClass.getAllMethods()));
    return all.toArray(PsiMethod.EMPTY_ARRAY);
  }

  default PsiClass[] getSupers() { return EMPTY_ARRAY; }

  default PsiField[] getFields() { return PsiField.EMPTY_ARRAY; }

  default PsiField[] getAllFields() {
    java.util.List<PsiField> all = new java.util.ArrayList<>(java.util.List.of(getFields()));
    for (PsiClass superClass : getSupers()) all.addAll(java.util.List.of(superClass.getAllFields()));
    return all.toArray(PsiField.EMPTY_ARRAY);
  }

  default PsiMethod[] getConstructors() { return java.util.Arrays.stream(getMethods()).filter(PsiMethod::isConstructor).toArray(PsiMethod[]::new); }

  default PsiClass[] getInnerClasses() { return EMPTY_ARRAY; }

  default PsiField findFieldByName(String name, boolean checkBases) {
    for (PsiField field : checkBases ? getAllFields() : getFields()) {
      if (name.equals(field.getName())) return field;
    }
    return null;
  }

  default PsiMethod[] findMethodsByName(String name, boolean checkBases) {
    return java.util.Arrays.stream(checkBases ? getAllMethods() : getMethods()).filter(m -> name.equals(m.getName())).toArray(PsiMethod[]::new);
  }

  /**
   * With no supers this stub gives null, where the platform gives java.lang.Object for any class
   * but Object itself.
   */
  default PsiClass getSuperClass() { PsiClass[] supers = getSupers(); return supers.length == 0 || supers[0].isInterface() ? null : supers[0]; }

  default PsiClass[] getInterfaces() { return java.util.Arrays.stream(getSupers()).filter(PsiClass::isInterface).toArray(PsiClass[]::new); }

  default PsiClassType[] getSuperTypes() { return new PsiClassType[0]; }

  default PsiClassType[] getExtendsListTypes() { return new PsiClassType[0]; }

  default PsiReferenceList getExtendsList() { return null; }

  default PsiReferenceList getImplementsList() { return null; }

  default boolean isEnum() { return false; }

  default boolean isRecord() { return false; }

  default PsiRecordHeader getRecordHeader() { return null; }

  default PsiTypeParameter[] getTypeParameters() { return new PsiTypeParameter[0]; }

  default boolean hasTypeParameters() { return getTypeParameters().length != 0; }

  default PsiElement getLBrace() { return null; }

  default PsiElement getRBrace() { return null; }

  default PsiDocCommentBase getDocComment() { return null; }

  /** Whether this class extends or implements the base class, directly or, with checkDeep, through its supers. */
  default boolean isInheritor(PsiClass baseClass, boolean checkDeep) {
    for (PsiClass superClass : getSupers()) {
      if (superClass.equals(baseClass) || checkDeep && superClass.isInheritor(baseClass, true)) return true;
    }
    return false;
  }

  /**
   * classToByPass is ignored here, so a path through it still counts as inheritance.
   */
  default boolean isInheritorDeep(PsiClass baseClass, PsiClass classToByPass) { return isInheritor(baseClass, true); }

  default PsiClass getContainingClass() { return null; }

  default PsiTypeParameterList getTypeParameterList() { return null; }

  default com.intellij.lang.jvm.JvmClassKind getClassKind() {
    if (isAnnotationType()) return com.intellij.lang.jvm.JvmClassKind.ANNOTATION;
    if (isInterface()) return com.intellij.lang.jvm.JvmClassKind.INTERFACE;
    if (isEnum()) return com.intellij.lang.jvm.JvmClassKind.ENUM;
    return com.intellij.lang.jvm.JvmClassKind.CLASS;
  }

  /**
   * Always true here, while a platform element turns invalid once it is deleted.
   */
  @Override
  default boolean isValid() { return true; }

  @Override
  default PsiElement getNavigationElement() { return this; }
}
