/*
 * Exposes getFingerprints as a suspend callable object; the lifetime and Unit arguments are
 * ignored.
 */
package com.jetbrains.rdserver.diagnostics

import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.rd.util.lifetime.Lifetime

internal class FingerprintsLambda {
  suspend operator fun invoke(lifetime: Lifetime, u: Unit): FingerprintsData {
    return getFingerprints()
  }
}
