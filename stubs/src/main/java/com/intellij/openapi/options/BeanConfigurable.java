// Stand-in for the host platform's BeanConfigurable: settings of a bean shown as check boxes, each bound to a property.
package com.intellij.openapi.options;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class BeanConfigurable<T> implements UnnamedConfigurable {
  private final T instance;
  private final String title;
  private final List<CheckBoxField> fields = new ArrayList<>();

  protected BeanConfigurable(T beanInstance, String title) {
    instance = beanInstance;
    this.title = title;
  }

  protected T getInstance() { return instance; }

  public String getTitle() { return title; }

  /** A check box bound to a property of the bean. */
  protected void checkBox(String title, Supplier<Boolean> getter, Consumer<Boolean> setter) {
    fields.add(new CheckBoxField(new JCheckBox(title), getter, setter));
  }

  @Override
  public JComponent createComponent() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    for (CheckBoxField field : fields) panel.add(field.checkBox);
    reset();
    return panel;
  }

  @Override
  public boolean isModified() {
    for (CheckBoxField field : fields) if (field.checkBox.isSelected() != field.getter.get()) return true;
    return false;
  }

  @Override
  public void apply() {
    for (CheckBoxField field : fields) if (field.checkBox.isSelected() != field.getter.get()) field.setter.accept(field.checkBox.isSelected());
  }

  @Override
  public void reset() {
    for (CheckBoxField field : fields) field.checkBox.setSelected(field.getter.get());
  }

  private record CheckBoxField(JCheckBox checkBox, Supplier<Boolean> getter, Consumer<Boolean> setter) { }
}
