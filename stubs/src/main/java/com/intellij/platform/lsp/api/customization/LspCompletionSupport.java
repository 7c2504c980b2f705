// Stand-in for the host platform's LspCompletionSupport: turns the server's completion items into completion variants.
package com.intellij.platform.lsp.api.customization;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import org.eclipse.lsp4j.CompletionItem;

import javax.swing.Icon;

public class LspCompletionSupport {
  /** A variant with the item's label and icon. */
  public LookupElement createLookupElement(CompletionParameters parameters, CompletionItem item) {
    return LookupElementBuilder.create(item.getLabel()).withIcon(getIcon(item));
  }

  protected Icon getIcon(CompletionItem item) { return null; }
}
