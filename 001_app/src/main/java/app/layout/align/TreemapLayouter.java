package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

public class TreemapLayouter {
  public static final Object ATTRIBUTE_KEY = "app.layout.align.TreemapLayouter.ATTRIBUTE_KEY";

  public Object entryKey;
}
