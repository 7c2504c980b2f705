/*
 * Adds a gutter icon to YAML keys named matchLabels, selector or labels whose value is a mapping
 * with a Kubernetes label-container meta type. Labels under object metadata navigate to the
 * selectors that match them. Any other label container navigates to the label declarations its
 * labels match. The target search is wrapped in a lambda and handed to
 * LabelContainerNavigationHandler, so it runs only when the icon is clicked.
 */
package com.intellij.kubernetes.references

import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.codeInsight.daemon.LineMarkerProviderDescriptor
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.KubernetesResolver
import com.intellij.kubernetes.k8sMetaType
import com.intellij.kubernetes.valueK8sMetaTypeProxy
import com.intellij.kubernetes.i18n.KubernetesBundle.message
import com.intellij.kubernetes.isKubernetesLabelContainer
import com.intellij.kubernetes.isObjectMeta
import com.intellij.kubernetes.labelsMatch
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.util.ConstantFunction
import org.jetbrains.yaml.YAMLTokenTypes
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping

class LabelContainerAnnotator : LineMarkerProviderDescriptor() {

  override fun getName() = message("LabelContainerAnnotator.name")

  override fun getIcon() = KubernetesIcons.LabelsGutter

  /**
   * Empty on purpose: every marker comes from getLineMarkerInfo.
   */
  override fun collectSlowLineMarkers(elements: MutableList<out PsiElement>, result: MutableCollection<in LineMarkerInfo<*>>) {
  }

  /**
   * The marker is attached to the key's leaf token, not to the whole key-value.
   */
  override fun getLineMarkerInfo(element: PsiElement): LineMarkerInfo<*>? {
    val keyValue = element.parent
    // Requires the element to be the scalar key token of its own key-value, with a mapping as the
    // value; the later casts of keyValue.value to YAMLMapping rely on this.
    if (
      element !is LeafPsiElement
      || element.elementType != YAMLTokenTypes.SCALAR_KEY
      || keyValue !is YAMLKeyValue
      || keyValue.key != element
      || keyValue.value !is YAMLMapping
    ) return null

    // The key text is trimmed before comparing, so " labels" still qualifies, while a key such as
    // matchExpressions returns null here.
    if (setOf("matchLabels", "selector", "labels").none { it == keyValue.keyText.trim() }) return null

    // Keys whose value has no resolvable meta type get no marker.
    val metaType = keyValue.valueK8sMetaTypeProxy?.metaType ?: return null
    if (!metaType.isKubernetesLabelContainer()) return null

    val k8sResolver = element.project.service<KubernetesResolver>()

    // Label declarations navigate to matching selectors; selectors navigate to matching label declarations
    val (titleKey, gutterIcon, targetLoader) = when {
      // A null k8sMetaType returns null from the whole method, so no marker is created. Object
      // metadata selects the selectors branch; any other meta type uses the definitions branch.
      keyValue.k8sMetaType?.let { it.isObjectMeta() } ?: return null -> Triple(
        "LabelContainerAnnotator.targetList.selectors.title",
        KubernetesIcons.LabelsGutter,
        { k8sResolver.findAllMatchingSelectors(keyValue.value as YAMLMapping) }
      )

      else -> Triple(
        "LabelContainerAnnotator.targetList.definitions.title",
        KubernetesIcons.SelectorGutter,
        {
          // Candidates whose value is not a mapping are rejected. Otherwise this key's mapping is
          // matched against the candidate's labels.
          k8sResolver.findTargetLabelContainers(keyValue) { labelsObject: YAMLKeyValue ->
            val labels = labelsObject.value as? YAMLMapping ?: return@findTargetLabelContainers false
            labelsMatch(keyValue.value as YAMLMapping, labels)
          }
        }
      )
    }

    // The localized target name is inserted into both the popup title and the not-found hint.
    val objectsTitle = message(titleKey)
    val title = message("LabelContainerAnnotator.targetList.title", objectsTitle)
    val empty = message("LabelContainerAnnotator.targetList.notFound", objectsTitle)

    val handler = LabelContainerNavigationHandler<PsiElement>(element.project, title, empty, targetLoader)

    // The tooltip and the accessible name both use the same title, and the icon is right-aligned.
    return LineMarkerInfo(
      element,
      element.textRange,
      gutterIcon,
      ConstantFunction(title),
      handler,
      GutterIconRenderer.Alignment.RIGHT) { title }
  }
}
