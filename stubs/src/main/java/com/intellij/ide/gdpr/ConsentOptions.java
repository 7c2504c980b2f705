// Stand-in for the host platform's ConsentOptions (called members only).
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;
import java.util.List;
import java.util.function.Predicate;

/** The user's consents. The stand-in host asks for none, so no consent is given. */
public class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  /** The condition that picks the consent to send early-access feedback. */
  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> false;
  }

  /** The consents that meet the condition, and whether one of them still needs the user's decision: none. */
  public Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> condition) {
    return Pair.create(List.of(), false);
  }
}
