package com.intellij.kubernetes.telepresence

/**
 * Tells the prompts in the output of `telepresence connect` that wait for a secret: the password `sudo` asks
 * for, and the PIN of a PIV smart card.
 */
internal class PasswordRequestParser {

  /** Whether [line] is the prompt of `sudo`, e.g. "[sudo] password for user:" or "Password:". */
  fun isSudoPasswordRequest(line: String): Boolean = SUDO_PROMPT.matches(line)

  /** The prompt for the PIN of a PIV card in [line], e.g. "Please enter PIN for 'PIV Card':"; null when there is none. */
  fun tryFindPinForPivRequest(line: String): String? = PIV_PIN_PROMPT.find(line)?.value

  private companion object {
    /**
     * Anchored at both ends, so the whole line must be the prompt. "[sudo] password for user:" and
     * "Password:" match, but a line with text after the colon does not.
     */
    val SUDO_PROMPT = Regex("""^(\[sudo] )?[Pp]assword( for [^:]+)?:$""")
    /**
     * Not anchored: the prompt is found anywhere in the line, and only the matched text is
     * returned.
     */
    val PIV_PIN_PROMPT = Regex("""Please enter PIN for '[^']+':""")
  }
}
