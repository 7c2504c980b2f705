/*
 * Mutable holder pairing a double weight with an int version number.
 */
package app.graph;

final class Stamp {

	public double weight;
	public int version;
}
