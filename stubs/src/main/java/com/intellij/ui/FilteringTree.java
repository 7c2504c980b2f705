// Stand-in for the host platform's FilteringTree: a tree built from objects, whose nodes a search field filters
// by their text; a node stays while it or one below it matches.
package com.intellij.ui;

import com.intellij.util.ui.tree.TreeUtil;

import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import java.util.Locale;

public abstract class FilteringTree<U extends DefaultMutableTreeNode, T> {
  private final JTree tree;
  private final U root;
  private String filter = "";

  protected FilteringTree(JTree tree, U root) {
    this.tree = tree;
    this.root = root;
    tree.setModel(new DefaultTreeModel(root));
  }

  public JTree getTree() { return tree; }

  public U getRoot() { return root; }

  /** A search field whose text filters the tree. */
  public SearchTextField installSearchField() {
    SearchTextField field = new SearchTextField();
    field.getTextEditor().getDocument().addDocumentListener(new DocumentAdapter() {
      @Override
      protected void textChanged(DocumentEvent e) {
        filter = field.getText().trim().toLowerCase(Locale.ROOT);
        rebuildTree();
      }
    });
    return field;
  }

  protected abstract Class<? extends U> getNodeClass();

  protected abstract String getText(T object);

  protected abstract Iterable<T> getChildren(T object);

  protected abstract U createNode(T object);

  /** Builds the nodes below the root again, from the objects, as the filter lets them. */
  public void rebuildTree() {
    root.removeAllChildren();
    addChildren(root);
    ((DefaultTreeModel)tree.getModel()).reload();
    TreeUtil.expandAll(tree);
  }

  @SuppressWarnings("unchecked")
  private boolean addChildren(U parent) {
    boolean added = false;
    for (T child : getChildren((T)parent.getUserObject())) {
      U node = createNode(child);
      boolean below = addChildren(node);
      String text = getText(child);
      if (below || filter.isEmpty() || text != null && text.toLowerCase(Locale.ROOT).contains(filter)) {
        parent.add(node);
        added = true;
      }
    }
    return added;
  }
}
