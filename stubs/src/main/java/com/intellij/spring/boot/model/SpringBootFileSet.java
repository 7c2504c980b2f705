// Stand-in for the Spring Boot plug-in's file set of one Spring Boot application, autodetected in a Spring facet.
package com.intellij.spring.boot.model;

import com.intellij.spring.facet.SpringAutodetectedFileSet;
import com.intellij.spring.facet.SpringFacet;

import javax.swing.Icon;

public class SpringBootFileSet extends SpringAutodetectedFileSet {
  public SpringBootFileSet(String id, String name, SpringFacet facet, Icon icon) {
    super(id, name, facet, icon);
  }
}
