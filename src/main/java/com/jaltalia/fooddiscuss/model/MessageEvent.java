/*
 * Carries only an integer event code, which EventBus subscribers read.
 */
package com.jaltalia.fooddiscuss.model;

/**
 * EventBus 消息
 */
public class MessageEvent<T> {
    private int code;//事件码

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
