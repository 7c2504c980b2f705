package com.intellij.javaee.ejb.model.xml;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.NameValue;

import java.util.List;

/** An entity element of ejb-jar.xml. */
public interface EntityBean extends DomElement {
  @NameValue
  GenericDomValue<String> getEjbName();

  List<CmpField> getCmpFields();
}
