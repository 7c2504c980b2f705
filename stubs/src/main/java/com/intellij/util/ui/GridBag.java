// Stand-in for the host platform's GridBag: grid bag constraints that walk a grid line by line, cell by cell;
// each cell starts from the defaults.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBag extends GridBagConstraints {
  private int line = -1;
  private int cell = -1;
  private int defaultAnchor = CENTER;
  private int defaultFill = NONE;
  private double defaultWeightX = 0;
  private double defaultWeightY = 0;
  private Insets defaultInsets = new Insets(0, 0, 0, 0);

  /** Goes to the start of the next line; [next] then goes to its first cell. */
  public GridBag nextLine() {
    line++;
    cell = -1;
    return this;
  }

  /** Goes to the next cell of the line, set up with the defaults. */
  public GridBag next() {
    cell++;
    gridx = cell;
    gridy = Math.max(line, 0);
    gridwidth = 1;
    gridheight = 1;
    anchor = defaultAnchor;
    fill = defaultFill;
    weightx = defaultWeightX;
    weighty = defaultWeightY;
    insets = (Insets)defaultInsets.clone();
    return this;
  }

  /** The cell takes the rest of the line. */
  public GridBag coverLine() {
    gridwidth = REMAINDER;
    return this;
  }

  /** The cell takes [cells] cells of the line. */
  public GridBag coverLine(int cells) {
    gridwidth = cells;
    return this;
  }

  public GridBag insetTop(int top) {
    insets = new Insets(top, insets.left, insets.bottom, insets.right);
    return this;
  }

  public GridBag insetLeft(int left) {
    insets = new Insets(insets.top, left, insets.bottom, insets.right);
    return this;
  }

  public GridBag fillCellHorizontally() {
    fill = HORIZONTAL;
    return this;
  }

  public GridBag fillCell() {
    fill = BOTH;
    return this;
  }

  public GridBag weightx(double weight) {
    weightx = weight;
    return this;
  }

  public GridBag weighty(double weight) {
    weighty = weight;
    return this;
  }

  public GridBag anchor(int anchor) {
    this.anchor = anchor;
    return this;
  }

  public GridBag setDefaultAnchor(int anchor) {
    defaultAnchor = anchor;
    return this;
  }

  public GridBag setDefaultFill(int fill) {
    defaultFill = fill;
    return this;
  }

  public GridBag setDefaultWeightX(double weight) {
    defaultWeightX = weight;
    return this;
  }

  public GridBag setDefaultInsets(Insets insets) {
    defaultInsets = insets;
    return this;
  }
  public GridBag insets(int top, int left, int bottom, int right) { insets = new Insets(top, left, bottom, right); return this; }
  public GridBag insets(Insets insets) { this.insets = insets; return this; }
  public GridBag insetBottom(int bottom) { insets = new Insets(insets.top, insets.left, bottom, insets.right); return this; }
  public GridBag fillCellNone() { fill = NONE; return this; }
  /** The horizontal padding of this and the following cells (next() keeps it). */
  public GridBag setDefaultPaddingX(int padding) { ipadx = padding; return this; }
  /** The horizontal weight of the cells of this column; the stand-in keeps one default for all columns and takes the last given. */
  public GridBag setDefaultWeightX(int cell, double weight) { return setDefaultWeightX(weight); }
  public GridBag setDefaultWeightY(double weight) { defaultWeightY = weight; return this; }
}
