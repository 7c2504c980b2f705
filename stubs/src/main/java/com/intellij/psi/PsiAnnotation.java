// Stand-in for the host platform's PsiAnnotation.
package com.intellij.psi;

public interface PsiAnnotation extends PsiAnnotationMemberValue, com.intellij.lang.jvm.annotation.JvmAnnotation {

  PsiAnnotation[] EMPTY_ARRAY = new PsiAnnotation[0];

  default String getQualifiedName() { return null; }

  default PsiAnnotationMemberValue findDeclaredAttributeValue(String attributeName) { return null; }

  default PsiAnnotationParameterList getParameterList() { return new PsiAnnotationParameterList.Empty(); }

  /**
   * Only written values are returned here, while the platform also falls back to the attribute's
   * default value.
   */
  default PsiAnnotationMemberValue findAttributeValue(String attributeName) { return findDeclaredAttributeValue(attributeName); }

  default <T extends PsiAnnotationMemberValue> T setDeclaredAttributeValue(String attributeName, T value) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default PsiJavaCodeReferenceElement getNameReferenceElement() { return null; }

  enum TargetType {
    TYPE, FIELD, METHOD, PARAMETER, CONSTRUCTOR, LOCAL_VARIABLE, ANNOTATION_TYPE, PACKAGE, TYPE_USE, TYPE_PARAMETER,
    MODULE, RECORD_COMPONENT, UNKNOWN
  }

  default boolean hasQualifiedName(String qualifiedName) { return qualifiedName.equals(getQualifiedName()); }

  String DEFAULT_REFERENCED_METHOD_NAME = "value";

  /** The attributes written in the annotation. */
  @Override
  default java.util.List<com.intellij.lang.jvm.annotation.JvmAnnotationAttribute> getAttributes() {
    return java.util.List.of(getParameterList().getAttributes());
  }

  /** Whether the annotation writes the attribute. */
  default boolean hasAttribute(String attributeName) { return findDeclaredAttributeValue(attributeName) != null; }
}
