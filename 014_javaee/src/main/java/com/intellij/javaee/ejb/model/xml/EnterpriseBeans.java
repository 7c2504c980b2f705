package com.intellij.javaee.ejb.model.xml;

import com.intellij.util.xml.DomElement;

import java.util.List;

/** The enterprise-beans element of ejb-jar.xml. */
public interface EnterpriseBeans extends DomElement {
  /**
   * DOM lists are empty, not null, when no such beans are declared.
   */
  List<EntityBean> getEntities();

  List<MessageDrivenBean> getMessageDrivens();
}
