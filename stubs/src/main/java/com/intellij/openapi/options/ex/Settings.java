// Stand-in for the host platform's Settings: the open settings dialog, which can show a page.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.options.Configurable;

public class Settings {
  public static final DataKey<Settings> KEY = DataKey.create("settings.editor");

  private Configurable mySelected;

  /**
   * Only records the page here; the platform's dialog opens it.
   */
  public void select(Configurable configurable) { mySelected = configurable; }

  public Configurable getSelected() { return mySelected; }
}
