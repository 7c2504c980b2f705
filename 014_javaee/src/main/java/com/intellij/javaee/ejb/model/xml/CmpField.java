package com.intellij.javaee.ejb.model.xml;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.NameValue;

/** A cmp-field of an entity bean. */
public interface CmpField extends DomElement {
  @NameValue
  GenericDomValue<String> getFieldName();
}
