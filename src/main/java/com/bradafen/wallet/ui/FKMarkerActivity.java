/*
 * Shows the user's own position and a list of destinations on an AMap map, then hands navigation
 * to whichever external map app the user picks. onCreate reads the origin and destinations from
 * the intent extras, finds installed map packages into cityList and mapType, and adds one marker
 * per point. Tapping the navigate button or an info window leads through showMapChooser to
 * parseLocationAndNotify, which checks the destination on a worker thread and posts the result to
 * the UI-thread handler. The handler's launchMap then builds an app-specific intent from mapType.
 * mapType, cityList, destAddress and location are the state shared along that path.
 */
package com.bradafen.wallet.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bradafen.wallet.adapter.CityAdapter3;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.entity.City;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.CoordinateConverter;
import com.bratenix.platform.merchant.entity.CustomInfoResponceChildItem;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class FKMarkerActivity extends BaseActivity implements
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener,
        AMap.InfoWindowAdapter, View.OnClickListener, AMap.OnMarkerDragListener {
    private AMap aMap;

    /**
     * Index order matters: the package at index k is matched by mapType k-1 in
     * detectInstalledMapApps, showMapChooser and the create*Intent methods.
     */
    private static List<String> mapPackages = new ArrayList<String>(6);
    @ViewInject(R.id.map)
    private MapView mapView;

    private MarkerOptions markerOptions;
    private LatLng location;

    private Marker locationMarker;
    private String destAddress;
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.btn_return)
    private View returnButton;

    @ViewInject(com.bradafen.purchase.R.id.tv_register)
    private TextView registerView;

    static {
        // Index 0 is a placeholder so the real packages sit at indices 1 to 5.
        mapPackages.add("uninstalled");
        mapPackages.add("com.google.android.apps.maps");
        mapPackages.add("brut.googlemaps");
        mapPackages.add("com.baidu.BaiduMap");
        mapPackages.add("com.mapbar.android.mapbarmap");
        mapPackages.add("com.autonavi.minimap");

    }

    /**
     * Last destination handed to launchMap from handler case 0.
     */
    private CoordinatePoint currentPoint = null;
    /**
     * Selects the intent builder in launchMap: -1 means no map app found, and 0 to 4 match
     * mapPackages indices 1 to 5.
     */
    private int mapType = 4;

    /**
     * One City per detected map app, with the package name stored as its id; showMapChooser reads
     * it back to set mapType.
     */
    private ArrayList<City> cityList = new ArrayList<City>();

    /**
     * The URI has the form "geo:lat,lon ,label?z=17", a geo query at zoom 17, limited by
     * setPackage to the given app.
     */
    private Intent createGeoIntent(String regexp, CoordinatePoint point) {
        Uri uri = Uri.parse(new StringBuffer().append("geo:").append(point
                .getLatitude()).append("," + point.getLongitude())
                .append(" ,你的位置?z=17").toString());

        Intent map = new Intent(Intent.ACTION_VIEW, uri);
        map.setPackage(regexp);
        return map;
    }

    /**
     * Runs on the UI thread from handler case 0, so startActivity is called on the main thread.
     */
    private void launchMap(CoordinatePoint point) {
        switch (mapType) {
            case -1:
                showToast("尚未安装任何地图应用,请安装");
                break;
            case 0:
                startActivity(createGoogleIntent(point));
                break;
            case 1:
                startActivity(createBrutIntent(point));
                break;
            case 2:
                startActivity(createBaiduIntent(point));
                break;
            case 3:
                startActivity(createMapbarIntent(point));
                break;
            case 4:
                startActivity(createAmapIntent(point));
                break;

            default:
                break;
        }
    }

    final class CoordinatePoint {
        private double latitude;
        private double longitude;

        public CoordinatePoint(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

    }

    /**
     * Example: "30.5,104.1" posts what=0 with {30.5, 104.1}. "30.5" alone posts what=-1, but only
     * when mapType is 0 or 1. "95,10" posts what=3. A parse failure also posts 3, since
     * NumberFormatException is an IllegalArgumentException. "30.5," splits to one element, so
     * coords[1] throws and what=2 is posted.
     */
    private void parseLocationAndNotify(final String locationText) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    CoordinatePoint point = null;
                    if (locationText.contains(",")) {
                        String[] coords = locationText.trim().split(",");
                        double latitude = Double.parseDouble(coords[0]);
                        double longitude = Double.parseDouble(coords[1]);

                        if (latitude < -90 || latitude > 90) {
                            throw new IllegalArgumentException("latitude == "
                                    + latitude);
                        }
                        if (longitude < -180 || longitude > 180) {
                            throw new IllegalArgumentException("longitude == "
                                    + longitude);
                        }
                        point = new CoordinatePoint(latitude, longitude);
                    } else {
                        // Text with no comma is treated as a place name, and only the two Google
                        // package types can take a "geo:0,0?q=" query.
                        if (mapType == 0 || mapType == 1) {
                            Message msg = new Message();
                            msg.what = -1;
                            Bundle data = new Bundle();
                            data.putStringArray("message", new String[]{
                                    (mapType == 0) ? "com.google.android.apps.maps"
                                            : "brut.googlemaps", locationText});
                            msg.setData(data);
                            handler.sendMessage(msg);
                        }
                    }
                    if (point != null) {
                        // A coordinate of exactly 0 is treated as "no location" (what=1) rather
                        // than launched.
                        if (point.getLatitude() == 0
                                || point.getLongitude() == 0) {
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 0;
                            Bundle data = new Bundle();
                            data.putDoubleArray("latlong", new double[]{
                                    point.getLatitude(), point.getLongitude()});
                            msg.setData(data);
                            handler.sendMessage(msg);
                        }
                    }

                } catch (IllegalArgumentException e) {
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                } catch (SecurityException e) {
                    Message msg = new Message();
                    msg.what = -2;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 2;
                    Bundle data = new Bundle();
                    data.putString("e", e.toString());
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can show
     * toasts and start activities posted from the worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    Bundle bundle = msg.getData();
                    double[] latlong = bundle.getDoubleArray("latlong");
                    currentPoint = new CoordinatePoint(latlong[0], latlong[1]);
                    // 启动具体地图应用
                    launchMap(currentPoint);
                }
                break;
                case 1:
                    showToast("没有获取到位置信息");
                    break;
                case 2:
                    showToast("未知异常");
                    break;
                case 3:
                    showToast("非法的坐标");
                    break;
                case -2:
                    showToast("安全异常");
                    break;
                case 4:
                    showToast("解析物理位置异常");
                    break;
                case -1: {
                    Bundle bundle = msg.getData();
                    String[] strArray = bundle.getStringArray("message");
                    // 启动具体地图应用
                    launchGeoQuery(strArray[0], strArray[1]);
                }
                break;
            }
        }
    };

    /**
     * Used for handler case -1; regexp is a package name and query is the raw location text.
     */
    private void launchGeoQuery(String regexp, String query) {
        startActivity(createGeoQueryIntent(regexp, query));
    }

    /**
     * The query is appended unescaped, e.g. "geo:0,0?q=some place".
     */
    private Intent createGeoQueryIntent(String regexp, String query) {
        Uri placeUri = Uri.parse(new StringBuffer().append("geo:0,0?q=")
                .append(query).toString());
        Intent placeIntent = new Intent(Intent.ACTION_VIEW, placeUri);
        placeIntent.setPackage(regexp);
        return placeIntent;
    }

    /**
     * 创建谷歌地图url，并返回url对应的intent
     *
     * @param point
     * @return Intent
     */
    public Intent createGoogleIntent(CoordinatePoint point) {
        return createGoogleWebIntent(mapPackages.get(1), point);
    }

    public Intent createBrutIntent(CoordinatePoint point) {
        return createGoogleWebIntent(mapPackages.get(2), point);
    }

    /**
     * Both Google variants open the same web map URL with "lat,lon" as the query, limited to the
     * chosen package.
     */
    private Intent createGoogleWebIntent(String regexp, CoordinatePoint point) {
        Uri webUri = Uri.parse(new StringBuffer()
                .append("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=")
                .append(point.getLatitude())
                .append("," + point.getLongitude()).toString());
        Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
        webIntent.setPackage(regexp);
        return webIntent;
    }

    /**
     * Scans every installed app and appends a City for each known map package. The return value is
     * the mapType of the last match in the order the package manager lists apps. Example: if the
     * AMap package is listed after the Baidu one, cityList gets both entries and the result is 4;
     * with no match it stays -1.
     */
    private int detectInstalledMapApps() {
        int retval = -1;
        PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> apps = packageManager
                .getInstalledApplications(PackageManager.GET_ACTIVITIES);
        for (ApplicationInfo info : apps) {
            if (mapPackages.get(1).equals(info.packageName)) {// com.google.android.apps.maps
                cityList.add(new City(mapPackages.get(1), "谷歌地图"));
                retval = 0;
            } else if (mapPackages.get(2).equals(info.packageName)) {// brut.googlemaps
                cityList.add(new City(mapPackages.get(2), "谷歌(BRUT)地图"));
                retval = 1;
            } else if (mapPackages.get(3).equals(info.packageName)) {// com.baidu.BaiduMap
                cityList.add(new City(mapPackages.get(3), "百度地图"));
                retval = 2;
            } else if (mapPackages.get(4).equals(info.packageName)) {
                cityList.add(new City(mapPackages.get(4), "图吧地图"));
                retval = 3;
            } else if (mapPackages.get(5).equals(info.packageName)) {
                cityList.add(new City(mapPackages.get(5), "高德地图"));
                retval = 4;
            }
        }
        return retval;
    }

    private Intent createAmapIntent(CoordinatePoint point) {
        return createAmapRouteIntent(mapPackages.get(5), point);
    }

    private Intent createMapbarIntent(CoordinatePoint point) {
        return createGeoIntent(mapPackages.get(4), point);
    }

    public Intent createBaiduIntent(CoordinatePoint point) {
        return createBaiduDirectionIntent(mapPackages.get(3), point);
    }

    private Intent createBaiduDirectionIntent(String regexp,
                                              CoordinatePoint point) {
        double[] doubleValue = CoordinateConverter.toBaidu(location.latitude,
                location.longitude);
        StringBuffer buffer = new StringBuffer();
        buffer.append("intent://map/direction?origin=latlng:")
                .append(doubleValue[0]).append(",").append(doubleValue[1])
                .append("|name:").append(escapeQueryValue(address));
        buffer.append("&destination=").append(escapeQueryValue(destAddress));
        buffer.append("|latlng:").append(point.getLatitude()).append(",")
                .append(point.getLongitude());
        buffer.append("&mode=driving").append("&region=").append(AppConfig.cityName);
        buffer.append("&src=福卡#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

        // Returns null when the URI fails to parse.
        Intent i1 = null;
        try {
            i1 = Intent.getIntent(buffer.toString());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return i1;
    }

    /**
     * The origin is `location` as is. The destination is the point after
     * CoordinateConverter.toAmap. Address text has its query delimiters escaped.
     */
    private Intent createAmapRouteIntent(String regexp, CoordinatePoint point) {
        double[] doubleValue = CoordinateConverter.toAmap(point.getLatitude(),
                point.getLongitude());
        StringBuffer buffer = new StringBuffer();
        buffer.append("androidamap://route?")
                .append("sourceApplication=福卡")
                .append("&slat=" + location.latitude + "&slon=")
                .append(location.longitude).append("&sname=")
                .append(escapeQueryValue(address)).append("&dlat=");
        buffer.append(doubleValue[0]).append("&dlon=").append(doubleValue[1])
                .append("&dname=");
        buffer.append(escapeQueryValue(destAddress)).append("&dev=0").append("&m=0")
                .append("&t=2");
        Uri placeUri = Uri.parse(buffer.toString());
        Intent placeIntent = new Intent(Intent.ACTION_VIEW, placeUri);
        placeIntent.setPackage(regexp);
        return placeIntent;
    }

    /**
     * Escapes only the characters that would end a query value (%, &, #, ?). Other text, Chinese
     * included, is passed as is, as the map apps receive it.
     */
    private static String escapeQueryValue(String text) {
        // "%" is replaced first, so the "%" added by later replacements is not escaped again.
        // Example: "A&B#1" becomes "A%26B%231".
        return text == null ? null : text.replace("%", "%25").replace("&", "%26")
                .replace("#", "%23").replace("?", "%3F");
    }

    private void init() {
        // The aMap check makes listeners and markers get added only once, even if init runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMapListeners();
        }
    }

    /**
     * With no map app it shows a toast, and with no destinations it does nothing. With one app it
     * launches directly; otherwise a dialog lets the user pick. Either way the first entry of
     * arrayList is the destination, and its lat and lng strings are rejoined as "lat,lng" text for
     * parseLocationAndNotify.
     */
    private void showMapChooser() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
                .inflate(com.bradafen.purchase.R.layout.huilv_list, null);
        ListView listView = (ListView) layout.findViewById(com.bradafen.purchase.R.id.listview);

        if (cityList.size() == 0) {
            showToast("尚未安装任何地图应用,请安装");
        } else if (arrayList.isEmpty()) {
            // No destination to navigate to.
        } else if (cityList.size() == 1) {
            // Maps the single app's package back to its mapType, overriding the value from
            // detectInstalledMapApps.
            city = cityList.get(0);
            if (mapPackages.get(1).equals(city.getCityId())) {
                mapType = 0;
            } else if (mapPackages.get(2).equals(city.getCityId())) {
                mapType = 1;
            } else if (mapPackages.get(3).equals(city.getCityId())) {
                mapType = 2;
            } else if (mapPackages.get(4).equals(city.getCityId())) {
                mapType = 3;
            } else if (mapPackages.get(5).equals(city.getCityId())) {
                mapType = 4;
            }
            CustomInfoResponceChildItem customInfoResponceChildItem = arrayList
                    .get(0);
            destAddress = customInfoResponceChildItem.getAddress();
            parseLocationAndNotify(Double.valueOf(customInfoResponceChildItem
                    .getLat())
                    + ","
                    + Double.valueOf(customInfoResponceChildItem.getLng()));
        } else {
            listView.setAdapter(new CityAdapter3(this, cityList));

            final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(
                    "选择地图").setView(layout).setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).create();
            // Taps outside do not dismiss the dialog, so it closes through a list pick or the
            // negative button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Sets mapType from the chosen row before parsing starts, because launchMap
                    // reads mapType later on the UI thread.
                    city = cityList.get(position);
                    if (mapPackages.get(1).equals(city.getCityId())) {
                        mapType = 0;
                    } else if (mapPackages.get(2).equals(city.getCityId())) {
                        mapType = 1;
                    } else if (mapPackages.get(3).equals(city.getCityId())) {
                        mapType = 2;
                    } else if (mapPackages.get(4).equals(city.getCityId())) {
                        mapType = 3;
                    } else if (mapPackages.get(5).equals(city.getCityId())) {
                        mapType = 4;
                    }
                    CustomInfoResponceChildItem customInfoResponceChildItem = arrayList
                            .get(0);
                    destAddress = customInfoResponceChildItem.getAddress();
                    parseLocationAndNotify(Double
                            .valueOf(customInfoResponceChildItem.getLat())
                            + ","
                            + Double
                            .valueOf(customInfoResponceChildItem
                                    .getLng()));
                    // Closes the dialog right away; the map app starts later, when the handler
                    // gets the worker's message.
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * Adding markers last means all listeners are in place before any marker exists.
     */
    private void setupMapListeners() {
        aMap.setOnMarkerDragListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        addLocationMarkers();
    }

    /**
     * The origin option is added first, so markers.get(0) is the origin marker, provided
     * addMarkers returns markers in option order. The origin uses location as is, while each
     * destination is converted with CoordinateConverter.toAmap.
     */
    private void addLocationMarkers() {
        markerOptions = new MarkerOptions();
        markerOptions.position(location);
        if (TextUtils.isEmpty(address)) {
            markerOptions.title("我的位置").snippet("我的位置");
        } else {
            markerOptions.title("我的位置").snippet(address);
        }
        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.location_marker)));
        markerOptions.setFlat(true);
        // Three default-marker hues, 240, 0 and 60, that destination markers cycle through as an
        // animated icon with period 50.
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.defaultMarker(240));
        giflist.add(BitmapDescriptorFactory.defaultMarker(0));
        giflist.add(BitmapDescriptorFactory.defaultMarker(60));

        ArrayList<MarkerOptions> optionsList = new ArrayList<MarkerOptions>();
        optionsList.add(markerOptions);
        // getLat and getLng must be numeric text; Double.parseDouble throws on anything else,
        // which stops marker creation here.
        for (CustomInfoResponceChildItem item : arrayList) {
            double[] doubleValue = CoordinateConverter.toAmap(
                    Double.parseDouble(item.getLat()),
                    Double.parseDouble(item.getLng()));
            LatLng itemPosition = new LatLng(doubleValue[0], doubleValue[1]);
            MarkerOptions options = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(itemPosition)
                    .title(item.getCustName())
                    .snippet(item.getAddress())
                    .icons(giflist)
                    .draggable(true)
                    .period(50);
            optionsList.add(options);
        }

        // 添加一组Marker
        List<Marker> markers = aMap.addMarkers(optionsList, true);
        locationMarker = markers.get(0);
    }

    /**
     * Both info-window callbacks inflate the same layout and fill it here. A null title or snippet
     * becomes an empty TextView instead of a span.
     */
    public void renderInfoContents(Marker marker, View view) {
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view
                .findViewById(com.czp.library.R.id.title));
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    titleText.length(), 0);
            titleUi.setTextSize(15);
            titleUi.setText(titleText);

        } else {
            titleUi.setText("");
        }
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(com.bradafen.purchase.R.id.snippet));
        if (snippet != null) {
            SpannableString snippetText = new SpannableString(snippet);
            snippetText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    snippetText.length(), 0);
            snippetUi.setTextSize(12);
            snippetUi.setText(snippetText);
        } else {
            snippetUi.setText("");
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.f_wallet_custom_info_contents,
                null);
        renderInfoContents(marker, view);
        return view;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.f_wallet_custom_info_contents,
                null);
        renderInfoContents(marker, view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case com.bradafen.purchase.R.id.tv_register:
                showMapChooser();
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only the origin marker bounces; other markers get just the default handling.
        if (marker.equals(locationMarker)) {
            if (aMap != null) {
                animateMarkerBounce(marker);
            }
        }
        // Returning false lets the map run its default click handling too, such as showing the
        // info window.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        showMapChooser();
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.f_wallet_marker_activity);
        ViewUtils.inject(this);
        mapType = detectInstalledMapApps();
        // mapView.onCreate has to run before init, because init calls mapView.getMap.
        mapView.onCreate(savedInstanceState);
        registerView.setVisibility(View.VISIBLE);
        registerView.setText("地图导航");
        registerView.setOnClickListener(this);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys read as 0.0 from getDouble.
            location = new LatLng(bundle.getDouble("latitude"),
                    bundle.getDouble("longitude"));
            ArrayList<CustomInfoResponceChildItem> arrayListTmp = (ArrayList<CustomInfoResponceChildItem>) bundle
                    .getSerializable("arrayList");
            if (arrayListTmp != null) {
                arrayList = arrayListTmp;
            } else {
                arrayList = new ArrayList<CustomInfoResponceChildItem>();
            }
        } else {
            // Without extras, a fixed fallback coordinate and an empty destination list are used.
            location = new LatLng(36.061, 103.834);
            arrayList = new ArrayList<CustomInfoResponceChildItem>();
        }
        // With more than one destination the navigate button is hidden, so navigation starts only
        // from a marker's info window.
        if (arrayList.size() > 1) {
            registerView.setVisibility(View.GONE);
        }
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("地图定位");
        returnButton.setOnClickListener(this);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each MapView lifecycle call here mirrors the activity's own, as the map view requires.
        mapView.onDestroy();
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        String curDes = marker.getTitle() + "拖动时当前位置:(lat,lng)\n("
                + marker.getPosition().latitude + ","
                + marker.getPosition().longitude + ")";
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Destinations from the "arrayList" extra, never null after onCreate. showMapChooser uses only
     * the first entry; addLocationMarkers uses all of them.
     */
    ArrayList<CustomInfoResponceChildItem> arrayList;

    /**
     * Drops the marker from 100 px above location on screen back to location over 1500 ms. Each 16
     * ms frame blends the two by t from a BounceInterpolator: t=0 gives the raised point and t=1
     * gives location. Example: elapsed 750 ms gives input 0.5 before bouncing. The target is
     * always location, not the marker's current position.
     */
    public void animateMarkerBounce(Marker marker) {
        final Marker marker1 = marker;

        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        Point startPoint = proj.toScreenLocation(location);
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                double lng = t * location.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * location.latitude + (1 - t)
                        * startLatLng.latitude;
                marker1.setPosition(new LatLng(lat, lng));

                // Frames keep being rescheduled while the interpolated value stays below 1.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

}
