// Stand-in for the host platform's IElementType: the type of a syntax tree node, compared by identity.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

public class IElementType {
  public static final IElementType[] EMPTY_ARRAY = new IElementType[0];

  private final String debugName;
  private final Language language;

  /**
   * Unlike the platform, this stub gives the type no registry index.
   */
  public IElementType(String debugName, Language language) {
    this.debugName = debugName;
    this.language = language == null ? Language.ANY : language;
  }

  public String getDebugName() { return debugName; }

  public Language getLanguage() { return language; }

  @Override
  public String toString() { return debugName; }
}
