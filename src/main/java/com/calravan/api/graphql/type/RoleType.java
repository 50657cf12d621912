/*
 * Maps role strings to HOST or CLEANER; safeValueOf compares exact raw strings and returns
 * $UNKNOWN for anything else, including null.
 */
package com.calravan.api.graphql.type;

/**
 * Type of standard roles.
 */
public enum RoleType {
  HOST("HOST"),
  CLEANER("CLEANER"),
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  RoleType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  public static RoleType safeValueOf(String rawValue) {
    for (RoleType value: values()) {
      if (value.rawValue.equals(rawValue)) {
        return value;
      }
    }
    return $UNKNOWN;
  }
}
