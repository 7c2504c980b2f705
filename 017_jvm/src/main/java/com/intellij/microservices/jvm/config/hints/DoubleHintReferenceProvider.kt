package com.intellij.microservices.jvm.config.hints

/** Values that must be double numbers. */
class DoubleHintReferenceProvider : NumberHintReferenceBase() {
  override fun parse(text: String): Any = text.toDouble()
}
