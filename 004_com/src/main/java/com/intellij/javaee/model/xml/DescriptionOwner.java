package com.intellij.javaee.model.xml;

import com.intellij.util.xml.DomElement;

import java.util.List;

/** A descriptor element with description children. */
public interface DescriptionOwner extends DomElement {
  /**
   * All description children of this element.
   */
  List<Description> getDescriptions();

  Description addDescription();
}
