// Stand-in for the host platform's LspSemanticTokensSupport: highlighting from the server's semantic tokens.
package com.intellij.platform.lsp.api.customization;

public class LspSemanticTokensSupport {
}
