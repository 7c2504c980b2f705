// Stand-in for the host platform's CronExpLanguage: the language of cron expressions.
package com.intellij.cron;

public class CronExpLanguage extends com.intellij.lang.Language {
  public static final CronExpLanguage INSTANCE = new CronExpLanguage();

  private CronExpLanguage() { super("CronExp"); }
}
