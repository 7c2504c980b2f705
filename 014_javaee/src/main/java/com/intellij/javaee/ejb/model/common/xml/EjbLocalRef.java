package com.intellij.javaee.ejb.model.common.xml;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.NameValue;

/** An ejb-local-ref of a descriptor. */
public interface EjbLocalRef extends DomElement {
  @NameValue
  GenericDomValue<String> getEjbRefName();
}
