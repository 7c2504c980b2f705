package com.intellij.ide.presentation;

import com.intellij.ide.coroutine.BuildInfoSource;

/** The build information source of an action presenter. */
public class PresenterSource implements BuildInfoSource {
  private final long key;
  private final ActionPresenter presenter;

  public PresenterSource(long key, ActionPresenter presenter) {
    this.key = key;
    this.presenter = presenter;
  }
}
