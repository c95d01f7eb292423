/*
 * The four outcome callbacks an HTTP task calls on the UI thread once a request ends.
 */
package com.bradafen.wallet.callback;

public interface ResultView {

	public void setOKData(String JSON);

	public void setErrorData(String respdesc, String respcode);

	public void setNoData(String noNetWork);

	public void setConnectDesc(String conDesc);

}
