// Stand-in for the host's database plug-in: DasObject, an object of a database model (a table, a column...).
package com.intellij.database.model;

public interface DasObject {
  String getName();

  /** The object that holds this one (a table's schema, a schema's database); null at the top. */
  default DasObject getDasParent() { return null; }
}
