package com.calravan.api.graphql.type;

/**
 * Defines how the job is priced
 */
public enum JobPriceType {
  /**
   * ACH price type.
   */
  JOB_PRICE_TYPE_ACH("JOB_PRICE_TYPE_ACH"),
  /**
   * Fixed price type.
   */
  FIXED("FIXED"),
  /**
   * Fallback constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  JobPriceType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Same rule as the other enums: exact, case-sensitive match on the wire value. Null or unmatched
   * strings return $UNKNOWN.
   */
  public static JobPriceType safeValueOf(String rawValue) {
    for (JobPriceType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }
}
