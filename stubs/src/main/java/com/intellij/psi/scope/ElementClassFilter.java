// Stand-in for the host platform's ElementClassFilter.
package com.intellij.psi.scope;

public class ElementClassFilter implements com.intellij.psi.filters.ElementFilter {

  public static final ElementClassFilter VARIABLE = new ElementClassFilter(com.intellij.psi.PsiVariable.class);

  private final Class<?> filter;

  public ElementClassFilter(Class<?> filter) { this.filter = filter; }
}
