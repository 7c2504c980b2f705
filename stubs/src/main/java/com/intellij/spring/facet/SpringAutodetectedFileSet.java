// Stand-in for the Spring plug-in's SpringAutodetectedFileSet: a file set found by the plug-in, not set up by hand.
package com.intellij.spring.facet;

import javax.swing.Icon;

public class SpringAutodetectedFileSet extends SpringFileSet {
  public SpringAutodetectedFileSet(String id, String name, SpringFacet facet, Icon icon) {
    super(id, name, facet, icon);
  }
}
