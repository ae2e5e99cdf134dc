package device;

/**
 * Outcomes chosen by `DeviceStatus.resolveState` from a device's status and expiry dates.
 */
public enum ActivationState {
   PENDING,
   BUY,
   RENEW,
   PREPARING;
}
