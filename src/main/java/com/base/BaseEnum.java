package com.base;

/**
 * 与我相关的列表类型：收藏、发表、评论
 */
public enum BaseEnum {
    SHOUCANG_AC, FABIAO_AC, PINGLUN_AC
}
