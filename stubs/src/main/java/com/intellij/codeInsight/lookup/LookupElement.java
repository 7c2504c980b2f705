// Stand-in for the host platform's LookupElement: one completion variant.
package com.intellij.codeInsight.lookup;

public abstract class LookupElement {
  public String getLookupString() { return ""; }

  /** Fills in how the variant is shown. */
  public void renderElement(LookupElementPresentation presentation) { presentation.setItemText(getLookupString()); }
}
