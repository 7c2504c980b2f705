// Stand-in for the host platform's ConcurrentList: a list that is safe to use from several threads.
package com.intellij.util.containers;

import java.util.List;

public interface ConcurrentList<E> extends List<E> {
}
