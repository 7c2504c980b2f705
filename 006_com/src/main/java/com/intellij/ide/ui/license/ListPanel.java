package com.intellij.ide.ui.license;

import com.intellij.util.ui.JBUI;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/** A list with its scroll pane, whose borders change when the list overflows. */
public class ListPanel extends JPanel {
  /** The border while the list overflows its scroll pane: a separator line above. */
  public Border createListPanelShownBorder() {
    // The line colour comes from the current theme, so the separator follows the look in use.
    return JBUI.Borders.customLineTop(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor());
  }

  /** The border while the list fits. */
  public Border createListPanelHiddenBorder() {
    return JBUI.Borders.empty();
  }

  /** Puts the border around the scroll pane's view (none when null). */
  public static void updateVScrollPolicySlave(JScrollPane pane, Border viewBorder) {
    // Each call replaces the previous viewport border, so switching between the shown and hidden
    // borders needs no cleanup.
    pane.setViewportBorder(viewBorder);
  }
}
