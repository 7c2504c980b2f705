// Stand-in for the graph library's absent core: a map of HTML links by graph item (called members only; holds what it is given, computes nothing).
package C.o;

import java.lang.String;

public class m {
  private java.lang.String mapName;

  public java.lang.String getMapName() { return mapName; }
  public void setMapName(java.lang.String p0) { this.mapName = p0; }
  public C.o.p get(Object p0) { return null; }
  public void put(Object p0, p p1) { }
  public void remove(Object p0) { }
  public void clear() { }
}
