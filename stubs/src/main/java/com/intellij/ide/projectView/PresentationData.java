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

  public com.intellij.openapi.editor.colors.TextAttributesKey getTextAttributesKey() { return textAttributesKey; }

  public void setTextAttributesKey(com.intellij.openapi.editor.colors.TextAttributesKey key) { textAttributesKey = key; }
}
