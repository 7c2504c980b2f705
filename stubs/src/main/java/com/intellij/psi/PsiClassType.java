// Stand-in for the host platform's PsiClassType.
package com.intellij.psi;

import com.intellij.psi.util.InheritanceUtil;

public abstract class PsiClassType extends PsiType implements com.intellij.lang.jvm.types.JvmReferenceType {

  public PsiClass resolve() { return null; }

  public PsiType[] getParameters() { return PsiType.EMPTY_ARRAY; }

  /** A class type takes values of its own class and of the classes that inherit from it. */
  @Override
  public boolean isAssignableFrom(PsiType type) {
    if (super.isAssignableFrom(type)) return true;
    if (!(type instanceof PsiClassType classType)) return false;
    String text = getCanonicalText();
    int generic = text.indexOf('<');
    return InheritanceUtil.isInheritor(classType.resolve(), generic < 0 ? text : text.substring(0, generic));
  }

  /** The class name without package and type arguments. */
  public String getClassName() {
    String text = getCanonicalText();
    int generic = text.indexOf('<');
    String raw = generic < 0 ? text : text.substring(0, generic);
    return raw.substring(raw.lastIndexOf('.') + 1);
  }

  public String getName() { return getClassName(); }

  public int getParameterCount() { return getParameters().length; }

  public boolean hasParameters() { return getParameterCount() != 0; }

  public PsiClassType rawType() {
    PsiClassType self = this;
    String text = getCanonicalText();
    int generic = text.indexOf('<');
    String raw = generic < 0 ? text : text.substring(0, generic);
    return new PsiClassType() {
      @Override
      public PsiClass resolve() { return self.resolve(); }

      @Override
      public String getCanonicalText() { return raw; }
    };
  }

  public ClassResolveResult resolveGenerics() {
    PsiClass psiClass = resolve();
    return new ClassResolveResult() {
      @Override
      public PsiClass getElement() { return psiClass; }
    };
  }

  /** The class a class type resolves to, and the substitution of its type parameters. */
  public interface ClassResolveResult {
    PsiClass getElement();

    /**
     * Always PsiSubstitutor.EMPTY here, so type arguments are never substituted, unlike the
     * platform.
     */
    default PsiSubstitutor getSubstitutor() { return PsiSubstitutor.EMPTY; }
  }
}
