// Stand-in for the host platform's UAST UastUtils.
package org.jetbrains.uast;

public class UastUtils {
}
