// Stand-in for the host platform's FacetConfigurationQuickFix: fixes a facet problem.
package com.intellij.facet.ui;

import javax.swing.JComponent;

public abstract class FacetConfigurationQuickFix {
  public abstract void run(JComponent place);
}
