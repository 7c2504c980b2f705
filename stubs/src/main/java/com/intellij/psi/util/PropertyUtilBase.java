// Stand-in for the host platform's PropertyUtilBase.
package com.intellij.psi.util;

public class PropertyUtilBase {

  /** The no-argument methods of the class named get or is followed by the capitalized property name. */
  public static java.util.List<com.intellij.psi.PsiMethod> getGetters(com.intellij.psi.PsiClass psiClass, String propertyName) {
    java.util.List<com.intellij.psi.PsiMethod> result = new java.util.ArrayList<>();
    String suffix = com.intellij.openapi.util.text.StringUtil.capitalizeWithJavaBeanConvention(propertyName);
    for (com.intellij.psi.PsiMethod method : psiClass.getMethods()) {
      String name = method.getName();
      if (("get" + suffix).equals(name) || ("is" + suffix).equals(name)) {
        if (method.getParameterList().getParametersCount() == 0) result.add(method);
      }
    }
    return result;
  }

  /** The one-argument methods of the class named set followed by the capitalized property name. */
  public static java.util.List<com.intellij.psi.PsiMethod> getSetters(com.intellij.psi.PsiClass psiClass, String propertyName) {
    java.util.List<com.intellij.psi.PsiMethod> result = new java.util.ArrayList<>();
    String name = "set" + com.intellij.openapi.util.text.StringUtil.capitalizeWithJavaBeanConvention(propertyName);
    for (com.intellij.psi.PsiMethod method : psiClass.getMethods()) {
      if (name.equals(method.getName()) && method.getParameterList().getParametersCount() == 1) result.add(method);
    }
    return result;
  }

  /** The getter name for the property: is for a boolean primitive, get otherwise. */
  public static String suggestGetterName(String propertyName, com.intellij.psi.PsiType propertyType, String existingGetterName) {
    String prefix = propertyType != null && "boolean".equals(propertyType.getCanonicalText()) ? "is" : "get";
    return prefix + com.intellij.openapi.util.text.StringUtil.capitalizeWithJavaBeanConvention(propertyName);
  }

  public static String suggestGetterName(com.intellij.psi.PsiField field) {
    return suggestGetterName(field.getName(), field.getType(), null);
  }

  /** A no-argument method named get or is followed by a capitalized name, returning something. */
  public static boolean isSimplePropertyGetter(com.intellij.psi.PsiMethod method) {
    if (method == null || method.isConstructor() || method.getParameterList().getParametersCount() != 0) return false;
    String name = method.getName();
    if (name == null) return false;
    boolean get = name.startsWith("get") && name.length() > 3 && !"void".equals(method.getReturnType() == null ? null : method.getReturnType().getCanonicalText());
    boolean is = name.startsWith("is") && name.length() > 2 && method.getReturnType() != null && "boolean".equals(method.getReturnType().getCanonicalText());
    return get || is;
  }

  /** The getter of the field in its class, or null. */
  public static com.intellij.psi.PsiMethod findGetterForField(com.intellij.psi.PsiField field) {
    com.intellij.psi.PsiClass psiClass = field.getContainingClass();
    if (psiClass == null || field.getName() == null) return null;
    java.util.List<com.intellij.psi.PsiMethod> getters = getGetters(psiClass, field.getName());
    return getters.isEmpty() ? null : getters.get(0);
  }

  /** The setter of the field in its class, or null. */
  public static com.intellij.psi.PsiMethod findSetterForField(com.intellij.psi.PsiField field) {
    com.intellij.psi.PsiClass psiClass = field.getContainingClass();
    if (psiClass == null || field.getName() == null) return null;
    java.util.List<com.intellij.psi.PsiMethod> setters = getSetters(psiClass, field.getName());
    return setters.isEmpty() ? null : setters.get(0);
  }

  /** The field of the class named after the property, or null. */
  public static com.intellij.psi.PsiField findPropertyField(com.intellij.psi.PsiClass aClass, String propertyName, boolean isStatic) {
    for (com.intellij.psi.PsiField field : aClass.getFields()) {
      if (propertyName.equals(field.getName()) && field.hasModifierProperty(com.intellij.psi.PsiModifier.STATIC) == isStatic) return field;
    }
    return null;
  }

  /** The property name of a getter (getX or isX gives x), or null for other methods. */
  public static String getPropertyNameByGetter(com.intellij.psi.PsiMethod getterMethod) {
    String name = getterMethod.getName();
    if (name == null) return null;
    if (name.startsWith("get") && name.length() > 3) return java.beans.Introspector.decapitalize(name.substring(3));
    if (name.startsWith("is") && name.length() > 2) return java.beans.Introspector.decapitalize(name.substring(2));
    return null;
  }

  /** The property name of a getter or setter, or null. */
  public static String getPropertyName(com.intellij.psi.PsiMember member) {
    if (member instanceof com.intellij.psi.PsiMethod method) {
      String name = method.getName();
      if (name != null && name.startsWith("set") && name.length() > 3) return java.beans.Introspector.decapitalize(name.substring(3));
      return getPropertyNameByGetter(method);
    }
    return member instanceof com.intellij.psi.PsiField field ? field.getName() : null;
  }

  /** The field behind a getter or setter, or null. */
  public static com.intellij.psi.PsiField findPropertyFieldByMember(com.intellij.psi.PsiMember member) {
    if (member instanceof com.intellij.psi.PsiField field) return field;
    com.intellij.psi.PsiClass aClass = member.getContainingClass();
    String propertyName = getPropertyName(member);
    return aClass == null || propertyName == null ? null : findPropertyField(aClass, propertyName, member.hasModifierProperty(com.intellij.psi.PsiModifier.STATIC));
  }
}
