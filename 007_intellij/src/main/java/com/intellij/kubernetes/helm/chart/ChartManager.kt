/*
 * Resolves Helm charts from virtual files, directories, PSI elements and dependency archives for
 * one project. Each entry point first narrows its input, then asks the shared locator and turns
 * the found presence into a Chart through Chart.create. It also builds the logical paths of a
 * template by walking up the chain of super charts.
 */
package com.intellij.kubernetes.helm.chart

import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.helm.tgz.TgzFileSystem
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement

@Service(Service.Level.PROJECT)
internal class ChartManager(val project: Project) {

    private val myChartLocator: ChartLocator = ChartLocator.instance()

    /**
     * A directory is taken as the chart base; a file is tried as a template first, then its parent
     * directory is tried as the base, and an invalid file gives null.
     */
    fun findChartByRelatedFile(file: VirtualFile): Chart? {
        if (!file.isValid) return null

        return if (file.isDirectory) {
            findChartByBaseDir(file)
        } else {
            if (file.parent == null) {
                // the file is a file system root
                null
            } else {
                findChartByTemplateFile(file) ?: findChartByBaseDir(file.parent)
            }
        }
    }

    fun findChartByBaseDir(baseDir: VirtualFile): Chart? {
        return myChartLocator.locateChartByChartDir(baseDir)?.toChart()
    }


    fun findChartByDefinitionElement(element: PsiElement): Chart? {
        val containingFile = element.vfsFile ?: return null
        // For a chart file, its parent directory is the base directory; any other file is tried as
        // a values file.
        return if (Chart.isChartFile(containingFile)) {
            myChartLocator.locateChartByChartDir(containingFile.parent)?.toChart()
        } else {
            findChartByValuesFile(containingFile)
        }
    }

    fun findChartByMetadataElement(element: PsiElement): Chart? {
        return element.vfsFile?.parent?.let { findChartByBaseDir(it) }
    }

    fun findChartByTemplateElement(element: PsiElement): Chart? {
        val templateFile = element.vfsFile ?: return null
        return findChartByTemplateFile(templateFile)
    }

    fun findChartByTemplateFile(templateFile: VirtualFile): Chart? {
        // Directories give null here, so only plain files reach the locator.
        if (templateFile.isDirectory) return null

        return myChartLocator.locateChartByTemplateFileOrDir(templateFile)?.toChart()
    }

    fun findChartFromDependency(depFile: VirtualFile): Chart? {
        // The first directory among the archive root's children is used as the chart base; null if
        // the archive has no root or no directory.
        val topDirFromTgz = getTopDirFromTgz(depFile) ?: return null
        return findChartByBaseDir(topDirFromTgz)
    }

    fun findChartByNonSpecialSubDir(dir: VirtualFile): Chart? {
        return myChartLocator.locateChartByNonSpecialSubDir(dir)?.toChart()
    }

    fun findChartByValuesFile(file: VirtualFile): Chart? {
        return myChartLocator.locateChartByValuesFile(file)?.toChart()
    }

    fun getLogicalPathsOfTemplateFile(templateFile: VirtualFile): Pair<Chart, Collection<String>>? {
        val chart = findChartByTemplateFile(templateFile) ?: return null
        // Relies on the template lying under the chart's base directory. Example:
        // base/templates/a.yaml in chart "sub", a dependency "s" of top-level "top", gives top
        // paired with "top/charts/s/templates/a.yaml".
        val relativePath = FileUtil.getRelativePath(chart.baseDir.path, templateFile.path, '/')!!
        return getLogicalPaths(chart).let { (superChart, paths) ->
            superChart to paths.map { path -> "$path/$relativePath" }
        }
    }

    private fun getLogicalPaths(chart: Chart): Pair<Chart, Collection<String>> {
        // A top-level chart's only path is its own name; a nested chart gets one path per matching
        // dependency under each of its super chart's paths, paired with the direct super chart.
        val superChart = chart.superChart ?: return (chart to listOf(chart.name))
        val dependencies = superChart.getDependenciesByChartNameAndVersion(chart.name, chart.info?.version)

        return superChart to dependencies.flatMap { dependency ->
            getLogicalPaths(superChart).second.map { path -> "$path/charts/${dependency.effectiveName}" }
        }
    }

    private fun getTopDirFromTgz(tgz: VirtualFile): VirtualFile? {
        val archiveRoot = TgzFileSystem.findRootByLocalArchive(tgz) ?: return null
        return archiveRoot.children.firstOrNull { it.isDirectory }
    }

    /**
     * Chart.create may return null, so callers get null as well.
     */
    private fun ChartPresence.toChart(): Chart? {
        return Chart.create(this@ChartManager, this)
    }
}
