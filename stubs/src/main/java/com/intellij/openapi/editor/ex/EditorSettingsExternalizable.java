// Stand-in for the host platform's EditorSettingsExternalizable: the editor settings of the IDE.
package com.intellij.openapi.editor.ex;

public class EditorSettingsExternalizable {
  private static final EditorSettingsExternalizable INSTANCE = new EditorSettingsExternalizable();

  private boolean lineNumbersShown = true;
  private boolean foldingOutlineShown = true;
  private boolean indentGuidesShown = true;

  public static EditorSettingsExternalizable getInstance() { return INSTANCE; }

  public boolean isLineNumbersShown() { return lineNumbersShown; }

  public void setLineNumbersShown(boolean shown) { lineNumbersShown = shown; }

  public boolean isFoldingOutlineShown() { return foldingOutlineShown; }

  public void setFoldingOutlineShown(boolean shown) { foldingOutlineShown = shown; }

  public boolean isIndentGuidesShown() { return indentGuidesShown; }

  public void setIndentGuidesShown(boolean shown) { indentGuidesShown = shown; }
}
