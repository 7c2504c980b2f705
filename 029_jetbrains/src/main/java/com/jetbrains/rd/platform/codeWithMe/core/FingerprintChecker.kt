/*
 * Base class for checks that report whether a fingerprint string matches.
 */
package com.jetbrains.rd.platform.codeWithMe.core

abstract class FingerprintChecker {
  abstract fun matches(inputFingerprint: String): Boolean
}
