/*
 * Holds values files plus optional values text; EMPTY_PARAMETERS has no files and null values.
 */
package com.intellij.kubernetes.helm.chart

import com.intellij.openapi.vfs.VirtualFile

data class EffectiveHelmParameters(val valuesFiles: List<VirtualFile>, val values: String?) {
    companion object {
        val EMPTY_PARAMETERS = EffectiveHelmParameters(emptyList(), null)
    }
}
