// Stand-in for the Spring plug-in's SpringFileSet: a named set of Spring configuration files of a facet.
package com.intellij.spring.facet;

import javax.swing.Icon;

public class SpringFileSet {
  private final String id;
  private final String name;
  private final SpringFacet facet;
  private final Icon icon;

  public SpringFileSet(String id, String name, SpringFacet facet, Icon icon) {
    this.id = id;
    this.name = name;
    this.facet = facet;
    this.icon = icon;
  }

  public String getId() { return id; }

  public String getName() { return name; }
}
