package com.calravan.api.graphql.type;

/**
 * Represents a type of mutation on a job.
 */
public enum JobMutationType {
  /**
   * Represents a mutation occurring when a job is sent.
   */
  JOB_SEND("JOB_SEND"),
  /**
   * Represents a mutation occurring when a job is edited.
   */
  JOB_EDIT("JOB_EDIT"),
  /**
   * Represents a host cancelling a job.
   */
  JOB_HOST_CANCEL("JOB_HOST_CANCEL"),
  /**
   * Represents a service provider cancelling a job.
   */
  JOB_SP_CANCEL("JOB_SP_CANCEL"),
  /**
   * Represents accepting a job.
   */
  JOB_ACCEPT("JOB_ACCEPT"),
  /**
   * Represents declining a job.
   */
  JOB_DECLINE("JOB_DECLINE"),
  /**
   * Represents accepting changes to a job.
   */
  ACCEPT_CHANGES("ACCEPT_CHANGES"),
  /**
   * Represents declining changes to a job.
   */
  DECLINE_CHANGES("DECLINE_CHANGES"),
  /**
   * Represents viewing the job.
   */
  JOB_VIEW("JOB_VIEW"),
  /**
   * Represents starting the job.
   */
  JOB_START("JOB_START"),
  /**
   * Represents finishing the job.
   */
  JOB_FINISH("JOB_FINISH"),
  /**
   * Represents restarting the job.
   */
  JOB_RESTART("JOB_RESTART"),
  /**
   * Represents reporting a job problem.
   */
  JOB_PROBLEM_REPORT("JOB_PROBLEM_REPORT"),
  /**
   * Represents reporting a job verification picture.
   */
  JOB_VERIFICATION_PICTURE("JOB_VERIFICATION_PICTURE"),
  /**
   * Represents submitting an additional job report.
   */
  JOB_ADDITIONAL_REPORT("JOB_ADDITIONAL_REPORT"),
  /**
   * Represents a task of the job.
   */
  JOB_TASK("JOB_TASK"),
  /**
   * Represents cost to be added to a job report.
   */
  ADD_REPORT_COST("ADD_REPORT_COST"),
  /**
   * Represents cost to be edited from a job report.
   */
  EDIT_REPORT_COST("EDIT_REPORT_COST"),
  /**
   * Represents cost to be removed from a job report.
   */
  REMOVE_REPORT_COST("REMOVE_REPORT_COST"),
  /**
   * Represents updating a job problem.
   */
  UPDATE_PROBLEM("UPDATE_PROBLEM"),
  /**
   * Represents sending a job to more cleaners.
   */
  SEND_TO_MORE_CLEANERS("SEND_TO_MORE_CLEANERS"),
  /**
   * Fallback constant for unknown enum values
   */
  $UNKNOWN("$UNKNOWN");

  /**
   * The wire value used for lookups and for sending. It matches the constant name here, but
   * safeValueOf compares against this field, not name().
   */
  private final String rawValue;

  JobMutationType(String rawValue) {
    this.rawValue = rawValue;
  }

  public String rawValue() {
    return rawValue;
  }

  /**
   * Exact, case-sensitive match, so "job_send" does not find JOB_SEND. A null or unmatched string
   * returns $UNKNOWN rather than throwing as valueOf would.
   */
  public static JobMutationType safeValueOf(String rawValue) {
    for (JobMutationType enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    // The literal "$UNKNOWN" also lands here, by a direct match.
    return $UNKNOWN;
  }
}
