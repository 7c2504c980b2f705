package com.intellij.microservices.jvm.config.hints

/** Values that must be float numbers. */
class FloatHintReferenceProvider : NumberHintReferenceBase() {
  override fun parse(text: String): Any = text.toFloat()
}
