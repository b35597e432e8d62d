package com.dorlevel.util.search.custom;

/**
 * 搜索弹窗点击搜索时的回调,keyWord 为输入的关键字(已去掉首尾空白,可能为空)
 */
public interface IOnSearchClickListener {
    void OnSearchClick(String keyWord);
}
