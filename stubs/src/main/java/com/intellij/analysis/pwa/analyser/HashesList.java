// Stand-in for the project-wide analysis core's HashesList: a list of int hashes.
package com.intellij.analysis.pwa.analyser;

import it.unimi.dsi.fastutil.ints.IntArrayList;

public final class HashesList {
  private final IntArrayList hashes;

  public HashesList(IntArrayList hashes) { this.hashes = hashes; }

  public IntArrayList getHashes() { return hashes; }

  @Override
  public boolean equals(Object o) { return o instanceof HashesList other && other.hashes.equals(hashes); }

  @Override
  public int hashCode() { return hashes.hashCode(); }
}
