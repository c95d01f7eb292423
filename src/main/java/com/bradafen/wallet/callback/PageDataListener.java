/*
 * Listener that receives either a parsed PageData page or an error description.
 */
package com.bradafen.wallet.callback;

import com.bradafen.wallet.response.entity.PageData;

public interface PageDataListener {
    public void onPageData(PageData pageData);
    public void onError(String errorDesc);
}
