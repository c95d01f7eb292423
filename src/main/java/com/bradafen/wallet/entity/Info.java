package com.bradafen.wallet.entity;

import java.io.Serializable;

/**
 * 意见反馈查询条件 (GetUserSuggestionsResponse.info). No present code reads or sets a field of it.
 */
public class Info implements Serializable {

	private static final long serialVersionUID = 1L;

}
