// Stand-in for the host platform's LookupElementBuilder: a completion variant made of a string and how it is shown.
package com.intellij.codeInsight.lookup;

import javax.swing.Icon;

public final class LookupElementBuilder extends LookupElement {
  private final String lookupString;
  private final Icon icon;

  private LookupElementBuilder(String lookupString, Icon icon) {
    this.lookupString = lookupString;
    this.icon = icon;
  }

  public static LookupElementBuilder create(String lookupString) { return new LookupElementBuilder(lookupString, null); }

  public LookupElementBuilder withIcon(Icon icon) { return new LookupElementBuilder(lookupString, icon); }

  @Override
  public String getLookupString() { return lookupString; }

  @Override
  public void renderElement(LookupElementPresentation presentation) {
    super.renderElement(presentation);
    presentation.setIcon(icon);
  }
}
