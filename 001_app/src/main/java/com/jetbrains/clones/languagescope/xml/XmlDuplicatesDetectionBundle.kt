package com.jetbrains.clones.languagescope.xml

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

/**
 * The base name of the properties files the messages come from; the PropertyKey annotation checks
 * keys against it.
 */
private const val PATH_TO_BUNDLE: String = "messages.XmlDuplicatesDetectionBundle"

/**
 * Messages of the XML duplicate detection.
 */
object XmlDuplicatesDetectionBundle {
  private val INSTANCE = DynamicBundle(XmlDuplicatesDetectionBundle::class.java, PATH_TO_BUNDLE)

  @JvmStatic
  fun message(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any?): @Nls String =
    INSTANCE.getMessage(key, *params)
}
