/*
 * Optional colour strings for ad background, ad text and ad links.
 */
package com.obrilix.properlyv2.model.data.ownerAcquisition

class Style {
    var adBackgroundColor: String? = null
    var adTextColor: String? = null
    var adLinkTextColor: String? = null
}
