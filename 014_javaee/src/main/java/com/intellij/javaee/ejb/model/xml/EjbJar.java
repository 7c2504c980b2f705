package com.intellij.javaee.ejb.model.xml;

import com.intellij.util.xml.DomElement;

/** The root of ejb-jar.xml. */
public interface EjbJar extends DomElement {
  /**
   * A DOM getter returns an element even when the tag is absent; check exists().
   */
  EnterpriseBeans getEnterpriseBeans();
}
