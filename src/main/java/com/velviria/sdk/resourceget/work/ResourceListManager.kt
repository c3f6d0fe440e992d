/*
 * Registers resource URLs as ResourceBean records in a ResourceStore and returns the stored list,
 * which the download job reads to decide what to fetch; one lazily created, thread-safe instance
 * is shared.
 */
package com.velviria.sdk.resourceget.work

import com.velviria.sdk.resourceget.cache.ResourceStore
import com.velviria.sdk.resourceget.bean.ResourceBean
import kotlin.LazyThreadSafetyMode

/**
 * description ：资源管理器
 */
class ResourceListManager private constructor() {
    private val store: ResourceStore = ResourceStore()

    /**
     * Returns the new bean so the caller can start downloading it right away.
     */
    fun addResource(url: String?): ResourceBean {
        val bean = ResourceBean(url)
        store.saveOrUpdate(bean)
        return bean
    }

    fun addResources(urls: List<String>?) {
        // A null list does nothing; all beans are built first and then written in one saveAll
        // call.
        urls?:return
        val resources = ArrayList<ResourceBean>(urls.size)
        urls.forEach {
            resources.add(ResourceBean(it))
        }
        store.saveAll(resources)
    }

    fun getResources(): List<ResourceBean> {

        return store.getAll()
    }
    companion object {

        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ResourceListManager()
        }

        val instance: ResourceListManager by instanceLazy

    }
}
