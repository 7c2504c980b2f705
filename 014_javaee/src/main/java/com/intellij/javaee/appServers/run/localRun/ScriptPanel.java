package com.intellij.javaee.appServers.run.localRun;

import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.javaee.appServers.run.configuration.CommonModel;

import java.awt.BorderLayout;
import java.util.Observable;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Edits one ScriptInfo: use the default script, or a path; observers hear of every change. */
public class ScriptPanel extends Observable {
  private final JPanel myPanel = new JPanel(new BorderLayout());
  private final JCheckBox myUseDefault = new JCheckBox(AppServersIntegrationBundle.message("checkbox.run.configuration.editor.use.default"));
  private final JTextField myScript = new JTextField();

  public ScriptPanel(boolean startup) {
    myPanel.add(myUseDefault, BorderLayout.WEST);
    myPanel.add(myScript, BorderLayout.CENTER);
    myUseDefault.addActionListener(e -> {
      myScript.setEnabled(!myUseDefault.isSelected());
      changed();
    });
    myScript.getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) { changed(); }

      @Override
      public void removeUpdate(DocumentEvent e) { changed(); }

      @Override
      public void changedUpdate(DocumentEvent e) { changed(); }
    });
  }

  private void changed() {
    // notifyObservers does nothing unless setChanged came first; each keystroke goes through here.
    setChanged();
    notifyObservers();
  }

  public JComponent getComponent() {
    return myPanel;
  }

  public void updateFrom(ScriptInfo info, CommonModel model) {
    myUseDefault.setSelected(info.USE_DEFAULT);
    // setText fires document events, so observers are notified while loading too, not only on user
    // edits.
    myScript.setText(info.SCRIPT);
    // setSelected fires no action event, so the listener above does not run; the enabled state is
    // set here instead.
    myScript.setEnabled(!info.USE_DEFAULT);
  }

  public void applyTo(ScriptInfo info) {
    info.USE_DEFAULT = myUseDefault.isSelected();
    info.SCRIPT = myScript.getText();
  }
}
