// Stand-in for the host's database plug-in: BasicMateDatabase, a database (catalog) that holds schemas.
package com.intellij.database.model.basic;

import com.intellij.database.model.DasNamespace;
import com.intellij.database.model.ObjectKind;

public interface BasicMateDatabase extends DasNamespace {
  default DasNamespace getCurrentSchema() { return null; }

  @Override
  default ObjectKind getKind() { return ObjectKind.DATABASE; }
}
