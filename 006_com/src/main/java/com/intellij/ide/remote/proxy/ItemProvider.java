/*
 * Extends ContentBuilder with an insert operation taking a short, char and int triple, and four
 * typed keys for an item list, a single item, a builder and a label.
 */
package com.intellij.ide.remote.proxy;

import java.util.List;

import com.intellij.ide.placeholder.SegmentedItem;

public interface ItemProvider extends ContentBuilder {

    void insertItem(short index, char nodeId, int tabSetId);

    ResourceStrings<List<SegmentedItem>> items = new ResourceStrings<>();
    ResourceStrings<SegmentedItem> item = new ResourceStrings<>();
    ResourceStrings<ContentBuilder> itemProvider = new ResourceStrings<>();
    ResourceStrings<String> label = new ResourceStrings<>();
}
