/*
 * Immutable record of a user's photo, nesting its resource and that resource's image properties as
 * inner data classes.
 */
package com.quataro.langya.entity

data class UserPhotoEntity(
    val created_at: Int,
    val id: Int,
    val resource: Resource,
    val type: Int,
    val user_id: Int
) {
    data class Resource(
        val description: String,
        val id: Int,
        val path: String,
        val properties: Properties,
        val resource_type: Int
    ) {
        /**
         * Width, height and size are plain Ints with no range checks.
         */
        data class Properties(
            val colorModel: String,
            val format: String,
            val height: Int,
            val size: Int,
            val width: Int
        )
    }
}
