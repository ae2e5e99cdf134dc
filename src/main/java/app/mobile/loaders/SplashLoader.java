/*
 * Coroutine body for the splash screen that registers this device and returns the registration
 * result. It passes the activity, the device code, the device id and a short hash of the code to
 * registerDevice. create copies the activity into each new instance, and the single call runs
 * without suspending.
 */
package app.mobile.loaders;

import app.util.SharedUtils;

import app.startup.CommonUtilsKt;

import com.renlavex.tv.ui.mobile.MobileSplashActivity;

import device.DeviceStatus;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SplashLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileSplashActivity activity;

    public SplashLoader(MobileSplashActivity mobileSplashActivity, Continuation continuation) {
        this.activity = mobileSplashActivity;
        super(2, continuation);
    }

    @Override // k6.p_2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        obj3 = ((SplashLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return obj3;
    }

    @Override // f6.i_2
    public final Continuation create(Object obj, Continuation continuation) {
        return new SplashLoader(this.activity, continuation);
    }

    @Override // f6.i_2
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        int i2 = MobileSplashActivity.NONE;
        MobileSplashActivity mobileSplashActivity = this.activity;
        // Read once so the code that is sent and the code that is hashed are the same value.
        String deviceCode = CommonUtilsKt.getDeviceCode(mobileSplashActivity);
        return DeviceStatus.registerDevice(mobileSplashActivity, deviceCode, CommonUtilsKt.getDeviceId(mobileSplashActivity), CommonUtilsKt.computeShortHash(deviceCode));
    }
}
