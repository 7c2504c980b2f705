/*
 * Mutable record bound to a fixed LayoutEdge, holding an entry list, flagged, selected and marked
 * booleans, and an integer index. All of them are plain package accessors. entries stays null
 * until setEntries is called, the flags start false and the index starts at zero.
 */
package app.layout.extras;

import app.reflect.LayoutEdge;

import java.util.ArrayList;

class NodeState {

  private final LayoutEdge element;

  private ArrayList entries;

  private boolean flagged;

  private boolean selected;
  private boolean marked;

  private int index;

  NodeState(LayoutEdge n) {
    this.element = n;
  }

  public LayoutEdge getElement() {
    return element;
  }

  ArrayList getEntries() {
    return entries;
  }

  void setEntries(ArrayList entries) {
    this.entries = entries;
  }

  boolean isFlagged() {
    return flagged;
  }

  void setFlagged(boolean flagged) {
    this.flagged = flagged;
  }

  void setSelected(boolean selected) {
    this.selected = selected;
  }

  boolean isSelected() {
    return selected;
  }

  void setMarked(boolean marked) {
    this.marked = marked;
  }

  boolean isMarked() {
    return marked;
  }

  void setIndex(int n) {
    this.index = n;
  }

  int getIndex() {
    return index;
  }
}
