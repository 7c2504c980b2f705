// Stand-in for the host platform's ElementExtractorFilter.
package com.intellij.psi.filters;

public class ElementExtractorFilter implements ElementFilter {

  private final ElementFilter filter;

  public ElementExtractorFilter(ElementFilter filter) { this.filter = filter; }

  public ElementFilter getFilter() { return filter; }
}
