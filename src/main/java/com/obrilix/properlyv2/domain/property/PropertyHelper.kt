/*
 * Turns property data into display text. Both getBedConfigurationString overloads return an empty
 * string for an empty bed list and otherwise hand the list to getConfigurationString.
 * getAdditionalInformationMap groups extra attributes by their group name and splits the ungrouped
 * ones apart.
 */
package com.obrilix.properlyv2.domain.property

import com.obrilix.properlyv2.model.Property
import com.obrilix.properlyv2.model.data.OtherInformation
import com.obrilix.properlyv2.model.data.PropertyData

fun getBedConfigurationString(property: Property): String {
    var bedConfigurationStr = ""
    // A null bed list keeps the empty default.
    property.bedConfiguration?.let {
        if (it.size != 0)
            bedConfigurationStr = getConfigurationString(it)
    }

    return bedConfigurationStr
}

fun getBedConfigurationString(property: PropertyData): String {
    return if (property.bedConfiguration.size == 0) ""
    else getConfigurationString(property.bedConfiguration)
}

private fun getConfigurationString(bedConfiguration: ArrayList<Map<Any, Any?>>): String {
    var bedConfigurationStr = ""
    // A Double quantity loses its decimals, so [{quantity=2.0, bedDisplayType=Queen}, {quantity=1,
    // bedDisplayType=Single}] gives "2 Queen, 1 Single"; other quantity types print unchanged.
    bedConfiguration.forEachIndexed { i, v ->
        bedConfigurationStr += (v["quantity"] as? Double)?.let {
            "${it.toInt()} ${v["bedDisplayType"]}"
        } ?: run {
            "${v["quantity"]} ${v["bedDisplayType"]}"
        }

        // No separator follows the last entry.
        if (i < bedConfiguration.size - 1) {
            bedConfigurationStr += ", "
        }
    }
    return bedConfigurationStr
}

fun getAdditionalInformationMap(otherAttributes: ArrayList<OtherInformation>?): Map<String, ArrayList<OtherInformation>>{
    // A null list gives an empty map.
    val map = (otherAttributes ?: return HashMap<String, ArrayList<OtherInformation>>())
        .groupBy { it.group } as MutableMap<String, ArrayList<OtherInformation>>

    // Ungrouped entries each get their own key ("no_group0", "no_group1", ...)
    val noGroup = "no_group"
    if (map.containsKey(noGroup)) {
        map[noGroup]!!.forEachIndexed { i, value ->
            map[noGroup + i] = arrayListOf(value)
        }

        map.remove(noGroup)
    }
    return map
}
