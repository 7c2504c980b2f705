package io.ktor.ide.utils

/**
 * A Ktor version such as 2.3.4 or 3.0.0-beta-1: its numbers and its suffix. Versions order by their numbers, then by
 * their suffix, a release last.
 */
data class KtorVersionModel(val major: Int, val minor: Int, val patch: Int, val suffix: KtorVersionSuffix) :
  Comparable<KtorVersionModel> {

  /** The version without its suffix. */
  val baseVersion: String
    get() = "$major.$minor.$patch"

  /**
   * Suffixes compare by kind, then by number, so 3.0.0-eap-5 < 3.0.0-beta-1 < 3.0.0-rc-1 < 3.0.0.
   */
  override fun compareTo(other: KtorVersionModel): Int =
    compareValuesBy(this, other, { it.major }, { it.minor }, { it.patch }, { it.suffix })

  /**
   * A release has an empty suffix text, so it prints with no trailing hyphen, e.g. "2.3.4".
   */
  override fun toString(): String = baseVersion + (if (suffix.text.isEmpty()) "" else "-" + suffix.text)

  companion object {
    // The patch number is optional and the suffix is everything after the first hyphen following
    // the numbers.
    private val VERSION = Regex("(\\d+)\\.(\\d+)(?:\\.(\\d+))?(?:-(.+))?")

    /** The version written in the text, or null when the text is no version; a missing patch number is 0. */
    fun parseVersion(version: String): KtorVersionModel? {
      val match = VERSION.matchEntire(version.trim()) ?: return null
      // Groups that did not match destructure as empty strings, so "2.3" gives patch 0 and an
      // empty suffix, which is a Release.
      val (major, minor, patch, suffix) = match.destructured
      return KtorVersionModel(major.toInt(), minor.toInt(), patch.toIntOrNull() ?: 0, KtorVersionSuffix.parse(suffix))
    }
  }
}

/**
 * The part of a version after its numbers: empty for a release, else an early access, beta or release candidate with
 * its text.
 */
data class KtorVersionSuffix(val kind: Kind, val text: String) : Comparable<KtorVersionSuffix> {
  /**
   * Declaration order is comparison order: EAP lowest, Release highest.
   */
  enum class Kind { EAP, Beta, RC, Release }

  override fun compareTo(other: KtorVersionSuffix): Int =
    compareValuesBy(this, other, { it.kind }, { it.number }, { it.text })

  /**
   * The last run of digits, or 0 without one: "beta-12" gives 12, so beta-12 sorts after beta-2.
   */
  private val number: Int
    get() = Regex("\\d+").findAll(text).lastOrNull()?.value?.toIntOrNull() ?: 0

  companion object {
    fun parse(text: String): KtorVersionSuffix {
      val lower = text.lowercase()
      val kind = when {
        lower.isEmpty() -> Kind.Release
        // Any non-empty suffix that is neither rc nor beta counts as EAP.
        lower.startsWith("rc") -> Kind.RC
        lower.startsWith("beta") -> Kind.Beta
        else -> Kind.EAP
      }
      return KtorVersionSuffix(kind, text)
    }
  }
}
