package com.calravan.api.graphql.type;

/**
 * Dependency enum lists types of skill dependencies.
 * Currently only REQUIRED is a valid dependency type.
 */
public enum SkillDependencyEnum {
  REQUIRED("REQUIRED"),
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  SkillDependencyEnum(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Any value other than "REQUIRED", null included, becomes $UNKNOWN. REQUIRED is the only real
   * dependency type.
   */
  public static SkillDependencyEnum safeValueOf(String rawValue) {
    for (SkillDependencyEnum value: values()) {
      if (value.rawValue.equals(rawValue)) {
        return value;
      }
    }
    return $UNKNOWN;
  }
}
