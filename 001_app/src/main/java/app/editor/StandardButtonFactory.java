/*
 * Base MessageSource that leaves translate to subclasses and builds buttons from it. getLabel
 * calls translate. getAction returns null here, so createAction does too unless getAction is
 * overridden.
 */
package app.editor;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JButton;

public abstract class StandardButtonFactory implements MessageSource {

  public StandardButtonFactory() {
  }

  public JButton createButton(String text) {

    JButton btn;
    String title = translate(text);
    btn = new JButton(title);

    // This test holds when translate returned the key unchanged. For example, an untranslated
    // "OK_ACTION" gives "Ok" with mnemonic O, while a real translation such as "Okay" is kept. It
    // also holds when the translation happens to be a suffix of the key.
    if (text.endsWith(title)) {

      if ("OK_ACTION".equals(text) || "OK_ACTION.NAME".equals(text)) {
        btn.setText("Ok");
        btn.setMnemonic(KeyEvent.VK_O);
        btn.setDefaultCapable(true);
      }

      if ("CANCEL_ACTION".equals(text) || "CANCEL_ACTION.NAME".equals(text)) {
        btn.setText("Cancel");
      }

      if ("APPLY_ACTION".equals(text) || "APPLY_ACTION.NAME".equals(text)) {
        btn.setText("Apply");
        btn.setMnemonic(KeyEvent.VK_A);
        btn.setDefaultCapable(true);
      }

      if ("RESET_ACTION".equals(text) || "RESET_ACTION.NAME".equals(text)) {
        btn.setText("Reset");
        btn.setMnemonic(KeyEvent.VK_R);
      }

      if ("QUERY_ACTION".equals(text) || "QUERY_ACTION.NAME".equals(text)) {
        btn.setText("Query");
        btn.setMnemonic(KeyEvent.VK_Q);
      }

      if ("HELP_ACTION".equals(text) || "HELP_ACTION.NAME".equals(text)) {
        btn.setText("Help");
        btn.setMnemonic(KeyEvent.VK_H);
      }

    }

    // The action command is the untranslated key, so listeners can match on the key in any
    // language.
    btn.setActionCommand(text);

    return btn;

  }

  public Action getAction(String text) {
    return null;
  }


  /** The text for the key; the key itself when there is none. */
  public abstract String translate(String key);

  public String getLabel(String key) {
    return translate(key);
  }

  public Action createAction(String key) {
    return getAction(key);
  }
}
