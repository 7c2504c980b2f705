package com.intellij.javaee.facet;

import com.intellij.facet.FacetConfiguration;

/** The settings of a Java EE facet. */
public interface JavaeeFacetConfiguration extends FacetConfiguration {
}
