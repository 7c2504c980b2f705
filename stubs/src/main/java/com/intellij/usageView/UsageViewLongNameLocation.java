// Stand-in for the host platform's UsageViewLongNameLocation: the long name of an element in the usage view.
package com.intellij.usageView;

public class UsageViewLongNameLocation extends com.intellij.psi.ElementDescriptionLocation {
  public static final UsageViewLongNameLocation INSTANCE = new UsageViewLongNameLocation();
}
