// Stand-in for the host's database plug-in: DasIndex, an index of a table.
package com.intellij.database.model;

public interface DasIndex extends DasTableChild {
  MultiRef<? extends DasTypedObject> getColumnsRef();

  default boolean isUnique() { return false; }

  @Override
  default ObjectKind getKind() { return ObjectKind.INDEX; }
}
