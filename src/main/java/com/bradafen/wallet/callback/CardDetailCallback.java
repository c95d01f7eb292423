/*
 * Callback that delivers a card-detail lookup result together with an error code and a success
 * flag.
 */
package com.bradafen.wallet.callback;

import com.bradafen.wallet.entity.CardDetailResponce;

public interface CardDetailCallback {
    public void onCardDetail(int errorCode, CardDetailResponce card, boolean success);
}
