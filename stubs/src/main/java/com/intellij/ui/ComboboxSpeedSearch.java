// Stand-in for the host platform's ComboboxSpeedSearch.
package com.intellij.ui;

public class ComboboxSpeedSearch {
  /** Lets typing select an item of the combo box; the stand-in host types nothing. */
  public static ComboboxSpeedSearch installOn(javax.swing.JComboBox<?> comboBox) { return new ComboboxSpeedSearch(); }

  /** Lets the user select an item of the combo box by typing the start of its text. */
  public static <T> ComboboxSpeedSearch installSpeedSearch(javax.swing.JComboBox<T> comboBox, java.util.function.Function<? super T, String> textGetter) {
    // Matches one typed character against each item's first, unlike the platform's search over the
    // whole typed text.
    comboBox.setKeySelectionManager((key, model) -> {
      for (int i = 0; i < model.getSize(); i++) {
        @SuppressWarnings("unchecked") T item = (T)model.getElementAt(i);
        String text = item == null ? null : textGetter.apply(item);
        if (text != null && !text.isEmpty() && Character.toLowerCase(text.charAt(0)) == Character.toLowerCase(key)) return i;
      }
      return -1;
    });
    return new ComboboxSpeedSearch();
  }
}
