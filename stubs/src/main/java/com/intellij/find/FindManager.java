// Stand-in for the host platform's FindManager.
package com.intellij.find;

public class FindManager {
}
