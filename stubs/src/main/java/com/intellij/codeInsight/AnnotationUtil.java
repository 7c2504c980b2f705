// Stand-in for the host platform's AnnotationUtil.
package com.intellij.codeInsight;

import java.util.List;

import java.util.Collection;

import java.util.ArrayList;

import com.intellij.psi.PsiModifierListOwner;

import com.intellij.psi.PsiModifierList;

import com.intellij.psi.PsiAnnotation;

public class AnnotationUtil {

  /** The annotations of the owner whose qualified names are among these names. */
  public static PsiAnnotation[] findAnnotations(PsiModifierListOwner owner, Collection<String> annotationNames) {
    PsiModifierList modifierList = owner == null ? null : owner.getModifierList();
    if (modifierList == null) return PsiAnnotation.EMPTY_ARRAY;
    List<PsiAnnotation> found = new ArrayList<>();
    for (PsiAnnotation annotation : modifierList.getAnnotations()) {
      if (annotationNames.contains(annotation.getQualifiedName())) found.add(annotation);
    }
    return found.toArray(PsiAnnotation.EMPTY_ARRAY);
  }

  /** The text of a string literal attribute value, or null for any other value. */
  public static String getStringAttributeValue(com.intellij.psi.PsiAnnotationMemberValue value) {
    // Only a plain literal counts here; the platform also evaluates constant expressions such as
    // concatenations.
    return value instanceof com.intellij.psi.PsiLiteral literal && literal.getValue() instanceof String text ? text : null;
  }

  /** The owner's first annotation of this name, or null. */
  public static PsiAnnotation findAnnotation(PsiModifierListOwner owner, String annotationName) {
    PsiAnnotation[] found = findAnnotations(owner, java.util.Set.of(annotationName));
    return found.length == 0 ? null : found[0];
  }

  /** The owner's first annotation among these names, or null. */
  public static PsiAnnotation findAnnotation(PsiModifierListOwner owner, Collection<String> annotationNames) {
    PsiAnnotation[] found = findAnnotations(owner, annotationNames);
    return found.length == 0 ? null : found[0];
  }

  /** The owner's annotations among these names (the stand-in reads only annotations written on the owner itself). */
  public static java.util.List<PsiAnnotation> findAllAnnotations(PsiModifierListOwner owner, Collection<String> annotationNames, boolean skipExternal) {
    return java.util.List.of(findAnnotations(owner, annotationNames));
  }

  /** Whether the owner carries the annotation (the stand-in reads only annotations written on the owner itself). */
  public static boolean isAnnotated(PsiModifierListOwner owner, String annotationName, int flags) {
    return findAnnotation(owner, annotationName) != null;
  }

  public static boolean isAnnotated(PsiModifierListOwner owner, Collection<String> annotationNames, int flags) {
    // flags is ignored: only annotations written on the owner count, unlike the platform's
    // hierarchy and external checks.
    return findAnnotations(owner, annotationNames).length > 0;
  }

  /** The string value that the annotation sets for the attribute, or null when it does not set it. */
  public static String getDeclaredStringAttributeValue(PsiAnnotation annotation, String attributeName) {
    return getStringAttributeValue(annotation.findDeclaredAttributeValue(attributeName));
  }

  /** The boolean value that the annotation sets for the attribute, or null. */
  public static Boolean getBooleanAttributeValue(PsiAnnotation annotation, String attributeName) {
    com.intellij.psi.PsiAnnotationMemberValue value = annotation.findAttributeValue(attributeName);
    return value instanceof com.intellij.psi.PsiLiteral literal && literal.getValue() instanceof Boolean b ? b : null;
  }

  /** The string values of an attribute set to one string or to an array of strings. */
  public static java.util.List<String> getStringAttributeValues(PsiAnnotation annotation, String attributeName) {
    com.intellij.psi.PsiAnnotationMemberValue value = annotation.findDeclaredAttributeValue(attributeName);
    java.util.List<String> result = new ArrayList<>();
    if (value instanceof com.intellij.psi.PsiArrayInitializerMemberValue array) {
      for (com.intellij.psi.PsiAnnotationMemberValue item : array.getInitializers()) {
        String text = getStringAttributeValue(item);
        if (text != null) result.add(text);
      }
    }
    else {
      String text = getStringAttributeValue(value);
      if (text != null) result.add(text);
    }
    return result;
  }

  public static final int CHECK_HIERARCHY = 0x01;

  /** The first of these annotations on the owner (the stand-in reads only annotations written on the owner itself). */
  public static PsiAnnotation findAnnotationInHierarchy(PsiModifierListOwner owner, java.util.Set<String> annotationNames) {
    return findAnnotation(owner, annotationNames);
  }

  /** The string value that the annotation sets for the attribute, or null. */
  public static String getStringAttributeValue(PsiAnnotation annotation, String attributeName) {
    return annotation == null ? null : getStringAttributeValue(annotation.findDeclaredAttributeValue(attributeName));
  }

  /** The owner's first annotation among these names, or null. */
  public static PsiAnnotation findAnnotation(PsiModifierListOwner owner, String... annotationNames) {
    return findAnnotation(owner, java.util.Arrays.asList(annotationNames));
  }

  /** The attribute of this name written in the annotation, or null. */
  public static com.intellij.psi.PsiNameValuePair findDeclaredAttribute(PsiAnnotation annotation, String attributeName) {
    if (annotation == null) return null;
    for (com.intellij.psi.PsiNameValuePair pair : annotation.getParameterList().getAttributes()) {
      String name = pair.getName() == null ? "value" : pair.getName();
      if (name.equals(attributeName == null ? "value" : attributeName)) return pair;
    }
    return null;
  }

  /** The whole-number value that the annotation sets for the attribute, or null. */
  public static Long getLongAttributeValue(PsiAnnotation annotation, String attributeName) {
    com.intellij.psi.PsiAnnotationMemberValue value = annotation == null ? null : annotation.findAttributeValue(attributeName);
    Object literal = value instanceof com.intellij.psi.PsiLiteral psiLiteral ? psiLiteral.getValue() : null;
    return literal instanceof Number number ? number.longValue() : null;
  }
}
