// Stand-in for the host platform's TreeVisitor.
package com.intellij.ui.tree;

public interface TreeVisitor {

  /** What to do after visiting the node at the path. */
  Action visit(javax.swing.tree.TreePath path);

  enum Action { INTERRUPT, CONTINUE, SKIP_CHILDREN, SKIP_SIBLINGS }

  /** A tree model that can walk its nodes with a visitor; the promise gets the path where the walk was interrupted. */
  interface Acceptor {
    org.jetbrains.concurrency.Promise<javax.swing.tree.TreePath> accept(TreeVisitor visitor);
  }

  /** An acceptor that can load children it does not have yet while walking. */
  interface LoadingAwareAcceptor extends Acceptor {
    org.jetbrains.concurrency.Promise<javax.swing.tree.TreePath> accept(TreeVisitor visitor, boolean allowLoading);
  }
}
