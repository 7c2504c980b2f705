/*
 * Orders entries by centerAlongOrthDir; on a tie, entries with up false come before entries with
 * up true. Node, ortho and d play no part in the order.
 */
package diagram.view;

import app.reflect.LayoutNode;
import app.graph.ComparatorUtil;

class SortedEntry
implements Comparable
{
  final double centerAlongOrthDir;

  final LayoutNode node;

  final boolean up;

  final double ortho;

  final double d;

  public SortedEntry( final double centerAlongOrthDir, final LayoutNode node,
      final boolean up, final double ortho, final double d )
  {
    this.centerAlongOrthDir = centerAlongOrthDir;
    this.node = node;
    this.up = up;
    this.ortho = ortho;
    this.d = d;
  }

  public int compareTo( final Object obj )
  {
    final SortedEntry other = ( SortedEntry ) obj;
    int c = ComparatorUtil.compare( this.centerAlongOrthDir,
        other.centerAlongOrthDir );
    if ( c != 0 )
    {
      return c;
    }
    // group ups and downs
    if ( this.up != other.up )
    {
      // Example: with equal centers, this.up true and other.up false gives 1, so the up entry
      // sorts after.
      return this.up ? 1 : -1;
    }
    // Entries that differ only in node, ortho or d compare as equal, so a stable sort keeps their
    // input order.
    return 0;
  }


}
