package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.ViewSettings
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFileSystemItem
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.actions.BackendAsyncActionHost
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding
import com.jetbrains.rdserver.projectView.providers.BackendProjectViewDataProvider
import com.jetbrains.rdserver.projectView.providers.BackendProjectViewDataProviderDelegator
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.OutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel

class ProjectViewBindingTest {
  private class FileNode(project: Project, file: VirtualFile) : AbstractTreeNode<VirtualFile>(project, file) {
    override fun getChildren(): Collection<AbstractTreeNode<*>> = value.children.map { FileNode(project, it) }
    override fun update(presentation: PresentationData) {}
  }

  /** A node of a file's PSI, as the project view shows a file. */
  private class PsiFileNode(project: Project, file: VirtualFile) :
    ProjectViewNode<PsiFileSystemItem>(project, object : UserDataHolderBase(), PsiFileSystemItem { override fun getVirtualFile() = file }, ViewSettings.DEFAULT) {
    override fun getChildren(): Collection<AbstractTreeNode<*>> = emptyList()
    override fun update(presentation: PresentationData) {}
    override fun contains(file: VirtualFile): Boolean = file == value.virtualFile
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

  @Test
  fun `an action that a client updates gets the file selected in the client's project view`(@TempDir dir: Path) = runBlocking<Unit> {
    Files.writeString(dir.resolve("App.kt"), "fun main() {}")
    val project = standin.host.StandIn.project(dir)
    standin.host.Main.run(arrayOf(), PrintStream(OutputStream.nullOutputStream())) // registers plugin.xml's data providers
    ActionManager.getInstance().registerAction("Test.SelectedFile", object : AnAction() {
      override fun update(e: AnActionEvent) { e.presentation.text = e.getData(CommonDataKeys.VIRTUAL_FILE)?.name }
      override fun actionPerformed(e: AnActionEvent) {}
    })
    val lifetime = LifetimeDefinition()
    val guest = RemoteAppSessionImpl(ClientId("project-view-guest"), Protocol(lifetime), lifetime)
    ClientSessionsManager.registerAppSession(lifetime, guest)
    val binding = BackendProjectViewPaneBinding.getInstance(guest.getProjectSession(project)!!)
    binding.startSyncingSuspending(PsiFileNode(project, LocalFileSystem.getInstance().findFileByPath(dir.resolve("App.kt").toString())!!))
    binding.selectSuspending(binding.rootId)

    val presentation = BackendAsyncActionHost.getInstance(guest).updateAction(AsyncActionUpdateRequest("Test.SelectedFile", "ProjectViewPopup"))
    assertEquals("App.kt", presentation.text)
    lifetime.terminate()
  }

  @Test
  fun `an action that a client updates gets the module of the single node selected in the client's project view`(@TempDir dir: Path) = runBlocking<Unit> {
    val project = standin.host.StandIn.project(dir)
    standin.host.Main.run(arrayOf(), PrintStream(OutputStream.nullOutputStream())) // registers plugin.xml's data providers
    ActionManager.getInstance().registerAction("Test.ModuleContext", object : AnAction() {
      override fun update(e: AnActionEvent) { e.presentation.text = e.getData(LangDataKeys.MODULE_CONTEXT)?.name }
      override fun actionPerformed(e: AnActionEvent) {}
    })
    val module = object : UserDataHolderBase(), Module {
      override fun getName() = "app"
      override fun getProject() = project
      override fun <T> getService(serviceClass: Class<T>): T? = null
      override fun getMessageBus() = project.messageBus
      override fun isDisposed() = false
    }
    val lifetime = LifetimeDefinition()
    val guest = RemoteAppSessionImpl(ClientId("module-guest"), Protocol(lifetime), lifetime)
    ClientSessionsManager.registerAppSession(lifetime, guest)
    val binding = BackendProjectViewPaneBinding.getInstance(guest.getProjectSession(project)!!)
    binding.startSyncingSuspending(object : ProjectViewNode<Module>(project, module, ViewSettings.DEFAULT) {
      override fun getChildren(): Collection<AbstractTreeNode<*>> = emptyList()
      override fun update(presentation: PresentationData) {}
      override fun contains(file: VirtualFile): Boolean = false
    })
    binding.selectSuspending(binding.rootId)

    val presentation = BackendAsyncActionHost.getInstance(guest).updateAction(AsyncActionUpdateRequest("Test.ModuleContext", "ProjectViewPopup"))
    assertEquals("app", presentation.text)
    lifetime.terminate()
  }

  @Test
  fun `a client pastes the folder that it copied itself, with the folder's content`(@TempDir dir: Path) {
    Files.createDirectories(dir.resolve("src/main"))
    Files.writeString(dir.resolve("src/main/App.kt"), "fun main() {}")
    Files.createDirectories(dir.resolve("copy"))
    val project = standin.host.StandIn.project(dir)
    val lifetime = LifetimeDefinition()
    val guest = RemoteAppSessionImpl(ClientId("clipboard-guest"), Protocol(lifetime), lifetime)
    ClientSessionsManager.registerAppSession(lifetime, guest)
    fun selecting(session: ClientProjectSession, path: String): BackendProjectViewDataProviderDelegator {
      val node = object : ProjectViewNode<String>(project, path, ViewSettings.DEFAULT) {
        override fun getChildren(): Collection<AbstractTreeNode<*>> = emptyList()
        override fun update(presentation: PresentationData) {}
        override fun contains(file: VirtualFile): Boolean = false
        override fun getVirtualFile() = LocalFileSystem.getInstance().findFileByPath(dir.resolve(path).toString())
      }
      val selection = BackendProjectViewSelection(listOf(BackendProjectViewPaneBinding.getInstance(session).idOf(node)))
      return BackendProjectViewDataProviderDelegator(selection, session, BackendProjectViewDataProvider(), project, JPanel())
    }
    val host = ClientSessionsUtil.getCurrentSession(project)
    selecting(host, "src").copyProvider.performCopy(DataContext.EMPTY_CONTEXT)
    selecting(guest.getProjectSession(project)!!, "src/main/App.kt").copyProvider.performCopy(DataContext.EMPTY_CONTEXT)
    selecting(host, "copy").pasteProvider.performPaste(DataContext.EMPTY_CONTEXT)
    assertEquals("fun main() {}", Files.readString(dir.resolve("copy/src/main/App.kt")))
    lifetime.terminate()
  }
}
