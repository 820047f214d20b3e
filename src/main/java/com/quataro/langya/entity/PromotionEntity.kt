/*
 * Models a promotion record as plain data classes: one Info summary and a list of ListData rows,
 * each with its own money, num and User. They only hold values, and data class supplies equals,
 * copy and toString.
 */
package com.quataro.langya.entity

data class PromotionEntity(
    val info: Info,
    val list: List<ListData>
){

    data class Info(
        val current_channel: CurrentChannel,
        val is_upgrade: Boolean,
        val money: String,
        val next_channel: NextChannel,
        val num: Int,
        var upgrade_status: Int?,
        val user: User
    ){
        data class CurrentChannel(
            val index: Int,
            val name: String?
        )

        data class NextChannel(
            val amount: Int,
            val name: String,
            val index: Int
        )

        data class User(
            val avatar: String,
            val gender: String,
            val id: Int,
            val invitation_code: String,
            val nickname: String
        )
    }

    data class ListData(
        val money: String,
        val num: Int,
        val user: User
    ){
        /**
         * This User lacks invitation_code, so it is a separate type from Info.User and the two are
         * not interchangeable.
         */
        data class User(
            val avatar: String,
            val gender: String,
            val id: Int,
            val nickname: String
        )
    }
}
