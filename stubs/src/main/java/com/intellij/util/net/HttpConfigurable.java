// Stand-in for the host platform's HttpConfigurable (called members only).
package com.intellij.util.net;

public class HttpConfigurable {
}
