// Stand-in for the host platform's LineMarkerProviderDescriptor.
package com.intellij.codeInsight.daemon;

import javax.swing.Icon;

/** A line marker provider with a name and icon, which the settings list (extension point codeInsight.lineMarkerProvider). */
public abstract class LineMarkerProviderDescriptor implements LineMarkerProvider {
  /**
   * Null here; the platform makes this abstract.
   */
  public String getName() { return null; }

  public Icon getIcon() { return null; }
}
