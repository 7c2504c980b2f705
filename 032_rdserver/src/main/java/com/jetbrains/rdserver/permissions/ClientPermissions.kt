package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.intellij.util.messages.Topic
import com.jetbrains.rd.platform.codeWithMe.permissions.FileAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.RunAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.TerminalAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.ToolWindowAccessLevel

/** What a client may do, by kind of access. */
data class PermissionModel(
  val toolWindowAccess: ToolWindowAccessLevel,
  val terminalAccess: TerminalAccessLevel,
  val fileAccess: FileAccessLevel,
  val runAccess: RunAccessLevel,
  /** The files that the client may not see, whatever its file access. */
  val excludedFiles: List<String> = emptyList(),
) {
  companion object {
    /**
     * Full access of every kind, with no excluded files.
     */
    val FULL = PermissionModel(ToolWindowAccessLevel.FullAccess, TerminalAccessLevel.FullAccess, FileAccessLevel.FullAccess, RunAccessLevel.FullAccess)
    /**
     * Every kind of access disabled, with no excluded files.
     */
    val NONE = PermissionModel(ToolWindowAccessLevel.Disabled, TerminalAccessLevel.Disabled, FileAccessLevel.Disabled, RunAccessLevel.Disabled)
  }
}

/** Told when the permissions that the host shares with every guest change. */
interface SharedPermissionManagerListener {
  fun permissionsChanged()

  companion object {
    @JvmField
    val TOPIC: Topic<SharedPermissionManagerListener> = Topic(SharedPermissionManagerListener::class.java)
  }
}

/** Told when a client's permissions change. */
interface ClientPermissionListener {
  /**
   * [old] and [new] always differ, because update publishes only on a change.
   */
  fun permissionsChanged(session: ClientAppSession, old: PermissionModel, new: PermissionModel)

  companion object {
    @JvmField
    val TOPIC: Topic<ClientPermissionListener> = Topic(ClientPermissionListener::class.java)
  }
}

/** The permissions of one client: the controller has every access, a guest none until it is granted. */
@Service
class ClientPermissionManager(private val session: ClientAppSession) {
  @Volatile
  var permissions: PermissionModel = if (session.isController) PermissionModel.FULL else PermissionModel.NONE
    private set

  val toolWindowAccess: ToolWindowAccessLevel get() = permissions.toolWindowAccess
  val terminalAccess: TerminalAccessLevel get() = permissions.terminalAccess
  val fileAccess: FileAccessLevel get() = permissions.fileAccess
  val runAccess: RunAccessLevel get() = permissions.runAccess

  /**
   * Status bar widgets follow tool-window access: only full access shows them.
   */
  fun hasStatusBarWidgetAccess(): Boolean = toolWindowAccess == ToolWindowAccessLevel.FullAccess

  /**
   * Writing needs full file access; any other level denies it.
   */
  fun hasFileWriteAccess(): Boolean = fileAccess == FileAccessLevel.FullAccess

  /** Gives the client these permissions and tells the listeners. */
  fun update(newPermissions: PermissionModel) {
    val old = permissions
    // Permissions that are equal as data, excluded files included, change nothing and publish
    // nothing.
    if (old == newPermissions) return
    permissions = newPermissions
    // Published synchronously after the field is set, so listeners that read permissions already
    // see the new model.
    application.messageBus.syncPublisher(ClientPermissionListener.TOPIC).permissionsChanged(session, old, newPermissions)
  }

  companion object {
    /** The permissions of the session's client (a project session's client is its application session's). */
    fun getInstance(session: ClientSession): ClientPermissionManager =
      ((session as? ClientProjectSession)?.appSession ?: session as ClientAppSession).service()
  }
}
