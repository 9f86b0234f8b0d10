package me.saket.dank.urlparser

class Link {

  /** The kind of media a link points to. */
  enum class Type {
    /**
     * Constant names are the JSON values; renaming one breaks stored JSON.
     */
    IMAGE,
    GIF
  }
}
