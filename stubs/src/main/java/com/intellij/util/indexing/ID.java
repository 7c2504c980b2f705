// Stand-in for the host platform's ID.
package com.intellij.util.indexing;

public class ID<K, V> {
}
