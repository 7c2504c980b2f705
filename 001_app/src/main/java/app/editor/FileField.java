package app.editor;

import java.awt.BorderLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * The editor of a file option: the path as text and a button that browses for a file; the chosen
 * path becomes the item's value.
 */
class FileField implements FieldBase {
  private final OptionItem item;
  private final JPanel panel = new JPanel(new BorderLayout());
  private final CaptionSelect pathField = new CaptionSelect();
  private final JButton browse = new JButton("...");
  private JFileChooser chooser;

  /**
   * The value is shown through toString; null shows as empty text.
   */
  FileField(OptionItem item) {
    this.item = item;
    Object value = item.getValue();
    pathField.getTextField().setText(value != null ? value.toString() : "");
    // Enter in the text field makes the typed path the value.
    pathField.getTextField().addActionListener(e -> finishSelection(this));
    browse.addActionListener(new BrowseActionListener(this));
    panel.add(pathField, BorderLayout.CENTER);
    panel.add(browse, BorderLayout.EAST);
    // The enabled state is read once, here.
    updateState(this);
  }

  public JComponent getComponent() {
    return panel;
  }

  /** The path as the field shows it. */
  String formatPath(String path) {
    return path;
  }

  /** The chooser of the field, made on first use in the folder of the current path. */
  static JFileChooser getChooser(FileField f) {
    // Once made, the chooser is kept, so later edits of the path do not move it.
    if (f.chooser == null) {
      f.chooser = new JFileChooser(f.pathField.getTextField().getText());
    }
    return f.chooser;
  }

  static void setChooser(FileField f, JFileChooser chooser) {
    f.chooser = chooser;
  }

  static int showDialog(FileField f, JFileChooser chooser) {
    return chooser.showOpenDialog(f.panel);
  }

  static CaptionSelect getPathField(FileField f) {
    return f.pathField;
  }

  /** The path typed or chosen becomes the item's value. */
  static void finishSelection(FileField f) {
    // The value is the text as a String, not a File.
    f.item.setValue(f.pathField.getTextField().getText());
  }

  /** The field follows the item's enabled state. */
  static void updateState(FileField f) {
    boolean enabled = f.item.isEnabled();
    f.pathField.getTextField().setEnabled(enabled);
    f.browse.setEnabled(enabled);
  }
}
