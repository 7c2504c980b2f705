// Stand-in for the host platform's FacetConfiguration.
package com.intellij.facet;

public interface FacetConfiguration {
}
