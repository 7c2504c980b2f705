/*
 * Adjusts the license dialog's layout when the component this listener watches is shown or hidden.
 * Showing turns on both separators, gives the list panel its shown border, hands the overflow
 * border to the scroll-policy update, and pads the scroll pane and buttons panel by the dialog's
 * horizontal inset. Hiding reverses each step, passing null wherever a border was given. All six
 * collaborators are set once at construction and only read afterward.
 */
package com.intellij.ide.ui.license;

import com.intellij.util.ui.JBEmptyBorder;
import com.intellij.util.ui.JBUI;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

class OverflowVisibilityListener extends ComponentAdapter {
  final JSeparator upperSeparator;
  final JSeparator lowerSeparator;
  final JScrollPane scrollPane;
  final JBEmptyBorder overflowViewBorder;
  final JComponent buttonsPanel;
  final ListPanel listPanel;

  OverflowVisibilityListener(ListPanel listPanel, JSeparator upperSeparator, JSeparator lowerSeparator, JScrollPane scrollPane, JBEmptyBorder overflowViewBorder, JComponent buttonsPanel) {
    this.listPanel = listPanel;
    this.upperSeparator = upperSeparator;
    this.lowerSeparator = lowerSeparator;
    this.scrollPane = scrollPane;
    this.overflowViewBorder = overflowViewBorder;
    this.buttonsPanel = buttonsPanel;
  }

  @Override
  public void componentShown(ComponentEvent e) {
    this.upperSeparator.setVisible(true);
    this.lowerSeparator.setVisible(true);
    this.listPanel.setBorder(this.listPanel.createListPanelShownBorder());
    // The overflow border is passed only while shown; componentHidden passes null in the same
    // call.
    ListPanel.updateVScrollPolicySlave(this.scrollPane, this.overflowViewBorder);
    // Zero top and bottom with the same horizontal inset on both panels, so their side edges line
    // up.
    this.scrollPane.setBorder(JBUI.Borders.empty(0, LicenseAgreementDialog.horizontalInset()));
    this.buttonsPanel.setBorder(JBUI.Borders.empty(0, LicenseAgreementDialog.horizontalInset()));
  }

  @Override
  public void componentHidden(ComponentEvent e) {
    this.upperSeparator.setVisible(false);
    this.lowerSeparator.setVisible(false);
    this.listPanel.setBorder(this.listPanel.createListPanelHiddenBorder());
    ListPanel.updateVScrollPolicySlave(this.scrollPane, null);
    // Null removes the inset padding added in componentShown.
    this.scrollPane.setBorder(null);
    this.buttonsPanel.setBorder(null);
  }
}
