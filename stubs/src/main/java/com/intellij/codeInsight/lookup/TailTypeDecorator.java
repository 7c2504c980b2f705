// Stand-in for the host platform's TailTypeDecorator: a completion variant that adds a tail after it is inserted.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.TailType;
import com.intellij.codeInsight.completion.InsertionContext;

public class TailTypeDecorator<T extends LookupElement> extends LookupElementDecorator<T> {
  private final TailType tailType;

  private TailTypeDecorator(T delegate, TailType tailType) {
    super(delegate);
    this.tailType = tailType;
  }

  public static <T extends LookupElement> TailTypeDecorator<T> withTail(T element, TailType type) { return new TailTypeDecorator<>(element, type); }

  public TailType getTailType() { return tailType; }

  @Override
  public void handleInsert(InsertionContext context) {
    super.handleInsert(context);
    if (tailType != null && context.getEditor() != null) tailType.processTail(context.getEditor(), context.getTailOffset());
  }
}
