/*
 * layoutDone is the only entry point. It unwraps the MultiPageLayout to MultiPageLayoutDelegate
 * and hands it to the delegate's visit method, and the class keeps no state besides the delegate.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import app.layout.graph.LayoutCallbackDelegate;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.LayoutCallback;
import com.intellij.openapi.graph.layout.multipage.MultiPageLayout;

/**
 * Passes the notification about a finished layout on to the wrapped callback.
 */
public class LayoutCallbackImpl extends GraphBase implements LayoutCallback
{
  private final LayoutCallbackDelegate _delegee;

  public LayoutCallbackImpl(final LayoutCallbackDelegate delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public void layoutDone(final MultiPageLayout layout)
  {
    // Nothing here catches exceptions, so anything thrown by visit propagates to the caller of
    // layoutDone.
    _delegee.visit(GraphBase.unwrap(layout, app.layout.graph.MultiPageLayoutDelegate.class));
  }
}
