/*
 * Mutable row for one goods order: serial number, item name, quantity, unit price, total amount,
 * logo, status with its display name, and id. Every field is a string, so readers must parse
 * quantity, price and amount before doing arithmetic. status has a setter but no getter;
 * statusName is the readable one.
 */
package com.cyreza.zhumengapp.entity;

/** 商品订单列表的一项（下单时间为毫秒数字符串） */
public class GoodsOrderListData {
	private String sn;
	private String goodsName;
	private String count;
	private String orderTime;
	private String goodsPrice;
	private String goodsLogo;
	private String status;
	private String statusName;
	private String amount;
	private String id;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getGoodsLogo() {
		return goodsLogo;
	}

	public void setGoodsLogo(String goodsLogo) {
		this.goodsLogo = goodsLogo;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
