// Stand-in for the host platform's SerializationFilter: decides which bean values are written.
package com.intellij.util.xmlb;

public interface SerializationFilter {
  boolean accepts(String name, Object value, Object bean);
}
