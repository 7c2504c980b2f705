/*
 * Gives a dependency alias value YAML references and a navigation target. It finds the chart whose
 * base directory holds the file, matches the scalar text against that chart's dependencies, and
 * points the reference at the dependency's object path.
 */
package com.intellij.kubernetes.helm.model

import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.kubernetes.helm.model.spec.Definition
import com.intellij.kubernetes.helm.references.RegularHelmValueReference
import com.intellij.openapi.components.service
import com.intellij.psi.PsiReference
import org.jetbrains.yaml.meta.model.YamlReferenceType
import org.jetbrains.yaml.meta.model.YamlStringType
import org.jetbrains.yaml.psi.YAMLScalar

class DependencyAliasMetaClass(def: Definition) : YamlReferenceType(YamlStringType.getInstance().typeName), HelmNavigationTargetProviderMixin {

    override fun getReferencesFromValue(valueScalar: YAMLScalar): Array<PsiReference> {
        val vfsFile = valueScalar.vfsFile ?: return emptyArray()
        val aliasName = valueScalar.textValue
        val project = valueScalar.project
        val manager = project.service<ChartManager>()
        val thisChart = manager.findChartByBaseDir(vfsFile.parent) ?: return emptyArray()
        // Dependencies are looked up by the scalar's text, so an unknown alias yields no
        // references.
        val dependency = thisChart.dependencies[aliasName] ?: return emptyArray()
        // A reference is produced only when the dependency has a resolved chart.
        return dependency.chart?.let {
            arrayOf<PsiReference>(
                RegularHelmValueReference(
                    valueScalar,
                    PathInChart(dependency.objectPath, thisChart)
                )
            )
        } ?: emptyArray()
    }

    override fun getResolveTarget(value: YAMLScalar): HelmResolveTarget? {
        val project = value.project
        val manager = project.service<ChartManager>()
        val chart = manager.findChartByBaseDir(value.vfsFile!!.parent)
        val dependencyPathInThisChart = chart
            ?.let { it.newPathInChart(VALUES_ROOT.append(value.textValue)) }
        return dependencyPathInThisChart
            ?.let { it.resolveTarget() }
    }
}
