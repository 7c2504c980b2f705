// Stand-in for the host's database plug-in: DasNamespace, a schema or database of a data source.
package com.intellij.database.model;

public interface DasNamespace extends DasObject {
  @Override
  default ObjectKind getKind() { return ObjectKind.SCHEMA; }
}
