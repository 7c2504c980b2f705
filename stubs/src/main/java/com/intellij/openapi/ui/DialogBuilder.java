// Stand-in for the host platform's DialogBuilder: a dialog assembled from a center panel.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import javax.swing.JComponent;

public class DialogBuilder {
  private JComponent myCenterPanel;
  private String myTitle;
  private String myErrorText;
  private boolean myOkActionEnabled = true;
  private final Disposable myDisposable = Disposer.newDisposable("DialogBuilder");

  public void setTitle(String title) { myTitle = title; }

  public void setCenterPanel(JComponent centerPanel) { myCenterPanel = centerPanel; }

  /**
   * Ignored in this stub, so no size is remembered; the platform stores the dialog's size under
   * this key.
   */
  public void setDimensionServiceKey(String key) { }

  public void setPreferredFocusComponent(JComponent component) { }

  public void addDisposable(Disposable disposable) { Disposer.register(myDisposable, disposable); }

  public void setHelpId(String helpId) { }

  public void setOkActionEnabled(boolean enabled) { myOkActionEnabled = enabled; }

  public void setErrorText(String text, JComponent component) { myErrorText = text; }

  public boolean showAndGet() {
    DialogWrapper dialog = new DialogWrapper(true) {
      {
        setTitle(myTitle);
        init();
      }

      @Override
      protected JComponent createCenterPanel() { return myCenterPanel; }

      @Override
      protected ValidationInfo doValidate() { return myOkActionEnabled ? null : new ValidationInfo(String.valueOf(myErrorText)); }
    };
    try {
      return dialog.showAndGet();
    }
    finally {
      Disposer.dispose(myDisposable);
    }
  }
}
