// Stand-in for the graph library's absent core: the treemap layouter (its keys)
package app.layout.align;

public class TreemapLayouter {
  public static final Object ATTRIBUTE_KEY = "app.layout.align.TreemapLayouter.ATTRIBUTE_KEY";
  public Object entryKey;

  public TreemapLayouter(Object entryKey) { this.entryKey = entryKey; }
}
