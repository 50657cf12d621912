/*
 * Callback interface reporting that an OfflineImage finished uploading.
 */
package com.obrilix.properlyv2.cleaner.work.portrait

import com.obrilix.properlyv2.model.data.OfflineImage

interface CloudinaryCallBack {
    fun uploadCompleted(offlineImage: OfflineImage)
}
