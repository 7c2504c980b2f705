package com.intellij.ide.placeholder;

/** The presenter behind the onboarding dialog. */
public class RemoteService {
}
