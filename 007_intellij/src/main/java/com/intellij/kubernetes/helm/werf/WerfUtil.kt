/*
 * Helpers that find a werf chart's YAML file next to the chart directory and pick documents out of
 * it: the meta document with a project key, per-image documents, and the project name. They also
 * recognize and build the values paths under werf.image and werf.tag that refer to an image by
 * name.
 */
package com.intellij.kubernetes.helm.werf

import com.intellij.kubernetes.findYamlWithName
import com.intellij.kubernetes.get
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.topLevelMapping
import com.intellij.kubernetes.getYamlPsi
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.model.HelmResolveTarget
import com.intellij.kubernetes.helm.model.ObjectPath
import com.intellij.kubernetes.helm.model.SimpleHelmResolveTarget
import com.intellij.kubernetes.helm.model.VALUES_ROOT
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLScalar

/**
 * Image names can appear under both werf.image and werf.tag, so path checks and resolve targets
 * cover each prefix.
 */
private val IMAGE_NAME_OBJECT_PATH_PREFIXES = listOf(
  VALUES_ROOT.append("werf", "image"),
  VALUES_ROOT.append("werf", "tag")
)

// An image name path is one of the prefixes followed by the image name
internal fun ObjectPath.isWerfImageNamePath(): Boolean =
  fullPath.size == 4 && IMAGE_NAME_OBJECT_PATH_PREFIXES.any { this.startsWith(it) }

/**
 * Yields one candidate path per prefix; for image backend these are werf.image.backend and
 * werf.tag.backend under the values root.
 */
internal fun imageNameResolveTarget(chart: Chart, imageName: String): HelmResolveTarget =
  SimpleHelmResolveTarget(chart, IMAGE_NAME_OBJECT_PATH_PREFIXES.map { it.append(imageName) })

/**
 * Searches the chart directory's parent, so the werf file sits one level above the chart; the
 * result is null when there is no parent or no matching file.
 */
fun findWerfYamlByChartDir(project: Project, chartDir: VirtualFile): YAMLFile? =
  chartDir.parent
    ?.let { it.findYamlWithName("werf") }
    ?.let { it.getYamlPsi(project) }

internal fun YAMLFile.findWerfMetaMapping(): YAMLMapping? =
  documents
    ?.asSequence()
    ?.mapNotNull { it.topLevelMapping }
    ?.firstOrNull { it.getKeyValueByKey("project") != null }

internal fun YAMLFile.findWerfImageMapping(imageName: String): YAMLMapping? =
  documents
    ?.asSequence()
    ?.mapNotNull { it.topLevelMapping }
    ?.firstOrNull {
      // Image documents are told apart from meta documents by having neither a project nor a
      // configVersion key; the first one whose image text equals imageName wins.
      it.getKeyValueByKey("project") == null
      && it.getKeyValueByKey("configVersion") == null
      && it["image"]?.effectiveText == imageName
    }

/**
 * Scans all documents, not just the meta one, and returns the first scalar project value;
 * non-scalar project values are skipped.
 */
internal fun YAMLFile.findWerfProjectName(): YAMLScalar? =
  documents?.asSequence()
    ?.mapNotNull { it.topLevelMapping }
    ?.mapNotNull { it["project"] as? YAMLScalar }
    ?.firstOrNull()

/**
 * Only charts whose type is exactly werf get a lookup; every other type returns null.
 */
fun Chart.findWerfYaml(): YAMLFile? =
  if (type == "werf") findWerfYamlByChartDir(project, baseDir)
  else null
