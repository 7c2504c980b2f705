/*
 * Reads Kubernetes contexts from kubeconfig files under a modal progress, then lets the user pick
 * which to add to the project. readContexts gets the files, keeps those that pass the provider's
 * configuration check, and reads contexts from only those. ContextsTreeDialog shows the contexts
 * as a checkbox tree. It sets each leaf's enabled and checked state before init(), and on OK
 * passes the checked, enabled leaves to addContexts.
 */
package com.intellij.kubernetes.view.ui.actions.contexts

import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.CheckedTreeNode
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.ThreeState
import com.intellij.util.ui.tree.TreeUtil
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.tree.DefaultMutableTreeNode
import com.intellij.kubernetes.api.Context
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.api.settings.markDirtyAndRefresh
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import com.intellij.platform.util.progress.forEachWithProgress
import com.intellij.platform.util.progress.reportSequentialProgress
import java.util.concurrent.CancellationException

val LOG: Logger = logger<ContextsTreeDialog>()

fun readContexts(project: Project, kubeConfigFilesGetter: suspend () -> Collection<VirtualFile>): Collection<Context> =
  runWithModalProgressBlocking(project, KubernetesBundle.message("group.Kubernetes.AddContexts.getting.contexts.progressTitle")) {
    reportSequentialProgress(100) { reporter ->
      val kubeConfigFiles = reporter.nextStep(33) { kubeConfigFilesGetter() }
      markDirtyAndRefresh(kubeConfigFiles)
      val apiProvider = KubernetesApiProvider.getInstanceAsync(project)
      val validConfigPaths = mutableSetOf<VirtualFile>()
      reporter.nextStep(66) {
        // keep only the config files that pass the configuration check
        kubeConfigFiles.forEachWithProgress { file ->
          try {
            apiProvider.checkConfiguration(file)
            validConfigPaths.add(file)
          }
          catch (ce: CancellationException) {
            // Cancellation is rethrown so the modal progress can stop. Any other failure only
            // drops that file and is logged at info level.
            throw ce
          }
          catch (e: Exception) {
            LOG.info(e.message)
          }
        }
      }
      reporter.nextStep(100) {
        // Read exceptions are logged as errors, but the contexts that were read are still
        // returned.
        val (configuration, exceptions) = apiProvider.readConfiguration(validConfigPaths)
        exceptions.forEach { exception -> LOG.error(exception) }
        configuration.contexts.values
      }
    }
  }

/**
 * Lets the user pick which of [contexts] to add to the project. Contexts the project has already are shown but
 * can't be picked; the others start picked as [initiallyChecked] says: YES all, NO none, UNSURE only a lone one.
 */
class ContextsTreeDialog(
  private val project: Project,
  contexts: Collection<Context>,
  initiallyChecked: ThreeState,
) : DialogWrapper(project) {

  private val contextsTree = ContextsTree(contexts)

  init {
    title = KubernetesBundle.message("ContextsTreeDialog.title")
    // The tree is rebuilt before its leaves are looked up, so leafNodes sees every context.
    contextsTree.rebuildTree()
    val existing = KubernetesApiProvider.getInstance(project).existingContexts
    val leaves = contextsTree.root.leafNodes()
    leaves.forEach { node ->
      val context = (node.userObject as ContextsTree.LeafNodeDescriptor).context
      // A context the project already has is disabled, and the next line keeps it unchecked
      // whatever initiallyChecked says.
      node.isEnabled = context !in existing
      node.isChecked = node.isEnabled && when (initiallyChecked) {
        ThreeState.YES -> true
        ThreeState.NO -> false
        // The count includes disabled leaves. With two leaves, one of them already existing, the
        // other still starts unchecked.
        ThreeState.UNSURE -> leaves.size == 1
      }
    }
    // init() runs after the states are set, because DialogWrapper.init builds the panel through
    // createCenterPanel.
    init()
  }

  /** The contexts picked and not there yet. */
  val selectedContexts: List<Context>
    get() = contextsTree.root.leafNodes()
      .filter { it.isEnabled && it.isChecked }
      .map { (it.userObject as ContextsTree.LeafNodeDescriptor).context }

  override fun createCenterPanel(): JComponent = JPanel(BorderLayout()).apply {
    add(contextsTree.installSearchField(), BorderLayout.NORTH)
    add(JBScrollPane(contextsTree.tree), BorderLayout.CENTER)
  }

  override fun doOKAction() {
    // Contexts are added before super.doOKAction closes the dialog.
    KubernetesApiProvider.getInstance(project).addContexts(selectedContexts)
    super.doOKAction()
  }

  /**
   * Only CheckedTreeNodes holding a LeafNodeDescriptor count as leaves. The root and any other
   * nodes are skipped.
   */
  private fun DefaultMutableTreeNode.leafNodes(): List<CheckedTreeNode> =
    TreeUtil.treeNodeTraverser(this).filterIsInstance<CheckedTreeNode>().filter { it.userObject is ContextsTree.LeafNodeDescriptor }
}
