/*
 * Invoking it suspends while the project's ThinClientDiagnosticsService instance supplies the
 * fingerprints data, returned unchanged to the caller.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData

internal class FingerprintsLambda(private val project: Project) {

    suspend operator fun invoke(): FingerprintsData {
        return ThinClientDiagnosticsService.getInstance(project).getFingerprints()
    }
}
