// Stand-in for the Maven plug-in's MavenJDOMUtil: reads plug-in configurations by dotted paths ("archive.manifest.addClasspath").
package org.jetbrains.idea.maven.utils;

import org.jdom.Element;

import java.util.ArrayList;
import java.util.List;

public final class MavenJDOMUtil {
  private MavenJDOMUtil() { }

  public static Element findChildByPath(Element element, String path) {
    Element current = element;
    for (String name : path.split("\\.")) {
      if (current == null) return null;
      current = current.getChild(name);
    }
    return current;
  }

  public static String findChildValueByPath(Element element, String path) { return findChildValueByPath(element, path, null); }

  public static String findChildValueByPath(Element element, String path, String defaultValue) {
    Element child = findChildByPath(element, path);
    // An element that is present but empty gives "" here, not the default, unlike the plug-in.
    return child == null ? defaultValue : child.getTextTrim();
  }

  /** The sub-elements with this name of the element at the path. */
  public static List<Element> findChildrenByPath(Element element, String path, String subPath) {
    Element parent = findChildByPath(element, path);
    List<Element> result = new ArrayList<>();
    if (parent != null) for (Object child : parent.getChildren(subPath)) result.add((Element)child);
    return result;
  }
}
