// Stand-in for the host platform's FacetFinderImpl: the facet finder of a project.
package com.intellij.facet.impl;

import com.intellij.facet.FacetFinder;

public class FacetFinderImpl extends FacetFinder {
}
