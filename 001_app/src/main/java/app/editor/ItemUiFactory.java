package app.editor;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Makes the editor components of option items and sections: a section becomes a panel of its items' editors; the
 * texts come from the factory's message source (the shared resources by default).
 */
public class ItemUiFactory {
  public static final String MIN_LABEL_KEY = "NumberOptionItem.minLabel";
  public static final String MAX_LABEL_KEY = "NumberOptionItem.maxLabel";

  private final MessageSource context;

  public ItemUiFactory() {
    // No message source: getContext() then returns null.
    this(null);
  }

  public ItemUiFactory(MessageSource context) {
    this.context = context;
  }

  public MessageSource getContext() {
    return context;
  }

  /** The maker of one item's editor. */
  public Editor forItem(OptionItem item) {
    // Makes a new maker on each call; nothing is cached per item.
    return new Editor(item);
  }

  /** Makes a text field that shows the item's value as text and sets it from the text on enter. */
  public static final class Editor {
    private final OptionItem item;

    Editor(OptionItem item) {
      this.item = item;
    }

    public JComponent createEditor() {
      // The field is 12 columns wide and starts from the item's current text.
      final javax.swing.JTextField field = new javax.swing.JTextField(item.toText(), 12);
      field.setEnabled(item.isEnabled());
      // Only Enter sets the item; text left by moving the focus away is not applied.
      field.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          item.fromText(field.getText());
        }
      });
      return field;
    }
  }

  /** A panel with a label and the editor of each of the section's items. */
  public FieldBase createField(final ItemConstants section) {
    return new FieldBase() {
      public JComponent getComponent() {
        // Zero rows and two columns give one row per item: label, then editor. Three items give
        // three rows.
        javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.GridLayout(0, 2, 4, 4));
        for (int i = 0; i < section.getItemCount(); i++) {
          OptionItem item = section.getItem(i);
          panel.add(new JLabel(item.getLabel()));
          // The panel is rebuilt on each getComponent call, so each call makes new editors.
          panel.add(item.createEditor());
        }
        return panel;
      }
    };
  }
}
