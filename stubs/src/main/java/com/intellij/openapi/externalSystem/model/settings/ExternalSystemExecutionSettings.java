// Stand-in for the host platform's ExternalSystemExecutionSettings: the settings of one run of an external system,
// with user data for what the caller hands on.
package com.intellij.openapi.externalSystem.model.settings;

public class ExternalSystemExecutionSettings extends com.intellij.openapi.util.UserDataHolderBase {
}
