package org.jetbrains.idea.maven.ext.javaee.ear

import com.intellij.javaee.web.artifact.WebArtifactUtil
import com.intellij.openapi.util.Pair
import com.intellij.packaging.impl.artifacts.PackagingElementPath
import com.intellij.packaging.impl.artifacts.PackagingElementProcessor
import com.intellij.packaging.impl.elements.ArtifactPackagingElement
import org.jetbrains.idea.maven.ext.javaee.JavaeeImporterArtifacts

/**
 * Collects the war artifacts that an ear's layout includes, each with the element it sits in.
 */
internal class SkinnyWarsPackagingElementProcessor(private val artifactModel: JavaeeImporterArtifacts,
                                                   private val warElements: MutableList<Pair<*, *>>)
  : PackagingElementProcessor<ArtifactPackagingElement>() {
  override fun process(element: ArtifactPackagingElement, path: PackagingElementPath): Boolean {
    // A reference whose name has no artifact in the model is skipped, as is any artifact that is
    // not an exploded war.
    val artifact = element.artifactName?.let { artifactModel.findArtifact(it) }
    if (artifact != null && artifact.artifactType == WebArtifactUtil.getInstance().explodedWarArtifactType) {
      // The path's last element is the composite that holds the war reference.
      warElements.add(Pair.create(path.lastElement, element))
    }
    // Returning true keeps the walk going, so every war in the layout is collected, not just the
    // first.
    return true
  }
}
