/*
 * Holds a phone's brand, name and id as mutable strings.
 */
package com.obravik.model

/**
 * Equality and hash codes come from all three fields.
 */
data class PhoneModel(
    var brand: String,
    var name: String,
    var id: String,

)
