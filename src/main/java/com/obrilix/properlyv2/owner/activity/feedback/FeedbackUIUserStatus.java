/*
 * Selects which parts of a feedback comment row are shown and actionable.
 */
package com.obrilix.properlyv2.owner.activity.feedback;

public enum FeedbackUIUserStatus {
  STATUS_CLEANER,
  STATUS_FULL,
  STATUS_SENDER,
  STATUS_GONE
}
