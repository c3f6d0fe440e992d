/*
 * Resource kinds returned: IMAGE tagged 0, FILE tagged 1.
 */
package com.velviria.sdk.resourceget.constant;

/**
 * 返回资源的类型
 */
public enum ResourceType {
    /** 静态图片 */
    IMAGE(0),
    /** 文件 */
    FILE(1);

    ResourceType(int type) {}
}
