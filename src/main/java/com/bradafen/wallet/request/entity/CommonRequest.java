package com.bradafen.wallet.request.entity;

/**
 * 通用请求: the user id, or the card level for CardStyleListByCardType.Req (also GetAuthRealName.Req, RandomCard.Req, CardTypeStyleList.Req).
 */
public class CommonRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String levelType;

	public CommonRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getLevelType() {
		return levelType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setLevelType(String levelType) {
		this.levelType = levelType;
	}

}
