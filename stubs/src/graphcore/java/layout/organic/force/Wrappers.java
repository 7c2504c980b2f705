// Stand-in for the graph library's absent core: the API wrapper factory (no wrapper types here: hands back the object)
package layout.organic.force;

public class Wrappers {
  public static Object wrap(Object o) {
    return o;
  }
}
