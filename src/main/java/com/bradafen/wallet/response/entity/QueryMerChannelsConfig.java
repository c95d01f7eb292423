package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 商户渠道配置 (QueryMerChannelsConfigInfo.infos). No present code reads or sets a field of it.
 */
public class QueryMerChannelsConfig implements Serializable {

	private static final long serialVersionUID = 1L;

}
