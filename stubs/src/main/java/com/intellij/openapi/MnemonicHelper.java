// Stand-in for the host platform's MnemonicHelper: makes the mnemonics of a component tree work.
package com.intellij.openapi;

import java.awt.Component;
import java.awt.Container;
import javax.swing.AbstractButton;

public class MnemonicHelper {
  /** Gives each button whose text marks a mnemonic with '&' that mnemonic. */
  public static void init(Component root) {
    if (root instanceof AbstractButton button && button.getText() != null) {
      int index = button.getText().indexOf('&');
      if (index >= 0 && index + 1 < button.getText().length()) {
        button.setMnemonic(button.getText().charAt(index + 1));
        button.setText(button.getText().substring(0, index) + button.getText().substring(index + 1));
      }
    }
    if (root instanceof Container container) {
      for (Component child : container.getComponents()) init(child);
    }
  }
}
