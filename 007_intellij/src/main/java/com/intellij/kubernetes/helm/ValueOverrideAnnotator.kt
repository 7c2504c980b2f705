/*
 * Adds gutter markers to keys in Helm values files, linking each value to the values that override
 * it and the values it overrides. Markers come only from the slow pass. That pass checks the first
 * element's file, then handles each key token of a YAML key-value pair. HelmResolver maps the key
 * to a chart path, which resolves overriding and overridden objects. Their definition elements
 * feed one marker for each direction. Clicking a marker lists the navigable targets.
 */
package com.intellij.kubernetes.helm

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.codeInsight.daemon.LineMarkerProviderDescriptor
import com.intellij.icons.AllIcons
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.model.HelmResolver
import com.intellij.kubernetes.helm.model.resolveOverriddenObjects
import com.intellij.kubernetes.helm.model.resolveOverridingObjects
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.psi.NavigatablePsiElement
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.util.ConstantFunction
import org.jetbrains.yaml.YAMLTokenTypes
import org.jetbrains.yaml.psi.YAMLKeyValue
import javax.swing.Icon

class ValueOverrideAnnotator() : LineMarkerProviderDescriptor() {
    override fun getIcon(): Icon {
        return AllIcons.General.OverridenMethod
    }

    override fun getName(): String {
        return KubernetesBundle.message("ValueOverrideAnnotator.name")
    }

    /**
     * Returning null here leaves all work to collectSlowLineMarkers, so no marker is built in the
     * fast pass.
     */
    override fun getLineMarkerInfo(element: PsiElement): LineMarkerInfo<*>? = null

    override fun collectSlowLineMarkers(
       elements: MutableList<out PsiElement>,
       result: MutableCollection<in LineMarkerInfo<*>>
    ) {
        // Only the first element's file is checked, so each batch is treated as coming from one
        // file; an empty batch gives false and adds nothing.
        val isValuesFile = elements.firstOrNull()?.let { Chart.isValuesFile(it.vfsFile) } ?: false
        if (isValuesFile) {
            elements.forEach { processElement(it, result) }
        }
    }
    private fun processElement(
        element: PsiElement,
        result: MutableCollection<in LineMarkerInfo<*>>
    ) {
        // The parent is needed to confirm that the token is the key of a YAMLKeyValue, not a
        // scalar inside its value.
        val definitionElement = element.parent
        // only the key token of a key-value pair gets a marker
        if (element is LeafPsiElement
            && element.elementType == YAMLTokenTypes.SCALAR_KEY
            && definitionElement is YAMLKeyValue && definitionElement.key == element
        ) {
            // With no chart path for the key there is nothing to resolve, so the method exits
            // without markers.
            val pathInChart = HelmResolver.getInstance(element.getProject())
                .getPathInChartByDefinitionElement(definitionElement) ?: return
            // values that override this one
            val overridingElements = pathInChart.resolveOverridingObjects().flatMap {
                // One overriding object may have several definition elements, and all of them
                // become navigation targets.
                it.definitionElements
            }
            if (overridingElements.isNotEmpty()) {
                val firstOverridingElement = overridingElements.firstOrNull()
                firstOverridingElement?.let {
                    // The target list is computed when the marker is clicked, and definition
                    // elements that are not NavigatablePsiElement are dropped from it.
                    addMarker(
                        result,
                        element,
                        KubernetesBundle.message("ValueOverrideAnnotator.overriding.tooltip"),
                        AllIcons.Gutter.OverridingMethod,
                        ChartValuesOverrideNavigationHandler(
                            element.getProject(),
                            KubernetesBundle.message("ValueOverrideAnnotator.overriding.list.title"),
                            KubernetesBundle.message("ValueOverrideAnnotator.overriding.list.emptyMessage"))
                        { overridingElements.filterIsInstance<NavigatablePsiElement>() }
                    )
                }
            }
            // values overridden by this one
            val overridden = pathInChart.resolveOverriddenObjects().flatMap {
                it.definitionElements
            }
            // This check is independent of the overriding one, so a single key can carry both
            // markers.
            if (overridden.isNotEmpty()) {
                addMarker(
                    result, element,
                    KubernetesBundle.message("ValueOverrideAnnotator.overridden.tooltip"),
                    AllIcons.Gutter.OverridenMethod,
                    ChartValuesOverrideNavigationHandler(
                        element.getProject(),
                        KubernetesBundle.message("ValueOverrideAnnotator.overridden.list.title"),
                        KubernetesBundle.message("ValueOverrideAnnotator.overridden.list.emptyMessage")
                    ) { overridden.filterIsInstance<NavigatablePsiElement>() }
                )
            }
        }
    }

    private fun addMarker(result: MutableCollection<in LineMarkerInfo<*>>,
                          element: PsiElement,
                          toolTip: String,
                          icon: Icon,
                          navHandler: GutterIconNavigationHandler<LeafPsiElement>) {
        // The cast holds because processElement passes only SCALAR_KEY leaf tokens; the tooltip is
        // fixed and the accessible-name supplier returns an empty string.
        result.add(LineMarkerInfo(element as LeafPsiElement, element.textRange, icon,
            ConstantFunction(toolTip),
            navHandler,
            GutterIconRenderer.Alignment.RIGHT,
            { "" })
        )
    }
}
