package activation;

import app.config.StreamConfig;
import app.coroutines.UnitValue;
import app.util.SharedUtils;
import device.DeviceStatus;

import com.renlavex.tv.ui.activation.ActivationActivity;

import f6.i_2;

import k6.p_2;

import t6.b0_2;

/**
 * Runs the device registration call for the activation screen and returns its result as the
 * coroutine's result.
 */
public final class ActivationCallCoroutine extends i_2 implements p_2 {
    public final ActivationActivity activity;
    public final String first;
    public final String second;
    public final String third;

    public ActivationCallCoroutine(ActivationActivity activationActivity, String str, String str2, String str3, d6.e_2 continuation) {
        super(2, continuation);
        this.activity = activationActivity;
        this.first = str;
        this.second = str2;
        this.third = str3;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        return ((ActivationCallCoroutine) create((b0_2) obj, (d6.e_2) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final d6.e_2 create(Object obj, d6.e_2 continuation) {
        // Each start gets a new instance that carries the same activity and the three strings.
        return new ActivationCallCoroutine(this.activity, this.first, this.second, this.third, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        StreamConfig config = DeviceStatus.config;
        // The three strings are passed in the same order the constructor received them.
        return DeviceStatus.registerDevice(this.activity, this.first, this.second, this.third);
    }
}
