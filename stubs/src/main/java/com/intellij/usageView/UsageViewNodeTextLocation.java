// Stand-in for the host platform's UsageViewNodeTextLocation: the text of an element's node in the usage view.
package com.intellij.usageView;

public class UsageViewNodeTextLocation extends com.intellij.psi.ElementDescriptionLocation {
  public static final UsageViewNodeTextLocation INSTANCE = new UsageViewNodeTextLocation();
}
