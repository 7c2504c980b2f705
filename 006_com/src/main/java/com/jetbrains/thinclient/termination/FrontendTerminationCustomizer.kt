/*
 * Suspends until the source flow yields its first non-null value and returns the
 * ReasonedTerminationAction built from it.
 */
package com.jetbrains.thinclient.termination

import com.jetbrains.rd.platform.codeWithMe.Z.d
import com.jetbrains.rd.util.reactive.asFlow
import kotlinx.coroutines.flow.first

class FrontendTerminationCustomizer : TerminationCustomizer {

  override suspend fun getTerminationActionSuspending(): TerminationAction = ReasonedTerminationFlow(d.R.C().C().asFlow())
    .first()
}
