/*
 * Fills a virtual card make-order request for the logged-in user with the given card number,
 * amount and style, plus fixed order type, invoice, business type and pay-mode values.
 */
package com.bradafen.wallet.cardmenu;

import com.bradafen.purchase.entity.req.SubmitFukaOrder;
import com.bradafen.wallet.base.BaseActivity;

/**
 * Builds SubmitFukaOrder requests.
 */
public class FukaOrderFactory {

    public static SubmitFukaOrder buildFukaOrder(BaseActivity activity, String activityName,
                                                   String cardNo, String payAmount, String cardStyle,
                                                   boolean isRealName) {
        SubmitFukaOrder order = new SubmitFukaOrder(
                activity.getDeviceId_2(), "VirtualCardMakeOrder.Req");
        order.setMobile(activity.getLoginPhoneNumbers());
        order.setCardNo(cardNo);
        order.setOrderType(0);

        // Card type depends on the calling screen
        if (activityName.equals("FCCardMannegerNewActivity")) {
            order.setCardType("1");
        } else {
            order.setCardType("0");
        }

        // The flag is inverted: a real-name order sends 0, and any other order sends 1.
        if (isRealName) {
            order.setIsRealname(0);
        } else {
            order.setIsRealname(1);
        }

        order.setOrderAmount("" + payAmount);
        order.setCardStyle(cardStyle);
        order.setInvoiceId("0");
        order.setInvoiceType("0");
        order.setBisnessType("2");
        order.setPayMode(2);

        return order;
    }
}
