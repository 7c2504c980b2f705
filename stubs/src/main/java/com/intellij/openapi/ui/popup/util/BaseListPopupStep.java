// Stand-in for the host platform's BaseListPopupStep: a list popup step over given values.
package com.intellij.openapi.ui.popup.util;

import com.intellij.openapi.ui.popup.ListPopupStep;
import com.intellij.openapi.ui.popup.PopupStep;

import java.util.ArrayList;
import java.util.List;

public class BaseListPopupStep<T> implements ListPopupStep<T> {
  public static final PopupStep FINAL_CHOICE = PopupStep.FINAL_CHOICE;

  private final String title;
  private final List<T> values;

  public BaseListPopupStep(String title, List<? extends T> values) {
    this.title = title;
    this.values = new ArrayList<>(values);
  }

  @Override
  public String getTitle() { return title; }

  @Override
  public List<T> getValues() { return values; }

  @Override
  public PopupStep<?> onChosen(T selectedValue, boolean finalChoice) { return FINAL_CHOICE; }

  @Override
  public String getTextFor(T value) { return String.valueOf(value); }

  /** Told when the popup closes with no choice. */
  public void canceled() { }
}
