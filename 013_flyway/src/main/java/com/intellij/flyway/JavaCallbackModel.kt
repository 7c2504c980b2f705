package com.intellij.flyway

/** The class that a Java callback is created as, and the events it handles. */
class JavaCallbackModel(
  val packageName: String,
  val className: String,
  val callbackName: String,
  val canHandleInTransaction: Boolean,
  val events: List<FlywayCallbackEvent>,
)
