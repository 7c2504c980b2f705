/*
 * Shows a tree in a framework tool window, built from a structure that a subclass supplies, and
 * rebuilds the whole tree whenever PSI, module roots, modules, files, file statuses or clipboard
 * contents change. The constructor creates the model and subscribes the listeners. Subclasses then
 * call initComponents to configure the tree and place it in a scroll pane, and setupToolWindow to
 * install title and gear actions. Static helpers read the user objects of the selected nodes, and
 * select a node by walking a chain of JAM elements, optionally activating the tool window first.
 */
package com.intellij.javaee.ui;

import com.intellij.ide.CommonActionsManager;
import com.intellij.ide.dnd.aware.DnDAwareTree;
import com.intellij.jam.view.tree.JamNodeDescriptor;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.ide.CopyPasteManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.ModuleListener;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootEvent;
import com.intellij.openapi.roots.ModuleRootListener;
import com.intellij.openapi.ui.SimpleToolWindowPanel;
import com.intellij.openapi.vcs.FileStatusListener;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.vfs.newvfs.BulkFileListener;
import com.intellij.openapi.vfs.newvfs.events.VFileEvent;
import com.intellij.openapi.wm.IdeFocusManager;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.openapi.wm.ex.ToolWindowEx;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.ui.ScrollPaneFactory;
import com.intellij.ui.TreeUIHelper;
import com.intellij.ui.content.Content;
import com.intellij.ui.popup.HintUpdateSupply;
import com.intellij.ui.tree.AsyncTreeModel;
import com.intellij.ui.tree.StructureTreeModel;
import com.intellij.ui.tree.TreeVisitor;
import com.intellij.ui.treeStructure.SimpleTreeStructure;
import com.intellij.ui.treeStructure.Tree;
import com.intellij.util.EditSourceOnDoubleClickHandler;
import com.intellij.util.Function;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.MessageBusConnection;
import com.intellij.util.ui.tree.TreeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FrameworkToolWindowViewBase extends SimpleToolWindowPanel {

  protected final Project myProject;
  /**
   * Source structure model; the tree itself is given only the asynchronous wrapper built around it
   * in the constructor.
   */
  protected final StructureTreeModel<?> myModel;
  protected final Tree myTree;

  public FrameworkToolWindowViewBase(@NotNull Project project,
                                     @NotNull FrameworkViewTreeStructureProvider treeStructureProvider,
                                     @NotNull Disposable parentDisposable) {
    super(true, true);
    myTree = new DnDAwareTree();
    myProject = project;
    // Both models are bound to parentDisposable, so they are released together with the view's
    // owner.
    myModel = new StructureTreeModel<>(treeStructureProvider.createTreeStructure(project), parentDisposable);
    AsyncTreeModel asyncTreeModel = new AsyncTreeModel(myModel, parentDisposable);
    myTree.setModel(asyncTreeModel);
    HintUpdateSupply.installDataContextHintUpdateSupply(myTree);
    // The connection is bound to parentDisposable, so every subscription below ends when the owner
    // is disposed; it is made last because each listener calls updateTree on myModel.
    initListeners(myProject.getMessageBus().connect(parentDisposable), parentDisposable);
  }

  /**
   * The constructor does not call this, so nothing is placed in the panel until a subclass calls
   * it.
   */
  protected void initComponents() {
    myTree.setRootVisible(false);
    myTree.setShowsRootHandles(true);
    ToolTipManager.sharedInstance().registerComponent(myTree);
    TreeUtil.installActions(myTree);
    EditSourceOnDoubleClickHandler.install(myTree);
    TreeUIHelper.getInstance().installTreeSpeedSearch(myTree);

    setContent(ScrollPaneFactory.createScrollPane(myTree));
  }

  protected void updateTree() {
    // Invalidates the whole structure rather than a subtree, so any single event makes every node
    // reload.
    myModel.invalidateAsync();
  }

  private void initListeners(@NotNull MessageBusConnection connection,
                             @NotNull Disposable parentDisposable) {
    connection.subscribe(PsiModificationTracker.TOPIC, (PsiModificationTracker.Listener) this::updateTree);
    connection.subscribe(ModuleRootListener.TOPIC, new ModuleRootListener() {
      @Override
      public void rootsChanged(@NotNull ModuleRootEvent event) {
        updateTree();
      }
    });
    connection.subscribe(ModuleListener.TOPIC, new ModuleListener() {
      @Override
      public void modulesAdded(@NotNull Project project, @NotNull List<? extends Module> modules) {
        updateTree();
      }

      @Override
      public void moduleRemoved(@NotNull Project project, @NotNull Module module) {
        updateTree();
      }

      @Override
      public void modulesRenamed(@NotNull Project project, @NotNull List<? extends Module> modules, @NotNull Function<? super Module, String> oldNameProvider) {
        updateTree();
      }
    });
    connection.subscribe(VirtualFileManager.VFS_CHANGES, new BulkFileListener() {
      public void after(@NotNull List<? extends VFileEvent> events) {
        updateTree();
      }
    });
    connection.subscribe(FileStatusListener.TOPIC, new FileStatusListener() {

      @Override
      public void fileStatusesChanged() {
        updateTree();
      }

      @Override
      public void fileStatusChanged(@NotNull VirtualFile virtualFile) {
        updateTree();
      }
    });
    // The clipboard listener is not on the message bus, so it is tied to parentDisposable
    // separately.
    CopyPasteManager.getInstance().addContentChangedListener(
      (oldTransferable, newTransferable) -> updateTree(),
      parentDisposable
    );
  }

  /**
   * Title actions are always set; the gear group is passed only when addGearActions added at least
   * one child, so with no gear actions setAdditionalGearActions is never called.
   */
  public void setupToolWindow(@NotNull ToolWindowEx toolWindow) {
    List<AnAction> actions = new ArrayList<>();
    addTitleActions(actions);
    toolWindow.setTitleActions(actions);

    DefaultActionGroup group = new DefaultActionGroup();
    addGearActions(group);
    if (group.getChildrenCount() > 0) {
      toolWindow.setAdditionalGearActions(group);
    }
  }

  /**
   * Overrides can call super to keep expand-all and collapse-all and then append their own
   * actions.
   */
  protected void addTitleActions(List<AnAction> actions) {
    final CommonActionsManager actionsManager = CommonActionsManager.getInstance();
    actions.add(actionsManager.createExpandAllHeaderAction(myTree));
    actions.add(actionsManager.createCollapseAllHeaderAction(myTree));
  }

  protected void addGearActions(DefaultActionGroup group) {
  }

  @NotNull
  public static Set<Object> getSelectedElements(@NotNull @NonNls JTree tree) {
    final TreePath[] paths = tree.getSelectionPaths();
    // Takes the user object of the last node on each selected path; equal objects collapse into
    // one set entry; with no selection getSelectionPaths returns null and an empty set is
    // returned.
    return paths != null ? Stream.of(paths).map(TreeUtil::getLastUserObject).collect(Collectors.toSet()) : Collections.emptySet();
  }

  /**
   * Keeps only objects of elementClass; for example, if the selected nodes hold a descriptor and a
   * String and elementClass is String, the result holds just the String.
   */
  public static <T> Set<T> getSelectedElements(@NotNull @NonNls JTree tree, @NotNull Class<T> elementClass) {
    return getSelectedElements(tree).stream()
      .filter(elementClass::isInstance)
      .map(elementClass::cast)
      .collect(Collectors.toSet());
  }

  protected static abstract class FrameworkViewTreeStructureProvider {

    public abstract SimpleTreeStructure createTreeStructure(@NotNull Project project);
  }

  @Nullable
  private static FrameworkToolWindowViewBase getView(Project project, String toolWindowId) {
    final ToolWindow window = ToolWindowManager.getInstance(project).getToolWindow(toolWindowId);
    final Content content = window == null ? null : window.getContentManager().getContent(0);
    // The view is found as the disposer of the tool window's first content, so a view must be
    // registered as that disposer; a missing window or missing content yields null.
    return (FrameworkToolWindowViewBase)(content == null ? null : content.getDisposer());
  }

  protected static void select(@NotNull String toolWindowId,
                               @NotNull Project project,
                               boolean requestFocus,
                               Object... objects) {
    // The varargs array is null only when a caller passes null explicitly.
    if (objects == null) {
      return;
    }
    Runnable runnable = () -> {
      FrameworkToolWindowViewBase view = getView(project, toolWindowId);
      if (view == null || view.myModel == null) {
        return;
      }
      // The objects are read as a chain from the outermost to the innermost element; the linked
      // list acts as a queue that the visitor consumes.
      selectInner(ContainerUtil.newLinkedList(objects), view);
      if (requestFocus) {
        IdeFocusManager.getInstance(project).requestFocus(view.myTree, true);
      }
    };
    // With requestFocus, the selection runs only after the window is activated, and nothing
    // happens if no window has that id; without it, the selection runs at once, even if the window
    // is hidden.
    if (requestFocus) {
      ToolWindow toolWindow = ToolWindowManager.getInstance(project).getToolWindow(toolWindowId);
      if (toolWindow != null) {
        toolWindow.activate(runnable);
      }
    }
    else {
      runnable.run();
    }
  }

  /**
   * The visitor compares the head of the queue with the JAM element of each descriptor node. On a
   * match it dequeues the head and descends into that node. A descriptor that does not match has
   * its children skipped, while other nodes are passed through. For example, with the queue [a,
   * b], the node for a matches and the queue becomes [b]; siblings under that node that are not b
   * are skipped; the node for b empties the queue, so its row is selected and the walk stops.
   */
  private static void selectInner(final Queue<Object> objectsQueue, FrameworkToolWindowViewBase view) {
    if (ContainerUtil.isEmpty(objectsQueue)) {
      return;
    }
    TreeVisitor visitor = new TreeVisitor() {
      @NotNull
      @Override
      public Action visit(@NotNull TreePath path) {
        Object last = TreeUtil.getLastUserObject(path);
        if (last instanceof JamNodeDescriptor) {
          Object o = objectsQueue.peek();
          if (o != null && o.equals(((JamNodeDescriptor)last).getJamElement())) {
            objectsQueue.poll();
            if (objectsQueue.isEmpty()) {
              view.myTree.setSelectionRow(view.myTree.getRowForPath(path));
              return Action.INTERRUPT;
            }
            return Action.CONTINUE;
          }
          return Action.SKIP_CHILDREN;
        }
        return Action.CONTINUE;
      }
    };
    // The queue is mutated during the walk, so each call to selectInner needs a fresh queue.
    TreeUtil.promiseSelect(view.myTree, visitor);
  }
}
