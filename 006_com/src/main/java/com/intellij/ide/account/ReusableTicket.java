package com.intellij.ide.account;

/** A ticket request that failed while an earlier ticket may be used again. */
public class ReusableTicket extends EvalException {
}
