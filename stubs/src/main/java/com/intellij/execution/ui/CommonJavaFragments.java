// Stand-in for the host platform's CommonJavaFragments: the parts of Java run editors.
package com.intellij.execution.ui;

import javax.swing.JTextField;

public final class CommonJavaFragments {
  private CommonJavaFragments() { }

  /** The JRE of the run; empty means the default one. */
  public static <S extends FragmentedSettings> SettingsEditorFragment<S, JrePathEditor> createJrePath(DefaultJreSelector defaultJreSelector) {
    JrePathEditor field = new JrePathEditor();
    field.setToolTipText("Default: " + defaultJreSelector.getDescriptionString());
    // Reset and apply do nothing here, so the JRE is neither shown from nor saved to the settings,
    // unlike the platform's fragment.
    return new SettingsEditorFragment<>("jrePath", "JRE", "Java", field, 5, (settings, text) -> { }, (settings, text) -> { }, settings -> true);
  }
}
