// Stand-in for the host platform's ElementExtractorFilter.
package com.intellij.psi.filters;

public class ElementExtractorFilter implements ElementFilter {
}
