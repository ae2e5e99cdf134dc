/*
 * Decides whether the player may run on this device, as a Kotlin suspend lambda that takes two
 * arguments. invoke builds a fresh instance through create, bound to the same activity, and runs
 * invokeSuspend on it. invokeSuspend registers the device with codes taken from the activity and
 * maps the outcome to an AccessLevel in a single pass, with no suspension point.
 */
package player;

import app.startup.CommonUtilsKt;

import com.renlavex.tv.ui.player.PlayerActivity;

import kotlin.coroutines.Continuation;

import device.AccessLevel;
import device.Device;
import device.DeviceStatus;

import app.util.SharedUtils;
import app.util.KotlinChecks;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

public final class AccessCheckCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerActivity activity;

    public AccessCheckCoroutine2(PlayerActivity playerActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = playerActivity;
    }

    @Override 
    public final Object invoke(Object scope, Object continuation) {
        // Each call gets its own instance, so the coroutine state of one run is not shared with
        // another; create ignores the scope argument.
        return ((AccessCheckCoroutine2) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        return new AccessCheckCoroutine2(this.activity, continuation);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        PlayerActivity context = this.activity;
        KotlinChecks.checkNotNullParameter("ctx", context);
        // The device code is read twice, once as the code itself and once as input to
        // computeShortHash, so both arguments come from the same source value.
        Device registerDevice = DeviceStatus.registerDevice(context, CommonUtilsKt.getDeviceCode(context), CommonUtilsKt.getDeviceId(context), CommonUtilsKt.computeShortHash(CommonUtilsKt.getDeviceCode(context)));
        // No registered device gives UNKNOWN. Otherwise the result is ALLOWED or NOT_ALLOWED,
        // depending on isActiveOrTrial.
        return registerDevice == null ? AccessLevel.UNKNOWN : DeviceStatus.isActiveOrTrial(registerDevice) ? AccessLevel.ALLOWED : AccessLevel.NOT_ALLOWED;
    }
}
