package com.intellij.microservices.jvm.url

import com.intellij.jam.JamStringAttributeElement
import com.intellij.microservices.url.references.UrlPathContext

/**
 * An annotation value that holds a URL path, with the context in which the path is resolved.
 */
class AnnotationValueHintInfo(val attributeElement: JamStringAttributeElement<String>, val urlPathContext: UrlPathContext)
