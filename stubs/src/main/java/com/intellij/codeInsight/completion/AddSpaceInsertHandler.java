// Stand-in for the host platform's AddSpaceInsertHandler: puts a space after the inserted variant, optionally
// asking for completion again.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;

public class AddSpaceInsertHandler implements InsertHandler<LookupElement> {
  public static final InsertHandler<LookupElement> INSTANCE = new AddSpaceInsertHandler(false);
  public static final InsertHandler<LookupElement> INSTANCE_WITH_AUTO_POPUP = new AddSpaceInsertHandler(true);

  private final boolean triggerAutoPopup;

  public AddSpaceInsertHandler(boolean triggerAutoPopup) { this.triggerAutoPopup = triggerAutoPopup; }

  @Override
  public void handleInsert(InsertionContext context, LookupElement item) {
    Editor editor = context.getEditor();
    if (editor == null) return;
    Document document = editor.getDocument();
    int tailOffset = context.getTailOffset();
    CharSequence text = document.getCharsSequence();
    if (tailOffset >= text.length() || text.charAt(tailOffset) != ' ') document.insertString(tailOffset, " ");
    editor.getCaretModel().moveToOffset(tailOffset + 1);
    if (triggerAutoPopup) AutoPopupController.getInstance(context.getProject()).scheduleAutoPopup(editor);
  }
}
