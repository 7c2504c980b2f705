// Stand-in for the host's database plug-in: ModelFun, helpers over database models.
package com.intellij.database.model;

import com.intellij.database.model.basic.BasicMateDatabase;

public final class ModelFun {
  private ModelFun() { }

  /** The schema that the database's connections use by default. */
  public static DasNamespace getCurrentSchema(BasicMateDatabase database) { return database.getCurrentSchema(); }
}
