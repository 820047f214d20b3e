/*
 * Holds a user's profile as plain data, with nested types for birthday details, dating-show and
 * expectation tags, and notification flags; both tag types implement IMultiChooseData, so their
 * lists can be handed to code that expects that interface.
 */
package com.quataro.langya.entity

import com.quataro.langya.ui.mine.edit.IMultiChooseData

/**
 * Only coin, follow_count, phone, identification_at and expert_identification_at are var, so just
 * these can change on an existing instance; everything else needs copy().
 */
data class UserInfoEntity(
    val acquire_praise_count: Int,
    val avatar: String,
    val birthday: Birthday,
    val blacklist_at: String?,
    val city: String,
    var coin: Int,
    val created_at: Int,
    val custom_id: Int,
    val dating_show: List<DatingShows>,
    val expect: List<ExpectData>,
    val fans_count: Int,
    var follow_count: Int,
    val gender: String,
    val weight: String?,
    val height: String?,
    val id: Int,
    var identification_at: String?,
    val job: String?,
    val love_status: Int?,
    val nickname: String,
    var phone: String,
    val signature: String?,
    val is_show_address: Int,
    val source: Int,
    val vip_at: String?,
    val wechat_id: String?,
    val extra_status: ExtraStatus,
    var expert_identification_at: String?
) {
    data class Birthday(
        val age: Int,
        val animals: String,
        val constellation: String,
        val date: String
    )
    data class DatingShows(
        val id: Int,
        val show: String
    ) : IMultiChooseData {
        /**
         * Uses the show text as the label.
         */
        override fun getMultiChooseText(): String {
            return show
        }
    }
    data class ExpectData(
        val expect: String,
        val id: Int
    ) : IMultiChooseData {
        /**
         * Uses the expect text as the label.
         */
        override fun getMultiChooseText(): String {
            return expect
        }
    }
    data class ExtraStatus(
        val is_push_chat: Int,
        val is_push_new_comment: Int,
        val is_push_new_fan: Int,
        val is_push_new_praise: Int,
        val user_id: Int
    )
}
