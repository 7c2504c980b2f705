package app.view;

import java.io.ObjectOutputStream;
import java.io.ObjectInputStream;
import java.awt.geom.Rectangle2D;
import java.awt.geom.Point2D;
import java.awt.Graphics2D;
import diagram.view.Diagram;

import java.awt.Color;

/**
 * A node realizer drawn as one of the predefined shapes (rectangle, ellipse, diamond...), with an
 * optional drop shadow and raised border.
 */
public class ShapeNodeRealizer extends Diagram {
	private byte shapeType;
	private Color dropShadowColor;
	/**
	 * The offsets are bytes, so on each axis a shadow can sit only -128 to 127 units from the
	 * node.
	 */
	private byte dropShadowOffsetX;
	private byte dropShadowOffsetY;
	private boolean raisedBorder;

	/**
	 * The setters store their values unchecked; the shape type is kept as given.
	 */
	public void setShapeType(byte shapeType) {
		this.shapeType = shapeType;
	}

	/**
	 * A null colour hides the shadow whatever the offsets are.
	 */
	public void setDropShadowColor(Color color) {
		this.dropShadowColor = color;
	}

	public void setDropShadowOffsetX(byte offset) {
		this.dropShadowOffsetX = offset;
	}

	public void setDropShadowOffsetY(byte offset) {
		this.dropShadowOffsetY = offset;
	}

	public void setRaisedBorder(boolean raised) {
		this.raisedBorder = raised;
	}

  // members the graph API wrapper ShapeNodeRealizerImpl calls
  public byte getShapeType() { return shapeType; }
  public Color getDropShadowColor() { return dropShadowColor; }
  public byte getDropShadowOffsetY() { return dropShadowOffsetY; }
  public byte getDropShadowOffsetX() { return dropShadowOffsetX; }

  // the shadow shows when it has a colour and is moved off the node
  public boolean isDropShadowVisible() { return dropShadowColor != null && (dropShadowOffsetX != 0 || dropShadowOffsetY != 0); }
}
