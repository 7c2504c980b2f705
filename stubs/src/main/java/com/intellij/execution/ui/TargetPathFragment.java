// Stand-in for the host platform's TargetPathFragment: the part of a run editor that chooses where the run happens; the
// stand-in host runs locally only.
package com.intellij.execution.ui;

import javax.swing.JLabel;

public class TargetPathFragment<Settings extends FragmentedSettings> extends SettingsEditorFragment<Settings, JLabel> {
  public TargetPathFragment() {
    super("target.project.path", "Run on", null, new JLabel("Local machine"), (settings, label) -> { }, (settings, label) -> { }, settings -> false);
  }
}
