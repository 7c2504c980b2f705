// Stand-in for the host's Go template plug-in's GoTemplateLanguage: the language of Go templates.
package com.goide.template

import com.intellij.lang.Language

object GoTemplateLanguage : Language("GoTemplate") {
  val INSTANCE: GoTemplateLanguage
    get() = this
}
