// Stand-in for the host platform's LookupElementBuilder: a completion variant made of a string and how it is shown.
package com.intellij.codeInsight.lookup;

import javax.swing.Icon;

public final class LookupElementBuilder extends LookupElement {
  private final String lookupString;
  private final Icon icon;
  private com.intellij.codeInsight.completion.InsertHandler<LookupElement> insertHandler;
  private String typeText;

  private LookupElementBuilder(String lookupString, Icon icon) {
    this.lookupString = lookupString;
    this.icon = icon;
  }

  public static LookupElementBuilder create(String lookupString) { return new LookupElementBuilder(lookupString, null); }

  public LookupElementBuilder withIcon(Icon icon) { return copy(new LookupElementBuilder(lookupString, icon)); }

  private LookupElementBuilder copy(LookupElementBuilder target) {
    target.insertHandler = insertHandler;
    target.typeText = typeText;
    return target;
  }

  @SuppressWarnings("unchecked")
  public LookupElementBuilder withInsertHandler(com.intellij.codeInsight.completion.InsertHandler<? super LookupElement> handler) {
    LookupElementBuilder result = copy(new LookupElementBuilder(lookupString, icon));
    result.insertHandler = (com.intellij.codeInsight.completion.InsertHandler<LookupElement>)handler;
    return result;
  }

  public com.intellij.codeInsight.completion.InsertHandler<LookupElement> getInsertHandler() { return insertHandler; }

  public LookupElementBuilder withTypeText(String text) {
    LookupElementBuilder result = copy(new LookupElementBuilder(lookupString, icon));
    result.typeText = text;
    return result;
  }

  public String getTypeText() { return typeText; }

  @Override
  public String getLookupString() { return lookupString; }

  @Override
  public void renderElement(LookupElementPresentation presentation) {
    super.renderElement(presentation);
    presentation.setIcon(icon);
  }
}
