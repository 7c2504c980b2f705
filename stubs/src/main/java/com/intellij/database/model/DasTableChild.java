// Stand-in for the host's database plug-in: DasTableChild, an object of a table (a key, an index, a foreign key).
package com.intellij.database.model;

public interface DasTableChild extends DasObject {
  default DasTable getTable() { return getDasParent() instanceof DasTable table ? table : null; }
}
