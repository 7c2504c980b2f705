/*
 * Pairs an edge and an index with a list of Double lengths. scaleLengths divides each length by
 * the distance between two points.
 */
package app.chart.labels2;

import app.geom.hull.Point2;
import app.reflect.LayoutEdge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class EdgeRecord
{
  LayoutEdge edge;
  int index;
  List lengths= new ArrayList();

  public EdgeRecord(LayoutEdge edge, int i)
  {
    this.edge= edge;
    this.index= i;
  }

  public boolean isEmpty()
  {
    return lengths.isEmpty();
  }

  public void scaleLengths(Point2 c, Point2 d)
  {
    double
      length = c.distanceTo(d);

    // A zero distance leaves the list as it is, which avoids a division by zero.
    if (length > 0.0)
    {
      List
        guides = new ArrayList();

      // Divide each stored length by the distance of the two points.
      for (Iterator
        it = lengths.iterator(); it.hasNext();)
      {
        double
          ddx = ((Double) it.next()).doubleValue();

        // For example, with a distance of 5, lengths 10 and 2.5 become 2 and 0.5.
        guides.add(new Double(ddx/length));
      }

      // The field now refers to a new list, so any caller still holding the old list keeps the
      // unscaled values.
      lengths= guides;
    }
  }

}
