package com.intellij.ide.account;

/** A licence request that failed to reach the server. */
public class ConnectionEvalException extends EvalException {
}
