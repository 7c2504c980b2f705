package app.editor;

import java.awt.BorderLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The text part of a file field: the path as text. */
class CaptionSelect extends JPanel {
  /**
   * Twenty columns set only the preferred width of the field.
   */
  private final JTextField textField = new JTextField(20);

  CaptionSelect() {
    super(new BorderLayout());
    // In the centre, the text field takes all the width the panel gets.
    add(textField, BorderLayout.CENTER);
  }

  JTextField getTextField() {
    return textField;
  }
}
