/*
 * Orders Triple objects by primary, then secondary when the primaries tie, then tertiary, each
 * through ComparatorUtil. The first nonzero result decides.
 */
package app.chart.labels2;

import app.graph.ComparatorUtil;

import java.util.Comparator;

class TripleComparator implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    Triple
      n1 = (Triple) o1,
      n2 = (Triple) o2;

    int
      v = ComparatorUtil.compare(n1.primary(), n2.primary());

    if (v != 0)
    {
      return v;
    }

    v = ComparatorUtil.compare(n1.secondary(), n2.secondary());
    if (v != 0)
    {
      return v;
    }

    return ComparatorUtil.compare(n1.tertiary(), n2.tertiary());
  }

}
