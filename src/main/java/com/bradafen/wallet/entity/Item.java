package com.bradafen.wallet.entity;

import com.bradafen.wallet.response.entity.DetailBean;

/**
 * 明细列表的一行 (BillDetailAdapter). type 1 is a month header with groupName (the month) and
 * total; type 0 is one detail row copied from a DetailBean.
 */
public class Item extends DetailBean {

	private static final long serialVersionUID = 1L;

	public final int type;
	public final String groupName;
	public String total;

	public Item(int type, String groupName) {
		super((DetailBean) null);
		this.type = type;
		this.groupName = groupName;
	}

	public Item(int type, DetailBean detail) {
		super(detail);
		this.type = type;
		this.groupName = null;
	}
}
