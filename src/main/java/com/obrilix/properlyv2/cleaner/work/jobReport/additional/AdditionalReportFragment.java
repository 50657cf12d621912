/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport.additional;

public class AdditionalReportFragment {

}
