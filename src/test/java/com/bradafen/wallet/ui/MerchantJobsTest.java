/*
 * Exercises the merchant features of the wallet under Robolectric, using a stub WalletServer with
 * seeded merchants. The tests cover browsing by type and then by city and area, searching from the
 * home screen, and showing a merchant on the map with a hand-off to a navigation app. Screens the
 * app starts are caught with host.waitForNextStart and then started or built by the test, so each
 * step can wait on the previous screen's texts. The last two tests call the merchant reply parser
 * and the SOAP transport directly: a truncated reply must give status "2", and a reply delayed by
 * 1.5 seconds must still be read.
 */
package com.bradafen.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.yufuec.R;
import com.bradafen.wallet.AppHost;
import com.bradafen.wallet.fragment.MerchantFragmentLeft;
import com.bradafen.wallet.view.QuickIndexBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.MerchantCodes;
import stubserver.WalletServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {

    @Rule
    public final AppHost host = new AppHost();

    /** The home search as the user goes: the text typed into its field, 搜索 tapped: the search screen the app opens. */
    private Activity search(Activity main, String text) {
        EditText field = main.findViewById(R.id.home_et_search);
        // The search depends on the field taking focus, so a failure here is reported with its own
        // message.
        assertTrue("the search field takes no focus", field.requestFocus());
        field.setText(text);
        AppHost.tap(main, "搜索");
        return host.next(FKSearchAroundActivity.class);
    }

    @Test
    public void merchantTabShowsOffersAndListsMerchantsOfATypeThenOfAnArea() {
        // The test adds a 海淀 merchant of type 30, so that both the type filter and the area filter
        // have something to keep.
        MerchantCodes.addMerchant("13", "1302", "30", "海淀测试面馆", "学院路1号", "010-62220001", "116.35", "39.99");
        AppHost.signIn(WalletServer.start().state.addUser("13900001101", "abc12345"));
        Activity main = host.mainScreen();
        main.findViewById(R.id.tv_shanghu).performClick();
        // Waits until the merchant tab shows the seeded offer and a merchant.
        host.awaitTexts(main, "朝阳大悦城超市", "持福卡消费满100元立减10元");

        // 餐饮美食 (type 30) on the first page of merchant types
        AdapterView<?> types = null;
        // The grid of merchant types is found inside the MerchantFragmentLeft among the activity's
        // fragments.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MerchantFragmentLeft) {
                types = fragment.getView().findViewById(R.id.gridviews);
            }
        }
        // Position 3 in the grid is 餐饮美食, type 30.
        types.performItemClick(types.getChildAt(3), 3, 3);
        Intent listing = host.waitForNextStart(2000);
        // The listing is built with a kept controller instead of host.start, so that a newIntent
        // can be delivered to this same instance later.
        ActivityController<FKCommerciallisting> controller = Robolectric.buildActivity(FKCommerciallisting.class, listing).setup();
        Activity list = controller.get();
        host.awaitTexts(list, "朝阳川味小馆", "海淀测试面馆");
        // The supermarket is not of type 30, so it must be left out of the listing.
        assertFalse(AppHost.visibleTexts(list).toString(), AppHost.visibleTexts(list).contains("朝阳大悦城超市"));

        // the city list, sorted by pinyin with a letter index; Beijing's areas; 海淀区
        list.findViewById(R.id.f_card_commercial_relative3).performClick();
        Activity cities = host.start(host.waitForNextStart(2000));
        ListView cityList = cities.findViewById(R.id.lv);
        host.await(() -> cityList.getAdapter() != null && cityList.getCount() > 0, 10000);
        // Sorting by pinyin puts 北京市 first and 重庆市 last in the seeded list.
        assertEquals("北京市", cityName(cityList, 0));
        assertEquals("重庆市", cityName(cityList, cityList.getCount() - 1));
        ((QuickIndexBar) cities.findViewById(R.id.bar)).getOnLetterUpdateListener().onLetterUpdate("S");
        assertEquals("上海市", cityName(cityList, cityList.getSelectedItemPosition()));
        // Row 0 is 北京市, which opens the Beijing areas.
        cityList.performItemClick(null, 0, 0);
        Activity areas = host.start(host.waitForNextStart(10000));
        ListView areaList = areas.findViewById(R.id.lv);
        assertEquals("朝阳区", cityName(areaList, 0));
        // The last area row is 海淀区, and the first is 朝阳区.
        int haidian = areaList.getCount() - 1;
        assertEquals("海淀区", cityName(areaList, haidian));
        areaList.performItemClick(null, haidian, haidian);
        controller.newIntent(host.waitForNextStart(2000)); // a singleTask screen: the listing takes the area
        // After the area arrives, the listing shows 海淀区 and keeps only the 海淀 merchant.
        host.until("only 海淀区's merchants", () -> AppHost.visibleTexts(list).containsAll(List.of("海淀区", "海淀测试面馆"))
                && !AppHost.visibleTexts(list).contains("朝阳川味小馆"));
    }

    private static String cityName(ListView list, int position) {
        // Builds a fresh row from the adapter, so positions that are off screen can be read too.
        View row = list.getAdapter().getView(position, null, list);
        return ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void aMerchantOfTheListShowsOnTheMapAndNavigatesWithAMapApp() {
        AppHost.signIn(WalletServer.start().state.addUser("13900001103", "abc12345"));
        Activity search = search(host.mainScreen(), "海淀华联");
        android.widget.ListView results = search.findViewById(R.id.search_commercial_list);
        // Waits until at least two rows exist, that is, the header and one result.
        host.await(() -> results.getChildCount() > 1, 10000);
        results.performItemClick(results.getChildAt(1), 1, 1); // below the list's header row
        Activity map = host.start(host.waitForNextStart(2000));
        host.settle(200);

        // a tap on the merchant's marker opens its info window
        com.amap.api.maps.MapView mapView = map.findViewById(R.id.map);
        // Converts the merchant's coordinates into the map's system and projects them to a screen
        // point.
        double[] at = com.bradafen.wallet.utils.CoordinateConverter.toAmap(39.983, 116.316);
        android.graphics.Point p = mapView.getMap().getProjection().toScreenLocation(new com.amap.api.maps.model.LatLng(at[0], at[1]));
        // A DOWN event followed by an UP event at that point forms a tap on the marker.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, p.x, p.y, 0));
        }
        List<String> texts = AppHost.visibleTexts(map);
        assertTrue(texts.toString(), texts.contains("海淀华联超市") && texts.contains("中关村大街28号"));

        // 地图导航 without a map app, then with AMap installed on a new visit
        map.findViewById(com.bradafen.purchase.R.id.tv_register).performClick();
        // With no map app installed, navigation gives a toast and starts nothing.
        assertEquals("尚未安装任何地图应用,请安装", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new android.content.pm.ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        // Registers the package with the shadow package manager, so the next visit finds a map
        // app.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        // The map screen is opened again, so the new visit sees the installed package.
        results.performItemClick(results.getChildAt(1), 1, 1);
        map = host.start(host.waitForNextStart(2000));
        map.findViewById(com.bradafen.purchase.R.id.tv_register).performClick();
        Intent route = host.waitForNextStart(10000);
        // The route intent is aimed at that package, uses its route URI, and carries the
        // merchant's address as dname.
        assertEquals("com.autonavi.minimap", route.getPackage());
        assertTrue(route.getDataString(), route.getDataString().startsWith("androidamap://route?")
                && route.getDataString().contains("&dname=中关村大街28号"));
    }

    @Test
    public void homeSearchFindsMerchantsByName() {
        AppHost.signIn(WalletServer.start().state.addUser("13900001102", "abc12345"));
        Activity main = host.mainScreen();
        View field = main.findViewById(R.id.home_et_search);
        View messages = main.findViewById(R.id.home_gerenimg);
        View header = (View) messages.getParent();
        // Waits for layout: the field has width, and the 消息 icon sits at the header's inner right
        // edge.
        host.until("a search field with width, and 消息 at the header's right edge", () -> field.getWidth() > 0
                && messages.getRight() == header.getWidth() - header.getPaddingRight());
        Activity search = host.awaitTexts(search(main, "超市"), "朝阳大悦城超市", "海淀华联超市");
        // A matching name from outside the expected results must not be listed.
        assertFalse(AppHost.visibleTexts(search).toString(), AppHost.visibleTexts(search).contains("浦东联华超市"));
    }

    @Test
    public void aMerchantReplyCutOffMidwayCountsAsFailed() {
        // The reply is cut off in the middle of a closing tag.
        String cut = "<QueryCustomInfoResult><entity><InfoList><row><CustomName>朝阳大悦城超市</Cust";
        assertEquals("2", new com.bratenix.platform.merchant.entity.CustomPopularSearchResponce(cut).getStatus());
    }

    @Test
    public void aMerchantServiceReplyTakingOverASecondStillArrives() throws Exception {
        // The server binds to port 0 on loopback, so the system chooses a free port.
        com.sun.net.httpserver.HttpServer slow = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", exchange -> {
            byte[] body = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<QueryCustomInfoResponse xmlns=\"http://tempuri.org/\"><QueryCustomInfoResult>PGEvPg==</QueryCustomInfoResult>"
                    + "</QueryCustomInfoResponse></soap:Body></soap:Envelope>").getBytes("UTF-8");
            try {
                // Holds the reply for 1.5 seconds, longer than a second, before sending it.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it.
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        slow.start();
        try {
            org.ksoap2.serialization.SoapSerializationEnvelope envelope = new org.ksoap2.serialization.SoapSerializationEnvelope(
                    org.ksoap2.serialization.SoapSerializationEnvelope.VER10);
            envelope.bodyOut = new org.ksoap2.serialization.SoapObject("http://tempuri.org/", "QueryCustomInfo");
            // The SOAP call is made against the local server's chosen port.
            new com.bratenix.platform.merchant.utils.MyAndroidHttpTransport("http://127.0.0.1:" + slow.getAddress().getPort() + "/")
                    .call("http://tempuri.org/QueryCustomInfo", envelope);
            assertTrue(envelope.getResponse() != null);
        } finally {
            // Stops the server even when the call or the assertion fails.
            slow.stop(0);
        }
    }
}
