/*
 * Describes the value of an `apiVersion` key for completion and inspections. It finds a resource
 * identity from the `apiVersion` text together with the sibling `kind`. It offers two kinds of
 * completion: smart completion lists apiVersions from custom resource definitions that are not yet
 * configured, and other completion lists editable versions. It reports versions that are read-only
 * or that the model does not know. Every lookup and check reads the project's `k8sModel`, so
 * results follow whatever that model currently holds.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInsight.completion.CompletionType
import com.intellij.codeInsight.lookup.AutoCompletionPolicy
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.addCrdSpecToProjectConfiguration
import com.intellij.kubernetes.k8sModel
import com.intellij.kubernetes.getKeyValueByKeyIgnoreSpaces
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.fileEditor.UniqueVFilePathBuilder
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.asSafely
import org.jetbrains.yaml.meta.model.CompletionContext
import org.jetbrains.yaml.meta.model.YamlScalarType
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar

object KubernetesApiVersionType : YamlScalarType("string"), KubernetesEditabilityValidator, KubernetesUnknownResourceValidator {

  override fun getResourceIdentity(scalarValue: YAMLScalar): ResourceIdentity? {
    // it is expected the apiVersion is in the same YAML doc as kind
    val apiVersion = scalarValue.textValue
    // The kind comes from the sibling `kind` key in the same mapping. If the scalar is not under a
    // key-value, or `kind` is missing or not a scalar, the kind becomes an empty string.
    val kind = (scalarValue.parent as? YAMLKeyValue)?.parentMapping?.getKeyValueByKeyIgnoreSpaces("kind")?.value?.asSafely<YAMLScalar>()?.textValue.orEmpty()
    // When `create` yields the UNDEFINED sentinel, null is returned, so callers see "no identity"
    // rather than a placeholder.
    return ResourceIdentity.create(apiVersion, kind).takeIf { it != ResourceIdentity.UNDEFINED }
  }

  override fun getValueLookups(insertedScalar: YAMLScalar, completionContext: CompletionContext?): MutableList<LookupElement> {
    val project = insertedScalar.project
    return when (completionContext?.completionType) {
      // Each smart lookup carries its (apiVersion, file) pair as the lookup object, so the insert
      // handler can recover which definition file the chosen version came from.
      CompletionType.SMART ->
        getNotConfiguredCustomResourceDefinitions(project)
        .let { filePath -> filePath.map { it.second } to filePath }
        .let { (files, filePath) ->
          val pathBuilder = UniqueVFilePathBuilder.getInstance()
          // The scope holds only the candidate definition files, so the path shown as type text
          // only needs to tell those files apart.
          val searchScope = GlobalSearchScope.filesScope(project, files)
          // distinct drops repeated (apiVersion, file) pairs, for example two entries from one
          // file with the same apiVersion, leaving a single lookup.
          filePath.map { (id, file) -> id.apiVersion to file }
            .distinct()
            .map {
              // The whole pair is the lookup object, and its first component is the text that gets
              // inserted.
              LookupElementBuilder.create(it, it.first)
                .withTypeText(pathBuilder.getUniqueVirtualFilePath(project, it.second, searchScope))
                .withInsertHandler { context, item ->
                  (item.`object` as? Pair<String, VirtualFile>)
                    ?.takeIf { (_, file) -> file != null }
                    ?.let { (_, file) ->
                      invokeLater { // offer adding the CRD for which the apiVersion is being set
                        // invokeLater defers the offer to add the definition until the current
                        // insertion has finished.
                        addCrdSpecToProjectConfiguration(context.project, file)
                      }
                    }
                }
                .withAutoCompletionPolicy(AutoCompletionPolicy.NEVER_AUTOCOMPLETE)
            }
        }
      else ->
        project.k8sModel
          .editableFullApiVersions.map {
            // Outside smart completion, the lookups are just the editable full apiVersion strings,
            // with no file attached.
            LookupElementBuilder.create(it)
          }
    }.toMutableList()
  }

  override fun checkReadOnly(scalarValue: YAMLScalar, holder: ProblemsHolder) {
    val project = scalarValue.project
    val model = project.k8sModel
    val apiVersion = scalarValue.textValue
    // This is an exact string match against the model's set of non-editable versions.
    if (model.nonEditableFullApiVersions.contains(apiVersion)) {
      holder.registerProblem(scalarValue,
                             KubernetesBundle.message("NonEditableResourcesInspection.noneditable.apiVersion", apiVersion),
                             ProblemHighlightType.GENERIC_ERROR_OR_WARNING)
    }
  }

  override fun checkKnown(scalarValue: YAMLScalar, holder: ProblemsHolder) {
    val apiVersion = scalarValue.textValue
    val project = scalarValue.project
    val model = project.k8sModel
    // A version the model already knows produces no problem and no quick fixes.
    if (model.fullApiVersions.contains(apiVersion)) {
      return
    }

    val id = ResourceIdentity.createUnknown(apiVersion)
    // The prefix is the group parsed from the unknown version, followed by a slash.
    val groupPrefix = id.group + "/"
    // This is true when some known version shares the same group, meaning only the version part is
    // unrecognised.
    val groupMatches = model.fullApiVersions.any { it.startsWith(groupPrefix) }
    // The mark-as-non-Kubernetes fix is only offered when the holder's file is a YAML file;
    // filterNotNull removes the null otherwise.
    val fixes = arrayOf(
      FindAndApplyMatchingCrdQuickFix(scalarValue),
      (holder.file as? YAMLFile)?.let { MarkFileAsNonKubernetesQuickFix(it) })
        .filterNotNull()
        .toTypedArray()
    // If the group is known and the version is not empty, only the text after the prefix is
    // highlighted. For example, if "apps/v9" parses to group "apps", the range is 5..7, covering
    // "v9". Otherwise the whole scalar is highlighted.
    holder.registerProblem(
      /* psiElement = */ scalarValue,
      /* descriptionTemplate = */ KubernetesBundle.message("KubernetesApiVersionType.validation.unknown.api.version"),
      /* highlightType = */ ProblemHighlightType.GENERIC_ERROR_OR_WARNING,
      /* rangeInElement = */ if (groupMatches && id.version.length > 0) TextRange(groupPrefix.length, scalarValue.textLength) else null,
      /* ...fixes = */ *fixes)
  }
}
