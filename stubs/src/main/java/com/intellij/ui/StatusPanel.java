// Stand-in for the host platform's StatusPanel: a label that shows the state of one action in progress.
package com.intellij.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusPanel extends JPanel {
  private final JLabel myLabel = new JLabel();

  public StatusPanel() {
    super(new BorderLayout());
    add(myLabel, BorderLayout.CENTER);
  }

  public StatusPanel withPreferredWidth(int width) {
    setPreferredSize(new Dimension(width, getPreferredSize().height));
    return this;
  }

  public String getStatusText() { return myLabel.getText(); }

  public Action progress(String text) {
    myLabel.setText(text);
    return new Action() {
      @Override
      public void done() { myLabel.setText(""); }

      @Override
      public void doneWithResult(String result) { myLabel.setText(result); }

      @Override
      public void failed(String error) { myLabel.setText(error); }
    };
  }

  public interface Action {
    void done();

    void doneWithResult(String result);

    void failed(String error);
  }
}
