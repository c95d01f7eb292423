package com.bradafen.baselib.callback;

/** 
 * @ClassName: ResultCallback
 * @PackagePath: com.bradafen.baselib.callback
 */

public interface ResultCallback {
    /**
	 * Callback
	 * @param data
	 * @param code
	 */
	public void setErrorData(String data,String code);

	/**
	 * ConnectDesc
	 * @param desc
	 */
	public void setConnectDesc(String desc);

	/**
	 * NoData
	 * @param message
	 */
	public void setNoData(String message);

	/**
	 * Receives the successful response as a string, alongside the three other outcome methods
	 * above.
	 */
	public void setOKData(String data);

}
