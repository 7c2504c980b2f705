/*
 * Holds three Swing icons, each loaded once from an SVG resource when the class initializes,
 * through the IDE's icon manager.
 */
package io.ktor.ide;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class KtorStarterIcons {
    @NotNull
    public static final Icon Ktor = load("icons/ktor.svg", 974695109, 0);
    @NotNull
    public static final Icon KtorGutter = load("icons/ktorGutter.svg", -1589039862, 0);
    @NotNull
    public static final Icon Plugin = load("icons/plugin.svg", -514308813, 0);

    @NotNull
    private static Icon load(@NotNull String path, int cacheKey, int flags) {
        // The path is resolved with this class's loader, so each icon file must be reachable from
        // it.
        return IconManager.getInstance().loadRasterizedIcon(path, KtorStarterIcons.class.getClassLoader(), cacheKey, flags);
    }
}
