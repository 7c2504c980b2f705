// Stand-in for the host platform's LspFindReferencesSupport: find usages through the server.
package com.intellij.platform.lsp.api.customization;

public class LspFindReferencesSupport {
}
