// Stand-in for the host platform's SeparatorWithText (called members only).
package com.intellij.ui;

import javax.swing.JComponent;

/** A separator line with a caption. */
public class SeparatorWithText extends JComponent {
  /**
   * This stub stores the caption but never paints it, unlike the platform separator.
   */
  private String caption;
  private boolean captionCentered;

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public void setCaptionCentered(boolean captionCentered) {
    this.captionCentered = captionCentered;
  }
}
