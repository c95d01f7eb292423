/*
 * Lets the user find a card reader over Bluetooth Low Energy, connect to it, and move on to
 * reading the card. onCreate loads the saved reader type and the path flag, wires the views and
 * listeners, and creates the device list adapter. The scan button starts a 20 s scan, and its
 * results pass through a name filter in LeDeviceListAdapter. Tapping a listed device asks for
 * confirmation, then connects through mETCReaderLib in one of two modes: type 2 reports its result
 * later through ConnectCb via mHandler, while type 1 returns it directly. On success the device
 * name and type are saved in "uim" and NFC_UIMReadCardActivity opens with the same path.
 */
package com.bradafen.yufunfc_uim.view.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalratec.bluetooth.BluetoothReader;
import com.bradafen.yufunfc_uim.R;
import com.bradafen.yufunfc_uim.base.BaseActivity;
import com.bradafen.etcsdk.view.CustomDialogs;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <页面-搜索蓝牙页面>
 */
public class SeekBluetoothActivity extends BaseActivity implements BluetoothReader.ReaderCallback {

    /**
     * These are message codes for mHandler: CONNECTDEVICE leads to the read-card page,
     * DISCONNECTDEVICE to the failure toast.
     */
    private static final int CONNECTDEVICE = 1;
    private static final int DISCONNECTDEVICE = 2;
    private BluetoothAdapter mAdapter;  //蓝牙适配器
    private LeDeviceListAdapter mLeDeviceListAdapter;   //蓝牙设备列表数据
    private boolean mIsConnect = false;//判断是否连接上的标志
    private ImageView mBluetoothPic;    //蓝牙图片
    private TextView mHint; //提示语
    /**
     * This is the reader connection mode passed to Connect. It starts as the saved value, or 0 if
     * none was saved, and becomes 1 or 2 once a device is confirmed.
     */
    private int types = 0;
    private String deviceName;
    private TextView mTitle;
    /**
     * Read from the launching Intent in onCreate and passed unchanged to the read-card page.
     */
    private int path;   //页面跳转标记
    SharedPreferences sharedPreferences;  //持久化到本地
    ListView mListView;     //蓝牙列表控件
    Button mBtnSubmit;

    /*
     * 处理连接蓝牙Handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CONNECTDEVICE:
                    etcCheckUserBluetoothDeviceBindFunction();
                    break;
                case DISCONNECTDEVICE:
                    dissmissDialog();
                    showToast("蓝牙连接失败 !");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every non-null scan result is offered to the adapter, which drops duplicates and
     * non-matching names. The list is refreshed after each result, even when nothing was added.
     */
    public BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            if (device != null) {
                mLeDeviceListAdapter.addDevice(device);
                mLeDeviceListAdapter.notifyDataSetChanged();
            }
        }
    };

    //扫描按钮：蓝牙已开启时开始扫描
    private void scanDevice() {
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning starts only while the adapter is enabled. Otherwise a toast is shown,
                // since the enable prompt from init may have been declined.
                if (mAdapter.isEnabled()) {
                    mHint.setVisibility(View.VISIBLE);
                    // The hint and the animated picture are shown for the scan; the timeout in
                    // ScanDev restores the still image.
                    Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.icon_seek_bluetooth_move)).asGif().into(mBluetoothPic);
                    ScanDev();
                } else {
                    showToast("请先开启蓝牙 !!!");
                }
            }
        });
    }

    @Override
    public void ApduCb(byte[] arg0) {
    }

    @Override
    public void ConnectCb(boolean arg0) {
        // Used by type 2 connections: true leads to the read-card page, false to the failure
        // toast.
        mHandler.obtainMessage(arg0 ? CONNECTDEVICE : DISCONNECTDEVICE).sendToTarget();
    }

    @Override
    public void ConnectLostCb() {
        // A lost link is handled exactly like a failed connection: the progress dialog closes and
        // the failure toast appears.
        mHandler.obtainMessage(DISCONNECTDEVICE).sendToTarget();
    }

    @Override
    public void EventCb(byte[] paramArrayOfByte) {
    }

    @Override
    public void GetAtrCb(byte[] arg0) {
    }

    /*
     * 配对蓝牙
     */
    public void ListViewItemOnClick() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped device is handed to the reader before confirmation, so it is set even
                // if the user never presses ok.
                mETCReaderLib.setDevice(mLeDeviceListAdapter.getDevice(position));
                deviceName = mLeDeviceListAdapter.getDevice(position).getName();
                CustomDialogs customDialogs = new CustomDialogs(SeekBluetoothActivity.this, "蓝牙连接请求",
                        "蓝牙读卡器" + deviceName + "连接后,蓝牙读卡器可进行读取交通卡操作",
                        2, 2);
                // The dialog cannot be cancelled, so the user must pick a button. Only "ok"
                // proceeds; any other string closes the dialog without connecting.
                customDialogs.setCancelable(false);
                customDialogs.setSeleListener(new CustomDialogs.onDialogClickinstener() {
                    @Override
                    public void onDialogClick(String str) {
                        if (str.equals("ok")) {
                            showDialog();
                            // The adapter admits only names longer than seven characters, so
                            // substring(0, 7) stays in range. For example, "PLK_BLE01" takes type
                            // 2, while "WDR12345" falls through to type 1.
                            if (deviceName.substring(0, 7).equals("PLK_BLE") || deviceName.substring(0, 7).equals("FUKAETC")) {
                                //结果通过 ConnectCb 回调返回
                                types = 2;
                                Log.e("TAG", "鹏力凯蓝牙读卡器");
                                mETCReaderLib.Connect(types);
                                // Type 2 saves the device and type immediately, before ConnectCb
                                // reports whether the link worked.
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("deviceName", deviceName);
                                editor.putInt("types", types);
                                editor.commit();
                            } else {
                                types = 1;
                                // Type 1 returns its result directly, so preferences are written
                                // only on success and navigation happens here without the handler.
                                mIsConnect = mETCReaderLib.Connect(types);
                                Log.e("TAG", "蓝牙连接结果:" + mIsConnect);
                                if (mIsConnect) {
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("deviceName", deviceName);
                                    editor.putInt("types", types);
                                    editor.commit();
                                    etcCheckUserBluetoothDeviceBindFunction();
                                } else {
                                    dissmissDialog();
                                    showToast("蓝牙连接失败 !");
                                }
                            }
                        }

                    }
                });
                customDialogs.show();
            }
        });
    }

    public void ScanDev() {
        // Previous results are cleared first so that a rescan lists only devices seen this time.
        mLeDeviceListAdapter.clear();
        mAdapter.startLeScan(mLeScanCallback);
        mBtnSubmit.setText("正在扫描...");
        // The button stays disabled during the scan so a second tap cannot start an overlapping
        // scan.
        mBtnSubmit.setEnabled(false);
        final Handler handler = new Handler();
        // After 20 * 1000 ms, i.e. 20 s, the scan stops and the button is re-enabled for a rescan.
        // A toast appears if no device passed the filter.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("TAG", "停止扫描");
                mAdapter.stopLeScan(mLeScanCallback);
                mHint.setVisibility(View.GONE);
                Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.icon_seek_bluetooth_still)).into(mBluetoothPic);
                mBtnSubmit.setText("重新扫描");
                mBtnSubmit.setEnabled(true);
                if (mLeDeviceListAdapter.getCount() == 0) {
                    showToast("扫描不到蓝牙设备 !!!");
                }
            }
        }, 20 * 1000);
    }


    @Override
    public void ScanResultCb(BluetoothDevice arg0, int arg1) {
    }

    //连接成功后跳转到读卡页面
    public void etcCheckUserBluetoothDeviceBindFunction() {

        // Closes the progress dialog opened at confirmation, then finishes so that back from the
        // read-card page does not return here.
        dissmissDialog();
        Intent intent = new Intent(SeekBluetoothActivity.this, NFC_UIMReadCardActivity.class);
        intent.putExtra("path", path);
        startActivity(intent);
        finish();
    }

    private class LeDeviceListAdapter extends BaseAdapter {
        private List<BluetoothDevice> mLeDevices;
        private LayoutInflater mInflator;

        public LeDeviceListAdapter() {
            super();
            mLeDevices = new ArrayList<BluetoothDevice>();
            mInflator = LayoutInflater.from(SeekBluetoothActivity.this);
        }

        /**
         * A device is kept only if it is not yet listed, its name is non-null and longer than
         * seven characters, and the name starts with "FUKAETC", "PLK_BLE" or "WDR". For example,
         * "WDR1" is rejected for its length despite the prefix, while "WDR12345" is accepted.
         */
        public void addDevice(BluetoothDevice device) {
            if (!mLeDevices.contains(device)) {
                if (device.getName() != null && device.getName().length() > 7) {
                    if (device.getName().substring(0, 7).equals("FUKAETC") ||
                            device.getName().substring(0, 7).equals("PLK_BLE") ||
                            device.getName().substring(0, 3).equals("WDR")) {
                        mLeDevices.add(device);
                    }
                }
            }
        }

        public void clear() {
            mLeDevices.clear();
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mLeDevices.size();
        }

        public BluetoothDevice getDevice(int position) {
            return mLeDevices.get(position);
        }

        @Override
        public Object getItem(int i) {
            return mLeDevices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A row view is inflated only when none is passed in for reuse, and its ViewHolder is
            // stored in the tag so recycled rows skip findViewById.
            if (view == null) {
                view = mInflator.inflate(R.layout.item_bluetoothlist, null);
                viewHolder = new ViewHolder();
                viewHolder.mDeviceName = (TextView) view.findViewById(R.id.Name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            BluetoothDevice device = mLeDevices.get(i);
            String deviceName = device.getName();
            // Every stored name is longer than seven characters, because addDevice checks this, so
            // each row gets its text set.
            if (deviceName != null && deviceName.length() > 7)
                viewHolder.mDeviceName.setText(deviceName);
            return view;
        }
    }

    static class ViewHolder {
        TextView mDeviceName;
    }

    public void init() {
        mHint = findViewById(R.id.hint);
        mHint.setVisibility(View.GONE);
        mBluetoothPic = findViewById(R.id.imageView);
        mListView = (ListView) findViewById(R.id.ListView);
        Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.icon_seek_bluetooth_still)).into(mBluetoothPic);
        mTitle = findViewById(R.id.tv_title);
        mTitle.setText("搜索蓝牙设备");
        // The reader library is initialised with this activity, and this class is registered to
        // receive ConnectCb and ConnectLostCb.
        mETCReaderLib.init(SeekBluetoothActivity.this);
        mETCReaderLib.SetPlkReaderLeCallback(this);
        mBtnSubmit = findViewById(R.id.BtnSubmit);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        //获取蓝牙适配器
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter the page closes at once, and the return skips the enable
        // request.
        if (mAdapter == null) {
            Log.e("TAG", "本地蓝牙不可用");
            Toast.makeText(getApplicationContext(), "本地蓝牙不可用", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        //打开蓝牙
        if (!mAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_seekbluetooth);
        // The preferences are opened before the listeners are set, because the item click handler
        // writes to them.
        sharedPreferences = getSharedPreferences("uim", MODE_PRIVATE); //私有数据
        types = sharedPreferences.getInt("types", 0);
        path = getIntent().getExtras().getInt("path");
        init();
        goBack(SeekBluetoothActivity.this);
        ListViewItemOnClick();
        scanDevice();
        // The listeners above read mLeDeviceListAdapter only when triggered, so creating it here,
        // after them, is enough.
        mLeDeviceListAdapter = new LeDeviceListAdapter();
        mListView.setAdapter(mLeDeviceListAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyup = false;
        switch (keyCode) {
            // Back simply closes this page. It returns true so the default handling does not also
            // run.
            case KeyEvent.KEYCODE_BACK:
                finish();
                keyup = true;
                break;
            default:
                keyup = super.onKeyDown(keyCode, event);
                break;
        }
        return keyup;
    }


}
