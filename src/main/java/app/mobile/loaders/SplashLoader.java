package app.mobile.loaders;

import app.util.SharedUtils;

import app.startup.CommonUtilsKt;

import com.renlavex.tv.ui.mobile.MobileSplashActivity;

import device.DeviceStatus;

/**
 * Registers this device at splash time and returns the result of DeviceStatus.registerDevice.
 */
public final class SplashLoader extends f6.i_2 implements k6.p_2 {
    public final MobileSplashActivity activity;

    public SplashLoader(MobileSplashActivity mobileSplashActivity, d6.e_2 continuation) {
        this.activity = mobileSplashActivity;
        super(2, continuation);
    }

    @Override // k6.p_2
    public final Object c(Object obj, Object obj2) {
        Object obj3;
        obj3 = ((SplashLoader) create((t6.b0_2) obj, (d6.e_2) obj2)).invokeSuspend(z5.j_2.a);
        return obj3;
    }

    @Override // f6.i_2
    public final d6.e_2 create(Object obj, d6.e_2 continuation) {
        return new SplashLoader(this.activity, continuation);
    }

    @Override // f6.i_2
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        int i2 = MobileSplashActivity.NONE;
        MobileSplashActivity mobileSplashActivity = this.activity;
        // The code is read once and used both directly and for its short hash, so the two values
        // always describe the same code.
        String deviceCode = CommonUtilsKt.getDeviceCode(mobileSplashActivity);
        return DeviceStatus.registerDevice(mobileSplashActivity, deviceCode, CommonUtilsKt.getDeviceId(mobileSplashActivity), CommonUtilsKt.computeShortHash(deviceCode));
    }
}
