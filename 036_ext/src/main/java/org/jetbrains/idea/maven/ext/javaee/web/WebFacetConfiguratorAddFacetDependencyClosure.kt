/*
 * Adds a war overlay as a reference to another artifact. A pointer is made from the artifact name
 * that MavenUtil builds from the owner's packaging and the dependency module name. An artifact
 * element holding it is then placed in the overlay's targetPath directory, which is created if
 * missing. addOrFindChild keeps an element that is already there instead of adding a second one.
 */
package org.jetbrains.idea.maven.ext.javaee.web

import com.intellij.openapi.project.Project
import com.intellij.packaging.artifacts.ArtifactPointerManager
import com.intellij.packaging.elements.PackagingElementFactory
import com.intellij.packaging.impl.elements.ArtifactPackagingElement
import org.jetbrains.idea.maven.ext.javaee.JavaeeImporterArtifact
import org.jetbrains.idea.maven.model.MavenArtifact
import org.jetbrains.idea.maven.project.MavenProject
import org.jetbrains.idea.maven.utils.MavenUtil

internal class WebFacetConfiguratorAddFacetDependencyClosure(
  private val project: Project,
  private val owner: WebFacetConfigurator,
  private val depModuleName: String,
  private val artifact: JavaeeImporterArtifact
) : WebFacetConfigurator.AddOverlayTask {
  override fun add(mavenProject: MavenProject, depArtifact: MavenArtifact, settings: WebFacetConfigurator.OverlaySettings) {
    val pointer = ArtifactPointerManager.getInstance(project).createPointer(
      MavenUtil.getArtifactName(owner.myPackaging, depModuleName, true)
    )
    // targetPath is never null here, because collectSettings defaults it to "/".
    PackagingElementFactory.getInstance().getOrCreateDirectory(artifact.rootElement, settings.targetPath!!)
      .addOrFindChild(ArtifactPackagingElement(project, pointer))
  }
}
