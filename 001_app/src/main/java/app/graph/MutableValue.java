package app.graph;

/**
 * A double value that can be read and set.
 */
public class MutableValue implements Value, DoubleListener {
	private double value;

	public MutableValue() {
	}

	public MutableValue(double value) {
		this.value = value;
	}

	/**
	 * get and getValue read the same field.
	 */
	public double get() {
		return value;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
