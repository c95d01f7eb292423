/*
 * Drives an ETC card session through a card reader from this screen: a background thread checks
 * for the card, then handler messages start one read of card number, plate and balance, and the
 * chosen path either opens another screen or asks the server about unfinished orders. For type 02
 * orders it runs a load sequence on the card in doRecharge, which ends in requestOrderRepair; if
 * that returns an apduKey, runRechargeCheck rereads the balance and runs doRecharge again with
 * rechargeMode 1, ending in requestRechargeConfirm. Card work runs on worker threads and network
 * results on the UI thread, sharing the string fields below.
 */
package com.bradafen.etcsdk.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.convert.hex.HexUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradafen.common.bean.RequestParameter;
import com.bradafen.common.bean.ResponseBean;
import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.response.EtcCheckNotFinishOrderResponse;
import com.bradafen.etcsdk.response.EtcEtcRechargeConfirmResponse;
import com.bradafen.etcsdk.response.EtcOrderRepairResponse;
import com.bradafen.etcsdk.utils.ActivityUtils;
import com.bradafen.etcsdk.utils.BaseActivity;
import com.bradafen.etcsdk.utils.ConstantsInner;
import com.bradafen.etcsdk.utils.ETCReaderLib;
import com.bradafen.etcsdk.utils.LogUtils;
import com.bradafen.etcsdk.utils.RemoteService;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class YufuetcReadEtcCard extends BaseActivity {
	
	private ImageView imageView1,imageView2;
	private static final int MSG_NOTIFY = 0x100001;
    private static final int MSG_NOTIFY_ALT = 0x100001;
    private static final int MSG_CONNECT = 0x100002;
    private static final int MSG_DISCONNECT = 0x100003;
    private static final int MSG_READ_CARD = 0x012345;
    
    /**
     * Filled step by step as the card and server replies arrive; later requests read these values,
     * so each step depends on the earlier ones having set them.
     */
    String phone, cardNo, balance, amount, plateNo, etcOrderId,etcOrderType,apduKey;
    String deviceAddress;
	ETCReaderLib reader;
	
	//密钥标识 用于充值校验
	private String rechargeCheckNo;
    /**
     * Taken from the consume initialisation and load initialisation responses in doRecharge and
     * sent to the server in the repair and confirm requests.
     */
    private String rechargeSerialNo;
    private String consumeSerialNo;
    private String randomNum;
    private String mac1;

    
    /**
     * Set only after the reader returns a non-null answer from GetAtrStr; the read and the recheck
     * thread both refuse to start without it.
     */
    volatile boolean cardReady=false;
	/**
	 * Moves from 0 to 1 when the first card read starts, so a later MSG_READ_CARD does not start a
	 * second read.
	 */
	private int readStage=0;
	/**
	 * 0 makes doRecharge end in requestOrderRepair; readBalance sets it to 1 so the second
	 * doRecharge pass ends in requestRechargeConfirm.
	 */
	private int rechargeMode=0;
	int cardType;
	/**
	 * Selects what dispatchNextStep does after the balance is read: 0 and 4 check orders, 1, 2 and
	 * 3 open query screens, and other values do nothing.
	 */
	private int path;
	/**
	 * Set in onDestroy and checked by the UI runnables, so card results that arrive after the
	 * screen is gone start no further step.
	 */
	private volatile boolean cancelled=false;
	private volatile boolean destroyed=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yufuetc_readetccard);
		initView();
	}
	private void initView() {
		SharedPreferences sharereference = getSharedPreferences("sptest", MODE_PRIVATE);
		
		imageView1 = (ImageView) findViewById(R.id.IV1);
		imageView2 = (ImageView) findViewById(R.id.IV2);
		
		deviceAddress = getIntent().getStringExtra("mSelectedDevAddr");
		OnClickHelp(this);
		phone = sharereference.getString("phone", "");
		// A card type of 0 in the extras means none was given, and the value stored in preferences
		// is used instead.
		path = getIntent().getExtras().getInt("path");
		cardType = getIntent().getExtras().getInt("type");
		if(cardType == 0){
			cardType = sharereference.getInt("type", 0);
		}
		// Type 1 shows the first image and type 2 the second; any other type leaves both views as
		// the layout defines them.
		if(cardType ==1){
			imageView1.setVisibility(View.VISIBLE);
			imageView2.setVisibility(View.GONE);
		}else if(cardType == 2){
			imageView1.setVisibility(View.GONE);
			imageView2.setVisibility(View.VISIBLE);
		}
		OnClickBack(this,phone);
		reader=ETCReaderLib.getInstace();
		reader.init(getApplicationContext());
		// The reader call blocks for up to its timeout, so the presence check runs off the UI
		// thread.
		if(!destroyed && !cardReady){
			new Thread(new Runnable() {
				public void run() {
					checkCardPresence(true,cardType);
				}
			}).start();
		}
	}
	@Override  
    public void onDestroy() {  
        super.onDestroy();  
        destroyed = true;  
        cancelled = true;  
        cardReady = false;  
    }
	/**
	 * Asks the reader for the card ATR with a 3000 timeout; on null it shows a hint chosen by card
	 * type and closes the screen, otherwise it marks the card ready and reports the connect result
	 * to the handler.
	 */
	public void checkCardPresence(boolean notifyConnectChange,int type) {
		String str;
		str = reader.GetAtrStr(3000, type);
		if(str == null) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(type == 1){
						showToast("读卡失败，请蓝牙盒子和卡放在一起");
					}else{
						showToast("读卡失败，请重新插入ETC卡");
					}
					finish();
				}
			});
			
		} else {
			cardReady = true;
			Message m1 = handler.obtainMessage(MSG_CONNECT);
			// arg1 becomes 1 or 0, and the handler uses it to choose the success or failure text.
			m1.arg1 = (notifyConnectChange) ? 1 : 0;
			m1.sendToTarget();
		}
	}
	
    /**
     * Runs on the thread that created the activity; whether the message is connect or disconnect,
     * postStatus queues MSG_READ_CARD, so each of them leads to a read attempt.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
            case MSG_DISCONNECT:
                postStatus("Disconnect 连接断开\r\n");
                break;
            case MSG_CONNECT:
                if(msg.arg1 != 0) {
                    postStatus("Connect 成功\r\n");
                } else {
                    postStatus("Connect 失败\r\n");
                }
                break;
            case MSG_READ_CARD:
                new Thread(new Runnable() {
                    
                    @Override
                    public void run() {
                        // A read starts only when the card is ready and no read has begun;
                        // otherwise the screen fails unless it was already cancelled.
                        if(cardReady && readStage<1){
                            readStage=1;
                            readCardNo(cardType);
                        }else if(!cancelled){
                            LogUtils.e("TAG", "不能执行readCardNo");	
                            onReadFailed();
                        }
                    }
                }).start();
                break;
            default:
                break;
            }
        }
    };
    
	/**
	 * Posts to the UI thread because it is called from worker threads; it ends the screen after
	 * the toast.
	 */
	void onReadFailed(){
		runOnUiThread(new Runnable() {
			public void run() {
				showToast("读卡失败，请重新操作");
				finish();	
			}
		});
	}
    
    /**
     * The status text is attached as the message object, but the MSG_READ_CARD case never reads
     * it.
     */
    void postStatus(String status) {
    	Message m = handler.obtainMessage(MSG_READ_CARD);
    	m.obj = status;
        m.sendToTarget();
    }
	
	//读卡内1001文件内容获取卡号  
	void readCardNo(int cardtype){
		// Selects the master directory and then 1001 before reading; the read response without its
		// last four hex characters is kept as the card number.
		if(reader!=null){
			reader.ApduStr("00A40000023F00", 2000,cardtype);
			reader.ApduStr("00A40000021001", 2000,cardtype);
			String cardno=reader.ApduStr("00B0950A0A", 2000,cardtype);
			if(cardno==null){
				onReadFailed();
			}else{
				// With four or fewer characters nothing is left after the trim, so the read is
				// treated as failed.
				if(cardno.length()>4){
					cardNo=cardno.substring(0,cardno.length()-4);	
					LogUtils.e("TAG", "卡号："+cardNo);
					try {
						readPlateNo(cardtype);
					} catch (Exception e) {
						e.printStackTrace();
						onReadFailed();
					}
				}
				else {
					onReadFailed();
				}
			}
		}else {
			onReadFailed();
		}
	}
	
	/**
     * 读取卡信息
     */
	void readPlateNo(int cardtype) throws UnsupportedEncodingException{
		// Selects 1001 again, then reads the raw bytes so readCardInformation can decode the plate
		// text from the 28 and 12 arguments; on success it moves on to the balance.
		if(reader!=null){
			String aidSelect ="00A40000021001";
			reader.ApduStr(aidSelect, 2000,cardtype);
			String readplateno="00B0950000";	
			byte[] plateno=reader.Apdu(HexUtils.hex2bytes(readplateno), 2000,cardtype);
			if(plateno != null){
					plateNo=readCardInformation(plateno,28,12);
					LogUtils.e("TAG", "车牌号："+plateNo);
					
					dispatchNextStep(cardtype);
			}else {
				onReadFailed();
			}
		}else {
			onReadFailed();
		}
	}
	/**
	 * Reads the balance and then, on the UI thread, picks the next step by path; card number,
	 * plate and balance must already be set.
	 */
	void dispatchNextStep(int cardtype){
		if(reader!=null){
			String aidSelect ="00A40000021001";
			reader.ApduStr(aidSelect, 2000,cardtype);	
		
			String str1=reader.ApduStr("805C000204", 2000,cardtype);
					if(str1 != null){
						// Drops the last four hex characters and parses the rest as hex, so
						// "000003E89000" becomes "000003E8" and then "1000".
						balance=str1.substring(0, str1.length()-4);
						balance=Integer.parseInt(balance,16)+"";
						LogUtils.e("TAG", "余额2："+balance);
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// Skips navigation if the screen was destroyed while the card was
								// being read.
								if(cancelled) {
									return;
								}
								switch (path) {
								case 0:
									requestUnfinishedOrderCheck();
									break;
								case 1:
									ActivityUtils.nextBalanceInquireFunction(YufuetcReadEtcCard.this, cardNo, plateNo, balance);
									break;
								case 2:
									ActivityUtils.nextRechargeInquireFunction(YufuetcReadEtcCard.this, path, cardNo);
									break;
								case 3:
									ActivityUtils.nextTravelInquireFunction(YufuetcReadEtcCard.this, cardNo);
									break;
									
								case 4:
									requestUnfinishedOrderCheck();
									break;

								default:
									break;
								}
								
							}
						});
						
					}else {
						onReadFailed();
					}		
		}else {
			onReadFailed();
		}
	}
	/**
	 * 查询ETC卡是否有未完成订单
	 */
	public void requestUnfinishedOrderCheck() {
		// Parses the reply after removing every backslash and space, which lets an escaped JSON
		// payload parse; spaces inside values are removed too. Order type 03 opens recharge, 02
		// starts the card load here, and any other type opens the order screen with its id and
		// amount.
		final AbstractRequestCallback callback = new AbstractRequestCallback() {
			@Override
			public void onSuccess(String result) {
				baseDissmissDialog();
				LogUtils.e("error","EtcCheckNotFinishOrderResponse  "+result.replace("\\", "").replace(" ", ""));
				Gson gson = new Gson();
				EtcCheckNotFinishOrderResponse response =gson.fromJson(
						result.replace("\\", "").replace(" ", ""), new TypeToken<EtcCheckNotFinishOrderResponse>() {
						}.getType());
				
				if(response != null) {
					if (ConstantsInner.OKResponce.equals(response.getRetCode())) {
						etcOrderType = response.getEtcOrderType();
						LogUtils.e("TAG", "etcOrderType:"+response.toString());
						if("03".equals(etcOrderType)){
							ActivityUtils.nextRechargeFunction(YufuetcReadEtcCard.this, cardNo, plateNo, balance, deviceAddress);
						}else if ("02".equals(etcOrderType)) { 
							 etcOrderId = response.getEtcOrderId();
							 LogUtils.e("TAG", "etcOrderId:"+etcOrderId);
							 amount = response.getAmt(); 
							 new Thread() {
								 @Override 
								 public void run() {
									 try {
										doRecharge(cardType);
									} catch (Exception e) {
										e.printStackTrace();
										onReadFailed();
									} 
								 } 
							 }.start();
						}else{
							etcOrderId = response.getEtcOrderId();						
							amount = response.getAmt();
							ActivityUtils.openYufuetcWeiQuanCunOrder(YufuetcReadEtcCard.this, etcOrderId, cardNo, amount, deviceAddress);
						}
						
					}else {
						// A non-OK code shows the server message and closes the screen; a null
						// parse result does nothing, leaving the dialog dismissed and the screen
						// open.
						showToast(response.getRetMsg());
						finish();
					}
				}
			}
			@Override
			public void onError(ResponseBean resultBean) {
				baseDissmissDialog();
				showToast(resultBean.getRetMsg());
				finish();
			}
		};

		Map<String, String> params = getMapTerminalNo();
		params.put("phone", phone);
		params.put("etcCardNo", cardNo);
		// The amount for this check is always the fixed string 10000, while the card balance goes
		// through Long.parseLong, so a non-numeric balance throws here.
		params.put("amt", "10000");
		params.put("cardBalance", String.valueOf(Long.parseLong(balance)));

		List<RequestParameter> urls = RemoteService.getInstance().getEncString(this, params, "");
		RemoteService.getInstance().invoke(this, ConstantsInner.EtcAdress + "checkNotFinishOrder.do", urls, callback);

		baseShowDialog();
	}

	
	
	/**
	 * Runs the card side of a load: select, read, consume initialisation, version read, the auth
	 * command, then load initialisation. Its serial number, random number and mac1 go to the
	 * server request picked by rechargeMode.
	 */
	void doRecharge(int cardtype) throws UnsupportedEncodingException {
		 if (reader != null) {
	            String aidSelect = "00A40000023F00"; // 选主目录
	            reader.ApduStr(aidSelect, 2000, cardtype);
	            aidSelect = "00A40000021001"; // 选1001目录
	            reader.ApduStr(aidSelect, 2000,cardtype);
	            String readplateno = "00B0950000";
	            reader.ApduStr(readplateno, 2000,cardtype);
	            String distcheckno = "805C000204"; // 读余额
	            reader.ApduStr(distcheckno, 2000,cardtype);
	            
	            String consumeOrder="805001020B01000000000200000000000F";//消费初始化，取消费流水号
	            byte[] consumebyte=reader.Apdu(HexUtils.hex2bytes(consumeOrder), 2000,cardtype);
	            if (consumebyte == null) {
	                onReadFailed();
	                return;
	            }
	            // Hex characters 8 to 12 of the consume initialisation response, two bytes, are
	            // kept as the consume serial number.
	            consumeSerialNo = HexUtils.bytes2hex(consumebyte).substring(8, 12);
	            LogUtils.e("TAG", "消费流水号:"+consumeSerialNo);
	           
	            aidSelect = "00A40000021001"; // 选1001目录
	            reader.ApduStr(aidSelect, 2000,cardtype);
	            String readNO = "00B0950901";
	            reader.ApduStr(readNO, 2000,cardtype);
	            // The version byte is taken from the first two hex characters of the read; both
	            // lastLe and sendAuthCommand choose their bytes from this value.
	            byte[] isv =reader.Apdu(HexUtils.hex2bytes(readNO), 2000,cardtype);
	            String versionNO = HexUtils.bytes2hex(isv).substring(0, 2);
	            LogUtils.e("TAG", "卡片版本号:"+versionNO);
	            String cardVersionOrder = lastLe(versionNO);
	            //校验PIN
				try {
					// Any exception from the auth command is only printed, so the load
					// initialisation is still sent.
					sendAuthCommand(versionNO, cardtype);
						
				} catch (Exception e) {
					
					e.printStackTrace();
				}
	            String str11="805000020B01";
	            // The load initialisation command is made from the fixed prefix, the amount
	            // formatted by fixAmount, fixed bytes and the version part from lastLe.
	            String str12=str11+reader.fixAmount(amount)+"020000000000"+cardVersionOrder;  //圈存初始化命令 + 金额 + 版本号
	            byte[] b7=HexUtils.hex2bytes(str12);
	            byte[] b8=reader.Apdu(b7, 2000, cardtype);
	            String str13= HexUtils.bytes2hex(b8);//圈存初始化返回数据
	            
	            //充值流水号
	            rechargeSerialNo = str13.substring(8, 12);
	            //随机数
	            randomNum = str13.substring(16, 24);
	            
	            //解析mac1
	            String str14=str13.substring(24);
	            // mac1 is everything from character 24 up to the last four; for a 36-character
	            // reply that is characters 24 to 32, while the serial number is characters 8 to 12
	            // and the random number 16 to 24.
	            mac1 = str14.substring(0, str14.length()-4);
	            
	            LogUtils.e("TAG", "圈存流水号:"+rechargeSerialNo);
	            LogUtils.e("TAG", "随机数:"+randomNum);
	            LogUtils.e("TAG", "交易押码mac1:"+mac1);
	            
	            runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (cancelled) {
							return;
						}
						// The first pass, with rechargeMode 0, reports the card data for repair;
						// the pass started from readBalance, with mode 1, asks for confirmation.
						if (1 == rechargeMode) {
							requestRechargeConfirm();
						}
						else {
							requestOrderRepair();
						}
						
					}
				});
		 }
	}
	//获取余额
		void readBalance(int cardtype){
			String aidSelect = "00A40000021001"; // 选1001目录
	        reader.ApduStr(aidSelect, 2000,cardtype);
			String distcheckno = "805C000204"; // 读余额
            String cardbalance = reader.ApduStr(distcheckno, 2000,cardtype);
			balance = cardbalance.substring(0, cardbalance.length()-4);
			balance=Integer.parseInt(balance,16)+"";
			LogUtils.e("TAG", "新余额："+balance);
			rechargeMode=1;
		try {	
			doRecharge(cardtype);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		}
	
	
	/**
	 * The server-given apduKey is sent to the card as a raw command, and its response is kept as
	 * rechargeCheckNo for the confirm request.
	 */
	void runRechargeCheck(int cardtype) {
		//获取密钥标识
		String cmdRechargeCheck = apduKey;
		rechargeCheckNo = reader.ApduStr(cmdRechargeCheck, 2000, cardtype);
		readBalance(cardtype);
	}
	
	
	/**
	 *ETC圈存确认
	 */
	public void requestRechargeConfirm() {
		// Only status 01 with an OK code opens the success screen; every other outcome just shows
		// the server message and leaves this screen open.
		final AbstractRequestCallback callback = new AbstractRequestCallback() {
			@Override
			public void onSuccess(String result) {
				baseDissmissDialog();
				LogUtils.e("error","etcEtcRechargeConfirmResponse"+result.replace("\\", "").replace(" ", ""));
				Gson gson = new Gson();
				EtcEtcRechargeConfirmResponse response = gson.fromJson(
						result.replace("\\", "").replace(" ", ""), new TypeToken<EtcEtcRechargeConfirmResponse>() {
						}.getType());

				if (null != response) {
					if (ConstantsInner.OKResponce.equals(response.getRetCode())) {
						if  ("01".equals(response.getStatus())){
							ActivityUtils.openYufuetcRingWriteSuccess(
									YufuetcReadEtcCard.this,
									cardNo,
									plateNo,
									amount,
									balance);
							}
						else if("02".equals(response.getStatus())) {
							showToast(response.getRetMsg());
							
						}else {
							showToast(response.getRetMsg());
						}
					}else {
						showToast(response.getRetMsg());
					}

				}
			}

			@Override
			public void onError(ResponseBean resultBean) {
				baseDissmissDialog();
				showToast(resultBean.getRetMsg());
			}
		};

		Map<String, String> params = getMapTerminalNo();
		params.put("phone", phone);
		params.put("etcOrderId", etcOrderId);
		params.put("etcCardNo", cardNo);
		params.put("cardBalance", balance);
		// Holds the values from the second doRecharge pass and the card's answer to the apduKey
		// command.
		params.put("rechargeCheckNo", rechargeCheckNo);
		params.put("rechargeNo", rechargeSerialNo);
		params.put("consumeNo", consumeSerialNo);

		List<RequestParameter> urls = RemoteService.getInstance().getEncString(this, params, "");
		RemoteService.getInstance().invoke(this, ConstantsInner.EtcAdress+"etcRechargeConfirm.do", urls, callback);

		baseShowDialog();
	}
	//根据版本号发送不同apdu(校验PIN)
	private void sendAuthCommand(String versionNO, int cardtype) {
		// Versions 10 and 11 get a three-byte data field and other versions a six-byte one, with
		// the length byte matching each case.
		if ("10".equals(versionNO) || "11".equals(versionNO)) {
			String authString = "0020000003" + "123456";
			reader.Apdu(HexUtils.hex2bytes(authString), 2000, cardtype);
		} else {
			String authString = "0020000006" + "313233343536";
			reader.Apdu(HexUtils.hex2bytes(authString), 2000, cardtype);
		}
	}
	/**
	 * 订单修复请求
	 */
	public void requestOrderRepair() {
		// An empty or null apduKey means nothing more is needed, and the success screen opens;
		// otherwise the recheck runs on a worker thread, and only if the card is still marked
		// ready.
		final AbstractRequestCallback callback = new AbstractRequestCallback() {
			@Override
			public void onSuccess(String result) {
				baseDissmissDialog();
				LogUtils.e("error","EtcOrderRepairResponse  "+result.replace("\\", "").replace(" ", ""));
				Gson gson = new Gson();
				EtcOrderRepairResponse response =gson.fromJson(
						result.replace("\\", "").replace(" ", ""), new TypeToken<EtcOrderRepairResponse>() {
						}.getType());
				if (response != null) {
					if (ConstantsInner.OKResponce.equals(response.getRetCode())) {
						apduKey = response.getApduKey();
						if ("".equals(apduKey) || apduKey == null) {
							ActivityUtils.openYufuetcRingWriteSuccess(
									YufuetcReadEtcCard.this,
									cardNo,
									plateNo,
									amount,
									balance);
						}else {
							 new Thread() {
								 @Override 
								 public void run() {
									 try {
										if(cardReady){
											runRechargeCheck(cardType);
									 }
								 } 
								catch (Exception e) {
									e.printStackTrace();
									onReadFailed();
									}
								 }
							 }.start();
						}
					}
					
				}
			}

			@Override
			public void onError(ResponseBean resultBean) {
				baseDissmissDialog();
				showToast(resultBean.getRetMsg());
				// On a network error the flow leaves to the home screen rather than only closing
				// this one.
				ActivityUtils.openHomeActivity(YufuetcReadEtcCard.this, phone);
			}
		};

		Map<String, String> params = getMapTerminalNo();
		params.put("phone", phone);
		params.put("etcCardNo", cardNo);
		params.put("amt", amount);
		params.put("cardBalance", String.valueOf(Long.parseLong(balance)));
		params.put("rechargeNo", rechargeSerialNo);
		params.put("consumeNo", consumeSerialNo);
		// The random number and mac1 come from the load initialisation in doRecharge, so this
		// request is only valid after that pass has run.
		params.put("randomNum", randomNum);
		params.put("mac1", mac1);        

		List<RequestParameter> urls = RemoteService.getInstance().getEncString(this, params, "");
		RemoteService.getInstance().invoke(this, ConstantsInner.EtcAdress+"orderRepair.do", urls, callback);

		baseShowDialog();
	}

}
