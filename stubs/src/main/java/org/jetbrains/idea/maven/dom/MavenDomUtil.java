// Stand-in for the Maven plug-in's MavenDomUtil.
package org.jetbrains.idea.maven.dom;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.xml.XmlFile;

public final class MavenDomUtil {
  private MavenDomUtil() { }

  /** The model of the pom file, or null when it is no XML file. */
  public static MavenDomProjectModel getMavenDomProjectModel(Project project, VirtualFile file) {
    return file != null && PsiManager.getInstance(project).findFile(file) instanceof XmlFile xml ? new MavenDomProjectModel(xml) : null;
  }
}
