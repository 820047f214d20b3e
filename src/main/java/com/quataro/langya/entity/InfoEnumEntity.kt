/*
 * Groups option lists for dating shows, expectations and jobs, reusing nested UserInfoEntity
 * types.
 */
package com.quataro.langya.entity

data class InfoEnumEntity(
    val dating_shows:  List<UserInfoEntity.DatingShows>,
    val expects:  List<UserInfoEntity.ExpectData>,
    val jobs: List<String>

)
