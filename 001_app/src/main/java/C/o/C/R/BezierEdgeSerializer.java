/*
 * Reports a fixed GraphML namespace URI, the element name BezierEdge and a target class resolved
 * by name on first call and cached statically; a missing class raises NoClassDefFoundError.
 */
package C.o.C.R;

public class BezierEdgeSerializer extends AbstractEdgeSerializer {
    static Class ruClass;

    public String getNamespaceUri() {
      return "http://www.yworks.com/xml/graphml";
    }

    public String getEdgeTypeName() {
      return "BezierEdge";
    }

    public Class getTargetClass() {
      return ruClass == null ? (ruClass = loadClass("C.f.RU")) : ruClass;
    }

    static Class loadClass(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
