/*
 * Measures and clears the app's internal and external cache directories by walking their file
 * trees recursively. The size methods sum file lengths through getFileSize, and the Str variants
 * turn those byte counts into readable text with Formatter. The clear methods delete files but
 * keep every directory.
 */
package com.quataro.langya.utils

import android.content.Context
import android.text.format.Formatter
import java.io.File

/**
 *
 * @description 缓存大小获取工具类/数据范围：缓存文件
 */
object AppCacheUtil{
    /**
     * Internal plus external cache in bytes, e.g. 2048 + 1024 = 3072.
     */
    fun getTotalCacheSize(context: Context): Long{
        var cacheSize = getCacheSize(context)
        cacheSize += getExternalCacheSize(context)
        return cacheSize
    }

    fun getTotalCacheSizeStr(context: Context): String{
        var cacheSize = getCacheSize(context)
        cacheSize += getExternalCacheSize(context)
        return Formatter.formatFileSize(context, cacheSize)
    }

    /**
     * externalCacheDir may be null, and then the size is 0.
     */
    fun getExternalCacheSize(context: Context): Long{
        return getFileSize(context.externalCacheDir)
    }
    fun getExternalCacheSizeStr(context: Context): String{
        return Formatter.formatFileSize(context, getExternalCacheSize(context))
    }


    fun getCacheSize(context: Context): Long{
        return getFileSize(context.cacheDir)
    }
    fun getCacheSizeStr(context: Context): String{
        return Formatter.formatFileSize(context, getFileSize(context.cacheDir))
    }

    /**
     * Recurses into subdirectories and adds only file lengths, so directory entries count for
     * nothing.
     */
    private fun getFileSize(folderFile: File?): Long{
        var length = 0L
        // A null folder, or one whose listFiles returns null, yields 0.
        folderFile?.listFiles()?.forEach {
            if (it.isFile) length += it.length()
            else length += getFileSize(it)
        }

        return length
    }



    fun clearCache(context: Context){
        deleteFolder(context.cacheDir)
    }
    fun clearExternalCache(context: Context){
        deleteFolder(context.externalCacheDir)
    }
    fun clearAllCache(context: Context){
        clearCache(context)
        clearExternalCache(context)
    }

    // 只删除文件，目录本身保留
    private fun deleteFolder(folderFile: File?){
        // A failed delete is ignored. Emptied subdirectories stay on disk, so sizes drop to 0 but
        // the tree remains.
        folderFile?.listFiles()?.forEach {
            if (it.isFile) it.delete()
            else deleteFolder(it)
        }
    }
}
