package com.calravan.api.graphql.type;

public enum CostType {
  /**
   * Represent cost type
   */
  COST("COST"),

  /**
   * Represent mileage
   */
  MILEAGE("MILEAGE"),

  /**
   * Represent duration
   */
  DURATION("DURATION"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  CostType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Exact, case-sensitive lookup. Null or any unrecognised value returns $UNKNOWN instead of
   * throwing.
   */
  public static CostType safeValueOf(String rawValue) {
    for (CostType e : values()) {
      if (e.rawValue.equals(rawValue)) {
        return e;
      }
    }
    return $UNKNOWN;
  }
}
