/*
 * Checks whether this device may use the VOD player and returns an AccessLevel. invoke builds a
 * fresh instance through create and at once runs invokeSuspend with Unit, so each call does one
 * check. invokeSuspend registers the device using the activity's device code, device id and a
 * short hash of that code, then maps the response to a level.
 */
package player;

import app.startup.CommonUtilsKt;
import app.util.KotlinChecks;
import app.util.SharedUtils;

import com.renlavex.tv.ui.player.VodPlayerActivity;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import device.AccessLevel;
import device.Device;
import device.DeviceStatus;

import kotlin.jvm.functions.Function2;

import okhttp3.OkHttpClient;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AccessCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Serves as the Context both for reading the device identifiers and for the registration call.
     */
    public final VodPlayerActivity activity;

    public AccessCheckCoroutine(VodPlayerActivity activity, Continuation continuation) {
        this.activity = activity;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        // The receiver must be a CoroutineScope and the second argument a Continuation, or the
        // casts throw ClassCastException.
        return ((AccessCheckCoroutine) create((CoroutineScope) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; only the activity is carried over, so every start gets
        // new coroutine state.
        return new AccessCheckCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure carried in result before any registration work starts.
        SharedUtils.throwOnFailure(result);
        VodPlayerActivity activity = this.activity;
        KotlinChecks.checkNotNullParameter("ctx", activity);
        OkHttpClient httpClient = DeviceStatus.httpClient;
        Device registerDeviceResponse = DeviceStatus.registerDevice(activity, CommonUtilsKt.getDeviceCode(activity), CommonUtilsKt.getDeviceId(activity), CommonUtilsKt.computeShortHash(CommonUtilsKt.getDeviceCode(activity)));
        // A null response gives UNKNOWN rather than NOT_ALLOWED, so callers can tell a failed
        // lookup apart from a refused device.
        if (registerDeviceResponse == null) {
            return AccessLevel.UNKNOWN;
        }
        return DeviceStatus.isActiveOrTrial(registerDeviceResponse) ? AccessLevel.ALLOWED : AccessLevel.NOT_ALLOWED;
    }
}
