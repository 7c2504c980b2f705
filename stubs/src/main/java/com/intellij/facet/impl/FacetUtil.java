// Stand-in for the host platform's FacetUtil: helpers over facets.
package com.intellij.facet.impl;

/**
 * No members here, unlike the platform's FacetUtil, which adds and removes facets.
 */
public class FacetUtil {
}
