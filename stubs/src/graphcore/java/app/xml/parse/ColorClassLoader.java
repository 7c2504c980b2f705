// Stand-in for the graph library's absent core: the core behind FutureImpl (called members only; holds what it is given, computes nothing).
package app.xml.parse;

public class ColorClassLoader {
  public Object getValue() { return null; }
  public boolean hasValue() { return false; }
  public void onValueDetermined(Object p0) { }
}
