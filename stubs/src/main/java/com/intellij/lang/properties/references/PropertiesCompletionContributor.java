// Stand-in for the properties plug-in's PropertiesCompletionContributor: how property lookups are shown.
package com.intellij.lang.properties.references;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.codeInsight.lookup.LookupElementRenderer;
import com.intellij.lang.properties.IProperty;

public class PropertiesCompletionContributor {
  /** Shows the lookup string, with the property's value as tail text. */
  public static final LookupElementRenderer<LookupElement> LOOKUP_ELEMENT_RENDERER = new LookupElementRenderer<>() {
    @Override
    public void renderElement(LookupElement element, LookupElementPresentation presentation) {
      presentation.setItemText(element.getLookupString());
      if (element.getObject() instanceof IProperty property && property.getValue() != null) {
        presentation.setTailText("=" + property.getValue(), true);
      }
    }
  };
}
