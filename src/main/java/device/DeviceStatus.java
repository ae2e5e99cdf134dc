/*
 * Works out which activation state a device is in and fetches its record from the backend.
 * `registerDevice` posts the device identifiers, stores the returned device JSON in shared
 * preferences, and falls back to the last stored copy on any failure. `parseDevice` maps JSON to
 * `Device`. `resolveState`, `isActiveOrTrial` and `isConfigured` apply expiry and credential
 * rules, using `parseTimestamp` to turn timestamps into UTC epoch milliseconds. One static HTTP
 * client and one precompiled pattern are shared by all calls.
 */
package device;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.activity.ComponentActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.startup.CommonUtilsKt;

import app.text.regex.MatchGroupList;
import app.text.regex.MatchResultImpl;
import app.text.regex.Regex;
import kotlin.text.StringsKt;

import app.util.KotlinChecks;

import java.util.TimeZone;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceStatus {
   /**
    * Built once in the static block, so every registration reuses the same client and its
    * connection pool.
    */
   public static final OkHttpClient httpClient;
   /**
    * Groups 1–6 capture the date and time fields and group 7 the optional zone ("Z", "+hh:mm" or
    * "+hhmm"). Either 'T' or a space may separate date and time, and fractional seconds are
    * matched but not captured.
    */
   public static final Regex timestampRegex = new Regex(
      "^(\\d{4})-(\\d{2})-(\\d{2})[T ](\\d{2}):(\\d{2}):(\\d{2})(?:\\.\\d+)?(Z|[+-]\\d{2}:?\\d{2})?$"
   );

   /**
    * Rules apply in priority order. An expired active subscription gives RENEW, and an expired
    * trial gives BUY. A status of "expired" gives RENEW if a paid expiry exists, otherwise BUY. A
    * valid subscription without credentials gives PREPARING. Anything else, including a null
    * device, gives PENDING.
    */
   public static ActivationState resolveState(Device device) {
      ActivationState pending = ActivationState.PENDING;
      if (device == null) {
         return pending;
      }

      long nowMs = System.currentTimeMillis();
      String status = device.status;
      boolean isActive = KotlinChecks.areEqual(status, "active");
      ActivationState renew = ActivationState.RENEW;
      String expiresAt = device.expiresAt;
      // an unparseable date counts as never expiring
      if (isActive && expiresAt != null) {
         Long activeExpiry = parseTimestamp(expiresAt);
         // Uses <=, so an expiry exactly at the current instant already counts as expired.
         if ((activeExpiry != null ? activeExpiry.longValue() : Long.MAX_VALUE) <= nowMs) {
            return renew;
         }
      }

      boolean isTrial = KotlinChecks.areEqual(status, "trial");
      ActivationState buy = ActivationState.BUY;
      if (isTrial) {
         String trialExpiresAt = device.trialExpiresAt;
         if (trialExpiresAt != null) {
            Long trialExpiry = parseTimestamp(trialExpiresAt);
            if ((trialExpiry != null ? trialExpiry.longValue() : Long.MAX_VALUE) <= nowMs) {
               return buy;
            }
         }
      }

      if (KotlinChecks.areEqual(status, "expired")) {
         // A device that once had a paid expiry is offered renewal; one that never had one is
         // offered a purchase.
         return expiresAt == null ? buy : renew;
      }

      // `isActiveOrTrial` treats an unparseable date as not valid, unlike the checks above. For
      // example, status "active" with an unparseable `expiresAt` skips RENEW here, then fails
      // `isActiveOrTrial`, and ends as PENDING.
      if (isActiveOrTrial(device) && !isConfigured(device)) {
         return ActivationState.PREPARING;
      }

      return pending;
   }

   /**
    * Requires all three credentials to be non-null and non-blank; a whitespace-only password
    * leaves the device unconfigured.
    */
   public static boolean isConfigured(Device device) {
      boolean configured = false;
      if (device == null) {
         return false;
      } else {
         String serverUrl = device.iptvServerUrl;
         if (serverUrl != null && !StringsKt.isBlank(serverUrl)) {
            String username = device.iptvUsername;
            if (username != null && !StringsKt.isBlank(username)) {
               String password = device.iptvPassword;
               if (password != null && !StringsKt.isBlank(password)) {
                  configured = true;
               }
            }
         }

         return configured;
      }
   }

   /**
    * True only for "active" or "trial" whose matching expiry parses and lies strictly after now.
    * This mirrors the <= test in `resolveState`, so both treat the boundary instant as expired;
    * any other status gives false.
    */
   public static boolean isActiveOrTrial(Device device) {
      boolean result = false;
      if (device == null) {
         return false;
      } else {
         long nowMs = System.currentTimeMillis();
         String status = device.status;
         if (KotlinChecks.areEqual(status, "active")) {
            if (device.expiresAt == null) {
               result = false;
            } else {
               Long expMs = parseTimestamp(device.expiresAt);
               if (expMs != null && expMs.longValue() > nowMs) {
                  result = true;
               } else {
                  result = false;
               }
            }
         } else if (KotlinChecks.areEqual(status, "trial")) {
            if (device.trialExpiresAt == null) {
               result = false;
            } else {
               Long tMs = parseTimestamp(device.trialExpiresAt);
               if (tMs != null && tMs.longValue() > nowMs) {
                  result = true;
               } else {
                  result = false;
               }
            }
         }

         return result;
      }
   }

   public static String getOptionalString(JSONObject json, String key) throws JSONException {
      // Both an absent key and an explicit JSON null map to Java null, so JSON null is never
      // handed to `getString`.
      return !json.has(key) || json.isNull(key)
         ? null
         : json.getString(key);
   }

   public static Device parseDevice(JSONObject json) throws JSONException {
      // A missing status becomes an empty string, keeping `Device.status` non-null as
      // `Device.hashCode` needs.
      String status = json.optString("status", "");
      KotlinChecks.checkNotNullExpressionValue("optString(...)", status);
      return new Device(
         status,
         getOptionalString(json, "trial_expires_at"),
         getOptionalString(json, "expires_at"),
         getOptionalString(json, "iptv_server_url"),
         getOptionalString(json, "iptv_username"),
         getOptionalString(json, "iptv_password"),
         getOptionalString(json, "iptv_m3u_url")
      );
   }

   /**
    * Returns null when the trimmed text does not match the pattern. Otherwise it builds the
    * instant from the captured fields in UTC and then removes any numeric zone offset.
    */
   public static Long parseTimestamp(String value) {
      String cleaned = StringsKt.trim(value).toString();
      Regex regex = timestampRegex;
      Matcher matcher = regex.nativePattern.matcher(cleaned);
      MatchResultImpl match;
      // The pattern is anchored with ^ and $, so `find` succeeds only when the whole trimmed
      // string matches.
      if (!matcher.find(0)) {
         match = null;
      } else {
         match = new MatchResultImpl(matcher, cleaned);
      }

      if (match == null) {
         return null;
      } else {
         String ye = (String) ((MatchGroupList) match.getGroups()).get(1);
         String mo = (String) ((MatchGroupList) match.getGroups()).get(2);
         String da = (String) ((MatchGroupList) match.getGroups()).get(3);
         String ho = (String) ((MatchGroupList) match.getGroups()).get(4);
         String mi = (String) ((MatchGroupList) match.getGroups()).get(5);
         String se = (String) ((MatchGroupList) match.getGroups()).get(6);
         String zone = (String) ((MatchGroupList) match.getGroups()).get(7);
         Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
         // Clearing resets every field, milliseconds included, so the result always has zero
         // sub-second part.
         calendar.clear();
         // Calendar months are zero-based, hence the minus one on the month.
         calendar.set(
            Integer.parseInt(ye), Integer.parseInt(mo) - 1, Integer.parseInt(da), Integer.parseInt(ho), Integer.parseInt(mi), Integer.parseInt(se)
         );
         long timeMs = calendar.getTimeInMillis();
         // shift a "+hh:mm" / "-hhmm" offset back to UTC
         if (zone.length() > 0 && !KotlinChecks.areEqual(zone, "Z")) {
            int sign = zone.charAt(0) == '-' ? -1 : 1;
            String offsetStr = StringsKt.replace(StringsKt.drop(zone, 1), ":", "", false);
            int offHours = Integer.parseInt(offsetStr.substring(0, 2));
            int offMins = Integer.parseInt(offsetStr.substring(2, 4));
            // For example "-05:30" gives sign -1, hours 5 and minutes 30, so 19,800,000 ms are
            // added; "+0200" subtracts 7,200,000 ms.
            timeMs -= sign * (offHours * 3600000L + offMins * 60000L);
         }

         return timeMs;
      }
   }

   /**
    * Reads the JSON that `registerDevice` stored; returns null when nothing is stored or the
    * stored text fails to parse. Mode 0 is the private shared-preferences mode.
    */
   public static Device loadCachedDevice(Context ctx) {
      SharedPreferences prefs = ctx.getApplicationContext().getSharedPreferences("kouddy_device_cache", 0);
      String cachedJson = prefs.getString("last_device_json", null);
      if (cachedJson == null) {
         return null;
      } else {
         Device device;
         try {
            JSONObject json = new JSONObject(cachedJson);
            device = parseDevice(json);
         } catch (Exception e) {
            device = null;
         }

         return device;
      }
   }

   /**
    * Blocks the calling thread for the network round trip. Every failure path returns the cached
    * device, possibly null: an HTTP error, a reply without success=true, a missing "device"
    * object, or any exception.
    */
   public static Device registerDevice(ComponentActivity ctx, String deviceCode, String fingerprint, String shortCode) {
      KotlinChecks.checkNotNullParameter("ctx", ctx);
      KotlinChecks.checkNotNullParameter("deviceCode", deviceCode);
      KotlinChecks.checkNotNullParameter("fingerprint", fingerprint);
      KotlinChecks.checkNotNullParameter("shortCode", shortCode);

      try {
         JSONObject payload = new JSONObject();
         payload.put("device_code", deviceCode);
         payload.put("fingerprint", fingerprint);
         payload.put("short_code", shortCode);
         payload.put("platform", "android-tv-native");
         String payloadJson = payload.toString();
         KotlinChecks.checkNotNullExpressionValue("toString(...)", payloadJson);
         MediaType mediaType = MediaType.parse("application/json");
         RequestBody body = RequestBody.create(payloadJson, mediaType);
         Request.Builder requestBuilder = new Request.Builder();
         // The base address comes from the "kouddy.backend" system property, with a built-in
         // default when it is unset.
         requestBuilder.url(System.getProperty("kouddy.backend", "https://backend.example") + "/functions/v1/device-api/register");
         requestBuilder.method("POST", body);
         Request request = requestBuilder.build();
         Response response = httpClient.newCall(request).execute();

         Device result;
         try {
            if (!response.isSuccessful()) {
               result = loadCachedDevice(ctx);
            } else {
               ResponseBody responseBody = response.body();
               // A missing body becomes an empty string, which `JSONObject` rejects with an
               // exception, so that case ends in the outer catch and returns the cached device.
               String rawJson = responseBody != null ? responseBody.string() : null;
               JSONObject json = new JSONObject(rawJson == null ? "" : rawJson);
               if (!json.optBoolean("success", false)) {
                  result = loadCachedDevice(ctx);
               } else {
                  JSONObject deviceJson = json.optJSONObject("device");
                  if (deviceJson == null) {
                     result = loadCachedDevice(ctx);
                  } else {
                     // The cache is written before parsing, and `apply` saves it in the
                     // background; this copy is what later fallbacks return.
                     ctx.getApplicationContext().getSharedPreferences("kouddy_device_cache", 0).edit()
                        .putString("last_device_json", deviceJson.toString()).apply();
                     result = parseDevice(deviceJson);
                  }
               }
            }
         } catch (Throwable cause) {
            // close the response while keeping the original failure
            CommonUtilsKt.closeFinally(response, cause);
            throw cause;
         }

         // On the normal path the response is closed only after `result` is fully computed from
         // its body.
         CommonUtilsKt.closeFinally(response, null);
         return result;
      } catch (Exception e) {
         // Catches network and JSON errors alike, including the rethrow from the inner catch.
         return loadCachedDevice(ctx);
      }
   }

   static {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      TimeUnit unit = TimeUnit.SECONDS;
      builder.connectTimeout(10L, unit);
      builder.readTimeout(15L, unit);
      builder.writeTimeout(20L, unit);
      // Lets the client retry a request after a failed connection, within the timeouts set above.
      builder.retryOnConnectionFailure(true);
      httpClient = builder.build();
   }
}
