package com.jaltalia.fooddiscuss.model;

/**
 * EventBus 消息
 */
public class MessageEvent<T> {
    private int code;//事件码
    private T data;//数据

    public MessageEvent() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
