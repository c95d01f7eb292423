/*
 * Serializable holder for one NewPayOrder field, with no accessors.
 */
package com.bradafen.purchase.entity.req;

import com.bradafen.wallet.request.entity.NewPayOrder;

import java.io.Serializable;

public class PayBean implements Serializable {

    private NewPayOrder payYFCards;
}
