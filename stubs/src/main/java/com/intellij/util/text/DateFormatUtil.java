// Stand-in for the host platform's DateFormatUtil (called members only).
package com.intellij.util.text;

/** Date formats of the UI. */
public class DateFormatUtil {
}
