package com.intellij.microservices.jvm.config.hints

/** Values that must be integer numbers. */
class IntegerHintReferenceProvider : NumberHintReferenceBase() {
  override fun parse(text: String): Any = text.toInt()
}
