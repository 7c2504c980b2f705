// Stand-in for the host platform's FactoryMap.
package com.intellij.util.containers;

public abstract class FactoryMap<K, V> implements java.util.Map<K, V> {
}
