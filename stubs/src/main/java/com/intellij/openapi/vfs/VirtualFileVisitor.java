// Stand-in for the host platform's VirtualFileVisitor: visits a file tree, as VfsUtilCore.visitChildrenRecursively walks it.
package com.intellij.openapi.vfs;

public abstract class VirtualFileVisitor<T> {
  /** What the walk does after a file: go on into its children, or skip them. */
  public static final class Result {
    private final boolean skipChildren;

    private Result(boolean skipChildren) { this.skipChildren = skipChildren; }

    public boolean isSkipChildren() { return skipChildren; }
  }

  public static final Result CONTINUE = new Result(false);
  public static final Result SKIP_CHILDREN = new Result(true);

  public boolean visitFile(VirtualFile file) { return true; }

  public Result visitFileEx(VirtualFile file) { return visitFile(file) ? CONTINUE : SKIP_CHILDREN; }
}
