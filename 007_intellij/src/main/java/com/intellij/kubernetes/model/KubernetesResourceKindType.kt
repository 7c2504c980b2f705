/*
 * Gives the Kubernetes `kind` field of a YAML manifest its completion and checks, always reading
 * it together with the `apiVersion` key in the same mapping. Completion takes one of two paths.
 * Smart completion offers custom resource definitions that are not yet configured; accepting one
 * writes the apiVersion and later adds that definition to the project configuration. Other
 * completion offers kinds known to the project model for the current apiVersion, or else every
 * editable, non-deprecated resource. Both insert handlers write the apiVersion through
 * setApiVersion, and the three checks share getApiVersionByKind to report unknown, deprecated and
 * read-only kinds to a ProblemsHolder.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInsight.completion.CompletionType
import com.intellij.codeInsight.lookup.AutoCompletionPolicy
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.addCrdSpecToProjectConfiguration
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.k8sModel
import com.intellij.kubernetes.getKeyValueByKeyIgnoreSpaces
import com.intellij.kubernetes.getTypedAncestorOrSelf
import com.intellij.kubernetes.api.settings.isKubeConfig
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.fileEditor.UniqueVFilePathBuilder
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.startOffset
import org.jetbrains.yaml.YAMLElementGenerator
import org.jetbrains.yaml.meta.model.CompletionContext
import org.jetbrains.yaml.meta.model.YamlScalarType
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLScalar

object KubernetesResourceKindType : YamlScalarType("string"),
    KubernetesEditabilityValidator,
    KubernetesUnknownResourceValidator {

    /**
     * Walks from the kind scalar to its key-value, then to the enclosing mapping, and reads the
     * `apiVersion` entry there; with `apiVersion: apps/v1` beside `kind: Deployment` it returns
     * "apps/v1".
     */
    private fun getApiVersionByKind(scalar: YAMLScalar): String? {
        // Returns null when the scalar is not the value of a key-value.
        val value = scalar.parent as? YAMLKeyValue ?: return null
        val apiVersionKeyValue = value.parentMapping?.let { mapping -> mapping.getKeyValueByKeyIgnoreSpaces("apiVersion") }
        // Returns null when apiVersion is absent or its value is not a scalar, such as a nested
        // mapping.
        val scalar = apiVersionKeyValue?.value as? YAMLScalar ?: return null
        return scalar.textValue
    }

    /**
     * Returns the [ResourceIdentity] built from the apiVersion next to [scalarValue] and the kind it holds,
     * or null if that identity is undefined.
     */
    override fun getResourceIdentity(scalarValue: YAMLScalar) : ResourceIdentity? =
        getApiVersionByKind(scalarValue)
            ?.let { apiVersion -> ResourceIdentity.create(apiVersion, scalarValue.textValue) }
            ?.takeIf { id -> id != ResourceIdentity.UNDEFINED }

    override fun getValueLookups(insertedScalar: YAMLScalar, completionContext: CompletionContext?): MutableList<LookupElement> {
        val project = insertedScalar.project
        // A blank apiVersion counts as none, so `apiVersion: ` neither filters nor selects kinds.
        val apiVersion = getApiVersionByKind(insertedScalar)?.takeIf { it.isNotBlank() }
        if (completionContext?.completionType == CompletionType.SMART) {
            // Keeps definitions whose apiVersion contains the typed one, ignoring case;
            // "example.com" matches "example.com/V1". If nothing matches, or no apiVersion is
            // typed, every unconfigured definition is offered.
            val resourceIdVsFile = getNotConfiguredCustomResourceDefinitions(project)
                .let { crdByApiVersion ->
                    apiVersion?.let { requestedApiVersion ->
                        crdByApiVersion
                            .filter { (crdId, _) -> crdId.apiVersion.contains(requestedApiVersion, ignoreCase = true) }
                            .ifEmpty { crdByApiVersion }
                    } ?: crdByApiVersion
                }
            val uniqueVFilePathBuilder = UniqueVFilePathBuilder.getInstance()
            // Limits the scope to the definition files so the path builder tells those files
            // apart.
            val searchScope = GlobalSearchScope.filesScope(project, resourceIdVsFile.map { it.second })

            // Each lookup holds the (identity, file) pair as its object. The kind is the lookup
            // string, the apiVersion is the tail text and the file path is the type text.
            return resourceIdVsFile
                .mapTo(mutableListOf()) { resourceIdVsFile ->
                    LookupElementBuilder
                        .create(resourceIdVsFile, resourceIdVsFile.first.kind)
                        .withPresentableText(resourceIdVsFile.first.kind)
                        .withTailText(" ${resourceIdVsFile.first.apiVersion}")
                        .withTypeText(
                            uniqueVFilePathBuilder.getUniqueVirtualFilePath(project, resourceIdVsFile.second, searchScope),
                            false
                        )
                        .withInsertHandler { insertionContext, item ->
                            (item.getObject() as? Pair<ResourceIdentity, VirtualFile>)?.let { pair ->
                                val psiElement = insertedScalar
                                    .containingFile
                                    .originalFile
                                    .findElementAt(insertedScalar.startOffset)
                                // Finds the scalar again at the same offset in the original file,
                                // so the apiVersion edit goes into that file. If no enclosing
                                // mapping is found, the handler does nothing.
                                val scalarValue = psiElement?.let { getTypedAncestorOrSelf(it, YAMLScalar::class.java) }
                                val insertedResourceMapping = (scalarValue?.parent as? YAMLKeyValue)
                                    ?.parentMapping
                                    ?: return@withInsertHandler
                                setApiVersion(insertedResourceMapping, pair.first.apiVersion)
                                // The definition is added to the project configuration later,
                                // outside the insertion. The apiVersion above is set right away.
                                invokeLater {
                                    insertionContext
                                        .project
                                        .let { addCrdSpecToProjectConfiguration(it, pair.second) }
                                }
                            }
                        }
                        .withAutoCompletionPolicy(AutoCompletionPolicy.NEVER_AUTOCOMPLETE)
                }
        } else {
            return mutableListOf<LookupElement>().apply {
                val model = insertedScalar.project.k8sModel
                // Kinds come from the model only when there is no completion context or on the
                // first basic invocation. A second invocation or another completion type yields an
                // empty list and drops to the resource fallback below.
                val kindLookups = if (apiVersion != null) {
                    model
                        .getKinds(apiVersion)
                        ?.let { kinds ->
                            if (completionContext == null || completionContext.completionType == CompletionType.BASIC && completionContext.invocationCount == 1) {
                                val validKinds = kinds.validKinds.map { kind -> LookupElementBuilder.create(kind) }
                                val deprecatedKinds = kinds.deprecatedKinds.map { kind ->
                                    LookupElementBuilder
                                        .create(kind)
                                        .withStrikeoutness(true)
                                }
                                // Valid kinds come first, then deprecated kinds drawn with a
                                // strikeout.
                                validKinds + deprecatedKinds
                            } else {
                                emptyList()
                            }
                        } ?: emptyList()
                } else {
                    emptyList()
                }
                // Without a usable apiVersion, or with no kinds for it, every editable resource is
                // offered instead.
                if (kindLookups.isNotEmpty()) {
                    addAll(kindLookups)
                } else {
                    model
                        .editableResources
                        .filter { resource -> model.getResourceModel(resource)?.isDeprecated == false }
                        .mapTo(this) { resourceId ->
                            LookupElementBuilder
                                .create(resourceId, resourceId.kind)
                                .withTypeText(resourceId.apiVersion, true)
                                .withInsertHandler { insertionContext, item ->
                                    (item.getObject() as? ResourceIdentity)?.let { insertedResourceId ->
                                        val psiElement = insertedScalar
                                            .containingFile
                                            .originalFile
                                            .findElementAt(insertedScalar.startOffset)
                                        val scalarValue = psiElement?.let { getTypedAncestorOrSelf(it, YAMLScalar::class.java) }
                                        val insertedResourceMapping = (scalarValue?.parent as? YAMLKeyValue)
                                            ?.parentMapping
                                            ?: return@withInsertHandler
                                        setApiVersion(insertedResourceMapping, insertedResourceId.apiVersion)
                                        // Only this fallback path records the kind-completion
                                        // usage event.
                                        KubernetesUsageTriggerCollector.KIND_COMPLETION_FEATURE_ID.log(insertionContext.project)
                                    }
                                }
                        }
                }
            }
        }
    }

    /**
     * Creates the key with placeholder text if it is missing and reads it back, returning quietly
     * if that lookup still fails. The new value node comes from a generated `foo: <apiVersion>`
     * entry, so the generator formats the text as YAML.
     */
    private fun setApiVersion(resourceMapping: YAMLMapping, apiVersion: String) {
        val currentApiVersionKeyVal = resourceMapping.getKeyValueByKeyIgnoreSpaces("apiVersion") ?: resourceMapping
            .let { mapping ->
                mapping.putKeyValue(
                    YAMLElementGenerator.getInstance(mapping.project).createYamlKeyValue("apiVersion", "bar")
                )
                mapping.getKeyValueByKeyIgnoreSpaces("apiVersion") ?: return@setApiVersion
            }
        val dummyKeyVal = YAMLElementGenerator
            .getInstance(resourceMapping.project)
            .createYamlKeyValue("foo", apiVersion)

        currentApiVersionKeyVal.setValue(dummyKeyVal.value!!)
    }

    override fun checkKnown(scalarValue: YAMLScalar, holder: ProblemsHolder) {
        val apiVersion = getApiVersionByKind(scalarValue)
        val kinds = apiVersion?.let { scalarValue.project.k8sModel.getKinds(it) }
        val currentKind = scalarValue.textValue
        val manifestFile = holder.file as? YAMLFile

        // The kind is reported when apiVersion is missing, the model has no kinds for it, or the
        // kind is not among all the kinds for it.
        if (kinds == null || !kinds.allKinds.contains(currentKind)) {
            // The kubeconfig fix is offered only when the kind is exactly "Config" and the file is
            // not already a kubeconfig.
            val setKubeConfigFix = manifestFile
                ?.takeIf { scalarValue.textValue == "Config" && !manifestFile.isKubeConfig() }
                ?.let { SetKubeConfigFile(manifestFile) }

            val findAndApplyMatchingCrdQuickFix = FindAndApplyMatchingCrdQuickFix(scalarValue)
            val markAsNonK8sFix = manifestFile?.let { MarkFileAsNonKubernetesQuickFix(manifestFile) }
            // listOfNotNull drops the fixes that don't apply. The definition-matching fix is
            // always included.
            val quickFixes = listOfNotNull(setKubeConfigFix, findAndApplyMatchingCrdQuickFix, markAsNonK8sFix)
            holder.registerProblem(
                scalarValue,
                KubernetesBundle.message("KubernetesResourceKindType.validation.unknown.resource.kind"),
                ProblemHighlightType.GENERIC_ERROR_OR_WARNING,
                *quickFixes.toTypedArray()
            )
        }
    }

    /**
     * Stays silent when apiVersion or its kinds are unknown, so checkKnown alone reports
     * unresolved kinds. Otherwise it flags kinds the model lists as deprecated.
     */
    fun checkDeprecated(scalarValue: YAMLScalar, holder: ProblemsHolder) {
        val apiVersion = getApiVersionByKind(scalarValue) ?: return
        val currentKind = scalarValue.textValue
        val kinds = scalarValue
            .project
            .k8sModel
            .getKinds(apiVersion)
            ?: return
        if (kinds.deprecatedKinds.contains(currentKind)) {
            holder.registerProblem(
                scalarValue,
                KubernetesBundle.message("DeprecatedResourcesInspection.deprecated.kind", currentKind, apiVersion),
                ProblemHighlightType.LIKE_DEPRECATED
            )
        }
    }

    /**
     * Works like checkDeprecated, but flags kinds the model lists as non-editable and uses
     * warning-level highlighting.
     */
    override fun checkReadOnly(scalarValue: YAMLScalar, holder: ProblemsHolder) {
        val apiVersion = getApiVersionByKind(scalarValue) ?: return
        val kind = scalarValue.textValue
        val kinds = scalarValue
            .project
            .k8sModel
            .getKinds(apiVersion)
            ?: return
        if (kinds.nonEditableKinds.contains(kind)) {
            holder.registerProblem(
                scalarValue,
                KubernetesBundle.message("NonEditableResourcesInspection.noneditable.kind", kind, apiVersion),
                ProblemHighlightType.GENERIC_ERROR_OR_WARNING
            )
        }
    }

}
