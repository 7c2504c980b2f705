// Stand-in for the host platform's UsageViewTypeLocation: the kind of an element as the usage view shows it.
package com.intellij.usageView;

public class UsageViewTypeLocation extends com.intellij.psi.ElementDescriptionLocation {
  public static final UsageViewTypeLocation INSTANCE = new UsageViewTypeLocation();
}
