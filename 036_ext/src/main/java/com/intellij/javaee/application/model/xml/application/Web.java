package com.intellij.javaee.application.model.xml.application;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

/** The web element of an application.xml module: the war and its context root. */
public interface Web extends DomElement {
  /**
   * The war's path, as the appender sets it.
   */
  GenericDomValue<String> getWebUri();

  GenericDomValue<String> getContextRoot();
}
