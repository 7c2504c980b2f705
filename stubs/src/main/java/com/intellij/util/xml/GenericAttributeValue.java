// Stand-in for the host platform's GenericAttributeValue: the typed value of a DOM attribute.
package com.intellij.util.xml;

public interface GenericAttributeValue<T> extends GenericDomValue<T> {
}
