// Stand-in for the host platform's StartupUtil (called members only).
package com.intellij.platform.ide.bootstrap;

public class StartupUtil {
}
