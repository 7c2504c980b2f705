package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rdserver.ui.feelLuckUi.UiInteractionMarkerToken
import java.util.concurrent.atomic.AtomicInteger

/**
 * This file logs under AltEnterMenu's category.
 */
internal val LOG: Logger = Logger.getInstance(AltEnterMenu::class.java)

/** Numbers the items of all intention menus. */
internal val idCounter = AtomicInteger()

/** The preview as the client shows it; none when there is nothing to show. */
internal fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = (this as? IntentionPreviewInfo.Html)?.let { RdIntentionPreviewInfo(it.content()) }

/** The interaction of choosing an intention from a client's menu. */
internal class IntentionActionFeelLuckyUiMarker private constructor(val action: IntentionAction) : UiInteractionMarkerToken {
  /**
   * This is not a data class, so two tokens for the same action are not equal.
   */
  companion object {
    /**
     * The constructor is private, so tokens can only be made here.
     */
    fun createToken(action: IntentionAction): UiInteractionMarkerToken = IntentionActionFeelLuckyUiMarker(action)
  }
}
