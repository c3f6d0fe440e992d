/*
 * Persists a list of ResourceBean entries as one JSON string in the default MMKV store under a
 * fixed key, with Gson converting in both directions. Reads decode the whole list. Each write
 * decodes, changes and re-encodes the whole list. saveOrUpdate and saveAll only append URLs not
 * yet stored and leave existing entries untouched, while put replaces the entry with a matching
 * URL. Stored text that Gson cannot parse is treated as an empty list.
 */
package com.velviria.sdk.resourceget.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.sdk.resourceget.bean.ResourceBean
import com.tencent.mmkv.MMKV

/**
 * 类的说明：实体数据
 */
internal class ResourceStore {
    private val mmkv: MMKV = MMKV.defaultMMKV()
    private val gson = Gson()
    private val listKey = "request_resource_list_data"

    fun getAll(): ArrayList<ResourceBean> {
        val jsonStr = mmkv.decodeString(listKey, "")
        // Missing or empty stored text yields a new empty list, just as a parse failure does
        // below.
        if(TextUtils.isEmpty(jsonStr)) {
            return arrayListOf()
        }
        try {
            return gson.fromJson<ArrayList<ResourceBean>>(jsonStr, ResourceListTypeForRead().type)
        } catch (e: Exception) {
            return arrayListOf()
        }
    }

    fun findByUrl(url: String?): ResourceBean? {
        if(TextUtils.isEmpty(url)) return null
        // Linear scan over a freshly decoded list; the first entry with an equal URL wins.
        return getAll().firstOrNull { url == it.resourceUrl }
    }

    fun saveOrUpdate(resourceBean: ResourceBean) {
        // This single-element JSON is written only when nothing is stored yet.
        val list: MutableList<ResourceBean> = mutableListOf(resourceBean)
        val jsonStr = gson.toJson(list)

        //存 过滤那些列表缓存过的实体，只需要储存除列表之外的实体数据
        val jsonStringsOld = mmkv.decodeString(listKey, "")
        var result = if (!TextUtils.isEmpty(jsonStringsOld)) {
            var modifyList: MutableList<ResourceBean>
            try {
                modifyList = gson.fromJson<ArrayList<ResourceBean>>(jsonStringsOld, ResourceListTypeForWrite().type)
            } catch (e: Exception) {
                modifyList = arrayListOf()
            }
            // When an entry with the same URL exists, it keeps its stored fields and
            // resourceBean's cachePath or isDownloadSuccess are not written.
            val obj = modifyList.find { it.resourceUrl == resourceBean.resourceUrl }
            if (obj == null) { //列表里面没有
                modifyList.add(resourceBean)
            }
            gson.toJson(modifyList)
        } else {
            jsonStr
        }

        mmkv.encode(listKey, result)
    }

    fun saveAll(resourceBeanList: List<ResourceBean>) {
        val jsonStr = gson.toJson(resourceBeanList)
        val jsonStringsOld = mmkv.decodeString(listKey, "")
        // With nothing stored, the input list is written unchanged, duplicates included.
        val resultList = if (TextUtils.isEmpty(jsonStringsOld)) {
            jsonStr
        } else { //合并去重
            var oldList: MutableList<ResourceBean>
            try {
                oldList = gson.fromJson<ArrayList<ResourceBean>>(jsonStringsOld, ResourceListTypeForMerge().type)
            } catch (e: Exception) {
                oldList = arrayListOf()
            }
            // oldUrls is captured before appending, so stored [a] plus input [b, b, a] becomes [a,
            // b, b].
            val oldUrls = oldList.map { it.resourceUrl }
            resourceBeanList.forEach {
                if (!oldUrls.contains(it.resourceUrl)) {
                    oldList.add(it)
                }
            }
            gson.toJson(oldList)
        }
        mmkv.encode(listKey, resultList)
    }

    fun put(resourceBean: ResourceBean) {
        val list = getAll()
        val oldObj = list.firstOrNull { it.resourceUrl == resourceBean.resourceUrl }
        if(oldObj != null) {
            // Only the first match is removed and the new bean is appended, so put(a') on [a, b]
            // gives [b, a'].
            list.remove(oldObj)
        }
        list.add(resourceBean)
        mmkv.encode(listKey, gson.toJson(list))
    }

    /**
     * Each TypeToken subclass captures ArrayList<ResourceBean> so that Gson builds ResourceBean
     * elements rather than generic maps.
     */
    private class ResourceListTypeForRead : TypeToken<ArrayList<ResourceBean>>()
    private class ResourceListTypeForWrite : TypeToken<ArrayList<ResourceBean>>()
    private class ResourceListTypeForMerge : TypeToken<ArrayList<ResourceBean>>()
}
