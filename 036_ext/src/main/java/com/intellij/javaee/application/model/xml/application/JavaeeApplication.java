package com.intellij.javaee.application.model.xml.application;

import com.intellij.util.xml.DomElement;

/** The DOM of application.xml. */
public interface JavaeeApplication extends DomElement {
  /**
   * Each call appends another module element.
   */
  JavaeeModule addModule();
}
