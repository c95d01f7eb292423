package com.bradafen.baselib.entity;

/**
 * GetKeyBoardKey.Req 响应: the PassGuard keyboard cipher key comes in msgExt.
 */
public class KeyBoardKeyResponce extends ResponseBaseEntity {
	private static final long serialVersionUID = 1L;
}
