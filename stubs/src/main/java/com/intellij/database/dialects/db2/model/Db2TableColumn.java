// Stand-in for the host's database plug-in: a DB2 table column, with its identity sequence.
package com.intellij.database.dialects.db2.model;

import com.intellij.database.model.DasColumn;
import com.intellij.database.model.basic.BasicSequence;

public interface Db2TableColumn extends DasColumn {
  default BasicSequence getSequence() { return null; }
}
