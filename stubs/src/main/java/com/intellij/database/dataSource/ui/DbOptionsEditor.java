// Stand-in for the host platform's DbOptionsEditor.
package com.intellij.database.dataSource.ui;

public class DbOptionsEditor {
  /** Set on an editor component that lays itself out. */
  public static final com.intellij.openapi.util.Key<Boolean> CUSTOM_LAYOUT = com.intellij.openapi.util.Key.create("DbOptionsEditor.CUSTOM_LAYOUT");
}
