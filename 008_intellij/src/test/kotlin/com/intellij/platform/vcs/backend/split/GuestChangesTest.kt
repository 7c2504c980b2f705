package com.intellij.platform.vcs.backend.split

import com.intellij.codeWithMe.ClientId
import com.intellij.diff.fragments.DiffFragmentImpl
import com.intellij.diff.fragments.LineFragmentImpl
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.vcs.changes.ChangeListManager
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.DiffMarkerType
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class GuestChangesTest {
  @Test
  fun `a guest's changes go to the guest's own change list only while the host's toggle is on`() {
    val project = standin.host.StandIn.project()
    val lifetime = LifetimeDefinition()
    // The guest's session lives until lifetime is terminated below.
    ClientSessionsManager.registerAppSession(lifetime, RemoteAppSessionImpl(ClientId("guest-1"), Protocol(lifetime), lifetime))
    val tracker = BackendActiveChangeListTracker(project)
    val toggle = ToggleCreateChangeListForGuestChanges()
    val event = AnActionEvent.createFromDataContext("test", null) { null }

    toggle.setSelected(event, false)
    // With the toggle off, a guest gets no list of its own.
    assertNull(ClientId.withClientId(ClientId("guest-1")) { tracker.getActiveChangeListId() })

    toggle.setSelected(event, true)
    val listId = ClientId.withClientId(ClientId("guest-1")) { tracker.getActiveChangeListId() }
    // The list name is made from the session's name, here the client id "guest-1".
    assertEquals("Changes by guest-1", ChangeListManager.getInstance(project).changeLists.single { it.id == listId }.name)
    // A second call returns the same list instead of making another.
    assertEquals(listId, ClientId.withClientId(ClientId("guest-1")) { tracker.getActiveChangeListId() })
    // Outside the guest's client id, no guest list applies.
    assertNull(tracker.getActiveChangeListId())
    lifetime.terminate()
    // The toggle is an application setting, so it is turned off again for later tests.
    toggle.setSelected(event, false)
  }

  @Test
  fun `a diff's changed ranges are insertions, deletions or modifications by the side that is empty`() {
    // Arguments are start and end lines of both sides, then start and end offsets of both sides.
    // An empty left side (3 to 3) is an insertion.
    assertEquals(DiffMarkerType.INSERTED, LineFragmentImpl(3, 3, 3, 5, 40, 40, 40, 70).lineFragmentType)
    // An empty right side (4 to 4) is a deletion; both sides non-empty is a modification.
    assertEquals(DiffMarkerType.DELETED, LineFragmentImpl(3, 6, 4, 4, 40, 90, 50, 50).lineFragmentType)
    assertEquals(DiffMarkerType.MODIFIED, LineFragmentImpl(3, 4, 3, 5, 40, 52, 40, 61).lineFragmentType)
    // Same rule on offsets inside a line: 7 to 7 on the left is empty, so this is an insertion.
    assertEquals(DiffMarkerType.INSERTED, DiffFragmentImpl(7, 7, 7, 12).innerFragmentType)
    assertEquals(DiffMarkerType.DELETED, DiffFragmentImpl(7, 9, 7, 7).innerFragmentType)
    assertEquals(DiffMarkerType.MODIFIED, DiffFragmentImpl(7, 9, 7, 8).innerFragmentType)
  }
}
