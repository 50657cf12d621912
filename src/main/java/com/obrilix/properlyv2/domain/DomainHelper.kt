package com.obrilix.properlyv2.domain

/**
 * Compares dotted versions part by part as numbers, so "4.72.2" meets "4.9" and "4.72" but not
 * "4.72.3". Missing or non-numeric parts count as 0. A null or empty requirement is always met.
 */
fun isVersionSufficient(current: String, required: String?): Boolean {
    if (required.isNullOrBlank()) return true
    val currentParts = current.trim().split(".").map { it.toIntOrNull() ?: 0 }
    val requiredParts = required.trim().split(".").map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(currentParts.size, requiredParts.size)) {
        val have = currentParts.getOrElse(i) { 0 }
        val need = requiredParts.getOrElse(i) { 0 }
        if (have != need) return have > need
    }
    return true
}
