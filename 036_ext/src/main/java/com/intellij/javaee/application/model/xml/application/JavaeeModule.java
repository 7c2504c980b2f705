package com.intellij.javaee.application.model.xml.application;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

/** A module element of application.xml: a web, EJB or Java module. */
public interface JavaeeModule extends DomElement {
  /**
   * Web holds the war's path and context root; ejb and java hold a path.
   */
  Web getWeb();

  GenericDomValue<String> getEjb();

  GenericDomValue<String> getJava();
}
