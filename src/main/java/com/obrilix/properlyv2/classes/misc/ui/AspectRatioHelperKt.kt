package com.obrilix.properlyv2.classes.misc.ui

/**
 * These are height divided by width, so 3/4 and 9/16.
 */
const val RATIO_4_3 = 0.75F

const val RATIO_16_9 = 0.5625F
