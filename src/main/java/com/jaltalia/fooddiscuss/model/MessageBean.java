package com.jaltalia.fooddiscuss.model;

/**
 * 系统消息、聊天室bean
 */

public class MessageBean {
}
