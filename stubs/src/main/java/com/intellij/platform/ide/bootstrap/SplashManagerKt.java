// Stand-in for the host platform's SplashManagerKt (called members only).
package com.intellij.platform.ide.bootstrap;

public class SplashManagerKt {
}
