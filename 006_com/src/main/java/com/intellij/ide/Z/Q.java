package com.intellij.ide.Z;

/** A licence source (the product's licence files); what it holds is read through hidden ids. */
public interface Q {
}
