/*
 * Declares four keyed queries; Z and C_4 return text marked as a notification title and
 * notification content.
 */
package com.intellij.ide.Z.C;

import com.intellij.openapi.util.NlsContexts;

import java.util.Collection;

public interface CV {
   V C_3(long key);

   @NlsContexts.NotificationTitle
   String Z(short high, char middle, int low);

   @NlsContexts.NotificationContent
   String C_4(long key);

   Collection C(long key);
}
