package com.intellij.ide.remote.proxy;

import java.util.concurrent.CompletionStage;

/** The model of a session page: subscription flags and a reload that its action button runs. */
public interface ButtonTextSource extends ContentBuilder {
  CompletionStage<Void> reloadAsync();

  void setFlag(String key, boolean value, long clientId);

  boolean hasFlag(String key, long clientId);

  boolean isEnabled(long clientId);

  /** The page's action button reloads the model. */
  default CompletionStage<Void> runAction() {
    return reloadAsync();
  }
}
