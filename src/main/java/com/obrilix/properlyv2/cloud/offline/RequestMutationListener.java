/*
 * Callback fired once a job request's mutations are exhausted, advancing to the next request.
 */
package com.obrilix.properlyv2.cloud.offline;

public interface RequestMutationListener {
    void nextJobRequest();
}
