// Stand-in for the host platform's ComponentWithBrowseButton: a component with a "..." button beside it.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JComponent;

public class ComponentWithBrowseButton<Comp extends JComponent> extends javax.swing.JPanel {
  private final Comp childComponent;
  private final JButton button = new JButton("...");

  public ComponentWithBrowseButton(Comp component, ActionListener browseActionListener) {
    super(new BorderLayout());
    childComponent = component;
    add(component, BorderLayout.CENTER);
    add(button, BorderLayout.EAST);
    if (browseActionListener != null) button.addActionListener(browseActionListener);
  }

  public final Comp getChildComponent() { return childComponent; }

  public void addActionListener(ActionListener listener) { button.addActionListener(listener); }

  public JButton getButton() { return button; }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    childComponent.setEnabled(enabled);
    button.setEnabled(enabled);
  }

  public void setButtonIcon(javax.swing.Icon icon) { button.setIcon(icon); button.setText(icon == null ? "..." : ""); }

  public javax.swing.Icon getButtonIcon() { return button.getIcon(); }

  public void setButtonVisible(boolean visible) { button.setVisible(visible); }

  public boolean isButtonVisible() { return button.isVisible(); }
}
