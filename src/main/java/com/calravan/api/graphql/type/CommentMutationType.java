/*
 * Maps each comment mutation kind to its raw GraphQL string and back, with safeValueOf falling
 * back to $UNKNOWN for unmatched strings.
 */
package com.calravan.api.graphql.type;

/**
 * Known comment mutation types.
 */
public enum CommentMutationType {
  ADD_COMMENT("ADD_COMMENT"),

  EDIT_COMMENT("EDIT_COMMENT"),

  REMOVE_COMMENT("REMOVE_COMMENT"),

  READ_COMMENT("READ_COMMENT"),

  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  CommentMutationType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Case-sensitive linear match: "EDIT_COMMENT" gives EDIT_COMMENT, while "edit_comment" or null
   * gives $UNKNOWN.
   */
  public static CommentMutationType safeValueOf(String rawValue) {
    for (CommentMutationType e : values()) {
      if (e.rawValue.equals(rawValue)) {
        return e;
      }
    }
    return $UNKNOWN;
  }
}
