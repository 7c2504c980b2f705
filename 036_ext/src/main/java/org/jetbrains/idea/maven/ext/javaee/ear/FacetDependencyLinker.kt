package org.jetbrains.idea.maven.ext.javaee.ear

import com.intellij.facet.FacetTypeId
import com.intellij.javaee.web.facet.WebFacet
import com.intellij.openapi.project.Project
import com.intellij.packaging.elements.PackagingElementFactory
import org.jdom.Element
import org.jetbrains.idea.maven.ext.javaee.JavaeeImporterArtifact
import org.jetbrains.idea.maven.model.MavenArtifact
import org.jetbrains.idea.maven.project.MavenProject
import org.jetbrains.idea.maven.utils.MavenJDOMUtil

/**
 * Puts the artifact of a web or EJB module that an ear depends on into the ear: as an archive at the module's bundle path,
 * or unpacked into a folder of that name, and lists the module in the generated application.xml.
 */
internal class FacetDependencyLinker(private val artifactDep: JavaeeImporterArtifact?,
                                     private val owner: EarFacetConfigurator,
                                     private val mavenProject: MavenProject,
                                     private val artifact: JavaeeImporterArtifact,
                                     private val depArtifact: MavenArtifact,
                                     private val project: Project,
                                     private val depFacetTypeId: FacetTypeId<*>) : EarFacetConfigurator.Linker() {
  override fun link(dir: String?, artifactName: String, configElement: Element?) {
    // Without an artifact of the module there is nothing to put in.
    if (artifactDep == null) return
    // With no bundle dir the module sits at the ear's root. For example, dir "lib" and name
    // "web.war" give "lib/web.war".
    val relativePath = if (dir == null) artifactName else "$dir/$artifactName"
    val factory = PackagingElementFactory.getInstance()
    // When the pom configures nothing for this module, an empty module element is passed in its
    // place, so the unpack decision always gets an element.
    val unpack = owner.shouldUnpackNestedArchive(configElement ?: Element("module"), mavenProject, artifact, depArtifact)
    // The same relative path names a folder when unpacked and an archive otherwise. getOrCreate
    // reuses an element already at that path.
    val parent = if (unpack) factory.getOrCreateDirectory(artifact.rootElement, relativePath)
    else factory.getOrCreateArchive(artifact.rootElement, relativePath)
    // addOrFindChild keeps a repeated link from adding the artifact to the same parent twice.
    parent.addOrFindChild(factory.createArtifactElement(artifactDep.name, project))
    val isWeb = depFacetTypeId == WebFacet.ID
    // The ear plug-in's default context root of a web module is its artifactId.
    val contextRoot = MavenJDOMUtil.findChildValueByPath(configElement, "contextRoot") ?: "/" + depArtifact.artifactId
    // application.xml gets the path the layout uses, so the descriptor names the archive or folder
    // where it actually sits.
    owner.writeFacetIntoAppXml(relativePath, isWeb, contextRoot)
  }
}
