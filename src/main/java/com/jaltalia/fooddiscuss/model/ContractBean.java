package com.jaltalia.fooddiscuss.model;

/**
 * 通讯录好友bean
 */
public class ContractBean {
}
