package app.base;

/**
 * A point that can be moved.
 */
public class MutablePoint implements PointValue {
	/**
	 * Both coordinates stay mutable, so anyone holding this point sees every later setLocation,
	 * setX or setY.
	 */
	private double x;
	private double y;

	public MutablePoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	// the graph API's mutable 2D values set one coordinate at a time
	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}
}
