/*
 * Connection kinds; CheckNetwork.networkType returns one of these names.
 */
package com.obrilix.properlyv2.classes.misc.analytics

enum class EVENT_VERIFICATION_PICTURE_TAKEN {
    no_internet,
    wifi,
    cellular

}
