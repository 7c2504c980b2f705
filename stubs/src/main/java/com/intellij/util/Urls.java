// Stand-in for the host platform's Urls.
package com.intellij.util;

public class Urls {
}
