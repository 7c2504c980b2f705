package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.ex.RangeMarkerEx
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Adds the highlighters of one kind of markup to what a client sees. */
interface BackendMarkupModelContributor {
  /** The version of the document that the highlighters were made for. */
  fun getDocumentVersion(): Int
}

/** Makes the model of the range markers that it accepts, for a markup contributor. */
interface BackendRangeMarkerModelCreator {
  fun accept(rangeMarker: RangeMarkerEx, contributor: BackendMarkupModelContributor): Boolean
  fun createModel(rangeMarker: RangeMarkerEx, contributor: BackendMarkupModelContributor): HighlighterModel?

  companion object {
    val EP_NAME: ExtensionPointName<BackendRangeMarkerModelCreator> = ExtensionPointName("com.jetbrains.rdserver.rangeMarkerModelCreator")
  }
}

/** Holds back the sending of markup to a client while some work needs it (each with a reason). */
class MarkupSuppressor {
  /**
   * A list, not a set: two suppressions with the same reason count separately. Each one's end
   * removes one occurrence.
   */
  private val reasons = CopyOnWriteArrayList<String>()

  val isSuppressed: Boolean get() = reasons.isNotEmpty()

  fun suppress(lifetime: Lifetime, reason: String) {
    // A lifetime that has already ended adds no reason.
    if (!lifetime.isAlive) return
    reasons += reason
    lifetime.onTermination { reasons -= reason }
  }
}

@Service
class BackendMarkupSuppressors {
  val globalSuppressor = MarkupSuppressor()

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = session.service()
  }
}

/** The text attribute keys that clients know, as protocol models. */
object BackendHighlighterRegistrationsHost {
  private val cache = ConcurrentHashMap<TextAttributesKey, TextAttributesKeyModel>()

  /** The properties of a kind of highlighter, under its id. */
  fun createDefaultProperties(id: String): HighlighterProperties = HighlighterProperties(id)

  fun getTextAttributesKeyModel(key: TextAttributesKey, allowCaching: Boolean): TextAttributesKeyModel {
    val model = { TextAttributesKeyModel(key.externalName, null) }
    // Without caching, a new model is made on each call and nothing is stored. With caching, the
    // first model made for a key is kept.
    return if (allowCaching) cache.computeIfAbsent(key) { model() } else model()
  }
}
