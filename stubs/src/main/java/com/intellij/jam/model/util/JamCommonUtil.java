// Stand-in for the host platform's JamCommonUtil: the DOM root element of an XML file.
package com.intellij.jam.model.util;

import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;

public final class JamCommonUtil {
  private JamCommonUtil() { }

  /** The root of the file's DOM of this class, or null when it has none. */
  public static <T extends DomElement> T getRootElement(PsiFile file, Class<T> domClass) {
    if (!(file instanceof XmlFile xmlFile)) return null;
    DomFileElement<T> element = DomManager.getDomManager(file.getProject()).getFileElement(xmlFile, domClass);
    return element == null ? null : element.getRootElement();
  }
}
