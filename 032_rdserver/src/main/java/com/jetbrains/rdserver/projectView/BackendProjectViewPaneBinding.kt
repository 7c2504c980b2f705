package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.messages.Topic
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.ide.model.RdFileId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.coroutineScope

/**
 * A client's project view: the nodes of the host's project view tree, each with an id the client knows it by, which
 * nodes the client expanded, and which one it selected. The tree's changes keep it in sync.
 */
@Service(Service.Level.PROJECT)
class BackendProjectViewPaneBinding(val session: ClientProjectSession) {
  /** A child of a changed node, and whether it has children of its own. */
  class ChildInfo(val node: Any, val isLeaf: Boolean)

  /** Told when the client selects a node. */
  interface SelectionListener {
    fun onModelSelectionChanged(binding: BackendProjectViewPaneBinding, node: AbstractTreeNode<*>)
  }

  /**
   * incrementAndGet makes the first id 1, so 0 and -1 are never node ids.
   */
  private val nextId = AtomicInteger()
  /**
   * ids and nodes are inverse maps; idOf and forget keep them in step.
   */
  private val ids = ConcurrentHashMap<Any, Int>()
  private val nodes = ConcurrentHashMap<Int, Any>()
  private val children = ConcurrentHashMap<Int, List<Int>>()
  private val leaves = ConcurrentHashMap.newKeySet<Int>()
  val expanded: MutableSet<Int> = ConcurrentHashMap.newKeySet()

  @Volatile
  var rootId: Int? = null
    private set

  @Volatile
  var selectedId: Int? = null
    private set

  fun publisher(): SelectionListener = session.project.messageBus.syncPublisher(TOPIC)

  /** The id of the node (given on first sight). */
  fun idOf(node: Any): Int = ids.computeIfAbsent(node) { nextId.incrementAndGet().also { id -> nodes[id] = node } }

  fun nodeOf(id: Int): Any? = nodes[id]

  fun childrenOf(id: Int): List<Int> = children[id].orEmpty()

  private fun forget(id: Int) {
    // Children are forgotten first, down the whole subtree.
    children.remove(id)?.forEach(::forget)
    // Dropping the node's id means it gets a new one if it is seen again.
    nodes.remove(id)?.let { ids.remove(it) }
    expanded -= id
    leaves -= id
  }

  private fun setChildren(parent: Any, isLeaf: Boolean, infos: List<ChildInfo>) {
    val parentId = idOf(parent)
    // The parent's leaf mark follows isLeaf either way.
    if (isLeaf) leaves += parentId else leaves -= parentId
    children[parentId] = infos.map { info -> idOf(info.node).also { if (info.isLeaf) leaves += it } }
  }

  /** Starts over from the tree's root. */
  suspend fun startSyncingSuspending(root: Any) {
    // The old tree is forgotten, so none of its ids stay valid after a restart.
    rootId?.let(::forget)
    rootId = idOf(root)
  }

  suspend fun treeNodesInsertedBackground(node: Any?, isLeaf: Boolean, infos: List<ChildInfo>) {
    node ?: return
    // The known children keep their order and leaf marks; the inserted ones are appended at the
    // end.
    val existing = childrenOf(idOf(node)).mapNotNull { id -> nodes[id]?.let { ChildInfo(it, id in leaves) } }
    setChildren(node, isLeaf, existing + infos)
  }

  suspend fun treeNodesRemovedBackground(node: Any?, isLeaf: Boolean, infos: List<ChildInfo>) {
    node ?: return
    // Removed nodes that never got an id are ignored.
    val removed = infos.mapNotNull { ids[it.node] }.toSet()
    removed.forEach(::forget)
    val kept = childrenOf(idOf(node)).filter { it !in removed }.mapNotNull { id -> nodes[id]?.let { ChildInfo(it, id in leaves) } }
    setChildren(node, isLeaf, kept)
  }

  suspend fun treeNodesChangedBackground(node: Any, isLeaf: Boolean, infos: List<ChildInfo>) {
    val keep = infos.map { it.node }.toSet()
    // Children missing from the new list are forgotten with their subtrees.
    childrenOf(idOf(node)).filter { nodes[it] !in keep }.forEach(::forget)
    setChildren(node, isLeaf, infos)
  }

  /** Expands the node: its children (a tree node builds them) get ids. */
  suspend fun expandByIdSuspending(id: Int) {
    val node = nodes[id] ?: return
    // Marked expanded even when its children can't be built here.
    expanded += id
    // Children are built only on the first expansion; later changes arrive through the tree
    // events.
    if (children[id] == null && node is AbstractTreeNode<*>) {
      // A child with no children of its own is a leaf.
      setChildren(node, false, node.children.map { ChildInfo(it, it.children.isEmpty()) })
    }
  }

  /** Expands the nodes down to the one of the file [path]; returns its id, or -1 when there is none. */
  suspend fun expandByPathSuspending(path: String): Int {
    // -1 when syncing has not started.
    var current = rootId ?: return -1
    while (true) {
      expandByIdSuspending(current)
      if (fileOf(nodes[current])?.path == path) return current
      current = childrenOf(current).firstOrNull { child ->
        val file = fileOf(nodes[child]) ?: return@firstOrNull false
        // The '/' keeps a prefix from matching a sibling: "/a/bc" is not under "/a/b".
        path == file.path || path.startsWith(file.path.trimEnd('/') + "/")
      } ?: return -1
    }
  }

  /** Expands the node with this id; returns the id, or -1 when there is no such node. */
  suspend fun expandByIdSuspending(fileId: RdFileId): Int {
    // The file id's value is used as the node id.
    if (nodes[fileId.value] == null) return -1
    expandByIdSuspending(fileId.value)
    return fileId.value
  }

  suspend fun navigateSuspending(navigationRequest: RdProjectViewNavigation) = coroutineScope {
    val node = nodes[navigationRequest.nodeId] as? AbstractTreeNode<*> ?: return@coroutineScope
    BackendProjectViewPaneBindingNavigateSuspendingClosure3(node, navigationRequest).invoke(this)
  }

  suspend fun selectSuspending(id: Int?) = coroutineScope {
    // The selection is stored even when the id names no node.
    selectedId = id
    val node = id?.let { nodes[it] } as? AbstractTreeNode<*> ?: return@coroutineScope
    BackendProjectViewPaneBindingSelectSuspendingClosure6(this@BackendProjectViewPaneBinding, node).invoke(this)
  }

  /** Nodes dropped on another one; this view moves no files, so a drop is refused. */
  suspend fun dragAndDropSuspending(dndRequest: AbstractRdProjectViewDndAction): AbstractRdProjectViewDndResult =
    error("nodes ${dndRequest.nodeIds} cannot be dropped on node ${dndRequest.targetNodeId}")

  /**
   * ProjectViewNode is an AbstractTreeNode, so it must be matched first to use its virtualFile.
   */
  private fun fileOf(node: Any?): VirtualFile? = when (node) {
    is VirtualFile -> node
    is com.intellij.ide.projectView.ProjectViewNode<*> -> node.virtualFile
    is AbstractTreeNode<*> -> node.value as? VirtualFile
    else -> null
  }

  companion object {
    @JvmField
    val TOPIC: Topic<SelectionListener> = Topic(SelectionListener::class.java)

    fun getInstance(session: ClientProjectSession): BackendProjectViewPaneBinding = session.service()
  }
}
