package com.quataro.langya.ui.mine.edit

/**
 * 编辑资料多选
 */
interface IMultiChooseData {
    /**
     * 显示的文本
     */
    fun getMultiChooseText(): String

}
