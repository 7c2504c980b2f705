// Stand-in for the Kotlin plug-in's KaSessionProvider: hands out analysis sessions; entering and leaving a session must pair.
package org.jetbrains.kotlin.analysis.api.session

import com.intellij.openapi.project.Project
import org.jetbrains.kotlin.analysis.api.KaSession
import org.jetbrains.kotlin.psi.KtElement

open class KaSessionProvider {
    open fun getAnalysisSession(useSiteElement: KtElement): KaSession = object : KaSession {}

    open fun beforeEnteringAnalysis(session: KaSession, useSiteElement: KtElement) {}

    open fun afterLeavingAnalysis(session: KaSession, useSiteElement: KtElement) {}

    companion object {
        fun getInstance(project: Project): KaSessionProvider = project.getService(KaSessionProvider::class.java) ?: KaSessionProvider()
    }
}
