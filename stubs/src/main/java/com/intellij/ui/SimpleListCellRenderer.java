// Stand-in for the host platform's SimpleListCellRenderer.
package com.intellij.ui;

public abstract class SimpleListCellRenderer<T> extends javax.swing.JLabel implements javax.swing.ListCellRenderer<T> {
  /** Sets this label up for the value: its text, icon and tooltip. */
  public void customize(javax.swing.JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus) { }

  @Override
  public java.awt.Component getListCellRendererComponent(javax.swing.JList<? extends T> list, T value, int index,
                                                         boolean selected, boolean hasFocus) {
    setText(null);
    setIcon(null);
    setToolTipText(null);
    setOpaque(true);
    setBackground(selected ? list.getSelectionBackground() : list.getBackground());
    setForeground(selected ? list.getSelectionForeground() : list.getForeground());
    customize(list, value, index, selected, hasFocus);
    return this;
  }
  /** A renderer that shows the text the function gives for a value, or nullValue for none. */
  public static <T> SimpleListCellRenderer<T> create(String nullValue, com.intellij.util.Function<? super T, String> getText) {
    return new SimpleListCellRenderer<>() {
      private final javax.swing.DefaultListCellRenderer delegate = new javax.swing.DefaultListCellRenderer();

      @Override
      public java.awt.Component getListCellRendererComponent(javax.swing.JList<? extends T> list, T value, int index,
                                                             boolean selected, boolean hasFocus) {
        return delegate.getListCellRendererComponent(list, value == null ? nullValue : getText.fun(value), index, selected, hasFocus);
      }
    };
  }

  /** Sets the label up for a value. */
  @FunctionalInterface
  public interface Customizer<T> {
    void customize(com.intellij.ui.components.JBLabel label, T value, int index);
  }

  /** A renderer that lets the customizer set the label up for each value. */
  public static <T> SimpleListCellRenderer<T> create(Customizer<? super T> customizer) {
    // This stub builds a new label for each cell, while the platform renderer sets itself up and
    // returns itself.
    return new SimpleListCellRenderer<>() {
      @Override
      public java.awt.Component getListCellRendererComponent(javax.swing.JList<? extends T> list, T value, int index,
                                                             boolean selected, boolean hasFocus) {
        com.intellij.ui.components.JBLabel label = new com.intellij.ui.components.JBLabel();
        label.setOpaque(true);
        label.setBackground(selected ? list.getSelectionBackground() : list.getBackground());
        label.setForeground(selected ? list.getSelectionForeground() : list.getForeground());
        customizer.customize(label, value, index);
        return label;
      }
    };
  }
}
