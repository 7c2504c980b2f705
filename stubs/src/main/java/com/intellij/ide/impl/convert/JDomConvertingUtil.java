// Stand-in for the host platform's JDomConvertingUtil: helpers for converting stored settings.
package com.intellij.ide.impl.convert;

import org.jdom.Element;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class JDomConvertingUtil {
  private JDomConvertingUtil() { }

  /** Keeps only the first of several option children with the same name. */
  public static void removeDuplicatedOptions(Element element) {
    Set<String> names = new HashSet<>();
    for (Object child : new ArrayList<Object>(element.getChildren("option"))) {
      Element option = (Element)child;
      String name = option.getAttributeValue("name");
      if (name != null && !names.add(name)) element.removeContent(option);
    }
  }
}
