/*
 * Lets the user pick and connect a Bluetooth card reader for ETC recharging, then records that
 * binding. A scan started from the submit button fills a list with every named device the reader
 * library reports. Tapping an entry whose name fits the reader naming rule asks for confirmation
 * and connects with a type taken from the name. The library's callbacks only post messages to
 * messageHandler; its connect-result case saves the address, name and type to preferences and
 * opens the bind-success screen. If onCreate finds a connection for the saved type still up, it
 * jumps to that screen without scanning.
 */
package com.bradafen.etcsdk.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.plkreader.le.callback.PlkReaderLeCallback;
import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.utils.BaseActivity;
import com.bradafen.etcsdk.utils.ETCReaderLib;
import com.bradafen.etcsdk.utils.LogUtils;
import com.bradafen.etcsdk.view.CustomDialogs;

import etc.obu.service.ConnectStatusCallback;
import etc.obu.service.ServiceStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements both reader-library callback interfaces so initViews8 can register this screen for
 * scan, connect and connection-lost events.
 */
public class YufuetcRechargeBind extends BaseActivity implements PlkReaderLeCallback, ConnectStatusCallback {
    private ImageView returnButton;
    private TextView rechargeTitleView;
    private TextView serviceTitleView;
    private TextView rightTitleView;
    private AbstractRequestCallback requestCallback;

    private BluetoothAdapter bluetoothAdapter;
    Button submitButton;
    private TextView bluetoothHintView;

    ListView deviceListView;
    /**
     * Backs DeviceListAdapter directly and is created in onCreate after initDeviceList; it holds
     * only devices that had a name when reported, each once.
     */
    List<BluetoothDevice> scannedDevices;
    SharedPreferences preferences;
    ETCReaderLib readerLib;
    /**
     * Address text of the chosen device, from BluetoothDevice.toString(); saved and passed on
     * under mSelectedDevAddr, or restored from preferences in onCreate.
     */
    String selectedMac;
    BluetoothDevice selectedDevice;
    /**
     * Taken from the launching intent's extras and only forwarded to the success screen.
     */
    private int path;
    private String defaultPhone = null;
    DeviceListAdapter deviceListAdapter;
    public static final String EXAMPLE_PACKAGE = "com.example.corn";

    private BluetoothStateReceiver bluetoothStateReceiver;
    /**
     * When true, a reported connection is probed with an ATR read and a fixed command and then
     * dropped, instead of saving the binding.
     */
    boolean verifyOnConnect = false;
    boolean linked = false;

    /**
     * 1 for names starting PLK_BLE or FUKAETC, 2 for twelve-digit names; onCreate first loads it
     * from the preferences key type, default 0.
     */
    private int connectType = 0;
    private static final int MSG_SCAN_RESULT = 0x100001;
    private static final int MSG_SCAN_RESULT_ALT = 0x100001;
    private static final int MSG_CONNECT_RESULT = 0x100002;
    private static final int MSG_CONNECT_LOST = 0x100003;

    /**
     * The whole string must be digits, so "123456789012" gives true and "12a" false; the * also
     * lets an empty string give true.
     */
    public static boolean isDigits(String string) {
        final Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(string).matches();

    }

    private String deviceName;

    /**
     * Created as a field on the thread that builds the activity, so every callback's work runs on
     * that thread's looper, where views may be touched.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message message) {
            switch (message.what) {
                case MSG_SCAN_RESULT: {
                    // The message's obj is ignored; the full current result list is pulled from
                    // the library each time and merged into the shown list.
                    List<BluetoothDevice> devices = readerLib.GetScanResult();
                    if (devices == null || devices.size() <= 0) {
                        showToast("扫描不到蓝牙设备");
                        break;
                    }
                    for (BluetoothDevice device : devices) {
                        if (device != null && device.getName() != null) {
                            // contains relies on BluetoothDevice equality, which compares
                            // addresses, so a device reported on several scan callbacks is listed
                            // once.
                            if (!scannedDevices.contains(device)) {
                                scannedDevices.add(device);
                            }
                        }
                    }
                    deviceListAdapter.notifyDataSetChanged();
                    break;
                }
                case MSG_CONNECT_RESULT:
                    // Only -1 means failure; the boolean callback sends 1 or -1, and the status
                    // callback passes its service code as is.
                    if (-1 != message.arg1) {
                        if (verifyOnConnect) {
                            // Each failing step deactivates and disconnects before leaving, so the
                            // reader is not left open.
                            if (null == readerLib.GetAtr(2000)) {

                                Toast.makeText(YufuetcRechargeBind.this, "ATR 失败", Toast.LENGTH_SHORT).show();

                                readerLib.Deactivate();
                                readerLib.Disconnect();
                                break;
                            }

                            byte[] cmd = {(byte) 0x00, (byte) 0xA4, (byte) 0x00, (byte) 0x00, (byte) 0x02, (byte) 0x3F, (byte) 0x00};
                            if (null == readerLib.Apdu(cmd, 3000, connectType)) {
                                Toast.makeText(YufuetcRechargeBind.this, "通信失败", Toast.LENGTH_SHORT).show();

                                readerLib.Deactivate();
                                readerLib.Disconnect();
                                break;
                            }
                            readerLib.Deactivate();
                            readerLib.Disconnect();
                            LogUtils.e("TAG", "连接失败");
                        } else if (!isFinishing() && !isDestroyed()) {
                            // onDestroy also posts this message with arg1 0, so a screen that has
                            // closed saves nothing and does not open the success screen again.
                            LogUtils.e("TAG", "连接成功");

                            // Stores what the success screen and a later onCreate read back:
                            // mSelectedDevAddr and type are used by the reconnect check below.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("mSelectedDevAddr", selectedMac);
                            editor.putString("deviceName", deviceName);
                            editor.putInt("type", connectType);

                            // commit writes synchronously, so the values are stored before the
                            // success screen is started.
                            editor.commit();

                            //跳转至绑定成功页面
                            navigateToBindSuccess();
                        }
                    } else {
                        // A failed connect leaves the user on this screen, without the loading
                        // dialog that the OK press showed.
                        baseDissmissDialog();
                    }
                    break;
                // A lost connection only clears linked in ConnectLostCb; the screen takes no
                // action on this message.
                case MSG_CONNECT_LOST:
                default:
                    break;
            }
        }
    };

    @Override
    public void ScanResultCb(BluetoothDevice device, int res) {
        // Each reported device triggers a full merge of the library's result list in the handler.
        Message msg = messageHandler.obtainMessage(MSG_SCAN_RESULT);
        msg.obj = device;
        msg.sendToTarget();
    }

    @Override
    public void GetAtrCb(byte[] data) {
    }

    @Override
    public void ConnectCb(ServiceStatus status) {
        Message msg = messageHandler.obtainMessage(MSG_CONNECT_RESULT);
        msg.arg1 = status.getServiceCode();
        msg.sendToTarget();
    }

    @Override
    public void ConnectCb(boolean status) {
        LogUtils.i("TAG", "ConnectCb()");

        // Scanning is stopped before the result is queued so no more scan messages interleave with
        // the connect handling.
        readerLib.StopScanDevice();
        Message msg = messageHandler.obtainMessage(MSG_CONNECT_RESULT);
        msg.arg1 = status ? 1 : -1;
        msg.sendToTarget();
    }

    @Override
    public void EventCb(byte[] data) {

    }

    @Override
    public void ApduCb(byte[] data) {
    }

    @Override
    public void ConnectLostCb() {
        LogUtils.i("TAG", "ConnectLostCb()");
        // linked is set on the calling thread right away, while the message itself is ignored by
        // the handler.
        messageHandler.sendEmptyMessage(MSG_CONNECT_LOST);
        linked = false;
    }

    public void initViews8() {
        bluetoothHintView = findViewById(R.id.tv1);
        returnButton = (ImageView) findViewById(R.id.etc_btn_return);
        rightTitleView = (TextView) findViewById(R.id.etc_title_right_tv);
        serviceTitleView = (TextView) findViewById(R.id.etcservice_title);
        rechargeTitleView = (TextView) findViewById(R.id.etcrechargeshebei_title);
        rightTitleView.setVisibility(View.GONE);
        serviceTitleView.setVisibility(View.GONE);
        rechargeTitleView.setVisibility(View.VISIBLE);


        // The shared library instance is initialised with the application context and both
        // callbacks point at this screen, so any earlier registration is presumably replaced by
        // the setter calls.
        readerLib = ETCReaderLib.getInstace();
        readerLib.init(getApplicationContext());
        readerLib.SetPlkReaderLeCallback(this);
        readerLib.SetConnectStatusCallback(this);
        submitButton = (Button) findViewById(R.id.BtnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bluetoothAdapter is set later in onCreate, before any click can arrive; onCreate
                // finishes the screen when it is null.
                if (!bluetoothAdapter.isEnabled()) {
                    showToast("请先开启蓝牙 !!!");
                    return;
                }
                startScan();
            }
        });
    }

    public void bindReturnListener() {
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scanning is stopped before leaving so the library does not keep scanning after
                // the screen is gone.
                readerLib.StopScanDevice();

                finish();
            }
        });
    }


    public void bindBluetoothEnableListener() {
        bluetoothHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 请求用户开启蓝牙，结果在onActivityResult()中处理
                Intent mIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 1 is matched in onActivityResult, which hides this hint when the
                // user agrees.
                startActivityForResult(mIntent, 1);
            }
        });
    }

    public void navigateToBindSuccess() {
       // setConnectedMac(true) is paired with the isConnectedMac() check in onCreate that skips
       // straight to this method.
       setConnectedMac(true);
        Intent intent = new Intent(this, YufuetcRechargeBabyBindSuccess.class);
        intent.putExtra("mSelectedDevAddr",selectedMac);
        intent.putExtra("type",connectType);
        intent.putExtra("deviceName",deviceName);
        intent.putExtra("path",path);
        intent.putExtra("bind","1");
        LogUtils.e("TAG", "act1+mSelectedDevAddr:" + selectedMac);
        startActivity(intent);
        // Finishing removes this screen, so going back from the success screen does not return to
        // the device list.
        finish();
    }


    void initDeviceList() {
        deviceListView = (ListView) findViewById(R.id.ListView);
        deviceListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        readerLib.StopScanDevice();
                        // position indexes scannedDevices directly because the adapter returns
                        // that list's items in order.
                        selectedDevice = scannedDevices.get(position);
                        readerLib.setDevice(selectedDevice);
                        selectedMac = selectedDevice.toString();
                        deviceName = selectedDevice.getName();
                        // Name rule: longer than seven characters and starting with PLK_BLE or
                        // FUKAETC, or exactly twelve digits; "PLK_BLE01" passes, while "PLK_BLE"
                        // alone fails the length test.
                        if (deviceName.length() > 7) {
                            if (deviceName.substring(0, 7).equals("PLK_BLE") ||
                                    deviceName.substring(0, 7).equals("FUKAETC") ||
                                    (deviceName.length() == 12 && isDigits(deviceName) && deviceName != null)) {
                                CustomDialogs dialogs = new CustomDialogs(YufuetcRechargeBind.this, "蓝牙连接请求", "ETC充值宝" + deviceName + "连接后,ETC充值宝可进行读取ETC卡操作", 2, 2);
                                dialogs.setSeleListener(new CustomDialogs.onDialogClickinstener() {
                                    @Override
                                    public void onDialogClick(String str) {

                                        // Any other answer from the dialog does nothing, leaving
                                        // the device selected in the library but not connected.
                                        if (str.equals("ok")) {

                                            showDialog();

                                            // The same rule is checked again after confirmation;
                                            // deviceName cannot change in between, so in practice
                                            // this always passes.
                                            if (7 < deviceName.length()) {
                                                if (deviceName.substring(0, 7).equals("PLK_BLE") ||
                                                        deviceName.substring(0, 7).equals("FUKAETC") ||
                                                        (deviceName.length() == 12 && isDigits(deviceName) && deviceName != null)) {

                                                    if (deviceName.substring(0, 7).equals("PLK_BLE") ||
                                                            deviceName.substring(0, 7).equals("FUKAETC")) {
                                                        // Example: "FUKAETC7" gives type 1, "123456789012"
                                                        // gives type 2.
                                                        connectType = 1;
                                                    } else {
                                                        connectType = 2;
                                                    }
                                                    //开始连接
                                                    // The bind data is saved and the success screen
                                                    // opened only when MSG_CONNECT_RESULT reports the
                                                    // connection.
                                                    readerLib.Connect(connectType);
                                                    LogUtils.e("TAG", "TAGGGGGGGGG" + deviceName + "GGGGGG" + selectedMac);

                                                } else {
                                                    showToast("此设备不是充值宝");
                                                }
                                            } else {
                                                showToast("此设备不是充值宝");
                                            }

                                        }


                                    }
                                });
                                dialogs.show();
                            } else {
                                showToast("此设备不是充值宝");
                            }
                        } else {
                            showToast("此设备不是充值宝");
                        }
                    }
                }
        );
    }


    class DeviceListAdapter extends BaseAdapter {
        LayoutInflater inflater;

        public DeviceListAdapter() {
            inflater = (LayoutInflater)
                    getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            // The count reads the live list, so a notifyDataSetChanged after the handler adds
            // devices is enough to show them.
            return scannedDevices.size();
        }

        public Object getItem(int position) {
            return scannedDevices.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            BluetoothDevice d = scannedDevices.get(position);
            if (view == null) {
                // Rows are inflated only when no recycled view is supplied; a recycled row is
                // refilled below.
                view = inflater.inflate(R.layout.list_view_item_pos, null);
            }
            TextView Name = (TextView) view.findViewById(R.id.Name);
            //设备名为PLK_BLE、FUKAETC开头或为12位数字时，标注为ETC蓝牙读卡器
            String devname = d.getName();
            // Names that pass the same rule as the click handler get a reader label prefix; names
            // of seven characters or fewer leave the name text as it was.
            if (!devname.isEmpty()) {
                if (7 < devname.length()) {
                    if (devname.substring(0, 7).equals("PLK_BLE") ||
                            devname.substring(0, 7).equals("FUKAETC") ||
                            (devname.length() == 12 && isDigits(devname))) {
                        Name.setText("ETC蓝牙读卡器        " + devname);
                    } else {
                        Name.setText(devname);
                    }
                }
            }
            TextView Mac = (TextView) view.findViewById(R.id.Mac);
            // The address field is always blanked and the device kept as the row's tag.
            Mac.setText("");
            view.setTag(d);
            return view;
        }
    }

    void startScan() {
        readerLib.ScanDevice();
        submitButton.setText("正在扫描...");
        submitButton.setEnabled(false);
        // After 20000 ms (20 s) the scan is stopped and the button re-enabled with a rescan label,
        // whatever the scan found.
        messageHandler.postDelayed(new Runnable() {
            public void run() {
                LogUtils.i("TAG", "停止扫描");
                if (null != readerLib) {
                    readerLib.StopScanDevice();
                    submitButton.setText("重新扫描");
                    submitButton.setEnabled(true);
                }
            }
        }, 20000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only an accepted request hides the hint; a refusal leaves it visible so the user
                // can tap it to ask again.
                if (resultCode == RESULT_OK) {
                    bluetoothHintView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copy_of_activity_yufuetc_rechargebind);
        initViews8();

        Bundle bundle = getIntent().getExtras();
        // getExtras() is read without a null check, so this screen expects to be started with
        // extras that include path.
        path = bundle.getInt("path");
        LogUtils.e("TAG","path:"+path);
        preferences = getSharedPreferences("sptest", MODE_PRIVATE);
        this.preferences.getString("phone", this.defaultPhone);

        // 注册蓝牙广播接收者
        bluetoothStateReceiver = new BluetoothStateReceiver();

        // Intent过滤，过滤蓝牙状态改变
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The receiver is registered before the adapter check, so onDestroy can unregister it even
        // when the screen finishes early.
        registerReceiver(bluetoothStateReceiver, bluetoothFilter);

        // Get the local Bluetooth adapter
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        bluetoothHintView = findViewById(R.id.tv1);
        // If the adapter is null, then Bluetooth is not supported
        if (bluetoothAdapter == null) {
            LogUtils.e("TAG", "本地蓝牙不可用");
            Toast.makeText(getApplicationContext(), "本地蓝牙不可用", Toast.LENGTH_LONG).show();
            // finish() plus return skips list and listener setup; onDestroy still runs its
            // cleanup.
            finish();
            return;
        }

        // 如果本地蓝牙没有开启，则开启
        if (!bluetoothAdapter.isEnabled()) {
            // 我们通过startActivityForResult()方法发起的Intent将会在onActivityResult()回调方法中获取用户的选择，比如用户单击了Yes开启，
            // 那么将会收到RESULT_OK的结果，
            // 如果RESULT_CANCELED则代表用户不愿意开启蓝牙
            Intent mIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(mIntent, 1);
        } else {
            bluetoothHintView.setVisibility(View.GONE);
        }


        bindReturnListener();
        bindBluetoothEnableListener();

        initDeviceList();

        // The list and adapter must exist before any scan can report, which only happens after the
        // submit button is pressed.
        scannedDevices = new ArrayList<BluetoothDevice>();
        deviceListAdapter = new DeviceListAdapter();
        deviceListView.setAdapter(deviceListAdapter);
        // connectType comes from the saved binding so the connection check asks about the same
        // reader type that was bound.
        connectType = preferences.getInt("type",0);
        if(readerLib.IsConnectedBlue(connectType)&&isConnectedMac()){

            // On a fresh start selectedMac is still null, so the saved address is loaded before
            // forwarding it.
            if("".equals(selectedMac)||null==selectedMac){
                selectedMac = preferences.getString("mSelectedDevAddr","");
            }
           navigateToBindSuccess();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != readerLib) {
            // Stopping the scan here covers exits that bypass the return button and back key, such
            // as the early finish in onCreate.
            readerLib.StopScanDevice();
        }
        messageHandler.obtainMessage(MSG_CONNECT_RESULT).sendToTarget();
        // 注销蓝牙广播接收者
        unregisterReceiver(bluetoothStateReceiver);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finish() is called before passing the key on, so the default back handling finds the
            // screen already finishing.
            readerLib.StopScanDevice();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 蓝牙广播接收者（接收蓝牙状态改变的广播）
    class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra yields ERROR, which falls through to default and
            // changes nothing.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

            switch (blueState) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    break;
                case BluetoothAdapter.STATE_ON:
                    //"蓝牙开启"
                    LogUtils.d("aaa", "STATE_ON 手机蓝牙开启");
                    // The hint follows the adapter state: hidden once it is on, shown again when
                    // it is off.
                    bluetoothHintView.setVisibility(View.GONE);

                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    break;
                case BluetoothAdapter.STATE_OFF:
                    //"蓝牙关闭"
                    LogUtils.d("aaa", "STATE_OFF 手机蓝牙关闭");
                    bluetoothHintView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }
}
