/*
 * Orders objects by their toString values in String order; a null argument throws
 * NullPointerException.
 */
package app.graph.grouping;

import java.util.Comparator;

class ToStringComparator implements Comparator
{
  public int compare(Object a, Object b)
  {
    return a.toString().compareTo(b.toString());
  }
}
