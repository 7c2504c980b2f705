// Stand-in for the host's database plug-in: DasTableKey, a primary or unique key of a table.
package com.intellij.database.model;

public interface DasTableKey extends DasTableChild {
  MultiRef<? extends DasTypedObject> getColumnsRef();

  default boolean isPrimary() { return false; }

  @Override
  default ObjectKind getKind() { return ObjectKind.KEY; }
}
