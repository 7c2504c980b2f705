/*
 * Shows a state pane over the tool window or editor tab area that matters for the current follow
 * relationship between session users. Changes to the user, follower and lead collections feed
 * checkState, which sets the state and the active flag. While active, a 200 ms timer keeps
 * choosing the marked component, and each marked component gets a pane in the FULL_SYNC, FOLLOWING
 * and FOLLOWED_BY states. When the lead leaves while a component is marked, a stopped state is
 * kept until a timeout, detachment or user removal, and then the state is recomputed.
 */
package com.intellij.cwm.plugin.common.control.following

import com.intellij.cwm.plugin.common.users.CWMUserFocusHost
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.fileEditor.impl.FileEditorManagerImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ComponentUtil
import com.intellij.ui.tabs.impl.JBEditorTabs
import com.intellij.ui.tabs.impl.JBTabsImpl
import com.intellij.util.ui.JBUI
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.focus.UserFocusManager
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev
import javax.swing.JComponent
import javax.swing.Timer
import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener

@Service(Service.Level.PROJECT)
class CodeWithMeEditorMarkService(project: Project) {

  companion object {
    fun getInstance(project: Project): CodeWithMeEditorMarkService = project.service()
  }

  private val userFocusManager = UserFocusManager.getInstance(project)
  private val toolWindowManager = ToolWindowManager.getInstance(project)
  private val userManager = UserManager.getInstance(project)
  private val cwmUserFocusHost = CWMUserFocusHost.getInstance(project)
  private val fileEditorManager = FileEditorManager.getInstance(project) as FileEditorManagerImpl

  /**
   * Written by checkState and by the lead-left branch; active mirrors whether the state differs
   * from NONE.
   */
  private val state = Property(State.NONE)
  private val active = Property(false)
  private var activeComponentUpdater: Timer? = null
  private val markedComponent = Property<JComponent?>(null)
  private val userForResume = Property<RdUserModel?>(null)

  /**
   * The lambda yields the border thickness of the current editor tabs, falling back to one scaled
   * pixel if there is no window, no tabbed pane, or the tabs are not JBTabsImpl.
   */
  private val statePaneController = StatePaneController(userManager, state, {
    val currentWindow = fileEditorManager.splitters.currentWindow ?: return@StatePaneController JBUI.scale(1)
    val tabbedPane = currentWindow.tabbedPane ?: return@StatePaneController JBUI.scale(1)
    when (val tabs = tabbedPane.tabs) {
      is JBTabsImpl -> tabs.borderThickness
      else -> JBUI.scale(1)
    }
  }, userForResume)

  init {
    // Gates every other subscription: when the user set becomes empty, ltIn ends and all listeners
    // and timers under it are dropped.
    val hasUsers = Property(false)
    val lt = project.lifetime
    userManager.users.advise(lt) {
      hasUsers.set(userManager.users.isNotEmpty())
    }

    hasUsers.view(lt) { ltIn, value ->
      if(value) {
        // Passing false leaves a stopped state untouched, so follower changes cannot cut the
        // stopped pane short.
        userManager.followers.advise(ltIn) { checkState(false) }
        // Each lead change opens a new lifetime and ends the previous one, so a pending stopped
        // state is torn down by the next lead change.
        val seqLT = SequentialLifetimes(ltIn)
        userManager.lead.adviseWithPrev(ltIn) { prev, curr ->
          val leadLT = seqLT.next()
          val prevLead = prev.asNullable
          // The lead left the session: keep the pane in a stopped state for a while before resetting
          if (curr == null && prevLead != null && userManager.users.contains(prevLead)) {
            val component = markedComponent.value
            if (component != null) {
              // The previous lead being a follower as well selects the full-sync variant of the
              // stopped state.
              if (userManager.followers.contains(prevLead)) {
                state.set(State.FULL_SYNC_STOPPED)
              }
              else {
                state.set(State.FOLLOWING_STOPPED)
              }
              userForResume.set(prevLead)
              // Any of the three triggers (5 s timer, component detached, former lead removed)
              // ends leadLT and runs the cleanup below.
              val timer = Timer(5000) { seqLT.terminateCurrent() }
              val ancestorListener = object : AncestorListener {
                override fun ancestorAdded(event: AncestorEvent?) {}

                override fun ancestorRemoved(event: AncestorEvent?) {
                  seqLT.terminateCurrent()
                }

                override fun ancestorMoved(event: AncestorEvent?) {}
              }
              component.addAncestorListener(ancestorListener)
              // Passing true forces a recompute even though the state is currently a stopped one.
              leadLT.onTermination {
                component.removeAncestorListener(ancestorListener)
                timer.stop()
                checkState(true)
                userForResume.set(null)
              }
              statePaneController.start(component, leadLT)
              timer.start()
              userManager.users.adviseAddRemove(leadLT) { addRemove, _, user ->
                if (addRemove == AddRemove.Remove && user == prevLead) {
                  seqLT.terminateCurrent()
                }
              }
              return@adviseWithPrev
            }
          }
          // Reached for every other lead change, and when no component is marked.
          checkState(true)
        }

        active.view(ltIn) { activeLT, value ->
          if (value) {
            // Polls every 200 ms for the component to mark while the state is not NONE.
            activeComponentUpdater = Timer(200) {
              checkMarkedComponent()
              activeComponentUpdater?.start()
            }
            activeComponentUpdater?.start()

            // On deactivation polling stops and the mark is cleared, which ends any pane tied to
            // it.
            activeLT.onTerminationIfAlive {
              activeComponentUpdater?.stop()
              activeComponentUpdater = null
              markedComponent.set(null)
            }
          }

          // The pane's lifetime is nested under both the component and the state, so a change of
          // either ends the old pane before a new one starts.
          markedComponent.view(activeLT) { ltmark, component ->
            if (component != null) {
              state.view(ltmark) { ltstate, state ->
                when (state) {
                  State.FULL_SYNC,
                  State.FOLLOWING,
                  State.FOLLOWED_BY -> statePaneController.start(component, ltstate)
                  else -> {
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  private fun checkMarkedComponent() {
    // A resolvable tool window takes precedence over the editor area.
    markedComponent.set(getToolWindowComponent() ?: getEditorComponent())
  }

  private fun getEditorComponent(): JComponent? {
    val textEditor = fileEditorManager.selectedEditor as? TextEditor
    val selectedEditor = textEditor?.editor
    // In FOLLOWED_BY or a stopped state, this user's own selected editor is used. Otherwise it is
    // the selected editor if it is the lead's, or else the first open text editor that is.
    val editor = if (isSelectedEditorActive()) {
      selectedEditor
    }
    else {
      when {
        selectedEditor == null -> {
          null
        }
        cwmUserFocusHost.isLeadEditor(selectedEditor) ->
          selectedEditor
        else -> {
          fileEditorManager.allEditors
            .filterIsInstance<TextEditor>()
            .map { it.editor }
            .firstOrNull { cwmUserFocusHost.isLeadEditor(it) }
        }
      }
    }
    // Marks the parent of the JBEditorTabs that contains the editor's scroll pane; null if the
    // editor is not an EditorEx or has no such ancestor.
    return (editor as? EditorEx)
      ?.let { ComponentUtil.getParentOfType(JBEditorTabs::class.java, it.scrollPane) }
      ?.parent as? JComponent
  }

  private fun isSelectedEditorActive(): Boolean {
    return state.value.let { state ->
      state == State.FOLLOWED_BY ||
      state == State.FOLLOWING_STOPPED ||
      state == State.FULL_SYNC_STOPPED
    }
  }

  private fun getToolWindowComponent(): JComponent? {
    // When following, the lead's active tool window is used. When followed or stopped, this user's
    // own is used.
    val toolWindowId = when (state.value) {
      State.FULL_SYNC,
      State.FOLLOWING -> cwmUserFocusHost.leadActiveToolWindowId
      State.FOLLOWED_BY,
      State.FOLLOWING_STOPPED,
      State.FULL_SYNC_STOPPED -> userFocusManager.currentActiveToolWindowId
      else -> null
    } ?: return null

    val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: return null

    // A hidden tool window is opened only in FOLLOWING or FULL_SYNC, and is still returned below
    // in other states.
    if (!toolWindow.isVisible) {
      if (state.value == State.FOLLOWING) {
        CodeWithMeToolWindowCookie.autoOpen { toolWindow.show() }
      }

      if (state.value == State.FULL_SYNC) {
        CodeWithMeToolWindowCookie.autoOpen { toolWindow.show() }
      }
    }

    // Null unless the tool window component sits directly in an InternalDecoratorImpl.
    return toolWindow.component.parent as? InternalDecoratorImpl
  }

  private fun checkState(active: Boolean) {
    // Stopped states persist unless the caller passes true.
    if (state.value == State.FOLLOWING_STOPPED || state.value == State.FULL_SYNC_STOPPED) {
      if (!active) return
    }
    when {
      userManager.users.isEmpty() -> State.NONE
      userManager.lead.value != null ->
        if (userManager.isFullSyncWith(userManager.lead.value!!)) State.FULL_SYNC
        else State.FOLLOWING
      userManager.followers.isEmpty() -> State.NONE
      else -> State.FOLLOWED_BY
    }.also {
      state.value = it
      this.active.value = it != State.NONE
    }
  }
}
