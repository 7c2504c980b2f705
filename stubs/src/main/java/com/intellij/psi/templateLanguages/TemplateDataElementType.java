// Stand-in for the host platform's TemplateDataElementType: the tree of the data language of a template file.
package com.intellij.psi.templateLanguages;

import com.intellij.lang.Language;
import com.intellij.psi.tree.IElementType;

public class TemplateDataElementType extends IElementType {
  private final IElementType templateElementType;
  private final IElementType outerElementType;

  public TemplateDataElementType(String debugName, Language language, IElementType templateElementType, IElementType outerElementType) {
    super(debugName, language);
    this.templateElementType = templateElementType;
    this.outerElementType = outerElementType;
  }

  public IElementType getTemplateElementType() { return templateElementType; }

  public IElementType getOuterElementType() { return outerElementType; }
}
