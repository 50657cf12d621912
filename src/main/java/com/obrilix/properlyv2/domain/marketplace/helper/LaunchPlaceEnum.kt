/*
 * Lists four lowercase constants with no fields or behavior attached.
 */
package com.obrilix.properlyv2.domain.marketplace.helper

enum class LaunchPlaceEnum {
    job_list,
    marketplace,
    settings,
    send_job
}
