/*
 * Builds the merchant category lists shown as icon grids and sends encrypted requests to a SOAP
 * web service. testSoap encrypts and Base64-encodes a JSON string and wraps it in a SOAP 1.0
 * envelope under targetNameSpace. It posts the envelope to WSDL on a new thread through
 * MyAndroidHttpTransport. The thread Base64-decodes the reply as UTF-8 text and hands it, or null,
 * to a Handler, which passes it to the caller's WebServiceCallBack. The method-name constants are
 * the values meant for testSoap's methods argument.
 */
package com.bratenix.platform.merchant.utils;

import android.os.Handler;
import android.os.Message;

import com.bradafen.common.net.NetAddressURL;
import com.bratenix.platform.merchant.R;
import com.bratenix.platform.merchant.entity.HomeEntity;

import java.io.IOException;
import java.util.ArrayList;

import org.kobjects.base64.Base64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class MerChantSoapUtils {

    /**
     * Endpoint resolved once, at class load, through NetAddressURL.route; every testSoap call
     * posts to it.
     */
    public static final String WSDL = NetAddressURL.route("http://203.0.113.10:7988/FukaService.asmx");
    public static final String GetPopularSearch = "GetPopularSearch  ";    //获取热门搜索
    public static final String GetOnSaleContentById = "GetOnSaleContentById";        //获取优惠详情
    public static final String QueryCustomInfoByMap = "QueryCustomInfoByMap";        //检索周边用户信息
    public static final String QueryCustomInfo = "QueryCustomInfo";        //获取所有用户信息
    public static final String QueryOnSale = "QueryOnSale  ";        //获取所有优惠信息
    public static  final String QueryCustomNameByLike = "QueryCustomNameByLike";//关键字查商户
    public static  final String GetCustomById = "GetCustomById";//获取商户详情
    public static final String getAreaTable = "GetAreaTable";    //获取区县数据表
    public static final String getCityTable = "GetCityTable ";    //获取地级市数据表
    public static final String getStoreTypeTable = "GetStoreTypeTable ";    //获取商铺数据表
    public static final String GetCityByName = "GetCityByName";    //获取地级市名称
    /**
     * testSoap uses this as the namespace of every request body and prefixes it to the method name
     * to form the SOAPAction.
     */
    private static String targetNameSpace = "http://tempuri.org/";


    /**
     * 全部商户分类，末尾补两个空项
     */
    public static ArrayList<HomeEntity> getList() {
        // All fourteen categories in id order 27 to 40, each with a label, an icon resource and an
        // id string; the two blank entries with icon 0 bring the list to sixteen items.
        ArrayList<HomeEntity> list = new ArrayList<HomeEntity>();
        list.add(new HomeEntity("商场超市", R.drawable.changshangchaoshi,"27"));
        list.add(new HomeEntity("家电卖场", R.drawable.jiaidianmaichang,"28"));
        list.add(new HomeEntity("家具家居", R.drawable.jiajujiaju,"29"));
        list.add(new HomeEntity("餐饮美食", R.drawable.canyinmeishi,"30"));
        list.add(new HomeEntity("加油汽车", R.drawable.jiayouqiche,"31"));
        list.add(new HomeEntity("母婴儿童", R.drawable.mother_child,"32"));
        list.add(new HomeEntity("生活服务", R.drawable.shenghuofuwu,"33"));
        list.add(new HomeEntity("黄金珠宝", R.drawable.huangjinzhubao,"34"));
        list.add(new HomeEntity("休闲娱乐", R.drawable.xiuxianyule,"35"));
        list.add(new HomeEntity("旅游酒店", R.drawable.luxingjiudian,"36"));
        list.add(new HomeEntity("医疗健康", R.drawable.yiliaojiankang,"37"));
        list.add(new HomeEntity("服装专卖", R.drawable.fuzhuangzhuanmai,"38"));
        list.add(new HomeEntity("教育培训", R.drawable.jiaoyupeixun,"39"));
        list.add(new HomeEntity("其他", R.drawable.qita,"40"));
        list.add(new HomeEntity("", 0));
        list.add(new HomeEntity("", 0));
        return list;
    }

    /**
     * 商户分类第一页
     */
    public static ArrayList<HomeEntity> getList1() {
        // First page of eight categories, ids 27 to 34; getList2 continues at 35, so the two pages
        // hold the same real entries as getList.
        ArrayList<HomeEntity> list = new ArrayList<HomeEntity>();
        list.add(new HomeEntity("商场超市", R.drawable.changshangchaoshi,"27"));
        list.add(new HomeEntity("家电卖场", R.drawable.jiaidianmaichang,"28"));
        list.add(new HomeEntity("家具家居", R.drawable.jiajujiaju,"29"));
        list.add(new HomeEntity("餐饮美食", R.drawable.canyinmeishi,"30"));
        list.add(new HomeEntity("加油汽车", R.drawable.jiayouqiche,"31"));
        list.add(new HomeEntity("母婴儿童", R.drawable.mother_child,"32"));
        list.add(new HomeEntity("生活服务", R.drawable.shenghuofuwu,"33"));
        list.add(new HomeEntity("黄金珠宝", R.drawable.huangjinzhubao,"34"));
        return list;
    }

    /**
     * 商户分类第二页，末尾补两个空项
     */
    public static ArrayList<HomeEntity> getList2() {
        // Remaining six categories, ids 35 to 40, plus two blank entries so this page also has
        // eight items, like getList1.
        ArrayList<HomeEntity> list = new ArrayList<HomeEntity>();
        list.add(new HomeEntity("休闲娱乐", R.drawable.xiuxianyule,"35"));
        list.add(new HomeEntity("旅游酒店", R.drawable.luxingjiudian,"36"));
        list.add(new HomeEntity("医疗健康", R.drawable.yiliaojiankang,"37"));
        list.add(new HomeEntity("服装专卖", R.drawable.fuzhuangzhuanmai,"38"));
        list.add(new HomeEntity("教育培训", R.drawable.jiaoyupeixun,"39"));
        list.add(new HomeEntity("其他", R.drawable.qita,"40"));
        list.add(new HomeEntity("", 0));
        list.add(new HomeEntity("", 0));
        return list;
    }

    /**
     * Must be called on a thread with a Looper, usually the main thread, because the Handler below
     * binds to the calling thread; the callback then runs on that same thread.
     */
    public static void testSoap(final String json, final String methods, final WebServiceCallBack webServiceCallBack) {
        final String SoapAction = targetNameSpace + methods;//命名空间定义+方法
        final SoapObject rpc = new SoapObject(targetNameSpace, methods);
        String inputData = null;
        try {
            // If encryption throws, the exception is only printed and inputData stays null, yet
            // the request is still built and sent.
            inputData = Base64.encode(EncryptUtils.encrypt(json, "CHANGEME").getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        rpc.addProperty("inputData ", inputData);
        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER10);
        // Makes ksoap2 serialize the body in the form an ASP.NET service expects.
        envelope.dotNet = true;
        envelope.bodyOut = rpc;
        final MyAndroidHttpTransport httpSE = new MyAndroidHttpTransport(WSDL);
        httpSE.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        //声明一个Handler对象
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                webServiceCallBack.callBack(msg.obj);
            }
        };
        //线程运行，获取到的数据回调到 mHandler中
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    httpSE.call(SoapAction, envelope);
                    // Only a non-null response is decoded: the first property of bodyIn is read as
                    // Base64 text, and its bytes are turned into a UTF-8 string.
                    if (envelope.getResponse() != null) {
                        SoapObject result1 = (SoapObject) envelope.bodyIn;
                        byte[] bytes = Base64.decode(result1.getProperty(0).toString());
                        result = new String(bytes, "UTF-8");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so the callback fires once per call even after an IOException or
                    // parse error; result is null whenever the call failed or gave no response.
                    mHandler.sendMessage(mHandler.obtainMessage(0, result));
                }
            }
        }).start();
    }

    /**
     * Receives the decoded response string, or null, on the thread that called testSoap.
     */
    public interface WebServiceCallBack {
        void callBack(Object msg);
    }
}
