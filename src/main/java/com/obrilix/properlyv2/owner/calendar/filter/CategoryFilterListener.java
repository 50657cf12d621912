/*
 * Empty interface that declares no methods, so implementing it adds no behaviour.
 */
package com.obrilix.properlyv2.owner.calendar.filter;

public interface CategoryFilterListener {
}
