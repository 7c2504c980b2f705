// Stand-in for the host platform's CronExpLanguage.
package com.intellij.cron;

public class CronExpLanguage {
}
