package com.intellij.jpa.jpb.model.core.es

/** A version of the project's build (text such as "1.2.3-SNAPSHOT", and its numbers); it is written as its text. */
data class BuildVersion(val text: String, val major: Int, val minor: Int, val patch: Int) {
    /**
     * Compares the numbers only, e.g. 1.2.3-SNAPSHOT counts as equal to 1.2.3.
     */
    fun isGreaterOrEqualThan(major: Int, minor: Int, patch: Int): Boolean =
        compareValuesBy(this, BuildVersion("", major, minor, patch), { it.major }, { it.minor }, { it.patch }) >= 0

    override fun toString(): String = text

    companion object {
        private val VERSION = Regex("""(\d+)(?:\.(\d+))?(?:\.(\d+))?""")

        /** The version in the text ("2.1" gives 2.1.0), or null when it has no number. */
        @JvmStatic
        fun parse(text: String): BuildVersion? {
            // The first number group in the text is used, e.g. "v10.4-rc1" gives 10.4.0.
            val match = VERSION.find(text) ?: return null
            fun number(i: Int) = match.groupValues[i].toIntOrNull() ?: 0
            return BuildVersion(text, number(1), number(2), number(3))
        }
    }
}
