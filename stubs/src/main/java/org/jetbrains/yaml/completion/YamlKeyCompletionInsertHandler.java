// Stand-in for the YAML plug-in's YamlKeyCompletionInsertHandler: inserts a completed key into the YAML structure.
package org.jetbrains.yaml.completion;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.util.PsiTreeUtil;
import org.jetbrains.yaml.psi.YAMLDocument;
import org.jetbrains.yaml.psi.YAMLKeyValue;

public abstract class YamlKeyCompletionInsertHandler<T extends LookupElement> implements InsertHandler<T> {
  /** The key-value for the completed item, found or made in the document. */
  protected abstract YAMLKeyValue createNewEntry(YAMLDocument document, T item, YAMLKeyValue parent);

  @Override
  public void handleInsert(InsertionContext context, T item) {
    com.intellij.psi.PsiFile file = context.getFile();
    com.intellij.psi.PsiElement element = file == null ? null : file.findElementAt(context.getStartOffset());
    YAMLDocument document = PsiTreeUtil.getParentOfType(element, YAMLDocument.class);
    // Unlike the real handler, this neither removes the typed text nor moves the caret.
    if (document != null) createNewEntry(document, item, PsiTreeUtil.getParentOfType(element, YAMLKeyValue.class));
  }

  /** Whether the character right at the caret is c. */
  public static boolean isCharAtCaret(Editor editor, char c) {
    int offset = editor.getCaretModel().getOffset();
    CharSequence text = editor.getDocument().getCharsSequence();
    return offset < text.length() && text.charAt(offset) == c;
  }
}
