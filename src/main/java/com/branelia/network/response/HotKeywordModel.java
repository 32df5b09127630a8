package com.branelia.network.response;

import com.branelia.network.model.GyBaseModel;

/**
 * @class desc: 热门搜索关键字数据结构
 */

public class HotKeywordModel extends GyBaseModel {
    /**
     * There is no SerializedName, so the JSON keys must be exactly name and count.
     */
    public String name; // 名称
    public int count; // 搜索次数
}
