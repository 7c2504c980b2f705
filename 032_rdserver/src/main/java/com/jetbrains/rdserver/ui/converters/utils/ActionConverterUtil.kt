package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.actions.BackendActionConverter
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent

/** The context actions of converted controls, as the client registers them. */
class ActionConverterUtil {
  /** The context actions a control offers on the client. */
  class ContextActionsBehavior {
    /**
     * Iteration works on a snapshot, so the list can change while the client's registrations are
     * being read.
     */
    val actions: MutableList<ActionRegistrationModel> = CopyOnWriteArrayList()
  }

  companion object {
    /** A control's context actions must be made again (for the component of that control). */
    data class UpdateEvent(
      val clientAppSession: ClientAppSession,
      val lifetime: Lifetime,
      val component: JComponent,
      val createActions: () -> List<AnAction>,
      val behavior: ContextActionsBehavior,
    )

    fun createContextActions(session: ClientAppSession, createActions: () -> List<AnAction>, lifetime: Lifetime): List<ActionRegistrationModel> {
      /**
       * A new converter for each call, bound to this session.
       */
      val converter = BackendActionConverter(session)
      val options = BackendActionConverter.Options(true)
      /**
       * createActions runs once per call. Actions the converter cannot model are left out.
       */
      return createActions().mapNotNull { converter.createModel(it, options) }
    }
  }
}
