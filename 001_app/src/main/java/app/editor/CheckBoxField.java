/*
 * Edits a boolean option item with a JCheckBox. It keeps a separate highlighted flag that marks an
 * undefined value and paints the box background transparent while set. The value, enabled and
 * highlight setters fire their change events only when the state actually changes.
 */
package app.editor;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

class CheckBoxField extends BaseField {

  private JCheckBox checkBox = new JCheckBox();
  private boolean highlighted;

  public CheckBoxField(OptionItem u) {
    super(u);

    checkBox.addActionListener(new CheckBoxActionListener(this));

    // Starting from false means setHighlighted(true) for an undefined value counts as a change, so
    // it paints the background and fires the event.
    highlighted = false;
    setHighlighted(u.isValueUndefined());
    setEditorEnabled(u.isEnabled());

    // An undefined value leaves the box at its default, unselected.
    if (!isHighlighted()) {
      checkBox.setSelected(ObjectUtils.toBoolean(u.getValue()));
    }
  }

  public Object getValue() {
    return ObjectUtils.fromBoolean(checkBox.isSelected());
  }

  public void setValue(Object value) {
    boolean oldState = checkBox.isSelected();
    boolean newState = ObjectUtils.toBoolean(value);

    // Setting a value equal to the current state neither changes the box nor fires an event.
    if (oldState != newState) {
      checkBox.setSelected(newState);
      fireValueChanged(ObjectUtils.fromBoolean(oldState), ObjectUtils.fromBoolean(newState));
    }
  }

  public boolean isEditorEnabled() {
    return checkBox.isEnabled();
  }

  public void setEditorEnabled(boolean enabled) {
    boolean oldState = isEditorEnabled();
    if (oldState != enabled) {
      checkBox.setEnabled(enabled);
      fireEditorEnabledChanged(oldState, enabled);
    }
  }

  public boolean isHighlighted() {
    return highlighted;
  }

  public void setHighlighted(boolean highlighted) {
    if (this.highlighted != highlighted) {
      boolean oldState = this.highlighted;
      this.highlighted = highlighted;

      // Highlighted uses a fully transparent colour; otherwise the look-and-feel
      // "CheckBox.background" colour is restored.
      checkBox.setBackground(highlighted ? Utilities.transparent() : Utilities.get("CheckBox.background"));
      fireHighlightChanged(oldState, highlighted);
    }
  }

  public JComponent getComponent() {
    return checkBox;
  }

  static JCheckBox getCheckBox(CheckBoxField field) {
    return field.checkBox;
  }

  /** A highlighted box stands for an undefined value. */
  public boolean isNullSelected() {
    return isHighlighted();
  }
}
