// Stand-in for the host platform's PresentationData.
package com.intellij.ide.projectView;

public class PresentationData implements com.intellij.navigation.ItemPresentation {
  private String presentableText;
  private String locationString;
  private javax.swing.Icon icon;
  private com.intellij.openapi.editor.colors.TextAttributesKey textAttributesKey;

  public PresentationData() { }

  public PresentationData(String presentableText, String locationString, javax.swing.Icon icon,
                          com.intellij.openapi.editor.colors.TextAttributesKey textAttributesKey) {
    this.presentableText = presentableText;
    this.locationString = locationString;
    this.icon = icon;
    this.textAttributesKey = textAttributesKey;
  }

  @Override
  public String getPresentableText() { return presentableText; }

  public void setPresentableText(String presentableText) { this.presentableText = presentableText; }

  @Override
  public String getLocationString() { return locationString; }

  public void setLocationString(String locationString) { this.locationString = locationString; }

  @Override
  public javax.swing.Icon getIcon(boolean unused) { return icon; }

  public void setIcon(javax.swing.Icon icon) { this.icon = icon; }

  private String tooltip;

  public String getTooltip() { return tooltip; }

  public void setTooltip(String tooltip) { this.tooltip = tooltip; }

  public com.intellij.openapi.editor.colors.TextAttributesKey getTextAttributesKey() { return textAttributesKey; }

  public void setTextAttributesKey(com.intellij.openapi.editor.colors.TextAttributesKey key) { textAttributesKey = key; }

  private final java.util.List<com.intellij.openapi.util.Pair<String, com.intellij.ui.SimpleTextAttributes>> coloredText = new java.util.ArrayList<>();

  /** Adds a fragment of text shown in these attributes; with fragments, the node shows them instead of the presentable text. */
  public void addText(String text, com.intellij.ui.SimpleTextAttributes attributes) { coloredText.add(com.intellij.openapi.util.Pair.create(text, attributes)); }

  public java.util.List<com.intellij.openapi.util.Pair<String, com.intellij.ui.SimpleTextAttributes>> getColoredText() { return coloredText; }

  /** Forgets the text, location, icon and fragments. */
  public void clear() {
    presentableText = null;
    locationString = null;
    icon = null;
    coloredText.clear();
  }
}
