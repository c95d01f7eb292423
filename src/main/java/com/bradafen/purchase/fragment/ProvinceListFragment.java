/*
 * Shows one level of an area hierarchy as a list and reports picks to the host activity.
 * newInstance stores a parent code and a level count as arguments, and onCreate reads them back.
 * onCreateView sends "GetProvinceList.Req" with that parent code through the host
 * FKCitySelectActivity, whose progress dialog wraps the call. A non-empty reply is copied into new
 * ProvinceList items, sorted by Chinese collation of their names and shown through
 * ProvinceAdapter. An empty reply passes null to the listener, and taps pass the chosen item; both
 * also pass the same count.
 */
package com.bradafen.purchase.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.task.AsyncRequestTask;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.purchase.R;
import com.bradafen.purchase.activity.FKCitySelectActivity;
import com.bradafen.purchase.entity.req.GetProvinceListRequest;
import com.bradafen.wallet.response.entity.GetProvinceListResponse;
import com.bradafen.wallet.response.entity.ProvinceList;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

@SuppressLint("NewApi")
public class ProvinceListFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Host activity, cast in onCreateView; its dialog and device id methods are used for the
     * request.
     */
    FKCitySelectActivity cityActivity;
    /**
     * Implemented by the host activity. provice is null when the parent has no sub-areas, and
     * position carries this fragment's count rather than a list index.
     */
    public interface OnProvinceSelectedListener {
        public void onProvinceSelected(ProvinceList provice,int position);
    }

    /**
     * Id of the area whose children this fragment lists; it is sent as the request's fid.
     */
    private String parentCode;
    /**
     * Level count given by the creator; it is passed back unchanged with every selection callback.
     */
    private int count;
    private OnProvinceSelectedListener listener;
    private ProvinceAdapter adapter;

    ListView listView;


    /**
     * Created in onCreate only when arguments exist, which newInstance always provides.
     */
    Gson gson ;
    OkHttpClient httpClient  = new OkHttpClient();
    @SuppressLint("NewApi")
    public static ProvinceListFragment newInstance(String param1 ,int param2) {
        ProvinceListFragment fragment = new ProvinceListFragment();
        Bundle args = new Bundle();
        args.putString("parentCode", param1);
        args.putInt("count", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The empty public constructor lets the framework re-create the fragment; its values come back
     * from the arguments.
     */
    public ProvinceListFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast at attach time if the host cannot receive selections, so the cast below
        // cannot throw.
        if (!(activity instanceof OnProvinceSelectedListener)) {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        listener = (OnProvinceSelectedListener) activity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parentCode = getArguments().getString("parentCode");
            count = getArguments().getInt("count");
            gson = new Gson();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "fragment_area"), container, false);
        // This cast ties the fragment to FKCitySelectActivity; any other host throws
        // ClassCastException here.
        cityActivity = (FKCitySelectActivity) getActivity();
        listView = (ListView) root.findViewById(ResourceUtils.getViewId(cityActivity, "refresh_list_view"));
        listView.setOnItemClickListener(this);

        final GetProvinceListRequest rbe = new GetProvinceListRequest(cityActivity.getDeviceId_2(), "GetProvinceList.Req");
        rbe.setFid(parentCode);
        cityActivity.baseShowDialog();
        AppLogger.info("TAG",""+rbe.toString());
        new  AsyncRequestTask(new ActivityResultCallback(cityActivity) {

            // The dialog is closed on every outcome, including connection, error and no-data
            // replies, so the spinner never stays up after a reply.
            @Override
            public void setConnectDesc(String connectDesc) {
                cityActivity.baseDissmissDialog();
            }

            @Override
            public void setErrorData(String errorCode, String errorMsg) {
                cityActivity.baseDissmissDialog();
            }

            @Override
            public void setNoData(String noDataMsg) {
                cityActivity.baseDissmissDialog();
            }

            @Override
            public void setOKData(String okData) {
                AppLogger.info("TAG",okData);
                cityActivity.baseDissmissDialog();
                GetProvinceListResponse resp = gson.fromJson(okData, GetProvinceListResponse.class);
                final ArrayList<ProvinceList>  areaList = new ArrayList<ProvinceList>();
                // An area with no children ends the walk: the listener gets null and the count,
                // and the list keeps whatever it showed before.
                if(resp.getProvinceList().size() == 0){
                    // no sub-areas left: the selection is complete
                    if (listener != null) {
                        listener.onProvinceSelected(null,count);
                    }
                }else{
                    if(count == 1){
                        for(int i=0;i<resp.getProvinceList().size();i++){

                            // Each item is copied into a new object with leaf forced to false,
                            // keeping only the English name, id and name.
                            ProvinceList  apack = new ProvinceList();
                            apack.setEnProvinceCity(resp.getProvinceList().get(i).getEnProvinceCity());
                            apack.setId(resp.getProvinceList().get(i).getId());
                            apack.setProvinceCity(resp.getProvinceList().get(i).getProvinceCity());
                            apack.setLeaf(false);
                            areaList.add(apack);
                        }
                    }else{
                        for(int i=0;i<resp.getProvinceList().size();i++){
                            ProvinceList  apack = new ProvinceList();
                            apack.setEnProvinceCity(resp.getProvinceList().get(i).getEnProvinceCity());
                            apack.setId(resp.getProvinceList().get(i).getId());
                            apack.setProvinceCity(resp.getProvinceList().get(i).getProvinceCity());
                            apack.setLeaf(false);
                            areaList.add(apack);
                        }
                    }
                    // A Collator for Locale.CHINESE orders the names by locale collation rules
                    // instead of comparing raw UTF-16 code units as String.compareTo would.
                    Collections.sort(areaList, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            ProvinceList p1 = (ProvinceList) o1;
                            ProvinceList p2 = (ProvinceList) o2;
                            String a_py = p1.getProvinceCity();
                            String b_py = p2.getProvinceCity();
                            Comparator cmp = Collator.getInstance(Locale.CHINESE);
                            return cmp.compare(a_py, b_py);
                        }

                    });
                    adapter = new ProvinceAdapter(cityActivity, areaList);
                    // runOnUiThread keeps the adapter swap on the main thread, whichever thread
                    // delivers the callback.
                    cityActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listView.setAdapter(adapter);
                        }
                    });
                }

            }
        }).execute(gson.toJson(rbe));


        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops late replies or clicks from calling a detached activity;
        // both call sites check for null.
        listener = null;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item is taken from the adapter, so a tap maps straight to the sorted ProvinceList at
        // that row.
        ProvinceList area = (ProvinceList) parent.getAdapter().getItem(position);
        if (area != null && listener != null) {
            listener.onProvinceSelected(area,count);
        }

    }

    class ProvinceAdapter extends BaseAdapter{

        ArrayList<ProvinceList> provinceList;
        Context context;
        /**
         * Row index of the last getView call. It starts at 0, which disables the slide-in until a
         * row past the first has been bound.
         */
        private int lastPosition;

        public ProvinceAdapter(Context context,ArrayList<ProvinceList> provinceList) {
            this.provinceList = provinceList ;
            this.context = context;

        }

        @Override
        public int getCount() {
            return provinceList.size();
        }

        @Override
        public Object getItem(int position) {
            return provinceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows reuse convertView and its tagged ViewHolder, so text1 is looked up only when a
            // row is first inflated.
            ViewHolder vh = null;
            if(convertView == null){
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.area_list_item,parent,false);
                vh = new ViewHolder();
                vh.nameText = (TextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(vh);
            }else{
                vh =  (ViewHolder) convertView.getTag();
            }
            ProvinceList area = provinceList.get(position);
            vh.nameText.setText(area.getProvinceCity());
            
            // slide rows in while scrolling down
            if (lastPosition < position && lastPosition != 0) {
                ObjectAnimator.ofFloat(convertView, "translationY", 2* convertView.getHeight(), 0).
                        setDuration(500).
                        start();
            }

            lastPosition = position;
            return convertView;
        }

        class ViewHolder{
            TextView nameText;
        }
    }
}
