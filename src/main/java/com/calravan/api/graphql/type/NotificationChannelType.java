/*
 * Lists the notification channels, each carrying the string sent over the wire, with $UNKNOWN as a
 * fallback.
 */
package com.calravan.api.graphql.type;

/**
 * Types of notification channel.
 */
public enum NotificationChannelType {
  /**
   * SMS notification.
   */
  SMS("SMS"),
  /**
   * Push notification.
   */
  PUSH("PUSH"),
  /**
   * Email notification.
   */
  EMAIL("EMAIL"),
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  NotificationChannelType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return this.rawValue;
  }

  /**
   * Linear scan over values(); a null or unmatched string falls through to $UNKNOWN instead of
   * throwing.
   */
  public static NotificationChannelType safeValueOf(String rawValue) {
    for (NotificationChannelType value: values()) {
      if (value.rawValue.equals(rawValue)) {
        return value;
      }
    }
    return $UNKNOWN;
  }
}
