// Stand-in for the host platform's SegmentedButtonComponent (called members only).
package com.intellij.ui.dsl.builder.components;

/** A segmented button of the UI DSL: a row of items of which one is selected. */
public class SegmentedButtonComponent {
  private Object selectedItem;

  public Object getSelectedItem() {
    return selectedItem;
  }

  /** Told when another item is selected. */
  public interface ModelListener {
    void onItemSelected();
  }
}
