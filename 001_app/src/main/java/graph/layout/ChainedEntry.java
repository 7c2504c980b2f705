package graph.layout;

class ChainedEntry
  implements Cloneable
{
  ChainedEntry next;
  int index;
  double weight;
  Payload payload;

  /**
   * Makes a shallow copy, so next and payload are shared with the original.
   */
  public Object clone()
  {
    try
    {
      return super.clone();
    } catch (CloneNotSupportedException e) {
    }
    // Not reachable, since the class implements Cloneable.
    throw new InternalError("Bogus");
  }

  /** The path's cost and the sidetrack heap node it stands at (the names the path iterator uses). */
  double cost;
  SkewHeap heap;
}
