// Stand-in for the host platform's JBAccountInfoService (called members only).
package com.intellij.ui;

import com.intellij.util.messages.Topic;
import java.time.Instant;
import java.util.List;

/** The account service's data types and sign-in listener. The stand-in host has no account service; these are plain data. */
public interface JBAccountInfoService {
  enum LicenseeType { COMPANY, STUDENT, INDIVIDUAL, CLASSROOM, OPENSOURCE, UNKNOWN }

  enum LicenseKind { TRIAL, FREE, STANDARD }

  /** An account's data. */
  final class JBAData {
    public final String id;
    public final String loginName;
    public final String presentableName;
    public final String avatarUrl;

    public JBAData(String id, String loginName, String presentableName, String avatarUrl) {
      this.id = id;
      this.loginName = loginName;
      this.presentableName = presentableName;
      this.avatarUrl = avatarUrl;
    }
  }

  /** One licence of an account. */
  final class JbaLicense {
    public final String licenseId;
    public final String productCode;
    public final LicenseKind kind;
    public final LicenseeType licenseeType;
    public final String licensedTo;
    public final Instant paidUpTo;

    public JbaLicense(String licenseId, String productCode, LicenseKind kind, LicenseeType licenseeType, String licensedTo, Instant paidUpTo) {
      this.licenseId = licenseId;
      this.productCode = productCode;
      this.kind = kind;
      this.licenseeType = licenseeType;
      this.licensedTo = licensedTo;
      this.paidUpTo = paidUpTo;
    }
  }

  /** The answer to a licence list request. */
  interface LicenseListResult {
    final class LicenseList implements LicenseListResult {
      public final List<JbaLicense> licenses;

      public LicenseList(List<JbaLicense> licenses) {
        this.licenses = licenses;
      }
    }
  }

  /** A sign-in provider of the account service. */
  final class JbaOAuthProvider {
    public final String id;
    public final String name;
    public final String iconUrl;
    public final String authUrl;

    public JbaOAuthProvider(String id, String name, String iconUrl, String authUrl) {
      this.id = id;
      this.name = name;
      this.iconUrl = iconUrl;
      this.authUrl = authUrl;
    }
  }

  /** Where the account service is and how to sign in to it. */
  final class JbaServiceConfiguration {
    public final String accountsUrl;
    public final String apiUrl;
    public final String clientId;
    public final List<JbaOAuthProvider> providers;

    public JbaServiceConfiguration(String accountsUrl, String apiUrl, String clientId, List<JbaOAuthProvider> providers) {
      this.accountsUrl = accountsUrl;
      this.apiUrl = apiUrl;
      this.clientId = clientId;
      this.providers = providers;
    }
  }

  /** Told when the signed-in account changes (null when signed out). */
  interface AuthStateListener {
    Topic<AuthStateListener> TOPIC = new Topic<>("JBA auth state", AuthStateListener.class);

    void authStateChanged(JBAData newState);
  }
}
