package com.obrilix.properlyv2.model.data.ownerAcquisition

/**
 * One ad banner: its text, partner logo and link. The link is never null.
 */
class OwnerAcquisitionAdPage {
    var name: String? = null
    var text: String? = null
    var pictureIdentifier: String? = null
    var link: Link = Link()

    class Link {
        var text: String? = null
        var url: String? = null
    }
}
