// Stand-in for the host platform's Accessor: one property of a bean as XML serialization reads it.
package com.intellij.util.xmlb;

public interface Accessor {
  String getName();
}
