// The session layer's classes keep their short obfuscated names; each is written plainly from its use.
package com.jetbrains.rd.platform.codeWithMe.Z

/** Why a session ends. */
enum class k { ManualTermination }

/** The end of a session: why, and what was said about it. */
class p(val kind: k, val message: String?)
