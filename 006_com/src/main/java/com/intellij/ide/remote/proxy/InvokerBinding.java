package com.intellij.ide.remote.proxy;

import com.intellij.ide.coroutine.remote.RemoteInvoker;

/** Binds a remote model to a remote invoker's state changes. */
public class InvokerBinding {
  private final ContentBuilder model;
  private final RemoteInvoker invoker;

  public InvokerBinding(ContentBuilder model, RemoteInvoker invoker) {
    this.model = model;
    this.invoker = invoker;
  }
}
