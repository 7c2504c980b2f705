// Stand-in for the Maven plug-in's MavenDomProjectProcessorUtils.
package org.jetbrains.idea.maven.dom;

import com.intellij.openapi.project.Project;
import com.intellij.psi.xml.XmlTag;

public final class MavenDomProjectProcessorUtils {
  private MavenDomProjectProcessorUtils() { }

  /** The tag of the property in the pom's properties, or null when the pom does not set it. */
  public static XmlTag searchProperty(String propertyName, MavenDomProjectModel model, Project project) {
    // Only this pom's own properties tag is searched; the Maven plug-in also searches its parents.
    XmlTag projectTag = model.getXmlTag();
    XmlTag properties = projectTag == null ? null : projectTag.findFirstSubTag("properties");
    return properties == null ? null : properties.findFirstSubTag(propertyName);
  }
}
