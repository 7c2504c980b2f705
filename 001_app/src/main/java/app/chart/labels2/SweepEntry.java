/*
 * A coordinate-value pair ordered only by coordinate through ComparatorUtil. Two entries with the
 * same coordinate and different values therefore compare as equal.
 */
package app.chart.labels2;

import app.graph.ComparatorUtil;

class SweepEntry implements Comparable
{
  final double coordinate, value;

  SweepEntry(double coordinate, double value)
  {
    this.coordinate = coordinate;
    this.value = value;
  }

  public int compareTo(Object o1)
  {
    return ComparatorUtil.compare(coordinate, ((SweepEntry) o1).coordinate);
  }

  public String toString()
  {
    return "SweepEntry{" +
           "coordinate=" + coordinate +
           ", value=" + value +
           '}';
  }

}
