package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 水电煤城市 (SDM_CityResponse.list). No present code reads or sets a field of it.
 */
public class SDM_city implements Serializable {

	private static final long serialVersionUID = 1L;

}
