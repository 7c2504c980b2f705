// Stand-in for the Maven plug-in's MavenDomExclusions: the exclusions element of a dependency.
package org.jetbrains.idea.maven.dom.model;

import com.intellij.util.xml.DomElement;

public interface MavenDomExclusions extends DomElement {
  MavenDomExclusion addExclusion();
}
