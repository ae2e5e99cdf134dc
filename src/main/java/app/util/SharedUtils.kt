/*
 * Gathers static helpers in the companion of an abstract class. They cover flow collection that
 * tells upstream failures from downstream ones, taking a flow's first element, hashing and set
 * equality, waiting on Play services Tasks, precondition checks that throw standard exceptions
 * with formatted messages, numeric casts and clamps, list and array converters, Bundle and JSON
 * value access, drawable loading with fallbacks, and stream and coroutine helpers. The only state
 * is the volatile useThemedLoader flag, which loadDrawable clears once the themed path fails to
 * link. Several helpers build on each other: both await helpers run the two thread checks before
 * blocking, checkedCast reports through checkArgumentLong, newArrayList sizes through
 * saturatedCast, and the index checks share formatPositionMessage.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.InputEvent
import kotlinx.coroutines.internal.UndeliveredElementException
import com.google.common.base.Predicate
import com.google.common.base.Predicates
import com.google.common.base.Suppliers
import com.google.common.collect.Lists
import com.google.common.base.Supplier
import com.google.common.collect.Sets
import com.google.common.base.Strings as Checks
import kotlin.jvm.internal.TypeIntrinsics
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.AbortFlowException as ResumeException
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import collect.IntArraySlice
import androidx.core.content.res.ResourcesCompat
import kotlin.Result.Failure
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import android.view.ContextThemeWrapper
import kotlin.time.DurationUnit
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.util.AbstractList
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.RandomAccess
import java.util.SortedSet
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Ref

public abstract class SharedUtils {
    public abstract suspend fun handleUri(uri: Uri) : Any?
    public abstract suspend fun suspendForResult() : Any?
    public abstract suspend fun handleInputEvent(uri: Uri?, event: InputEvent?) : Any?
    public companion object {
        // Shared across threads and read on every loadDrawable call; once set to false it is never
        // set back to true here, so all later loads skip the themed path.
        @Volatile
        @JvmField
        public var useThemedLoader: Boolean = true

        @JvmStatic
        suspend fun collectSafely(flow: Flow<Any?>, collector: FlowCollector<Any?>): Throwable? {
            // Records the exact throwable the collector threw, so the catch block can tell a
            // downstream failure from one raised by the flow itself.
            val downstreamError = Ref.ObjectRef<Throwable?>()
            try {
                flow.collect { value -> try { collector.emit(value) } catch (e: Throwable) { downstreamError.element = e; throw e } }
                return null
            } catch (e: Throwable) {
                // Decision order: a collector failure is rethrown as is; cancellation of this
                // coroutine's own Job is rethrown; a pure upstream failure is returned rather than
                // thrown; when both sides failed, the two are merged into one exception.
                val fromDownstream = downstreamError.element
                // Equality here means the flow passed the collector's exception through unchanged,
                // so rethrowing it keeps the caller's original error.
                if (fromDownstream != null && fromDownstream == e) {
                    throw e
                }
                val job = coroutineContext[Job]
                if (job != null) {
                    if (job.isCancelled && job.getCancellationException() == e) {
                        throw e
                    }
                }
                // Only the upstream failed, so the error is handed back as the result, and the
                // caller decides whether to handle it or rethrow it.
                if (fromDownstream == null) {
                    return e
                }
                // A cancellation that wraps a real collector error would hide it, so the collector
                // error is thrown with the cancellation attached as suppressed.
                if (e is CancellationException) {
                    fromDownstream.addSuppressed(e)
                    throw fromDownstream
                }
                e.addSuppressed(fromDownstream)
                throw e
            }
        }

        @JvmStatic
        suspend fun firstValue(flow: Flow<Any?>): Any? {
            val holder = Ref.ObjectRef<Any?>()
            // A fresh sentinel object marks "nothing emitted", so a flow whose first element is
            // null still returns null instead of failing.
            val unset = Any()
            holder.element = unset
            // The collector stores the first value and at once aborts collection by throwing an
            // exception that names this collector as its owner.
            val safe = object : FlowCollector<Any?> { override suspend fun emit(value: Any?) { holder.element = value; throw ResumeException(this) } }
            try {
                flow.collect(safe)
            } catch (e: ResumeException) {
                // Only the abort raised by this call's own collector is swallowed; an abort owned
                // by a nested or different collector is rethrown so it reaches its owner.
                if (e.owner !== safe) {
                    throw e
                }
            }
            val result = holder.element
            // The holder still has the sentinel only when the flow completed without emitting, so
            // an empty flow ends in NoSuchElementException.
            if (unset === result) {
                throw NoSuchElementException("Expected at least one element")
            }
            return result
        }

        @JvmStatic
        fun rangeEquals(a: ByteArray, aOffset: Int, bOffset: Int, b: ByteArray, byteCount: Int): Boolean {
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) return false
            }
            return true
        }

        @JvmStatic
        fun mixHash(hashCode: Int): Int {
            var i: Int = hashCode
            i = i * -862048943
            i = Integer.rotateLeft(i, 15)
            i = i * 461845907
            return i
        }

        @JvmStatic
        fun hashOf(a: Any?): Int {
            return mixHash(a?.hashCode() ?: 0)
        }

        @JvmStatic
        fun setEquals(set: Set<*>, `object`: Any?): Boolean {
            if (set === `object`) {
                return true
            }
            return  (`object` is Set<*>) && try {
                set.size == `object`.size && set.containsAll(`object`)
            } catch (ignored: NullPointerException) {
                false
            } catch (ignored: ClassCastException) {
                false
            }
        }

        @JvmStatic
        fun setHashCode(set: Set<*>): Int {
            var result = 0
            for (o in set) {
                result = result + if (o != null) o.hashCode() else 0
                result = result.inv().inv()
            }
            return result
        }

        @JvmStatic
        fun filteredSet(set: Set<*>, predicate: Predicate<Any?>): Set<Any?> {
            return Sets.filter(set as Set<Any?>, predicate)
        }

        @JvmStatic
        fun union(set1: Set<*>?, set2: Set<*>?): Sets.SetView<Any?> {
            if (set1 == null) {
                throw NullPointerException("set1")
            }
            if (set2 == null) {
                throw NullPointerException("set2")
            }
            return Sets.union(set1 as Set<Any?>, set2 as Set<Any?>)
        }

        @JvmStatic
        fun firstNonNull(first: Any?, second: Any?): Any {
            if (first != null) {
                return first
            }
            if (second == null) {
                throw NullPointerException("Both parameters are null")
            }
            return second
        }

        @JvmStatic
        fun completedTask(result: Any?): Task<Any?> {
            return Tasks.forResult(result)
        }

        @JvmStatic
        fun callOnExecutor(executor: Executor?, callable: Callable<*>): Task<*> {
            if (executor == null) {
                throw NullPointerException("Executor must not be null")
            }
            return Tasks.call(executor, callable)
        }

        @JvmStatic
        fun whenAllTasks(tasks: List<*>?): Task<*> {
            // A null or empty list yields an already completed Task with a null result instead of
            // calling whenAll.
            if (tasks == null || tasks.isEmpty()) {
                return completedTask(null)
            }
            // Every element is checked before Tasks.whenAll is called, so a list with a null
            // throws without any Task being combined.
            for (task in tasks) {
                if (task == null) {
                    throw java.lang.NullPointerException("null tasks are not accepted")
                }
            }
            return Tasks.whenAll(tasks as Collection<Task<*>>)
        }

        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
        fun awaitTaskTimeout(task: Task<*>?, unit: TimeUnit?): Any? {
            // Both thread checks run before the argument checks, so a call from the main thread or
            // the GoogleApiHandler thread fails even when the arguments are null.
            checkNotMainThread("Must not be called on the main application thread")
            checkNotOnGoogleApiThread()
            if (task == null) {
                throw java.lang.NullPointerException("Task must not be null")
            }
            if (unit == null) {
                throw java.lang.NullPointerException("TimeUnit must not be null")
            }
            // A finished task is answered at once through getResultOrThrowExecutionException;
            // otherwise Tasks.await blocks for 30000 of the given unit, then throws
            // TimeoutException.
            if (task.isComplete()) {
                return task.getResultOrThrowExecutionException()
            }
            return Tasks.await(task, 30000L, unit)
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun awaitTask(task: Task<*>): Any? {
            // Same thread rules as awaitTaskTimeout, but an unfinished task is awaited with no
            // time limit.
            checkNotMainThread("Must not be called on the main application thread")
            checkNotOnGoogleApiThread()
            if (task.isComplete()) {
                return task.getResultOrThrowExecutionException()
            }
            return Tasks.await(task)
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun Task<*>.getResultOrThrowExecutionException(): Any? {
            // Checked in this order: success returns the result, cancellation throws
            // CancellationException, and any other failure is wrapped in ExecutionException with
            // the task's exception as cause.
            if (this.isSuccessful()) {
                return this.getResult()
            }
            if (this.isCanceled()) {
                throw CancellationException("Task is already canceled")
            }
            throw ExecutionException(this.getException())
        }

        // Preconditions START
        @JvmStatic
        fun requireState(message: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(message)
            }
        }

        @JvmStatic
        public fun checkStateMessage(expression: Boolean, errorMessage: String?) {
            // The message is passed through toString, so a null message ends up as the text "null"
            // rather than as a null detail message.
            if (!expression) {
                throw java.lang.IllegalStateException(errorMessage.toString())
            }
        }

        @JvmStatic
        public fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw java.lang.IllegalArgumentException()
            }
        }

        @JvmStatic
        public fun checkArgumentLong(value: Long, errorMessageTemplate: String, expression: Boolean) {
            if (!expression) {
                // The template is filled leniently with value, so a bad template never throws
                // while the message is built; checkedCast relies on this to report the
                // out-of-range long.
                throw java.lang.IllegalArgumentException(Checks.lenientFormat(errorMessageTemplate, value))
            }
        }

        @JvmStatic
        public fun checkArgumentSimple(expression: Boolean) {
            if (!expression) {
                throw java.lang.IllegalArgumentException()
            }
        }

        @JvmStatic
        public fun checkOnMainThread(errorMessage: String?) {
            // Looper.myLooper is null on a thread without a looper, which also differs from the
            // main looper, so such a thread fails this check.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw java.lang.IllegalStateException(errorMessage)
            }
        }

        @JvmStatic
        public fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes run from 0 to size minus 1; for index 5 and size 3 the message
            // is "index (5) must be less than size (3)", and a negative index reports "index (-1)
            // must not be negative".
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                // A negative size is reported only when the index itself is not negative, and then
                // as IllegalArgumentException, not an index error.
                if (size < 0) {
                    throw java.lang.IllegalArgumentException(
                        "negative size: " + size
                    )
                }
                message = Checks.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = Checks.lenientFormat("%s (%s) must not be negative", "index", index)
            }
            throw java.lang.IndexOutOfBoundsException(message)
        }

        @JvmStatic
        public fun checkNotEmpty(str: String?) {
            // TextUtils.isEmpty treats both null and a zero-length string as empty, so either one
            // throws.
            if (TextUtils.isEmpty(str)) {
                throw IllegalArgumentException("Given String is empty or null")
            }
        }

        @JvmStatic
        public fun checkNotEmptyWithMessage(str: String?, errorMessage: String?) {
            if (TextUtils.isEmpty(str)) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        public fun checkNotMainThread(errorMessage: String?) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw IllegalStateException(errorMessage)
            }
        }

        @JvmStatic
        public fun checkNotOnGoogleApiThread() {
            // A thread without a Looper cannot be the GoogleApiHandler thread, so it passes;
            // otherwise the thread name is compared with that exact name.
            val looper: Looper? = Looper.myLooper()
            if (looper != null) {
                val name = looper.getThread().getName()
                if (name === "GoogleApiHandler" || name != null && name.equals("GoogleApiHandler")) {
                    throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
                }
            }
        }

        @JvmStatic
        public fun checkNotNull(reference: Any?) {
            if (reference == null) {
                throw NullPointerException("null reference")
            }
        }

        @JvmStatic
        public fun checkNotNullWithMessage(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                throw NullPointerException(errorMessage)
            }
        }

        @JvmStatic
        public fun checkNotNullOrThrow(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                throw NullPointerException(errorMessage)
            }
        }

        @JvmStatic
        public fun checkBoundsInRange(size: Long, offset: Long, byteCount: Long) {
            // In Kotlin the infix or binds tighter than less-than, so the first test is (offset or
            // byteCount) < 0, true when either value is negative; for size 10, offset 4, byteCount
            // 7, the check size - offset < byteCount holds, so it throws.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw java.lang.ArrayIndexOutOfBoundsException(
                    "size=" + size + " offset=" + offset + " byteCount=" + byteCount
                )
            }
        }

        @JvmStatic
        public fun checkPositionIndex(index: Int, size: Int) {
            // Position indexes may equal size (a point between elements), so index 3 with size 3
            // passes here, though checkElementIndex rejects it.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(
                    formatPositionMessage(
                        index,
                        size,
                        "index"
                    )
                )
            }
        }

        @JvmStatic
        public fun checkRangeBounds(start: Int, end: Int, size: Int) {
            val badPosition: String?
            if (start < 0 || end < start || end > size) {
                badPosition = if (start >= 0 && start <= size) {
                    if (end >= 0 && end <= size) {
                        Checks.lenientFormat(
                            "end index (%s) must not be less than start index (%s)",
                            end,
                            start
                        )
                    } else {
                        formatPositionMessage(end, size, "end index")
                    }
                } else {
                    formatPositionMessage(start, size, "start index")
                }
                throw IndexOutOfBoundsException(badPosition)
            }
        }

        @JvmStatic
        public fun formatPositionMessage(index: Int, size: Int, badPositionDescription: String): String {
            // A negative index is reported before size is looked at; only with a non-negative
            // index does a negative size throw IllegalArgumentException instead of returning a
            // message.
            return if (index < 0) {
                Checks.lenientFormat("%s (%s) must not be negative", badPositionDescription, index)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: " + size)
            } else {
                Checks.lenientFormat(
                    "%s (%s) must not be greater than size (%s)",
                    badPositionDescription,
                    index,
                    size
                )
            }
        }

        // Preconditions END

        @JvmStatic
        fun checkedCast(value: Long): Int {
            // toInt keeps the low 32 bits, so a round trip that changes the value shows overflow:
            // 3000000000 becomes -1294967296, which differs, so it throws "Out of range:
            // 3000000000".
            val result = value.toInt()
            checkArgumentLong(value, "Out of range: %s", result.toLong() == value)
            return result
        }

        @JvmStatic
        fun constrainToRange(value: Int, min: Int): Int {
            // The upper bound is fixed at 1073741823, so a min above it can never be satisfied;
            // otherwise value 5 with min 10 gives 10, and value 2000000000 with min 0 gives
            // 1073741823.
            if (min > 1073741823) {
                throw IllegalArgumentException(
                    Checks.lenientFormat("min (%s) must be less than or equal to max (%s)", min, 1073741823)
                )
            }
            return Math.min(Math.max(value, min), 1073741823)
        }

        @JvmStatic
        fun saturatedCast(value: Long): Int {
            // Clamps instead of wrapping: 3000000000 becomes Int.MAX_VALUE and -3000000000 becomes
            // Int.MIN_VALUE.
            if (value > 2147483647L) {
                return Int.MAX_VALUE
            }
            if (value < -2147483648L) {
                return Int.MIN_VALUE
            }
            return value.toInt()
        }

        @JvmStatic
        fun indexOf(value: Int, start: Int, end: Int, array: IntArray): Int {
            var i = start
            while (i < end) {
                if (array[i] == value) {
                    return i
                }
                i++
            }
            return -1
        }

        // Maps a zero-based ordinal to its 1-based value, defaulting to 1.
        @JvmStatic
        fun fromOrdinal(ordinal: Int): Int {
            // Ordinal 2 returns 3; any ordinal outside 0..5, such as -1 or 6, gets no match and
            // falls back to 1.
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (value in values) {
                if (value - 1 == ordinal) {
                    return value
                }
            }
            return 1
        }

        // Converters START
        @JvmStatic
        public fun Collection<*>.toIntArrayIfWidthIsArrayCopy(): IntArray {
            // For an IntArraySlice only its start..end window of the backing array is copied, so
            // edits to the result never touch the source.
            if (this is IntArraySlice) {
                val start = this.start
                val end = this.end
                val originalArray = this.array
                return Arrays.copyOfRange(originalArray, start, end)
            }
            // Other collections are boxed into an array and each element unboxed through Number,
            // so a null element throws NullPointerException and a non-number throws
            // ClassCastException.
            val box = this.toTypedArray()
            return IntArray(box.size) { index -> (box[index]!! as Number).toInt() }
        }

        @JvmStatic
        public fun asIntList(vararg numbers: Int): List<Int> {
            // No arguments yields the shared empty list; otherwise the vararg array is wrapped in
            // an IntArraySlice covering all of it, from 0 to its size.
            if (numbers.isEmpty()) {
                return java.util.Collections.emptyList()
            } else {
                return IntArraySlice(0, numbers.size, numbers) as List<Int>
            }
        }
        // Converters END

        @JvmStatic
        fun lastIndex(list: List<*>): Int {
            // Size minus one, so an empty list gives -1.
            return list.size - 1
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<*> {
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun listOfElements(vararg elements: Any?): List<*> {
            // A non-empty vararg array is wrapped by asList, giving a fixed-size list backed by
            // that array; an empty one gives Kotlin's empty list.
            return if (elements.size > 0) elements.asList() else emptyList<Any?>()
        }

        @JvmStatic
        fun newArrayList(vararg elements: Any?): ArrayList<Any?> {
            val length = elements.size
            com.google.common.base.Preconditions.checkArgument(length >= 0, "arraySize cannot be negative but was: %s", length)
            // Leaves room to grow: for 20 elements the capacity is 20 + 5 + 2 = 27, and
            // saturatedCast keeps huge sizes within Int range.
            val capacity = saturatedCast(length + 5L + length / 10)
            val list = ArrayList<Any?>(capacity)
            Collections.addAll(list, *elements)
            return list
        }

        @JvmStatic
        fun optimizeReadOnly(list: List<*>): List<*> {
            // An empty list is swapped for the shared empty list and a one-element list for a
            // singleton; any longer list is returned as is.
            var result = list
            val size = list.size
            if (size != 0) {
                if (size == 1) {
                    result = singletonListOf(list[0])
                }
            } else {
                result = emptyList<Any?>()
            }
            return result
        }

        @JvmStatic
        fun transformList(list: List<*>, function: com.google.common.base.Function<Any?, Any?>): List<*> {
            // Guava returns a lazy view, so the function runs again on every element read and the
            // result follows later changes to the source list.
            return Lists.transform(list as List<Any?>, function)
        }

        @JvmStatic
        fun memoize(supplier: Supplier<Any?>): Supplier<Any?> {
            // The wrapped supplier runs at most once on success; later get calls return the cached
            // value.
            return Suppliers.memoize(supplier)
        }

        // Bundle values START
        @JvmStatic
        fun putBundleValue(dest: Bundle, value: Any?) {
            // Always writes under the key "value": a Double or Long keeps its type, while any
            // other value, such as an Int 3, is stored as the string "3"; a null value throws from
            // the non-null assertion.
            if (value is Double) {
                val doubleValue: Double = value
                dest.putDouble("value", doubleValue)
            } else if (value is Long) {
                val longValue: Long = value
                dest.putLong("value", longValue)
            } else {
                dest.putString("value", value!!.toString())
            }
        }

        @JvmStatic
        operator fun get(bundle: Bundle, key: String, clazz: Class<*>, defaultValue: Any?): Any? {
            // A missing key or a null value gives defaultValue; a value whose class is the
            // expected class or a subclass of it is returned; any other type throws
            // IllegalStateException naming the key and both class names.
            val value: Any? = bundle.get(key)
            return if (value == null) defaultValue else if (clazz.isAssignableFrom(value.javaClass)) value else throw IllegalStateException(
                java.lang.String.format(
                    "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                    key,
                    clazz.getCanonicalName(),
                    value.javaClass.getCanonicalName()
                )
            )
        }
        // Bundle values END

        @JvmStatic
        fun JSONObject.optStringOrEmpty(key: String): String {
            val json = this
            // Missing keys and JSON nulls both count as null here; the literal text "null" that
            // optString yields is also mapped to an empty result.
            val isNull = json.isNull(key)
            var result = ""
            if (!isNull) {
                val value = json.optString(key)
                if (value != "null") {
                    result = value
                }
            }
            return result
        }

        @JvmStatic
        fun loadDrawable(context: Context, targetContext: Context, id: Int, theme: Resources.Theme?): Drawable? {
            try {
                // When the flag is off, the themed attempt is skipped and loading goes straight to
                // ResourcesCompat with the resolved theme.
                if (useThemedLoader) {
                    return getDrawableCompat(targetContext, id, theme)
                }
            } catch (e: NoClassDefFoundError) {
                // Clearing the shared flag makes all later calls skip the themed loader; this call
                // then goes on to the ResourcesCompat fallback below.
                useThemedLoader = false
            } catch (e: IllegalStateException) {
                // An IllegalStateException is rethrown when the drawable comes from this app's own
                // package. Only a drawable from another package is retried through ContextCompat.
                if (context.packageName == targetContext.packageName) {
                    throw e
                }
                return ContextCompat.getDrawable(targetContext, id)
            } catch (e: Resources.NotFoundException) {
                // falls back to loading from the resources below
            }
            // Without an explicit theme, the target context's own theme is used to resolve themed
            // attributes.
            val resolvedTheme = theme ?: targetContext.theme
            val resources = targetContext.resources
            return ResourcesCompat.getDrawable(resources, id, resolvedTheme)
        }

        @JvmStatic
        fun getDrawableCompat(context: Context, id: Int, theme: Resources.Theme?): Drawable? {
            var themedContext = context
            // With a theme, the context is wrapped and given the theme's resources configuration
            // right after the wrapper is built, before any resource is loaded through it; without
            // one, the drawable is loaded from the plain context.
            if (theme != null) {
                val wrapper = ContextThemeWrapper(context, theme)
                wrapper.applyOverrideConfiguration(theme.resources.configuration)
                themedContext = wrapper
            }
            return ContextCompat.getDrawable(themedContext, id)
        }

        @JvmStatic
        fun convertDuration(duration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            // Goes through TimeUnit.convert, which truncates and saturates at Long bounds: 1500
            // milliseconds to seconds gives 1.
            return targetUnit.timeUnit.convert(duration, sourceUnit.timeUnit)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream, output: FileOutputStream) {
            // Copies in 8192-byte chunks until read returns a negative count at end of stream;
            // neither stream is closed or flushed here, so the caller keeps ownership of both.
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) {
                    return
                }
                output.write(buffer, 0, read)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeJson(element: Any, writer: java.io.Writer) {
            // A new encoder is built on every call and writes the element straight to the writer;
            // writer errors surface as IOException.
            com.google.firebase.encoders.json.JsonDataEncoderBuilder().build().encode(element, writer)
        }

        @JvmStatic
        fun Throwable.wrapFailure(): Any {
            // Wraps the throwable in Result's failure holder; throwOnFailure reverses this by
            // rethrowing the wrapped exception.
            return Failure(this)
        }

        @JvmStatic
        fun newCoroutineScope(context: CoroutineContext): CoroutineScope {
            var currentContext: CoroutineContext = context
            // A Job is added only when the context has none, so the scope can always be cancelled
            // as a unit while a Job the caller supplied is kept.
            if (context[Job] == null) {
                currentContext = context.plus(Job(null))
            }
            return CoroutineScope(currentContext)
        }

        @JvmStatic
        fun throwOnFailure(value: Any?) {
            // Any value that is not a failure holder, null included, passes through without
            // effect.
            if (value is Failure) throw value.exception
        }

        @JvmStatic
        fun throwIndexOverflow(): Nothing { throw ArithmeticException("Index overflow has happened.") }

        @JvmStatic
        fun checkFunctionArity(arity: Int, obj: Any?) {
            // A null object passes. A FunctionBase reports its own arity; other functions are
            // matched by interface up to Function3, and anything else counts as -1. For example, a
            // Function1 checked against arity 2 fails with "... cannot be cast to
            // kotlin.jvm.functions.Function2".
            if (obj != null && (obj !is Function<*> || (if (obj is FunctionBase<*>) obj.arity
                    else if (obj is Function0<*>) 0
                    else if (obj is Function1<*, *>) 1
                    else if (obj is Function2<*, *, *>) 2
                    else if (obj is Function3<*, *, *, *>) 3 else -1) != arity)) {
                val typeName = "kotlin.jvm.functions.Function" + arity
                val message = obj.javaClass.name + " cannot be cast to " + typeName
                val e = ClassCastException(message)
                TypeIntrinsics.throwCce(e)
                throw e
            }
        }

        @JvmStatic
        fun callUndeliveredElementCatching(handler: (Any?) -> Any?, element: Any?, undelivered: RuntimeException?): RuntimeException? {
            try {
                handler.invoke(element)
            } catch (e: Throwable) {
                // With no earlier exception, or when the earlier one was caused by this same
                // throwable, a new UndeliveredElementException is made; otherwise the handler
                // failure is added as suppressed to the earlier one, so failures from many
                // elements pile onto one exception.
                if (undelivered == null || undelivered.cause === e) {
                    return UndeliveredElementException("Exception in undelivered element handler for " + element, e)
                }
                undelivered.addSuppressed(e)
            }
            // Returns the exception collected so far, or null when the handler succeeded and
            // nothing came in.
            return undelivered
        }
    }
}
