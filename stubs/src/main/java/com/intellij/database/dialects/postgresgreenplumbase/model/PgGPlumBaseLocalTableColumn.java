// Stand-in for the host's database plug-in: a PostgreSQL table column, with the sequence that owns its values.
package com.intellij.database.dialects.postgresgreenplumbase.model;

import com.intellij.database.model.DasColumn;
import com.intellij.database.model.basic.BasicSequence;

public interface PgGPlumBaseLocalTableColumn extends DasColumn {
  default Object getSequenceRef() { return getSequence(); }

  default BasicSequence getSequence() { return null; }
}
