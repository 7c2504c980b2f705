// Stand-in for the host platform's HintManager: shows a short text over an editor; the stand-in host logs it.
package com.intellij.codeInsight.hint;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Editor;

public class HintManager {
  private static final HintManager INSTANCE = new HintManager();

  public static HintManager getInstance() { return INSTANCE; }

  public void showInformationHint(Editor editor, String text) { Logger.getInstance(HintManager.class).info(text); }

  public void showErrorHint(Editor editor, String text) { Logger.getInstance(HintManager.class).warn(text); }

  /** Hides the hints shown; the stand-in host shows none. */
  public void hideAllHints() { }
}
