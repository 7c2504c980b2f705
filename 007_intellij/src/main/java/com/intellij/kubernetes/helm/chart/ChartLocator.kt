/*
 * Finds the Helm chart that a file or directory belongs to by walking up its directory tree. A
 * directory counts as a chart if it has a Chart yaml or if a CustomChartSupport recognizes it.
 * Lookups start from a templates file or a values file, and the application-level service comes
 * from instance().
 */
package com.intellij.kubernetes.helm.chart

import com.intellij.kubernetes.findYamlWithName
import com.intellij.kubernetes.helm.CustomChartSupport
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile

@Service
class ChartLocator {
    companion object {
        fun instance(): ChartLocator {
            return service<ChartLocator>()
        }
    }

    fun locateChartByTemplateFileOrDir(templateFile: VirtualFile): ChartPresence? {
        val chartDirCandidate = VfsUtilCore.findContainingDirectory(templateFile, "templates")?.parent ?: return null
        // If the directory above templates is not a chart, the search starts again from that
        // directory, which reaches an enclosing templates directory further up.
        return locateChartByChartDir(chartDirCandidate) ?: locateChartByTemplateFileOrDir(chartDirCandidate)
    }



    fun locateChartByChartDir(chartDirCandidate: VirtualFile): ChartPresence? {
        val chartYaml = findChartYamlByChartDir(chartDirCandidate)
        // Supports are asked in order, and the first non-null answer wins.
        val customChartInfo = CustomChartSupport.all
            .asSequence().mapNotNull { it.getCustomChartInfo(chartDirCandidate) }.firstOrNull()
        // Either marker is enough; when only the Chart yaml exists, chart type and supplier are
        // null.
        return (chartYaml != null || customChartInfo != null).takeIf { it }
            ?.let{ ChartPresence(
                customChartInfo?.chartType,
                customChartInfo?.chartInfoSupplier,
                chartDirCandidate,
                chartYaml) }

    }

    fun locateChartByValuesFile(file: VirtualFile): ChartPresence? {
        if (!Chart.isValuesYamlName(file.getNameSequence())) {
            return null
        }
        val parent = file.getParent() ?: return null
        return locateChartByChartDir(parent) ?: locateChartByNonSpecialSubDir(parent)
    }

    /**
     * Walks upward to the nearest chart directory and accepts it only if the child directory just
     * below it is not special. For example, chart/a/b/values.yaml checks only the name of a.
     */
    fun locateChartByNonSpecialSubDir(dir: VirtualFile): ChartPresence? {
        val parent = dir.getParent() ?: return null
        val thisChartYaml = locateChartByChartDir(parent)
        return if (thisChartYaml != null)
                    if (!Chart.isSpecialDirName(dir.getNameSequence())) thisChartYaml else null
                else locateChartByNonSpecialSubDir(parent)
    }

    private fun findChartYamlByChartDir(chartDir: VirtualFile): VirtualFile? {
        return chartDir.findYamlWithName("Chart")
    }
}
