package me.saket.dank.utils

/** One image offered in several sizes. */
data class ImageWithMultipleVariants(val variants: List<Variant>) {

  data class Variant(val url: String, val width: Int, val height: Int)
}
