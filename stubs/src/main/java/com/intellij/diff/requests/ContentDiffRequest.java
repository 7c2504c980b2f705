// Stand-in for the host platform's ContentDiffRequest.
package com.intellij.diff.requests;

public class ContentDiffRequest {
}
