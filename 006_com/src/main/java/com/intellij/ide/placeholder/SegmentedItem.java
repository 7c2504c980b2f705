package com.intellij.ide.placeholder;

/** An item of a segmented selection of the licence pages. */
public class SegmentedItem {
}
