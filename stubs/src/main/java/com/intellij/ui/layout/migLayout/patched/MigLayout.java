// Stand-in for the host platform's patched MigLayout: the served MigLayout, with the host's extra constructor arguments ignored.
package com.intellij.ui.layout.migLayout.patched;

import net.miginfocom.layout.AC;
import net.miginfocom.layout.LC;

public class MigLayout extends net.miginfocom.swing.MigLayout {
  public MigLayout(LC layoutConstraints) { super(layoutConstraints); }

  public MigLayout(LC layoutConstraints, AC columnConstraints, AC rowConstraints) {
    super(layoutConstraints, columnConstraints, rowConstraints);
  }

  public MigLayout(LC layoutConstraints, AC columnConstraints, AC rowConstraints, int unusedGap, Object unusedOptions) {
    super(layoutConstraints, columnConstraints, rowConstraints);
  }
}
