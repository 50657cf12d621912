package com.calravan.api.graphql.type;

/**
 * Enum denoting whether onboarding video is to be disabled for user or not.
 */
public enum DisableOnBoardingVideoEnum {
  /**
   * Value to disable onboarding video
   */
  YES("YES"),

  /**
   * Value to enable onboarding video
   */
  NO("NO"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  DisableOnBoardingVideoEnum(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Matching is exact and case-sensitive, so "yes" or null resolves to $UNKNOWN rather than YES.
   */
  public static DisableOnBoardingVideoEnum safeValueOf(String rawValue) {
    for (DisableOnBoardingVideoEnum e : values()) {
      if (e.rawValue.equals(rawValue)) {
        return e;
      }
    }
    return $UNKNOWN;
  }
}
