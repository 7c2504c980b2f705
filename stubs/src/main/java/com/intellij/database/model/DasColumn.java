// Stand-in for the host's database plug-in: DasColumn, a column (a document field) of a table.
package com.intellij.database.model;

public interface DasColumn extends DasTypedObject {
  default boolean isNotNull() { return false; }

  /** The default value as SQL text; null for none. */
  default String getDefault() { return null; }

  @Override
  default ObjectKind getKind() { return ObjectKind.COLUMN; }
}
