/*
 * Builds one Java options string from a base value and custom options, quoting any custom option
 * that has shell-special characters, and defines patterns for recognising WSL network paths.
 */
package com.intellij.javaee.oss.server

import com.intellij.execution.Platform
import com.intellij.openapi.util.text.StringUtil

fun combineJavaOpts(baseJavaOptsValue: String?, customJavaOptions: List<String>): String {
  val quotedCustom = quoteJavaOpts(customJavaOptions)
  // A null or blank base gives only the quoted custom options; base " -Xmx1g " with ["-Da=b c"]
  // gives -Xmx1g "-Da=b c".
  return if (!baseJavaOptsValue.isNullOrBlank()) {
    "${baseJavaOptsValue.trim { it <= ' ' }} $quotedCustom"
  }
  else quotedCustom
}

private fun quoteJavaOpts(javaOptions: List<String>): String {
  val quotedOpts = javaOptions.map { s ->
    if (StringUtil.containsAnyChar(s, "() ?*+&")) {
      var quoted = StringUtil.wrapWithDoubleQuote(s)
      // cmd.exe needs the ampersand escaped even inside quotes
      if (Platform.current() == Platform.WINDOWS) {
        quoted = quoted.replace("&", "^^^&")
      }
      quoted
    }
    else s
  }
  return quotedOpts.joinToString(" ")
}

private const val EXEC = "--exec /bin/sh -c"
internal val WSL_PREFIXES = listOf("\\\\wsl$", "\\\\wsl.localhost")
/**
 * For \\wsl$\d\x, group 1 is \\wsl$\d and group 2 is d; a backslash after the distro name is
 * required.
 */
internal val WSL_REGEX = "(\\\\\\\\wsl(?:\\$|\\.localhost)\\\\([^\\\\]+))\\\\.*".toRegex()
