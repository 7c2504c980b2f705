// Stand-in for the host platform's ElementClassFilter.
package com.intellij.psi.scope;

public class ElementClassFilter implements com.intellij.psi.filters.ElementFilter {
}
