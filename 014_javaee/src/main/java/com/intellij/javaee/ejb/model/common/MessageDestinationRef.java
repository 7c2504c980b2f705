package com.intellij.javaee.ejb.model.common;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.NameValue;

/** A message-destination-ref of a descriptor. */
public interface MessageDestinationRef extends DomElement {
  @NameValue
  GenericDomValue<String> getMessageDestinationRefName();
}
