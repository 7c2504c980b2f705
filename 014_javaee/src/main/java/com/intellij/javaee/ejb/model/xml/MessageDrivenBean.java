package com.intellij.javaee.ejb.model.xml;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.NameValue;

/** A message-driven element of ejb-jar.xml. */
public interface MessageDrivenBean extends DomElement {
  @NameValue
  GenericDomValue<String> getEjbName();
}
