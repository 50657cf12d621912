/*
 * Enumerates job status values, each paired with a camelCase raw string that differs from its
 * constant name, and maps strings back to constants.
 */
package com.calravan.api.graphql.type;

/** status */
public enum JobStatus {
  INVITEPENDING("invitePending"),

  PENDING("pending"),

  VIEWED("viewed"),

  DECLINED("declined"),

  ACCEPTED("accepted"),

  ACCEPTEDBYOTHERCLEANER("acceptedByOtherCleaner"),

  PENDINGCHANGES("pendingChanges"),

  DECLINEDCHANGES("declinedChanges"),

  INPROGRESS("inProgress"),

  CANCELEDBYCLEANER("canceledByCleaner"),

  CANCELEDBYHOST("canceledByHost"),

  FINISHED("finished"),

  UNAVAILABLE("unavailable"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  private final String rawValue;

  JobStatus(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Matches exactly on raw value, not constant name: inProgress yields INPROGRESS, but INPROGRESS
   * or null yields $UNKNOWN.
   */
  public static JobStatus safeValueOf(String rawValue) {
    for (JobStatus enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
