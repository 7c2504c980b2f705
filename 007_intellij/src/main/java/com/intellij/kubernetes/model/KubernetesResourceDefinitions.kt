/*
 * Collects CustomResourceDefinition objects that the project's KubernetesResolver finds in files
 * not listed among the external spec paths or URLs, and turns each into resource identities paired
 * with its file. Each definition gives one identity per declared version, built from its group,
 * version and kind. Definitions that lack any of these give nothing.
 */
package com.intellij.kubernetes.model

import com.intellij.kubernetes.getAllExternalSpecPathsOrUrls
import com.intellij.kubernetes.KubernetesResolver
import com.intellij.kubernetes.findKeyValue
import com.intellij.kubernetes.effectiveValueText
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.model.openapi.GroupVersionKind
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLScalar
import org.jetbrains.yaml.psi.YAMLSequence

internal fun getNotConfiguredCustomResourceDefinitions(project: Project): ArrayList<Pair<ResourceIdentity, VirtualFile>> {
  val pathsOrUrls = getAllExternalSpecPathsOrUrls(project)
  // Objects with no virtual file give null in the filter, and null is not false, so they are
  // dropped along with objects whose path is listed.
  return project.service<KubernetesResolver>().findKubernetesResourceObjects(null, null, "CustomResourceDefinition")
    .filter { obj -> obj.vfsFile?.path?.let { path -> pathsOrUrls.contains(path) } == false }
    .mapNotNull { obj ->
      val file = obj.vfsFile ?: return@mapNotNull null

      // read GroupVersionKind
      val group = obj.findKeyValue("spec", "group")?.effectiveValueText?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
      val kind = obj.findKeyValue("spec", "names", "kind")?.effectiveValueText?.takeIf { it.isNotBlank() } ?: return@mapNotNull null

      // versions: taken from "spec.versions[].name", falling back to the single "spec.version"
      val versions = obj.findKeyValue("spec", "versions")?.value
        ?.let { value -> value as? YAMLSequence }
        ?.items
        ?.mapNotNull { item ->
          (item.value as? YAMLMapping)
            ?.findKeyValue("name")
            ?.value
            ?.let { value -> value as? YAMLScalar }
            ?.textValue
            ?.takeIf { value -> value.isNotBlank() }
        }
        ?.takeIf { names -> names.isNotEmpty() }
        ?: listOfNotNull(obj.findKeyValue("spec", "version")
          ?.value
          ?.let { value -> value as? YAMLScalar }
          ?.textValue
          ?.takeIf { value -> value.isNotBlank() })

      // A definition with versions v1 and v2 yields two identities that share one file, and an
      // empty version list yields none. Flatten then merges the per-object lists.
      versions.map { version -> ResourceIdentity.create(GroupVersionKind(group, version, kind)) to file }
    }
    .flatten()
    .toCollection(ArrayList())
}
