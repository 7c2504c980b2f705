/*
 * Supplies the display strings for an item; most are computed from a Node and a numeric key, and
 * some also use a FileStore. All returned strings are marked as not needing localization. Only the
 * title and the description are declared never null; the other texts may be null.
 */
package com.intellij.ide.placeholder;

import com.intellij.ide.coroutine.FileStore;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.proxy.Node;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ItemTextProvider {
    @NlsSafe
    @NotNull
    String getTitle(@NotNull FileStore fileStore, long key);

    @NlsSafe
    @Nullable
    String getTooltip(@NotNull long key, @NotNull Node node);

    @NlsSafe
    @NotNull
    String getDescription(@NotNull short keyShort, char keyChar, int keyInt, @NotNull Node node);

    @NlsSafe
    @Nullable
    String getHint(@NotNull long key, @NotNull Node node);

    @NlsSafe
    @Nullable
    String getSubtitle(@NotNull Node node, long key);

    // The secondary text is the subtitle (implementations give it under that name).
    default String getSecondaryText(@NotNull Node node, long key) {
        // Passes the same node and key through, so a null result here means there is no subtitle.
        return getSubtitle(node, key);
    }

    @NlsSafe
    @Nullable
    String getLabel(@NotNull Node node, long key);

    @NlsSafe
    @Nullable
    String getName(@NotNull Node node, @NotNull long key, @NotNull FileStore fileStore);
}
