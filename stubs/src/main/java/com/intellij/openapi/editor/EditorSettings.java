// Stand-in for the host platform's EditorSettings: the display options of one editor.
package com.intellij.openapi.editor;

public class EditorSettings {
  private boolean lineNumbersShown;
  private boolean foldingOutlineShown = true;
  private boolean autoCodeFoldingEnabled = true;
  private boolean lineMarkerAreaShown = true;
  private boolean leadingWhitespaceShown;
  private boolean gutterIconsShown = true;
  private int additionalLinesCount;
  private int additionalColumnsCount;

  private boolean useSoftWraps;

  public boolean isUseSoftWraps() { return useSoftWraps; }

  public void setUseSoftWraps(boolean use) { useSoftWraps = use; }

  private boolean indentGuidesShown = true;

  public boolean isIndentGuidesShown() { return indentGuidesShown; }

  public void setIndentGuidesShown(boolean shown) { indentGuidesShown = shown; }

  public boolean isLineNumbersShown() { return lineNumbersShown; }
  public void setLineNumbersShown(boolean shown) { lineNumbersShown = shown; }
  public boolean isFoldingOutlineShown() { return foldingOutlineShown; }
  public void setFoldingOutlineShown(boolean shown) { foldingOutlineShown = shown; }
  public boolean isAutoCodeFoldingEnabled() { return autoCodeFoldingEnabled; }
  public void setAutoCodeFoldingEnabled(boolean enabled) { autoCodeFoldingEnabled = enabled; }
  public boolean isLineMarkerAreaShown() { return lineMarkerAreaShown; }
  public void setLineMarkerAreaShown(boolean shown) { lineMarkerAreaShown = shown; }
  public boolean isLeadingWhitespaceShown() { return leadingWhitespaceShown; }
  public void setLeadingWhitespaceShown(boolean shown) { leadingWhitespaceShown = shown; }
  public boolean isGutterIconsShown() { return gutterIconsShown; }
  public void setGutterIconsShown(boolean shown) { gutterIconsShown = shown; }
  public int getAdditionalLinesCount() { return additionalLinesCount; }
  public void setAdditionalLinesCount(int count) { additionalLinesCount = count; }
  public int getAdditionalColumnsCount() { return additionalColumnsCount; }
  public void setAdditionalColumnsCount(int count) { additionalColumnsCount = count; }
}
