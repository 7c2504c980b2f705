// Stand-in for the project-wide analysis core's SymbolHashesList: name hashes with their signature hashes.
package com.intellij.analysis.pwa.declared;

import com.intellij.analysis.pwa.analyser.HashesList;

public final class SymbolHashesList {
  private final HashesList nameHashes;
  private final HashesList signatureHashes;

  public SymbolHashesList(HashesList nameHashes, HashesList signatureHashes) {
    this.nameHashes = nameHashes;
    this.signatureHashes = signatureHashes;
  }

  public HashesList getNameHashes() { return nameHashes; }

  public HashesList getSignatureHashes() { return signatureHashes; }
}
