package com.intellij.openapi.graph.impl.view;

import diagram.view.Drawable;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

/**
 * Paints a node's editor component into the graph view, in world coordinates placed by the transform, while the
 * component is installed in the view's canvas.
 */
public class JBGraphEditorComponentDrawable implements Drawable {
  private final JComponent myCanvas;
  private final JComponent myEditorComponent;
  private final AffineTransform myComponentToWorld;

  public JBGraphEditorComponentDrawable(JComponent canvas, JComponent editorComponent, AffineTransform componentToWorld) {
    myCanvas = canvas;
    myEditorComponent = editorComponent;
    myComponentToWorld = componentToWorld;
  }

  @Override
  public void paint(Graphics2D g) {
    // Paints only while the component sits directly in this canvas. Once it is moved elsewhere or
    // removed, the drawable draws nothing.
    if (myEditorComponent.getParent() != myCanvas) return;
    // Paints on a copy so that the transform applied below does not reach the caller's graphics.
    // The copy is disposed in the finally block.
    Graphics2D g2 = (Graphics2D)g.create();
    try {
      g2.transform(myComponentToWorld);
      myEditorComponent.paint(g2);
    }
    finally {
      g2.dispose();
    }
  }

  @Override
  public Rectangle getBounds() {
    // The component's own rectangle is mapped to world coordinates. Under rotation or shear the
    // result is the box around the transformed shape.
    return myComponentToWorld.createTransformedShape(new Rectangle(0, 0, myEditorComponent.getWidth(), myEditorComponent.getHeight()))
      .getBounds();
  }
}
