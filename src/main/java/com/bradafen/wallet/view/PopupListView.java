package com.bradafen.wallet.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.android.yufuec.R;
import com.bradafen.wallet.adapter.CardDetailGridAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.callback.CardDetailCallback;
import com.bradafen.wallet.card.FCCardMannegerNewActivity;
import com.bradafen.wallet.card.FKEntityCardActivity;
import com.bradafen.wallet.entity.CardDetail;
import com.bradafen.wallet.entity.CardDetailResponce;
import com.bradafen.wallet.entity.FuKa;
import com.bradafen.wallet.utils.BarcodeUtils;

import java.util.ArrayList;

/**
 * The card list of the physical-card ("shiti") and e-card ("dianzi") management screens.
 * <p>
 * Collapsed, it is a scrolling column of the cards' views. A tap on a card opens it ("zoom in"):
 * the card is shown alone with its detail view under it, the window is marked FLAG_SECURE (the
 * detail shows the card's pay codes), the card's detail is requested (GetCardInfo.Req) and, when it
 * arrives, its QR code and barcode are drawn into qr_code_IV / tiao_code_IV, the callback gets
 * onCardDetail(0, detail, false) and the screen attaches its actions to the detail grid
 * (FKEntityCardActivity.showCardMenu / FCCardMannegerNewActivity.setCardActions). zoomOut closes
 * the card again and reports onCardDetail(1, detail, true), on which the screen clears
 * FLAG_SECURE and reloads its list.
 */
public class PopupListView extends FrameLayout {

    private final ScrollView scrollView;
    private final LinearLayout listLayout;
    private final ScrollView detailScroll;
    private final LinearLayout detailLayout;

    private ArrayList<PopupView> itemViews = new ArrayList<PopupView>();
    private ArrayList<FuKa> cards;
    private String type;
    private CardDetailCallback callback;
    private BaseActivity activity;

    private int zoomIndex = -1;
    private CardDetailResponce detail;

    public PopupListView(Context context) {
        this(context, null);
    }

    public PopupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        detailScroll = new ScrollView(context);
        detailLayout = new LinearLayout(context);
        detailLayout.setOrientation(LinearLayout.VERTICAL);
        detailScroll.addView(detailLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        detailScroll.setVisibility(GONE);
        addView(detailScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param unused   kept for the callers' first argument (always null)
     * @param type     "shiti" (physical cards) or "dianzi" (e-cards)
     * @param callback told about the opened card's detail
     * @param activity the screen, which sends the requests
     * @param cards    the cards, in the order of the item views
     */
    public void init(Object unused, Context context, String type, CardDetailCallback callback,
                     BaseActivity activity, ArrayList<FuKa> cards) {
        this.type = type;
        this.callback = callback;
        this.activity = activity;
        this.cards = cards;
    }

    /** Shows these card views (collapsed), replacing the ones shown before. */
    public void setItemViews(ArrayList<PopupView> views) {
        removeAllViews();
        itemViews = new ArrayList<PopupView>(views);
        for (int i = 0; i < itemViews.size(); i++) {
            final int index = i;
            View content = itemViews.get(i).getContentView();
            detach(content);
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (zoomIndex < 0) {
                        zoomIn(index);
                    }
                }
            });
            listLayout.addView(content);
        }
    }

    /** Removes every card (the list stays usable for the next setItemViews). */
    @Override
    public void removeAllViews() {
        if (isItemZoomIn()) {
            detailLayout.removeAllViews();
            detailScroll.setVisibility(GONE);
            scrollView.setVisibility(VISIBLE);
            zoomIndex = -1;
            if (activity != null) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        listLayout.removeAllViews();
    }

    public boolean isItemZoomIn() {
        return zoomIndex >= 0;
    }

    /** The detail view of the opened card, or null when none is open. */
    public View getextendPopupView() {
        return isItemZoomIn() ? itemViews.get(zoomIndex).getExtendView() : null;
    }

    public String getType() {
        return type;
    }

    private void zoomIn(int index) {
        PopupView item = itemViews.get(index);
        zoomIndex = index;
        View content = item.getContentView();
        View extend = item.getExtendView();
        detach(content);
        detailLayout.addView(content);
        if (extend != null) {
            detach(extend);
            detailLayout.addView(extend);
        }
        scrollView.setVisibility(GONE);
        detailScroll.setVisibility(VISIBLE);
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            requestDetail(index);
        }
    }

    /** Closes the opened card and puts it back in its place in the list. */
    public void zoomOut() {
        if (!isItemZoomIn()) {
            return;
        }
        int index = zoomIndex;
        detailLayout.removeAllViews();
        zoomIndex = -1;
        View content = itemViews.get(index).getContentView();
        listLayout.addView(content, Math.min(index, listLayout.getChildCount()));
        detailScroll.setVisibility(GONE);
        scrollView.setVisibility(VISIBLE);
        if (callback != null) {
            callback.onCardDetail(1, detail, true);
        }
    }

    private void requestDetail(final int index) {
        if (cards == null || index >= cards.size()) {
            return;
        }
        CardDetail request = new CardDetail(activity.getLoginUserIds(), cards.get(index).getCardNo());
        activity.BaseRequest(activity.gson.toJson(request), new ActivityResultView(activity) {
            @Override
            public void setOKData(String result) {
                activity.baseDissmissDialog();
                CardDetailResponce response = activity.gson.fromJson(result, CardDetailResponce.class);
                if (response == null || zoomIndex != index) {
                    return;
                }
                if (!"0000000".equals(response.getRespCode())) {
                    activity.showToast(response.getRespDesc());
                    return;
                }
                detail = response;
                showCodes(itemViews.get(index).getExtendView(), response);
                if (callback != null) {
                    callback.onCardDetail(0, response, false);
                }
                attachActions(itemViews.get(index).getExtendView());
            }

            @Override
            public void setErrorData(String errorDesc, String errorCode) {
                activity.baseDissmissDialog();
                activity.showToast(errorDesc);
            }

            @Override
            public void setConnectDesc(String desc) {
                activity.baseDissmissDialog();
                activity.showToast(desc);
            }

            @Override
            public void setNoData(String desc) {
                activity.baseDissmissDialog();
                activity.showToast(desc);
            }
        });
    }

    private void showCodes(View extend, CardDetailResponce response) {
        if (extend == null) {
            return;
        }
        View qr = extend.findViewById(R.id.qr_code_IV);
        if (qr instanceof ImageView && response.getQrCode() != null) {
            Bitmap b = BarcodeUtils.createQrCode(response.getQrCode(), dp(100), dp(100));
            if (b != null) {
                ((ImageView) qr).setImageBitmap(b);
            }
        }
        View bar = extend.findViewById(R.id.tiao_code_IV);
        if (bar instanceof ImageView && response.getTrackStr() != null) {
            Bitmap b = BarcodeUtils.createBarcodeBitmap(getContext(), response.getTrackStr(), dp(300), dp(60), true, true, true);
            if (b != null) {
                ((ImageView) bar).setImageBitmap(b);
            }
        }
    }

    /** Hands the detail grid's adapter to the screen, which sets the card actions on it. */
    private void attachActions(View extend) {
        if (extend == null) {
            return;
        }
        View grid = extend.findViewById(R.id.fccard_gridview);
        if (!(grid instanceof GridView)) {
            return;
        }
        ListAdapter adapter = ((GridView) grid).getAdapter();
        if (!(adapter instanceof CardDetailGridAdapter)) {
            return;
        }
        if (activity instanceof FKEntityCardActivity) {
            ((FKEntityCardActivity) activity).showCardMenu((CardDetailGridAdapter) adapter);
        } else if (activity instanceof FCCardMannegerNewActivity) {
            ((FCCardMannegerNewActivity) activity).setCardActions((CardDetailGridAdapter) adapter);
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
