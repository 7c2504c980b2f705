package com.intellij.javaee.ejb.model.common;

import com.intellij.javaee.ejb.model.common.xml.EjbLocalRef;
import com.intellij.javaee.ejb.model.common.xml.EjbRef;
import com.intellij.util.xml.DomElement;

import java.util.List;

/** An element holding JNDI environment references: a bean, a web app, an application client. */
public interface JndiEnvironmentRefsGroup extends DomElement {
  /**
   * In the DOM model these lists are empty, not null, when the descriptor has no such refs.
   */
  List<EjbRef> getEjbRefs();

  List<EjbLocalRef> getEjbLocalRefs();

  List<MessageDestinationRef> getMessageDestinationRefs();
}
