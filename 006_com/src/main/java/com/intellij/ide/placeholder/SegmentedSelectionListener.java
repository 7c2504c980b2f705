/*
 * Forwards selection changes of a segmented button to an ActionPanel. On each event it reads the
 * selected item and, if there is one, passes it with a derived key to an ActionPanel method called
 * reflectively.
 */
package com.intellij.ide.placeholder;

import com.intellij.ui.dsl.builder.components.SegmentedButtonComponent;
import com.jetbrains.codeWithMe.model.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class SegmentedSelectionListener implements SegmentedButtonComponent.ModelListener {
  final SegmentedButtonComponent res;
  final ActionPanel actionPanel;

  SegmentedSelectionListener(final ActionPanel actionPanel, final SegmentedButtonComponent res) {
    this.actionPanel = actionPanel;
    this.res = res;
  }

  @Override
  public void onItemSelected() {
    try {
      long key = 9614521096850L;
      long argKey = key ^ 0x4930240a3673L;
      final var selectedItem = res.getSelectedItem();
      // A null selection, such as when nothing is selected, ends the handler without calling the
      // panel.
      if (selectedItem == null) {
        return;
      }
      Object[] args = MemberLookup.args(selectedItem, argKey);
      Method method = MemberLookup.method(6391885129280664077L, key);
      try {
        method.invoke(actionPanel, args);
      } catch (InvocationTargetException e) {
        // The panel method's own exception is rethrown rather than the reflection wrapper.
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // passes checked exceptions of the reflective call through unchanged
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
