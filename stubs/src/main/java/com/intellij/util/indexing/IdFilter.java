// Stand-in for the host platform's IdFilter: limits an index walk to some file ids (the stand-in host keeps no ids).
package com.intellij.util.indexing;

public abstract class IdFilter {
}
