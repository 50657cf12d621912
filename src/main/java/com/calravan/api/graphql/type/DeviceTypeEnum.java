package com.calravan.api.graphql.type;

public enum DeviceTypeEnum {
  /**
   * Represent the enum type for web
   */
  WEB("WEB"),

  /**
   * Represent the enum type for android phone
   */
  ANDROID("ANDROID"),

  /**
   * Represent the enum type for ios phone
   */
  IOS("IOS"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  DeviceTypeEnum(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Looks up a constant by exact raw value. Any other string, including null or different casing,
   * gives $UNKNOWN.
   */
  public static DeviceTypeEnum safeValueOf(String rawValue) {
    for (DeviceTypeEnum e : values()) {
      if (e.rawValue.equals(rawValue)) {
        return e;
      }
    }
    return $UNKNOWN;
  }
}
