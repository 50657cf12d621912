/*
 * Enumerates the job start time choices and maps raw strings back to constants, with $UNKNOWN as
 * the fallback.
 */
package com.calravan.api.graphql.type;

/** Type (flexible, regular) */
public enum JobStartTimeType {
  FLEXIBLE("FLEXIBLE"),

  REGULAR("REGULAR"),

  /**
   * Constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN")
  ;

  private final String rawValue;

  JobStartTimeType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Does a case-sensitive linear match on raw value; null or unmatched input such as flexible
   * yields $UNKNOWN.
   */
  public static JobStartTimeType safeValueOf(String rawValue) {
    for (JobStartTimeType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
