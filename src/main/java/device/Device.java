package device;

import app.util.KotlinChecks;

/**
 * Immutable device record as `DeviceStatus.parseDevice` builds it from backend JSON. It holds a
 * status word, two expiry timestamps kept as raw strings, and IPTV connection settings. `equals`
 * compares all seven fields in declaration order, and `hashCode` folds the same fields with
 * multiplier 31. `toString` prints every field, the password included.
 */
public final class Device {
   /**
    * Expected never to be null, because `parseDevice` substitutes an empty string when the key is
    * missing and `hashCode` dereferences this field without a null check.
    */
   public final String status;
   /**
    * Kept unparsed; `DeviceStatus.parseTimestamp` turns it into epoch milliseconds when needed,
    * and null means the backend sent no value.
    */
   public final String trialExpiresAt;
   public final String expiresAt;
   /**
    * `DeviceStatus.isConfigured` requires this URL, the username and the password to be non-blank;
    * the M3U URL takes no part in that check.
    */
   public final String iptvServerUrl;
   public final String iptvUsername;
   public final String iptvPassword;
   public final String iptvM3uUrl;

   public Device(String status, String trialExpiresAt, String expiresAt, String iptvServerUrl, String iptvUsername, String iptvPassword, String iptvM3uUrl) {
      this.status = status;
      this.trialExpiresAt = trialExpiresAt;
      this.expiresAt = expiresAt;
      this.iptvServerUrl = iptvServerUrl;
      this.iptvUsername = iptvUsername;
      this.iptvPassword = iptvPassword;
      this.iptvM3uUrl = iptvM3uUrl;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Device)) {
         return false;
      } else {
         // Fields are checked one at a time, and the first mismatch returns false without looking
         // at the rest.
         String ownStatus = this.status;
         String otherStatus = ((Device)other).status;
         if (!KotlinChecks.areEqual(ownStatus, otherStatus)) {
            return false;
         } else if (!KotlinChecks.areEqual(this.trialExpiresAt, ((Device)other).trialExpiresAt)) {
            return false;
         } else if (!KotlinChecks.areEqual(this.expiresAt, ((Device)other).expiresAt)) {
            return false;
         } else if (!KotlinChecks.areEqual(this.iptvServerUrl, ((Device)other).iptvServerUrl)) {
            return false;
         } else if (!KotlinChecks.areEqual(this.iptvUsername, ((Device)other).iptvUsername)) {
            return false;
         } else if (!KotlinChecks.areEqual(this.iptvPassword, ((Device)other).iptvPassword)) {
            return false;
         } else {
            return KotlinChecks.areEqual(this.iptvM3uUrl, ((Device)other).iptvM3uUrl);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Each nullable field adds 0 when null before the running total is multiplied by 31, so
      // field order matters to the result.
      int result = this.status.hashCode() * 31;
      String trialExpiresAt = this.trialExpiresAt;
      result = (result + (trialExpiresAt == null ? 0 : trialExpiresAt.hashCode())) * 31;
      String expiresAt = this.expiresAt;
      result = (result + (expiresAt == null ? 0 : expiresAt.hashCode())) * 31;
      String iptvServerUrl = this.iptvServerUrl;
      result = (result + (iptvServerUrl == null ? 0 : iptvServerUrl.hashCode())) * 31;
      String iptvUsername = this.iptvUsername;
      result = (result + (iptvUsername == null ? 0 : iptvUsername.hashCode())) * 31;
      String iptvPassword = this.iptvPassword;
      result = (result + (iptvPassword == null ? 0 : iptvPassword.hashCode())) * 31;
      String iptvM3uUrl = this.iptvM3uUrl;
      // The last field is added without a final multiplication, matching the usual 31-fold
      // pattern.
      return result + (iptvM3uUrl != null ? iptvM3uUrl.hashCode() : 0);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Device(status=");
      builder.append(this.status);
      builder.append(", trialExpiresAt=");
      builder.append(this.trialExpiresAt);
      builder.append(", expiresAt=");
      builder.append(this.expiresAt);
      builder.append(", iptvServerUrl=");
      builder.append(this.iptvServerUrl);
      builder.append(", iptvUsername=");
      builder.append(this.iptvUsername);
      builder.append(", iptvPassword=");
      builder.append(this.iptvPassword);
      builder.append(", iptvM3uUrl=");
      builder.append(this.iptvM3uUrl);
      builder.append(')');
      return builder.toString();
   }
}
