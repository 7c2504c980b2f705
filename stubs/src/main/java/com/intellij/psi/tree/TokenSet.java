// Stand-in for the host platform's TokenSet.
package com.intellij.psi.tree;

public class TokenSet {
  public static final TokenSet EMPTY = new TokenSet(new java.util.LinkedHashSet<>());

  private final java.util.Set<IElementType> types;

  private TokenSet(java.util.Set<IElementType> types) { this.types = types; }

  public static TokenSet create(IElementType... types) {
    java.util.Set<IElementType> set = new java.util.LinkedHashSet<>();
    for (IElementType type : types) if (type != null) set.add(type);
    return new TokenSet(set);
  }

  public static TokenSet orSet(TokenSet... sets) {
    java.util.Set<IElementType> set = new java.util.LinkedHashSet<>();
    for (TokenSet tokenSet : sets) set.addAll(tokenSet.types);
    return new TokenSet(set);
  }

  public boolean contains(IElementType type) { return type != null && types.contains(type); }

  public IElementType[] getTypes() { return types.toArray(IElementType.EMPTY_ARRAY); }

  @Override
  public String toString() { return types.toString(); }
}
