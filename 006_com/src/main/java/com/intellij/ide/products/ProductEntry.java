package com.intellij.ide.products;

/** A product that a licence list shows. */
public class ProductEntry {
}
