package com.galvafen.cheguanjia.multitype.model;

/**
 * The row of an order's user with the fixed tags OrderUserInfoViewBinder shows; it carries no data.
 */
public class OrderUser {
}
