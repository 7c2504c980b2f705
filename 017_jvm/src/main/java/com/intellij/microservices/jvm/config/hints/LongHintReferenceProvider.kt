package com.intellij.microservices.jvm.config.hints

/** Values that must be long numbers. */
class LongHintReferenceProvider : NumberHintReferenceBase() {
  override fun parse(text: String): Any = text.toLong()
}
