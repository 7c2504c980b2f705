// Stand-in for the graph library's absent core: the core behind DictionaryLookupImpl (called members only; holds what it is given, computes nothing).
package app.xml.parse;

public class RowItem {
  public void put(Class p0, Object p1) { }
  public Object lookup(Class p0) { return null; }
  public boolean hasLookup(Class p0) { return false; }
  public void remove(Class p0) { }
}
