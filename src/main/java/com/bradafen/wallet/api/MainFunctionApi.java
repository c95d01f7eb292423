/*
 * Fetches the home screen's function groups, sorts them, stores them and the default-marked
 * functions in shared preferences, and hands both lists to the callback. The request uses
 * AppConfig.deviceId rather than the activity's identifier. A progress dialog is shown and
 * dismissed only when showDialog is true. The three failure paths show a toast and never call the
 * callback. On success the groups are sorted by numeric typeSeq ascending and saved as JSON under
 * "allApply". They are then scanned for functions whose isdefault is "1", and those are saved
 * under "personApply".
 */
package com.bradafen.wallet.api;

import android.text.TextUtils;

import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.response.entity.AllApplyResponse;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 主页主功能API
 */
public class MainFunctionApi {

    public interface MainFunctionCallback {
        void onMainFunctionsLoaded(List<AllApplyResponse.MoreApply> allApplyList,
                                    List<AllApplyResponse.Apply> personApplyList);
    }

    /**
     * 加载主功能列表
     * @param showDialog 是否显示加载对话框
     * @param activity 当前 Activity
     * @param callback 回调接口
     */
    public static void loadMainFunctions(final boolean showDialog, final BaseActivity activity,
                                          final MainFunctionCallback callback) {
        // The result view captures showDialog, so the same flag decides dismissal in every
        // outcome.
        if (showDialog) {
            activity.baseShowDialog();
        }

        RequestBaseEntity requestBaseEntity = new RequestBaseEntity(
                AppConfig.deviceId,
                "GetMainFuction.Req"
        );
        String json = activity.gson.toJson(requestBaseEntity);

        UserHttpTask userHttpTask = new UserHttpTask(
                new ActivityResultView(activity) {
                    @Override
                    public void setConnectDesc(String desc) {
                        if (showDialog) {
                            activity.baseDissmissDialog();
                        }
                        activity.showToast(desc);
                    }

                    @Override
                    public void setErrorData(String errorDesc, String retCode) {
                        if (showDialog) {
                            activity.baseDissmissDialog();
                        }
                        activity.showToast(errorDesc);
                    }

                    @Override
                    public void setNoData(String result) {
                        if (showDialog) {
                            activity.baseDissmissDialog();
                        }
                        activity.showToast(result);
                    }

                    @Override
                    public void setOKData(String result) {
                        // Base success handling runs before the dialog is dismissed.
                        super.setOKData(result);
                        if (showDialog) {
                            activity.baseDissmissDialog();
                        }

                        // An empty reply skips parsing, storage and the callback altogether, so
                        // the caller hears nothing.
                        if (!TextUtils.isEmpty(result)) {
                            AllApplyResponse allApplyResponse =
                                    activity.gson.fromJson(result, AllApplyResponse.class);

                            // The response's list is sorted in place, so the stored JSON and the
                            // callback both see the sorted order.
                            List<AllApplyResponse.MoreApply> myList = allApplyResponse.getList();

                            // 排序功能列表
                            Collections.sort(myList, new Comparator() {
                                // Compares typeSeq as integers rather than text. For example,
                                // typeSeq values "2", "10", "1" sort to 1, 2, 10, whereas text
                                // order would place "10" before "2". parseInt throws on a
                                // non-numeric typeSeq.
                                public int compareApply(AllApplyResponse.MoreApply o1, AllApplyResponse.MoreApply o2) {
                                    return Integer.parseInt(o1.getTypeSeq()) > Integer.parseInt(o2.getTypeSeq()) ? 1
                                            : (Integer.parseInt(o1.getTypeSeq()) == Integer.parseInt(o2.getTypeSeq()) ? 0 : -1);
                                }

                                @Override
                                public int compare(Object lhs, Object rhs) {
                                    // The raw Comparator receives Objects; each is cast to
                                    // MoreApply before the integer comparison.
                                    return compareApply((AllApplyResponse.MoreApply) lhs, (AllApplyResponse.MoreApply) rhs);
                                }
                            });

                            // The sorted groups are written to the "all_apply" preferences file
                            // before the default functions are collected.
                            String allApplyKey = activity.gson.toJson(myList);
                            SharedPrefsUtil.putString(activity, "all_apply", "allApply", allApplyKey);

                            // 提取常用功能
                            List<AllApplyResponse.Apply> personListW = new ArrayList<>();
                            // Walks every function of every group in sorted order, so the default
                            // list follows group order and then each group's own order. A function
                            // marked "1" in two groups appears twice.
                            for (int i = 0; i < myList.size(); i++) {
                                for (int j = 0; j < myList.get(i).getFunctionlist().size(); ++j) {
                                    // Only the exact string "1" marks a default function; any
                                    // other value leaves it out.
                                    if (myList.get(i).getFunctionlist().get(j).getIsdefault().equals("1")) {
                                        AllApplyResponse.Apply allapply = myList.get(i).getFunctionlist().get(j);
                                        personListW.add(allapply);
                                    }
                                }
                            }

                            String personKey = activity.gson.toJson(personListW);
                            // Both preference keys are written on every successful load, before
                            // the callback runs.
                            SharedPrefsUtil.putString(activity, "person_apply", "personApply", personKey);

                            callback.onMainFunctionsLoaded(myList, personListW);
                        }
                    }
                }
        );
        userHttpTask.execute(json);
    }
}
