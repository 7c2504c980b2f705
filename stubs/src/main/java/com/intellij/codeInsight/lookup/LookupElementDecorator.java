// Stand-in for the host platform's LookupElementDecorator: a completion variant that wraps another and may insert differently.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;

public class LookupElementDecorator<T extends LookupElement> extends LookupElement {
  private final T delegate;
  private final InsertHandler<? super LookupElementDecorator<T>> insertHandler;

  protected LookupElementDecorator(T delegate) { this(delegate, null); }

  private LookupElementDecorator(T delegate, InsertHandler<? super LookupElementDecorator<T>> insertHandler) {
    this.delegate = delegate;
    this.insertHandler = insertHandler;
  }

  public static <T extends LookupElement> LookupElementDecorator<T> withInsertHandler(T element, InsertHandler<? super LookupElementDecorator<T>> insertHandler) {
    return new LookupElementDecorator<>(element, insertHandler);
  }

  public T getDelegate() { return delegate; }

  @Override
  public String getLookupString() { return delegate.getLookupString(); }

  @Override
  public java.util.Set<String> getAllLookupStrings() { return delegate.getAllLookupStrings(); }

  @Override
  public Object getObject() { return delegate.getObject(); }

  @Override
  public void renderElement(LookupElementPresentation presentation) { delegate.renderElement(presentation); }

  @Override
  public <V> V getCopyableUserData(com.intellij.openapi.util.Key<V> key) { return delegate.getCopyableUserData(key); }

  @Override
  public <V> void putCopyableUserData(com.intellij.openapi.util.Key<V> key, V value) { delegate.putCopyableUserData(key, value); }

  @Override
  public void handleInsert(InsertionContext context) {
    if (insertHandler != null) insertHandler.handleInsert(context, this); else delegate.handleInsert(context);
  }
}
