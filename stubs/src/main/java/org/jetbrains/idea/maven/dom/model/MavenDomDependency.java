// Stand-in for the Maven plug-in's MavenDomDependency: one dependency element of a pom.
package org.jetbrains.idea.maven.dom.model;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

public interface MavenDomDependency extends DomElement {
  GenericDomValue<String> getArtifactId();

  MavenDomExclusions getExclusions();
}
