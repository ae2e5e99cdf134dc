package device;

/**
 * Three-valued access outcome: allowed, refused, or not yet determined.
 */
public enum AccessLevel {
   ALLOWED,
   NOT_ALLOWED,
   UNKNOWN;
}
