// Stand-in for the host platform's CronDefinitionExpressionProvider.
package com.intellij.cron;

public interface CronDefinitionExpressionProvider {
}
