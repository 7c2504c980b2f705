/*
 * Text option editor built on a word-wrapping JTextArea inside a scroll pane, and the scroll pane
 * is the component handed out. The two-argument constructor makes it editable. The read-only form
 * clears the background, and a numeric "CommentOptionItem.fontSize" property sets the font size.
 */
package app.editor;

import java.awt.Color;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class TextAreaField extends TextFieldBase {

  private JScrollPane scrollPane;

  public TextAreaField(OptionItem u, Map properties) {
    this(u, properties, true);
  }

  public TextAreaField(OptionItem u, Map properties, boolean editable) {
    this(u, properties, new JTextArea(rows(u, properties), columns(u, properties)));

    textComponent.setEditable(editable);
    // A null background makes the area inherit its parent's background.
    if (!editable)
      textComponent.setBackground(null);

    Object fontSize = u.getProperty("CommentOptionItem.fontSize");
    if (fontSize instanceof Number) {
      // The font keeps its family and style at the given size. For example, a value of 14 gives
      // 14-point text.
      textComponent.setFont(textComponent.getFont().deriveFont(((Number) fontSize).floatValue()));
    }

  }

  TextAreaField(OptionItem u, Map properties, JTextArea component) {
    super(u, properties, component);
    JTextArea textArea = component;
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);

    scrollPane = new JScrollPane(textArea);
    // The enabled state is applied only after the scroll pane exists.
    setEditorEnabled(u.isEnabled());
  }

  Color backgroundFor(boolean selected) {
    // Selected areas use the active "TextArea.background" colour; others use
    // "TextArea.inactiveBackground".
    return selected ? Utilities.get("TextArea.background") : Utilities
      .get("TextArea.inactiveBackground");
  }

  public JComponent getComponent() {
    return scrollPane;
  }
}
