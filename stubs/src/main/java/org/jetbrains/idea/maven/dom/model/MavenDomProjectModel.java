// Stand-in for the Maven plug-in's MavenDomProjectModel: the DOM model of a pom.xml.
package org.jetbrains.idea.maven.dom.model;

import com.intellij.util.xml.DomElement;

public interface MavenDomProjectModel extends DomElement {
  /**
   * Always null here; the platform's DOM gives an element even when the tag is absent.
   */
  default MavenDomDependencies getDependencies() { return null; }
}
