// Stand-in for the Maven plug-in's MavenDomExclusion: one exclusion of a dependency.
package org.jetbrains.idea.maven.dom.model;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericDomValue;

public interface MavenDomExclusion extends DomElement {
  GenericDomValue<String> getGroupId();

  GenericDomValue<String> getArtifactId();
}
