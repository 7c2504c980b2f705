// Stand-in for the host's Go template plug-in's GoTemplateTypes: the token types of Go templates.
package com.goide.template;

import com.intellij.psi.tree.IElementType;

public interface GoTemplateTypes {
  IElementType IDENTIFIER = new IElementType("IDENTIFIER", GoTemplateLanguage.INSTANCE);
  IElementType TEXT = new IElementType("TEXT", GoTemplateLanguage.INSTANCE);
}
