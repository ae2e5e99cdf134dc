/*
 * Gathers static helpers of three kinds: range clamping and comparison, coroutine plumbing
 * (delays, context elements, exception delivery, start-up), and host and device-identity handling.
 * Host handling runs as a chain. normalizeHost sends any string containing a colon to parseIpv6,
 * which fills a 16-byte array, and then prints that array back in compressed form. Other strings
 * go through IDN and a character check. Device identity also chains: getDeviceCode reads a cached
 * value from shared preferences, and only when it is absent derives one from getDeviceId and
 * writes it back. No fields are held, so each method works only on its arguments and the platform
 * state it reads.
 */
package app.startup;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import app.browse.ContentItem;


import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.Delay;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.ContinuationInterceptor;

import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Result.Failure;
import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.ExceptionsKt;

import okhttp3.internal.Util;

import okio.Buffer;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;

import app.util.KotlinChecks;
import app.util.SharedUtils;

import java.io.Closeable;
import java.net.IDN;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import kotlin.text.StringsKt;

public abstract class CommonUtilsKt {
    /**
     * Builds the half-open range from i up to but not including i2 as the closed range i..i2-1, so
     * until(0, 5) gives 0..4.
     */
    public static IntRange until(int i, int i2) {
        // When i2 is Integer.MIN_VALUE, i2 - 1 would wrap to Integer.MAX_VALUE and yield a huge
        // range, so the empty range is returned instead.
        if (i2 <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(i, i2 - 1);
    }

    /**
     * Throws an IllegalArgumentException with no message when the condition is false; true does
     * nothing.
     */
    public static void require(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Closes the resource after a block has ended, given the block's failure or null; a null
     * resource is ignored.
     */
    public static final void closeFinally(Closeable closeable, Throwable th) {
        try {
            if (closeable == null) {
                return;
            }
            // With no prior failure, an exception from close propagates to the caller.
            if (th == null) {
                closeable.close();
                return;
            }
            // With a prior failure, an exception from close is attached to it as suppressed and
            // not thrown here, so the first failure stays the one reported.
            try {
                closeable.close();
            } catch (Throwable th2) {
                ExceptionsKt.addSuppressed(th, th2);
            }
        } catch (Throwable thrown) {
            // Rethrows the same Throwable unchanged through rethrow, so a checked exception passes
            // without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Clamps f into the closed range [f2, 1.0]. For example, f = 1.3 with f2 = 0.2 gives 1.0, and
     * f = 0.1 gives 0.2. A minimum equal to 1.0 pins the result to 1.0, and a minimum above it
     * throws.
     */
    public static float coerceInFloatUnit(float f, float f2) {
        if (f2 <= 1.0f) {
            if (f < f2) {
                return f2;
            }
            if (f > 1.0f) {
                return 1.0f;
            }
            return f;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum 1.0 is less than minimum " + f2 + ".");
    }

    /**
     * Clamps i into [0, i2]. For example, i = -5 gives 0, and i = 50 with i2 = 20 gives 20. A
     * negative maximum throws IllegalArgumentException.
     */
    public static int coerceInIntRange(int i, int i2) {
        if (i2 >= 0) {
            if (i < 0) {
                return 0;
            }
            if (i > i2) {
                return i2;
            }
            return i;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + i2 + " is less than minimum 0.");
    }

    /**
     * Clamps j into [j2, j3]. Equal bounds pin the result to that value, and j2 greater than j3
     * throws IllegalArgumentException.
     */
    public static long coerceInLongRange(long j, long j2, long j3) {
        if (j2 <= j3) {
            if (j < j2) {
                return j2;
            }
            if (j > j3) {
                return j3;
            }
            return j;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + j3 + " is less than minimum " + j2 + ".");
    }

    /**
     * Orders null before any non-null value. The same reference, including two nulls, compares as
     * 0; otherwise the first value's compareTo decides.
     */
    public static int compareNullable(Comparable comparable, Comparable other) {
        if (comparable == other) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (other == null) {
            return 1;
        }
        return comparable.compareTo(other);
    }

    // Decodes an IPv6 literal (optionally ending in an IPv4 part) between start and end; null if malformed.
    public static final InetAddress parseIpv6(int start, int end, String str) {
        // Fills address two bytes per 16-bit group, while count tracks the next free byte.
        // compressStart records where "::" was seen, and groupStart marks where the current
        // group's text begins. Trace of "::1": the "::" skips bytes 0-1 and sets compressStart to
        // 2, the hex "1" fills bytes 2-3 and count becomes 4, and the final shift moves those two
        // bytes to 14-15 and zeros bytes 2-13.
        try {
            byte[] address = new byte[16];
            int count = 0;
            int compressStart = -1;
            int groupStart = -1;
            while (start < end) {
                // A ninth group would overrun the 16 bytes, so the text is malformed.
                if (count == 16) {
                    return null;
                }
                int afterColons = start + 2;
                if (afterColons <= end && StringsKt.startsWith(str, "::", start, false)) {
                    // A second "::" is rejected, because only one zero run can be expanded.
                    if (compressStart != -1) {
                        return null;
                    }
                    // Skipping two bytes makes "::" stand for at least one zero group; those bytes
                    // stay zero from the array's creation.
                    count += 2;
                    // A trailing "::" ends parsing, and the zero fill below covers the rest.
                    if (afterColons == end) {
                        compressStart = count;
                        break;
                    }
                    compressStart = count;
                    groupStart = afterColons;
                } else {
                    // Any group after the first must be preceded by ':' or begin an embedded
                    // dotted IPv4 tail. At count 0, the start of the text, no separator is needed.
                    if (count != 0) {
                        if (!StringsKt.startsWith(str, ":", start, false)) {
                            if (StringsKt.startsWith(str, ".", start, false)) {
                                int pos;
                                // On '.', the group just read was really the first decimal part of
                                // an IPv4 tail. Writing therefore restarts two bytes back, at that
                                // group's text in groupStart, and reparses it as decimal.
                                int v4Start = pos = count - 2;
                                int partEnd;
                                for (; groupStart < end; groupStart = partEnd) {
                                    if (pos == 16) {
                                        return null;
                                    }
                                    if (pos != v4Start) {
                                        // Parts after the first must be separated by a single '.'.
                                        if (str.charAt(groupStart) != '.') {
                                            return null;
                                        }
                                        groupStart++;
                                    }
                                    int value = 0;
                                    for (partEnd = groupStart; partEnd < end; partEnd++) {
                                        char charAt = str.charAt(partEnd);
                                        // Stops at the first character outside '0'..'9'.
                                        if (KotlinChecks.compare(charAt, 48) < 0 || KotlinChecks.compare(charAt, 57) > 0) {
                                            break;
                                        }
                                        // A further digit after a leading zero means a part such
                                        // as "01", which is rejected.
                                        if (value == 0 && groupStart != partEnd) {
                                            return null;
                                        }
                                        value = value * 10 + charAt - 48;
                                        // Each part must fit in one byte, 0 to 255.
                                        if (value > 255) {
                                            return null;
                                        }
                                    }
                                    // A part with no digits, as in "1..2", is malformed.
                                    if (partEnd - groupStart == 0) {
                                        return null;
                                    }
                                    address[pos] = (byte) value;
                                    pos++;
                                }
                                // Exactly four parts must have been written, as four bytes from
                                // count - 2, and the tail must end the text; anything else returns
                                // null.
                                if (pos == count + 2) {
                                    count += 2;
                                    break;
                                }
                            }
                            return null;
                        }
                        start++;
                    }
                    groupStart = start;
                }
                start = groupStart;
                int group = 0;
                // Reads hex digits until parseHexDigit returns -1 for a non-hex character.
                for (; start < end; start++) {
                    int digit = Util.parseHexDigit(str.charAt(start));
                    if (digit == -1) {
                        break;
                    }
                    group = (group << 4) + digit;
                }
                int groupLength = start - groupStart;
                // A group needs one to four hex digits, so "12345" or an empty group between
                // single colons fails.
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                // Stores the group big-endian with the high byte first; for example, "db8" gives
                // 0x0d then 0xb8.
                int next = count + 1;
                address[count] = (byte) ((group >>> 8) & 255);
                count += 2;
                address[next] = (byte) (group & 255);
            }
            // Fewer than 16 bytes is valid only with a "::". The bytes written after it are
            // shifted to the end, and the gap is zeroed.
            if (count != 16) {
                if (compressStart == -1) {
                    return null;
                }
                int moved = count - compressStart;
                System.arraycopy(address, compressStart, address, 16 - moved, moved);
                Arrays.fill(address, compressStart, (16 - count) + compressStart, (byte) 0);
            }
            return InetAddress.getByAddress(address);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Suspends the caller for j milliseconds. Zero or negative delays return Unit at once;
     * otherwise a cancellable continuation is built on the intercepted frame and a Delay is asked
     * to resume it.
     */
    public static final Object delayMillis(long j, Continuation frame) {
        Unit unit = Unit.INSTANCE;
        if (j <= 0) {
            return unit;
        }
        CancellableContinuationImpl orCreateCancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(frame), 1);
        // Links the continuation to the surrounding job before scheduling, so that cancelling the
        // job can end the wait.
        orCreateCancellableContinuation.initCancellability();
        // Long.MAX_VALUE schedules nothing, so the caller stays suspended until cancelled.
        if (j < Long.MAX_VALUE) {
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
            CoroutineContext.Element element = orCreateCancellableContinuation.getContext().get(key);
            Delay delay;
            // Uses the context's interceptor when it implements Delay; otherwise
            // DefaultExecutor schedules the resume.
            Delay seasonClickListener = element instanceof Delay ? (Delay) element : null;
            if (seasonClickListener == null) {
                delay = DefaultExecutor.INSTANCE;
            } else {
                delay = seasonClickListener;
            }
            delay.scheduleResumeAfterDelay(j, orCreateCancellableContinuation);
        }
        // While the resume is pending, getResult yields COROUTINE_SUSPENDED, which is passed back
        // so the caller suspends; otherwise Unit is returned.
        Object t = orCreateCancellableContinuation.getResult();
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (t == coroutineSingletons) {
            checkFrame(frame);
        }
        if (t == coroutineSingletons) {
            return t;
        }
        return unit;
    }

    /**
     * Turns one JSON object string into a ContentItem, or returns null when the text is not valid
     * JSON.
     */
    public static ContentItem parseVodItem(String str) {
        Object parsed;
        try {
            parsed = new JSONObject(str);
        } catch (Throwable r0) {
            parsed = SharedUtils.wrapFailure(r0);
        }
        // A parse failure was wrapped as a Result Failure, which maps to null here.
        JSONObject json = (JSONObject) (parsed instanceof Failure ? null : parsed);
        if (json == null) {
            return null;
        }
        // optString returns an empty string for a missing key, so absent text fields become ""
        // rather than null.
        String optString = json.optString("id");
        KotlinChecks.checkNotNullExpression("optString(...)", optString);
        String optString2 = json.optString("stream_id");
        KotlinChecks.checkNotNullExpression("optString(...)", optString2);
        String optString3 = json.optString("series_id");
        KotlinChecks.checkNotNullExpression("optString(...)", optString3);
        // type defaults to "movie" when the key is missing.
        String optString4 = json.optString("type", "movie");
        KotlinChecks.checkNotNullExpression("optString(...)", optString4);
        String optString5 = json.optString("name");
        KotlinChecks.checkNotNullExpression("optString(...)", optString5);
        // logoUrl is used when present; an empty one falls back to stream_icon.
        String optString6 = json.optString("logoUrl");
        if (optString6.length() == 0) {
            optString6 = json.optString("stream_icon");
        }
        String str2 = optString6;
        KotlinChecks.checkNotNullExpression("ifEmpty(...)", str2);
        String optString7 = json.optString("categoryId");
        KotlinChecks.checkNotNullExpression("optString(...)", optString7);
        String optString8 = json.optString("rating");
        KotlinChecks.checkNotNullExpression("optString(...)", optString8);
        // A missing or non-numeric added value gives 0.
        long optLong = json.optLong("added");
        String optString9 = json.optString("tmdbId");
        KotlinChecks.checkNotNullExpression("optString(...)", optString9);
        String optString10 = json.optString("poster");
        KotlinChecks.checkNotNullExpression("optString(...)", optString10);
        String optString11 = json.optString("backdrop");
        KotlinChecks.checkNotNullExpression("optString(...)", optString11);
        String optString12 = json.optString("url");
        KotlinChecks.checkNotNullExpression("optString(...)", optString12);
        return new ContentItem(optString, optString2, optString3, optString4, optString5, str2, optString7, optString8, optLong, optString9, optString10, optString11, optString12, 0L, 0L, 1036288);
    }

    /**
     * Treats a single element as a whole context: returns it only when its key equals key,
     * otherwise null.
     */
    public static CoroutineContext.Element getElementOrNull(CoroutineContext.Element element, CoroutineContext.Key key) {
        KotlinChecks.checkNotNullParameter("key", key);
        if (KotlinChecks.areEqual(element.getKey(), key)) {
            return element;
        }
        return null;
    }

    /**
     * Returns the Settings.Secure android_id, falling back to a build-derived string when that id
     * cannot be read or is unusable.
     */
    public static String getDeviceId(Context context) {
        KotlinChecks.checkNotNullParameter("ctx", context);
        String string = null;
        // A failing lookup is swallowed and leaves string null, which leads to the fallback below.
        try {
            ContentResolver contentResolver = context.getContentResolver();
            string = Settings.Secure.getString(contentResolver, "android_id");
        } catch (Exception unused) {
        }
        // Null, blank, or the one fixed value listed here all count as unusable.
        if (string == null || StringsKt.isBlank(string) || KotlinChecks.areEqual(string, "9774d56d682e549c")) {
            // The fallback joins manufacturer, model and device with hyphens and strips all
            // whitespace; for example, "Big Co", "Tab 8" and "t8" give "BigCo-Tab8-t8".
            String fingerprint = Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.DEVICE;
            Pattern compile = Pattern.compile("\\s+");
            KotlinChecks.checkNotNullExpression("compile(...)", compile);
            KotlinChecks.checkNotNullParameter("input", fingerprint);
            String replaceAll = compile.matcher(fingerprint).replaceAll("");
            KotlinChecks.checkNotNullExpression("replaceAll(...)", replaceAll);
            if (StringsKt.isBlank(replaceAll)) {
                return "acmeplay-" + Build.BOARD + "-" + Build.ID;
            }
            return replaceAll;
        }
        return string;
    }

    // Returns the stored device code, or derives one as KDY-XXXX-XXXX-XXXX from the device id and stores it.
    public static String getDeviceCode(Context context) {
        CharSequence padded;
        KotlinChecks.checkNotNullParameter("ctx", context);
        // Reads the cached code first; a stored blank string is treated as missing, so a new code
        // is derived.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("kouddy_identity", 0);
        String string = sharedPreferences.getString("device_code", null);
        if (string == null || StringsKt.isBlank(string)) {
            string = null;
        }
        if (string != null) {
            return string;
        }
        String deviceId = getDeviceId(context);
        KotlinChecks.checkNotNullParameter("fp", deviceId);
        // Hyphens are removed, so separators in the id do not use up any of the 12 code
        // characters.
        String n0 = StringsKt.replace(deviceId, "-", "", false);
        // Pads on the right with '0' to 12 characters, and longer ids are cut to their first 12
        // below. For example, "abc-12" becomes "abc12", then "abc120000000", giving
        // KDY-ABC1-2000-0000.
        if (12 <= n0.length()) {
            padded = n0.subSequence(0, n0.length());
        } else {
            StringBuilder sb = new StringBuilder(12);
            sb.append((CharSequence) n0);
            // The loop runs 12 - length times, once per missing character.
            IntIterator it = new IntRange(1, 12 - n0.length()).iterator();
            while (it.hasNext()) {
                it.nextInt();
                sb.append('0');
            }
            padded = sb;
        }
        String code = StringsKt.take(padded.toString(), 12);
        String substring = code.substring(0, 4);
        KotlinChecks.checkNotNullExpression("substring(...)", substring);
        String substring2 = code.substring(4, 8);
        KotlinChecks.checkNotNullExpression("substring(...)", substring2);
        String substring3 = code.substring(8, 12);
        KotlinChecks.checkNotNullExpression("substring(...)", substring3);
        // Locale.ROOT keeps upper-casing independent of the device language.
        String upperCase = ("KDY-" + substring + "-" + substring2 + "-" + substring3).toUpperCase(Locale.ROOT);
        KotlinChecks.checkNotNullExpression("toUpperCase(...)", upperCase);
        if (!StringsKt.isBlank(upperCase)) {
            // Saves the trimmed code with apply, so later calls return it from preferences instead
            // of deriving it again.
            context.getApplicationContext().getSharedPreferences("kouddy_identity", 0).edit().putString("device_code", StringsKt.trim(upperCase).toString()).apply();
        }
        return upperCase;
    }

    /**
     * Passes a coroutine failure to each platform exception handler, then to the current thread's
     * uncaught-exception handler.
     */
    public static final void handleCoroutineException(CoroutineContext coroutineContextBase, Throwable th) {
        for (CoroutineExceptionHandler handler : (Collection<CoroutineExceptionHandler>) CoroutineExceptionHandlerImplKt.getPlatformExceptionHandlers()) {
            try {
                CoroutineExceptionHandler mainHandler = handler;
                mainHandler.handleException(coroutineContextBase, th);
            } catch (Throwable th2) {
                Throwable runtimeException;
                // A handler that fails is reported through the thread's uncaught handler. If it
                // rethrew the same throwable, that throwable is reported as is; otherwise it is
                // wrapped in a RuntimeException with the original attached as suppressed.
                if (th == th2) {
                    runtimeException = th;
                } else {
                    runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", th2);
                    ExceptionsKt.addSuppressed(runtimeException, th);
                }
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, runtimeException);
            }
        }
        try {
            // Attaching the context as a suppressed diagnostic may itself throw; that is ignored,
            // so the original still reaches the handler below.
            ExceptionsKt.addSuppressed(th, new DiagnosticCoroutineContextException(coroutineContextBase));
        } catch (Throwable th3) {
        }
        Thread currentThread2 = Thread.currentThread();
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, th);
    }

    /**
     * Gives a hash-map capacity for holding i entries at load factor 0.75 without resizing. Below
     * 3 it returns i + 1, otherwise i / 0.75 + 1, so 6 gives 9 and 12 gives 17.
     */
    public static int growCapacity(int i) {
        if (i < 0) {
            return i;
        }
        if (i < 3) {
            return i + 1;
        }
        // From 2^30 upward the division could exceed the int range, so Integer.MAX_VALUE is
        // returned instead.
        return i < 1073741824 ? (int) ((i / 0.75f) + 1.0f) : Integer.MAX_VALUE;
    }

    /**
     * Builds an immutable one-entry map from the pair's first value to its second.
     */
    public static Map toMap(Pair pair) {
        KotlinChecks.checkNotNullParameter("pair", pair);
        Map singletonMap = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        KotlinChecks.checkNotNullExpression("singletonMap(...)", singletonMap);
        return singletonMap;
    }

    /**
     * Single-element form of minusKey: removing the element's own key leaves the empty context,
     * and any other key leaves the element unchanged.
     */
    public static CoroutineContext minusKey(CoroutineContext.Element element, CoroutineContext.Key key) {
        KotlinChecks.checkNotNullParameter("key", key);
        if (KotlinChecks.areEqual(element.getKey(), key)) {
            return EmptyCoroutineContext.INSTANCE;
        }
        return element;
    }

    /**
     * Adding the empty context changes nothing, so the element is returned as is; otherwise the
     * default merge combines the two.
     */
    public static CoroutineContext plusContext(CoroutineContext.Element element, CoroutineContext context) {
        KotlinChecks.checkNotNullParameter("context", context);
        if (context == EmptyCoroutineContext.INSTANCE) {
            return element;
        }
        return CoroutineContext.Element.DefaultImpls.plus(element, context);
    }

    /**
     * Only checks that the frame is not null.
     */
    public static final void checkFrame(Continuation continuation) {
        KotlinChecks.checkNotNullParameter("frame", continuation);
    }

    /**
     * Converts an exceptionally completed state into a Result failure holding its cause; any other
     * value is returned as the success value itself.
     */
    public static final Object unwrapResult(Object obj) {
        if (obj instanceof CompletedExceptionally) {
            return SharedUtils.wrapFailure(((CompletedExceptionally) obj).cause);
        }
        return obj;
    }

    // Keeps only A-Z and 0-9, then folds them into a zero-padded six-digit code.
    public static String computeShortHash(String str) {
        // j holds a running base-31 hash reduced modulo 1,000,000 after each character, so it
        // stays below 10^6 and j * 31 cannot overflow a long.
        long j = 0;
        StringBuilder sb = new StringBuilder();
        int length = str.length();
        int i = 0;
        while (true) {
            boolean z = true;
            if (i >= length) {
                break;
            }
            char charAt = str.charAt(i);
            // '[' follows 'Z' and ':' follows '9', so this test means outside both A-Z and 0-9;
            // lowercase letters are therefore dropped.
            if (('A' > charAt || charAt >= '[') && ('0' > charAt || charAt >= ':')) {
                z = false;
            }
            if (z) {
                sb.append(charAt);
            }
            i++;
        }
        String sb2 = sb.toString();
        KotlinChecks.checkNotNullExpression("toString(...)", sb2);
        int length2 = sb2.length();
        for (int i2 = 0; i2 < length2; i2++) {
            // For example, "A1": 'A' (65) gives 65, then 65 * 31 + '1' (49) gives 2064, printed as
            // "002064". Input with no kept characters gives "000000".
            j = ((j * 31) + sb2.charAt(i2)) % 1000000;
        }
        return StringsKt.padStart(String.valueOf(j), 6, '0');
    }

    /**
     * Creates the coroutine for block, with receiverCompletion as receiver and fatalCompletion as
     * completion, intercepts it, and resumes it with Unit through its dispatcher.
     */
    public static void startCoroutineSafely(Function2 block, Continuation receiverCompletion, Continuation fatalCompletion) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiverCompletion, fatalCompletion)), Unit.INSTANCE);
            return;
        } catch (Throwable r0) {
            // If starting throws, the completion is resumed with that failure before the throwable
            // is rethrown to the caller.
            fatalCompletion.resumeWith(SharedUtils.wrapFailure(r0));
            throw r0;
        }
    }

    /**
     * Reuses the range's bounds with a new step whose sign follows the range's direction; a step
     * of zero or less is rejected. For example, 0..10 with step 3 visits 0, 3, 6, 9.
     */
    public static IntProgression withStep(IntRange range, int i) {
        KotlinChecks.checkNotNullParameter("<this>", range);
        Integer boxedStep = i;
        KotlinChecks.checkNotNullParameter("step", boxedStep);
        if (!(i > 0)) {
            throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + ".");
        }
        boolean z = true;
        // A range whose step is not positive runs downward, so the step is negated to match.
        if (range.getStep() <= 0) {
            z = false;
        }
        if (!z) {
            i = -i;
        }
        return IntProgression.Companion.fromClosedRange(range.getFirst(), range.getLast(), i);
    }

    // Canonical host form: compressed IPv6, plain IPv4, or lower-case ASCII name; null if invalid.
    public static final String normalizeHost(String str) {
        KotlinChecks.checkNotNullParameter("<this>", str);
        // Only an IPv6 literal can contain a colon here, so any colon sends the text to parseIpv6,
        // with the brackets stripped when both are present.
        boolean hasColon = StringsKt.contains(str, ":", false);
        int i = 0;
        String result = null;
        int longestRunStart = -1;
        if (hasColon) {
            InetAddress parseIpv6;
            if (StringsKt.startsWith(str, "[", false) && StringsKt.endsWith(str, "]", false)) {
                parseIpv6 = parseIpv6(1, str.length() - 1, str);
            } else {
                parseIpv6 = parseIpv6(0, str.length(), str);
            }
            if (parseIpv6 == null) {
                return null;
            }
            byte[] address = parseIpv6.getAddress();
            // Finds the longest run of all-zero 16-bit groups covering at least two groups. On a
            // tie the first run is kept, because only a strictly longer run replaces it. A single
            // zero group is printed as 0, not as "::".
            if (address.length == 16) {
                int longestRunLength = 0;
                int runEnd;
                // After a run ends at runEnd, scanning resumes one group further on, past the
                // non-zero group found there.
                for (int runStart = 0; runStart < address.length; runStart = runEnd + 2) {
                    for (runEnd = runStart; runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0; runEnd += 2) {
                    }
                    int runLength = runEnd - runStart;
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunStart = runStart;
                        longestRunLength = runLength;
                    }
                }
                Buffer sink = new Buffer();
                while (i < address.length) {
                    // The run becomes one ':' here plus the separator written before the next
                    // group, giving "::"; a run reaching the end writes its second ':' itself. For
                    // example, 2001:db8:0:0:0:0:0:1 prints as "2001:db8::1".
                    if (i == longestRunStart) {
                        sink.writeByte(':');
                        i += longestRunLength;
                        if (i == 16) {
                            sink.writeByte(':');
                        }
                        continue;
                    }
                    if (i > 0) {
                        sink.writeByte(':');
                    }
                    byte high = address[i];
                    byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
                    // Each group is written as hex without leading zeros.
                    sink.writeHexadecimalUnsignedLong(((high & 255) << 8) | (address[i + 1] & 255));
                    i += 2;
                }
                return sink.readUtf8();
            }
            // A 4-byte result comes from an IPv4-mapped literal, which InetAddress.getByAddress
            // turns into an IPv4 address and which is then printed in dotted form.
            if (address.length != 4) {
                throw new AssertionError("Invalid IPv6 address: '" + str + "'");
            }
            return parseIpv6.getHostAddress();
        }
        try {
            // Converts non-IP hosts to ASCII with IDN, which rewrites non-ASCII labels. An invalid
            // name makes IDN throw IllegalArgumentException, caught below, so null is returned.
            String str2 = IDN.toASCII(str);
            KotlinChecks.checkNotNullExpression("toASCII(host)", str2);
            Locale US = Locale.US;
            KotlinChecks.checkNotNullExpression("US", US);
            String lowerCase = str2.toLowerCase(US);
            KotlinChecks.checkNotNullExpression("this as java.lang.String).toLowerCase(locale)", lowerCase);
            if (lowerCase.length() == 0) {
                return null;
            }
            int length = lowerCase.length();
            for (int index = 0; index < length; index++) {
                char charAt = lowerCase.charAt(index);
                // Control characters, DEL or non-ASCII characters, and the listed delimiters make
                // the host invalid; result is still null at that point.
                if (KotlinChecks.compare(charAt, 31) <= 0 || KotlinChecks.compare(charAt, 127) >= 0
                        || StringsKt.indexOf(" #%/:?@[\\]", charAt, 0, false) != -1) {
                    return result;
                }
            }
            result = lowerCase;
        } catch (IllegalArgumentException th) {
        }
        return result;
    }

    /**
     * Copies the first entry into an immutable one-entry map; an empty map makes next throw
     * NoSuchElementException.
     */
    public static final Map toSingletonMap(LinkedHashMap linkedHashMap) {
        Map.Entry entry = (Map.Entry) linkedHashMap.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        KotlinChecks.checkNotNullExpression("with(...)", singletonMap);
        return singletonMap;
    }

    /**
     * Throws th unchanged. The generic cast is erased at run time, so checked exceptions pass
     * through methods that do not declare them, and the RuntimeException return type lets callers
     * write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
