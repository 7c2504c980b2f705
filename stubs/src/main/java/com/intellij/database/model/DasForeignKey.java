// Stand-in for the host's database plug-in: DasForeignKey, a foreign key of a table and the table it references.
package com.intellij.database.model;

public interface DasForeignKey extends DasTableChild {
  /** What the database does with the referencing rows when the referenced row goes. */
  enum RuleAction { CASCADE, RESTRICT, SET_NULL, NO_ACTION, SET_DEFAULT }

  MultiRef<? extends DasTypedObject> getColumnsRef();

  MultiRef<? extends DasTypedObject> getRefColumns();

  default String getRefTableName() { return getRefTable() == null ? null : getRefTable().getName(); }

  default DasTable getRefTable() { return null; }

  default RuleAction getDeleteRule() { return null; }

  @Override
  default ObjectKind getKind() { return ObjectKind.FOREIGN_KEY; }
}
