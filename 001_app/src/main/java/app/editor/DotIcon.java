package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

import diagram.view.BaseShape;

/** An edge realizer shown in an icon: a line across it in the edge's colour. */
class DotIcon implements Icon {
	private final BaseShape realizer;
	private final int width;
	private final int height;

	DotIcon(BaseShape realizer, int width, int height) {
		this.realizer = realizer;
		this.width = width;
		this.height = height;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Color color = realizer.getLineColor();
		g.setColor(color != null ? color : Color.BLACK);
		g.drawLine(x + 2, y + height / 2, x + width - 2, y + height / 2);
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}
}
