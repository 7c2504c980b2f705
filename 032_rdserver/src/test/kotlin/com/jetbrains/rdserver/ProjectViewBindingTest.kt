package com.jetbrains.rdserver

import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class ProjectViewBindingTest {
  private class FileNode(project: Project, file: VirtualFile) : AbstractTreeNode<VirtualFile>(project, file) {
    override fun getChildren(): Collection<AbstractTreeNode<*>> = value.children.map { FileNode(project, it) }
    override fun update(presentation: PresentationData) {}
  }

  @Test
  fun `a client's project view expands down to a file, selects it and gives the selected nodes to its actions`(@TempDir dir: Path) {
    Files.createDirectories(dir.resolve("src/main"))
    Files.writeString(dir.resolve("src/main/App.kt"), "fun main() {}")
    val project = standin.host.StandIn.project(dir)
    val session = ClientSessionsUtil.getCurrentSession(project)
    val binding = BackendProjectViewPaneBinding.getInstance(session)
    val root = LocalFileSystem.getInstance().findFileByPath(dir.toString())!!
    val selected = mutableListOf<AbstractTreeNode<*>>()
    project.messageBus.connect().subscribe(BackendProjectViewPaneBinding.TOPIC, object : BackendProjectViewPaneBinding.SelectionListener {
      override fun onModelSelectionChanged(binding: BackendProjectViewPaneBinding, node: AbstractTreeNode<*>) {
        selected += node
      }
    })

    runBlocking {
      binding.startSyncingSuspending(FileNode(project, root))
      val id = binding.expandByPathSuspending(dir.resolve("src/main/App.kt").toString())
      assertEquals("App.kt", (binding.nodeOf(id) as FileNode).value.name)
      assertEquals(-1, binding.expandByPathSuspending(dir.resolve("src/test").toString()))
      binding.selectSuspending(id)
      assertEquals(listOf("App.kt"), selected.map { (it as FileNode).value.name })
      assertEquals(listOf("App.kt"), BackendProjectViewSelection(listOf(id)).getNodes(session).map { (it.value as VirtualFile).name })

      // a node the tree removed is forgotten with its children
      val src = binding.childrenOf(binding.rootId!!).single()
      binding.treeNodesRemovedBackground(binding.nodeOf(binding.rootId!!), false,
                                         listOf(BackendProjectViewPaneBinding.ChildInfo(binding.nodeOf(src)!!, false)))
      assertTrue(binding.childrenOf(binding.rootId!!).isEmpty())
      assertEquals(null, binding.nodeOf(id))
    }
  }
}
