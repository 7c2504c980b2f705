// Stand-in for the host platform's JavaStartersBundle: messages of the Java starters (messages/JavaStartersBundle.properties).
package com.intellij.ide.starters

import com.intellij.DynamicBundle

object JavaStartersBundle {
  private val bundle = DynamicBundle(JavaStartersBundle::class.java, "messages.JavaStartersBundle")

  @JvmStatic
  fun message(key: String, vararg params: Any?): String = bundle.getMessage(key, *params)
}
