package com.intellij.reactivestreams.reactor.debugger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Where a Reactor operator was assembled, read from the description that Reactor keeps for it, such as
 * {@code "Flux.map ⇢ at com.example.Orders.load(Orders.java:42)"}: the operator, then the calling method and line.
 */
final class OnAssemblyInfo {
  /**
   * The arrow with a space on each side, as it sits between operator and position in the
   * description.
   */
  private static final String OPERATOR_SEPARATOR = " \u21e2 ";
  private static final String AT = "at ";

  private final @Nullable String myReactorMethod;
  private final @NotNull String myPositionClass;
  private final @NotNull String myPositionMethod;
  private final int myPositionLine;

  private OnAssemblyInfo(@Nullable String reactorMethod, @NotNull String positionClass, @NotNull String positionMethod, int positionLine) {
    myReactorMethod = reactorMethod;
    myPositionClass = positionClass;
    myPositionMethod = positionMethod;
    myPositionLine = positionLine;
  }

  /**
   * Reads the description; null when it names no method with a line, such as "Flux.map ⇢ at Unknown Source".
   */
  static @Nullable OnAssemblyInfo from(@NotNull String operatorInfo) {
    String reactorMethod = null;
    String position = operatorInfo.trim();
    // Without the separator the whole text is the position, and the operator stays null.
    int separator = position.indexOf(OPERATOR_SEPARATOR);
    if (separator >= 0) {
      reactorMethod = position.substring(0, separator).trim();
      position = position.substring(separator + OPERATOR_SEPARATOR.length()).trim();
    }
    // The "at " prefix is optional.
    if (position.startsWith(AT)) position = position.substring(AT.length());

    // com.example.Orders.load(Orders.java:42)
    int open = position.indexOf('(');
    // The last colon, the one before the line number. "(Unknown Source)" or "(Native Method)" has
    // none and is rejected.
    int colon = position.lastIndexOf(':');
    // open must be above zero, so a position starting with '(' has no method and gives null.
    if (open <= 0 || colon < open || !position.endsWith(")")) return null;
    int line;
    try {
      // The text between the colon and the closing parenthesis, e.g. "42". Anything else gives
      // null.
      line = Integer.parseInt(position.substring(colon + 1, position.length() - 1));
    }
    catch (NumberFormatException e) {
      return null;
    }
    String qualifiedMethod = position.substring(0, open);
    int methodDot = qualifiedMethod.lastIndexOf('.');
    // The last dot must split off a non-empty class and a non-empty method: "load(" or "Orders.("
    // gives null.
    if (methodDot <= 0 || methodDot == qualifiedMethod.length() - 1) return null;
    // An empty operator, as in " ⇢ at ...", is stored as null.
    return new OnAssemblyInfo(reactorMethod == null || reactorMethod.isEmpty() ? null : reactorMethod,
                              qualifiedMethod.substring(0, methodDot), qualifiedMethod.substring(methodDot + 1), line);
  }

  /** The operator, such as Flux.map; null when the description does not name it. */
  @Nullable String getReactorMethod() {
    return myReactorMethod;
  }

  /** The qualified name of the calling class. */
  @NotNull String getPositionClass() {
    return myPositionClass;
  }

  /**
   * The bare method name, e.g. "load" for com.example.Orders.load.
   */
  @NotNull String getPositionMethod() {
    return myPositionMethod;
  }

  /** The line of the call, counted from one. */
  int getPositionLine() {
    return myPositionLine;
  }

  /** The package of the calling class; null for a class in the default package. */
  @Nullable String positionPackage() {
    int dot = myPositionClass.lastIndexOf('.');
    return dot < 0 ? null : myPositionClass.substring(0, dot);
  }

  /**
   * For a class in the default package, lastIndexOf gives -1 and the whole name is returned.
   */
  String positionSimpleClassName() {
    return myPositionClass.substring(myPositionClass.lastIndexOf('.') + 1);
  }
}
