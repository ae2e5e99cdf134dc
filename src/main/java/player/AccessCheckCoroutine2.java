package player;

import app.startup.CommonUtilsKt;

import com.renlavex.tv.ui.player.PlayerActivity;

import d6.e_2;

import device.AccessLevel;
import device.Device;
import device.DeviceStatus;

import app.util.SharedUtils;
import app.util.KotlinChecks;

import f6.i_2;

import k6.p_2;

import t6.b0_2;

import z5.j_2;

/**
 * Registers the device and maps the outcome to an access level.
 */
public final class AccessCheckCoroutine2 extends i_2 implements p_2 {
    public final PlayerActivity activity;

    public AccessCheckCoroutine2(PlayerActivity playerActivity, e_2 continuation) {
        super(2, continuation);
        this.activity = playerActivity;
    }

    @Override 
    public final Object c(Object scope, Object continuation) {
        return ((AccessCheckCoroutine2) create((b0_2) scope, (e_2) continuation)).invokeSuspend(j_2.a);
    }

    @Override 
    public final e_2 create(Object obj, e_2 continuation) {
        // Each run gets its own instance bound to the same activity.
        return new AccessCheckCoroutine2(this.activity, continuation);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        PlayerActivity context = this.activity;
        KotlinChecks.checkNotNullParameter("ctx", context);
        Device registerDevice = DeviceStatus.registerDevice(context, CommonUtilsKt.getDeviceId(context), CommonUtilsKt.getDeviceName(context), CommonUtilsKt.getDeviceHash(CommonUtilsKt.getDeviceId(context)));
        // No registered device gives UNKNOWN. Otherwise the result is ALLOWED or NOT_ALLOWED,
        // depending on isAllowed.
        return registerDevice == null ? AccessLevel.UNKNOWN : DeviceStatus.isAllowed(registerDevice) ? AccessLevel.ALLOWED : AccessLevel.NOT_ALLOWED;
    }
}
