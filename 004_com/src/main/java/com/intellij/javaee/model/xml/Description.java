package com.intellij.javaee.model.xml;

import com.intellij.util.xml.GenericDomValue;

/** A description element of a deployment descriptor. */
public interface Description extends GenericDomValue<String> {
}
