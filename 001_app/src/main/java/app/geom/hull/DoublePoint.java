package app.geom.hull;

/**
 * Immutable size; x and y are other names for its width and height.
 */
public class DoublePoint {
	/**
	 * x and y are set together with width and height in the constructor, so each pair always holds
	 * the same value.
	 */
	public final double width;
	public final double height;
	public final double x;
	public final double y;

	public DoublePoint(double width, double height) {
		// One assignment fills both names, so getX and getWidth can never disagree.
		this.width = this.x = width;
		this.height = this.y = height;
	}

	public double getWidth() { return width; }
	public double getHeight() { return height; }
	public double getX() { return width; }
	public double getY() { return height; }

	public boolean equals(Object o) {
		return o instanceof DoublePoint && ((DoublePoint) o).width == width && ((DoublePoint) o).height == height;
	}

	public int hashCode() {
		return Double.hashCode(width) * 31 + Double.hashCode(height);
	}

	public String toString() {
		return width + " x " + height;
	}
}
