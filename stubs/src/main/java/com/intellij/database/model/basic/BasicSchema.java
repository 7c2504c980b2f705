// Stand-in for the host's database plug-in: BasicSchema, a schema and whether it is the current one.
package com.intellij.database.model.basic;

import com.intellij.database.model.DasNamespace;

public interface BasicSchema extends DasNamespace {
  default boolean isCurrent() { return false; }
}
