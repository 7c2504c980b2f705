// Stand-in for the host's database plug-in: DasTypedObject, an object with a data type (a column, an argument).
package com.intellij.database.model;

public interface DasTypedObject extends DasObject {
  default DasType getDasType() { return null; }
}
