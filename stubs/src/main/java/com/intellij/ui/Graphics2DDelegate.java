// Stand-in for the host platform's Graphics2DDelegate (called members only).
package com.intellij.ui;

import java.awt.Graphics2D;

/** A Graphics2D that hands its calls to another. */
public abstract class Graphics2DDelegate extends Graphics2D {
}
