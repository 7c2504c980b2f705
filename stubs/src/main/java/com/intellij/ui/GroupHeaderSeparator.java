// Stand-in for the host platform's GroupHeaderSeparator (called members only).
package com.intellij.ui;

import java.awt.Insets;
import javax.swing.JComponent;

/** A group header of a list: a caption over a line. */
public class GroupHeaderSeparator extends JComponent {
  private String caption;
  private boolean hideLine;
  private boolean captionCentered;
  private final Insets labelInsets;

  /**
   * Stores its settings only. Unlike the platform's separator, it paints no caption or line.
   */
  public GroupHeaderSeparator(Insets labelInsets) {
    this.labelInsets = labelInsets;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public void setHideLine(boolean hideLine) {
    this.hideLine = hideLine;
  }

  public void setCaptionCentered(boolean captionCentered) {
    this.captionCentered = captionCentered;
  }
}
