/*
 * Builds a card query tab. The saved cards load once when the view is created, and one private
 * request method serves both listing and deleting; each parsed reply replaces the adapter's
 * records. A tapped row or the typed number goes to the subclass's openQuery. Deletes arrive
 * through a static receiver that onCreateView registers.
 */
package com.bradafen.etcsdk.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.bradafen.common.bean.RequestParameter;
import com.bradafen.common.bean.ResponseBean;
import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.adapter.CardRecordAdapter;
import com.bradafen.etcsdk.response.EtcQueryEtcCardRecordData;
import com.bradafen.etcsdk.utils.BaseActivity;
import com.bradafen.etcsdk.utils.ConstantsInner;
import com.bradafen.etcsdk.utils.CopyOfCallBackUtils;
import com.bradafen.etcsdk.utils.RemoteService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * One tab of the ETC card query screen: an ETC card number is typed in, or picked from the cards
 * this phone number queried before (queryEtcCardRecord.do). The delete button of a saved card
 * reports "2|cardNo" through CopyOfCallBackUtils, and the card is removed (deleteEtcCardRecord.do).
 * The host must be an ETC BaseActivity; the chosen card goes to openQuery.
 */
abstract class CardQueryFragment extends Fragment {

    private EditText cardNoEdit;
    private CardRecordAdapter adapter;
    /**
     * Comes from the "path" argument and stays 0 when there are no arguments or no such key.
     * Subclasses read it in openQuery.
     */
    protected int path;

    /** Opens the records of the chosen card. */
    protected abstract void openQuery(String etcCardNo);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_etc_card_query, container, false);
        if (getArguments() != null) {
            path = getArguments().getInt("path");
        }
        cardNoEdit = (EditText) view.findViewById(R.id.etc_card_no_edit);
        Button queryButton = (Button) view.findViewById(R.id.etc_card_query_btn);
        ListView cardList = (ListView) view.findViewById(R.id.etc_card_record_list);

        adapter = new CardRecordAdapter(getActivity());
        cardList.setAdapter(adapter);
        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The row position indexes the adapter's own record list, which is the same list
                // the rows are drawn from.
                openQuery(adapter.getRecords().get(position).getEtcCardNo());
            }
        });
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops every space, not only the ends, so " 1234 5678 " becomes "12345678". Input
                // made only of spaces ends up empty and gets the toast.
                String cardNo = cardNoEdit.getText().toString().trim().replace(" ", "");
                if (TextUtils.isEmpty(cardNo)) {
                    host().showToast("请输入ETC卡号");
                } else {
                    openQuery(cardNo);
                }
            }
        });
        // The receiver is static and each registration replaces the previous one. Of the tabs
        // created, the last one handles every delete result.
        CopyOfCallBackUtils.setBackInter(new CopyOfCallBackUtils.BackInter() {
            @Override
            public void callBack(String result) {
                String[] parts = result.split("\\|");
                // Needs a first part of exactly "2" plus a second part: "2|123" deletes card 123,
                // while "2" alone or "3|123" is ignored.
                if (parts.length > 1 && "2".equals(parts[0])) {
                    request("deleteEtcCardRecord.do", parts[1]);
                }
            }
        });
        request("queryEtcCardRecord.do", null);
        return view;
    }

    private BaseActivity host() {
        return (BaseActivity) getActivity();
    }

    /**
     * Both calls answer with the user's remaining saved cards, which replace the list.
     */
    private void request(String name, String etcCardNo) {
        // The fragment must be attached to a BaseActivity, since host() casts getActivity(). The
        // activity supplies the preferences, the parameters and the dialog.
        final BaseActivity activity = host();
        SharedPreferences sp = activity.getSharedPreferences("sptest", Context.MODE_PRIVATE);
        Map<String, String> params = activity.getMapTerminalNo();
        // The phone comes from the "sptest" preferences and is sent as "" when none is stored. The
        // card number is added only for the delete call.
        params.put("phone", sp.getString("phone", ""));
        if (etcCardNo != null) {
            params.put("etcCardNo", etcCardNo);
        }
        List<RequestParameter> encrypted = RemoteService.getInstance().getEncString(activity, params, "");
        RemoteService.getInstance().invoke(activity, ConstantsInner.EtcAdress + name, encrypted,
                activity.new AbstractRequestCallback() {
                    @Override
                    public void onSuccess(String content) {
                        activity.baseDissmissDialog();
                        Gson gson = new Gson();
                        CardRecordResponse response = gson.fromJson(content, CardRecordResponse.class);
                        // The dialog is dismissed before this check, so it closes even when the
                        // fragment is gone. The list is touched only while the fragment is still
                        // added, and a null parse leaves it unchanged.
                        if (response != null && isAdded()) {
                            // data is itself JSON text, so it is parsed a second time. A
                            // two-element array gives two records; null data or a null parse gives
                            // an empty list.
                            EtcQueryEtcCardRecordData[] records = response.getData() == null ? null
                                    : gson.fromJson(response.getData(), EtcQueryEtcCardRecordData[].class);
                            adapter.addRecords(records == null ? new ArrayList<EtcQueryEtcCardRecordData>()
                                    : new ArrayList<EtcQueryEtcCardRecordData>(Arrays.asList(records)));
                        }
                    }

                    @Override
                    public void onError(ResponseBean resp) {
                        activity.baseDissmissDialog();
                        activity.showToast(resp.getRetMsg());
                    }
                });
        // Shown after the request is queued. The reply reaches the callbacks on the main thread,
        // so a callback cannot run before this line returns.
        activity.baseShowDialog();
    }

    /**
     * Reply of the card record calls: data holds the JSON text of the card array.
     */
    static class CardRecordResponse extends ResponseBean {
        private static final long serialVersionUID = 1L;
        /**
         * Filled by Gson from the reply's data key and read only through getData.
         */
        private String data;

        String getData() {
            return data;
        }
    }
}
