// Stand-in for the host's database plug-in: DasObject, an object of a database model (a table, a column...).
package com.intellij.database.model;

public interface DasObject {
  String getName();

  /** The object that holds this one (a table's schema, a schema's database); null at the top. */
  default DasObject getDasParent() { return null; }

  /** What the object is: a table, a schema... */
  default ObjectKind getKind() { return ObjectKind.NONE; }

  default String getComment() { return null; }

  /** The objects this one holds: a data source's schemas, a table's columns, keys and indices. */
  default java.util.List<? extends DasObject> getDasChildren() { return java.util.List.of(); }
}
