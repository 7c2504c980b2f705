/*
 * Records a located chart: base directory, optional chart file and type, and an optional baseline
 * Chart.Info supplier.
 */
package com.intellij.kubernetes.helm.chart

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.function.Function

data class ChartPresence(
    val chartType: String?,
    val baselineInfoSupplier: Function<Project, Chart.Info>?,
    val baseDir: VirtualFile,
    val chartFile: VirtualFile?
)
