// Stand-in for the host platform's LookupElementPresentation: how a completion variant is shown.
package com.intellij.codeInsight.lookup;

import javax.swing.Icon;

public class LookupElementPresentation {
  private String itemText;
  private Icon icon;

  public String getItemText() { return itemText; }

  public void setItemText(String itemText) { this.itemText = itemText; }

  public Icon getIcon() { return icon; }

  public void setIcon(Icon icon) { this.icon = icon; }

  private String typeText;

  public String getTypeText() { return typeText; }

  public void setTypeText(String typeText) { this.typeText = typeText; }

  private String tailText;

  public String getTailText() { return tailText; }

  /**
   * grayed is ignored here; the platform shows the tail grey when it is set.
   */
  public void setTailText(String tailText, boolean grayed) { this.tailText = tailText; }

  public void setTailText(String tailText) { this.tailText = tailText; }
}
