// Stand-in for the host platform's LightVirtualFileBase.
package com.intellij.testFramework;

public class LightVirtualFileBase {
}
