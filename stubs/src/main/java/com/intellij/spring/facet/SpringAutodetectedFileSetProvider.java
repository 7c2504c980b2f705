// Stand-in for the Spring plug-in's providers of autodetected file sets (extension point
// com.intellij.spring.autodetectedFileSetProvider): each adds the file sets it finds for a facet to those found before it.
package com.intellij.spring.facet;

import com.intellij.openapi.extensions.ExtensionPointName;

import java.util.List;

public interface SpringAutodetectedFileSetProvider {
  ExtensionPointName<SpringAutodetectedFileSetProvider> EP_NAME =
    ExtensionPointName.create("com.intellij.spring.autodetectedFileSetProvider");

  /** The file sets this provider finds for the facet, given the sets that the providers before it found. */
  List<? extends SpringAutodetectedFileSet> getFileSets(SpringFacet facet, List<SpringAutodetectedFileSet> found);
}
