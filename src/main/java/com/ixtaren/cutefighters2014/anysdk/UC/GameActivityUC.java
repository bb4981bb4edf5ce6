/*
 * Connects the game to the UC game SDK. onCreate loads the native library, sets up the GL view and
 * stores this activity and a main-thread Handler in static fields. It then calls ucSdkInit, which
 * registers the logout listener and initialises the SDK. The static wrappers (login, pay, float
 * button, VIP screen, logout, role data) call the SDK, mostly by posting to that Handler, and
 * report results back through the native* methods. The flags isRegsterLogin and isLogin are shared
 * between these wrappers and the SDK callbacks. The wrappers that use mContext or mHandler must
 * not run before onCreate has set them.
 */
package com.ixtaren.cutefighters2014.anysdk.UC;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.ixtaren.GameActivity;
import com.ixtaren.GameGLSurfaceView;
import com.ixtaren.GameRender;
import com.ixtaren.SoundManager;

import org.json.JSONObject;

public class GameActivityUC extends GameActivity implements Runnable{

	/**
	 * Set in onCreate. The static wrappers and SDK callbacks read it and its two flags, so a
	 * wrapper that dereferences it throws NullPointerException if called earlier.
	 */
	public static GameActivityUC mContext;
    /**
     * Created in onCreate on the UI thread, so each posted Runnable runs on that thread whichever
     * thread called the wrapper.
     */
    public static Handler mHandler;
    GameGLSurfaceView mGLView;
    
    //UC联运参数
	public static boolean debugMode = false;
	//CP信息 (placeholders, set to the ids issued by UC)
	public static int cpId = 0;
	/**
	 * Copied into GameParamInfo by ucSdkInit together with cpId.
	 */
	public static int gameId = 0;
	public static int serverId = 0;
	/**
	 * Filled with the SDK sid after a successful login and passed to nativeGameLogin.
	 */
	public static String sessionKey = "";
	
	/**
	 * Set as soon as a login is requested, so repeated RegisterLogin calls open only one login
	 * screen. It is cleared on login exit, failed init, exceptions and logout.
	 */
	public boolean isRegsterLogin = false;
	/**
	 * Set only by the successful login callback. CheckUCVip does nothing while it is false.
	 */
	public boolean isLogin = false;
	

	/**
	 * 创建UC工具栏
	 */
	public static void CreateToolsBar()
    {
    	// Runs on the caller's thread without posting; RegisterLogin calls it from the login
    	// callback just before ShowToolsBar. Exceptions are only printed.
    	try {
			UCGameSDK.defaultSDK().createFloatButton(mContext, new UCCallbackListener<String>() {
				@Override
				public void callback(int code, String msg) {
				}			
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (UCFloatButtonCreateException e) {
			e.printStackTrace();
		}
    }
    public static void CheckUCVip()
    {
    	// onResume calls this on every resume, so before the first successful login it is a no-op.
    	if(mContext.isLogin)
    	{	    	
	    	try {
				UCGameSDK.defaultSDK().isUCVip(mContext, new UCCallbackListener<Boolean>() {

					@Override
					public void callback(int statuscode, Boolean data) {
						System.out.println("UCVIP TEST statuscode: " + statuscode);
						if (data) 
						{
							System.out.println("UCVIP TEST CheckUCVip true");
							// Native code receives 1 for a VIP account and 0 otherwise.
							nativeIsUCVip(1);
						} else {
							System.out.println("UCVIP TEST CheckUCVip false");
							nativeIsUCVip(0);
						}
					}
				});
			} catch (UCCallbackListenerNullException e) {
			}
			
    	}
    }
    public static void EnterVIPUI()
    {
    	// Opens the SDK's "vip" screen on the UI thread; the callback result is ignored.
    	mHandler.post( new Runnable() {
    		public void run(){
    			try {
    				UCGameSDK.defaultSDK().enterUI(mContext, "vip",new UCCallbackListener<String>() {

    					@Override
    					public void callback(int code, String msg) {
    					}
    				});
    			} catch (UCCallbackListenerNullException e1) {
    			}
    		}
    	});

    }
    public static void GameLogout()
    {
    	mHandler.post( new Runnable() {
    		public void run(){
    			try {
    				System.out.println("uc test GameLogout start");
    				UCGameSDK.defaultSDK().logout();
    			} catch (UCCallbackListenerNullException e1) {
    			}

    			// The flags are cleared right after logout() returns. The logout notify listener
    			// set in ucSdkInit clears them again and also calls nativeGameLogout.
    			mContext.isRegsterLogin = false;
    			mContext.isLogin = false;
    		}
    	});
    }

	/**
	 * 显示UC工具栏
	 */
    public static void ShowToolsBar()
    {
    	mHandler.post( new Runnable() {
    		public void run(){
    			try {
    				// ShowToolsBar and HideToolsBar differ only in this final boolean; 100 and 50
    				// are passed unchanged in both.
    				UCGameSDK.defaultSDK().showFloatButton(mContext, 100, 50, true);
    			} catch (UCCallbackListenerNullException e) {
    				e.printStackTrace();
    			}
    		}
    	});
    	
    }
    /**
	 * 隐藏UC工具栏
	 */
    public static void HideToolsBar()
    {
    	mHandler.post( new Runnable() {
    		public void run(){
    			try {
    				UCGameSDK.defaultSDK().showFloatButton(mContext, 100, 50, false);
    			} catch (UCCallbackListenerNullException e) {
    				e.printStackTrace();
    			}
    		}
    	});
    	
    }
	/**
	 * 调用SDK支付接口
	 * 
	 * @param orderValue 充值金额
	 */
	public static void ShowPayActivity(String payinfo, String serverId, String roleId, String roleName,
			String roleLevel,  String orderValue) {
		// Parsed on the caller's thread before posting, so a non-numeric orderValue throws
		// NumberFormatException there and no payment starts. For example, "30" gives price 30,
		// passed to setAmount.
		final int price = Integer.valueOf(orderValue);
		System.out.println("UC test ShowPayActivity 1");
        mHandler.post( new Runnable() { 
        	public void run(){ 				
				PaymentInfo pInfo = new PaymentInfo();
				// The serverId string parameter goes into the custom info field, while the numeric
				// server id is always sent as 0.
				pInfo.setCustomInfo(serverId);
				// payinfo becomes the game's own transaction number for this order.
				pInfo.setTransactionNumCP(payinfo);
				pInfo.setServerId(0);
				pInfo.setRoleId(roleId);
				pInfo.setRoleName(roleName);
				pInfo.setGrade(roleLevel);
				pInfo.setNotifyUrl("http://payment.example/api/androiduc/pay_handler.php");
				pInfo.setAmount(price);
				try {
					// The result arrives in the shared payResultListener, not in a listener per
					// call.
					UCGameSDK.defaultSDK().pay(mContext.getApplicationContext(), pInfo, payResultListener);
					
				} catch (UCCallbackListenerNullException e) {
				}
			}});
	}
    /**  
     * 调用SDK提交玩家游戏体验信息。
     * 可选调用接口，非必须调用。
     * @param roleId        角色Id . 
     * @param roleLevel     角色等级
     * @param roleName      角色名称
     * @param _zoneId       区服id
     * @param zoneName      区服名称
     */
    public static void loginGameRole(String roleId, String roleLevel, String roleName, String _zoneId, String zoneName)
    {
    	// Parsed outside the try, so a non-numeric _zoneId throws to the caller instead of being
    	// swallowed by the catch below.
    	final int zoneId = Integer.valueOf(_zoneId);
    	System.out.println("uc test loginGameRole roleid: " + roleId);
    	System.out.println("uc test loginGameRole roleName: " + roleName);
    	System.out.println("uc test loginGameRole roleLevel: " + roleLevel);
    	System.out.println("uc test loginGameRole serverId: " + zoneId);
    	System.out.println("uc test loginGameRole serverName: " + zoneName);
    	// Any failure while building or submitting the data is swallowed. The success log runs
    	// only if submitExtendData returned normally.
    	try {
    		JSONObject data = new JSONObject();
    		data.put("roleId", roleId);
    		data.put("roleName", roleName);
    		data.put("roleLevel", roleLevel);
    		data.put("zoneId", zoneId);
    		data.put("zoneName", zoneName);
    		UCGameSDK.defaultSDK().submitExtendData("loginGameRole", data);
    		Log.e("UCGameSDK","提交游戏扩展数据功能调用成功");
    	} catch (Exception e) {
    	}
    }
    
    /**
     * 进入UC联运登陆界面，成功登陆后将sid传给游戏。
     */
    public static void RegisterLogin() 
    {    	
    	// The flag is set before the post, so a second call made before the login screen resolves
    	// returns at once.
    	if(!mContext.isRegsterLogin)
    	{   
    		mContext.isRegsterLogin = true;
    		System.out.println("uc test login RegisterLogin");
            mHandler.post( new Runnable() { 
            	public void run(){ 
    				try {
    					UCGameSDK.defaultSDK().login(mContext, new UCCallbackListener<String>() {
    						@Override
    						public void callback(int code, String msg) 
    						{
    							Log.e("UCGameSDK","UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);
    							// After success isRegsterLogin stays true, so later RegisterLogin
    							// calls do nothing until a logout clears it.
    							if (code == 0) 
    							{
    								System.out.println("uc test login scuess");
    								sessionKey = UCGameSDK.defaultSDK().getSid();
    								System.out.println("uc test login scuess sessionKey received");
    								nativeGameLogin(sessionKey);
    								CreateToolsBar();
									ShowToolsBar();
									mContext.isLogin = true;
    							} 
    							// 登录页面退出(登录失败)
    							else if (code == -600) 
    							{
    								System.out.println("uc test login LOGIN_EXIT");
    								mContext.isRegsterLogin = false;
    							}
    							// SDK 没有初始化成功，重新初始化。
    							else if (code == -10) 
    							{
    								System.out.println("uc test login no init");
    								mContext.ucSdkInit();
    								mContext.isRegsterLogin = false;
    							}  
    						}
    					});
    				} catch (UCCallbackListenerNullException e) {
    					System.out.println("uc test login 异常");
    					mContext.isRegsterLogin = false;
    				}  
				}});
    		
    	}

    }
    
    public static final boolean isScreenLocked(Context c) {  
    	  KeyguardManager keyguardManager = (KeyguardManager) c
    	    .getSystemService(Context.KEYGUARD_SERVICE);  
    	  // True while the keyguard restricts input, that is, while the screen is locked.
    	  return keyguardManager.inKeyguardRestrictedInputMode();  
    }
    /**
     * One listener is shared by every ShowPayActivity call. Native code is notified only for
     * result code 0 with a non-null order; any other result makes no native call.
     */
    private static UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
		public void callback(int resultCode ,OrderInfo orderInfo){
			if (resultCode == 0 && orderInfo != null) {
				String orderId = orderInfo.getOrderId();
				float orderAmount = orderInfo.getOrderAmount();
				int payWay = orderInfo.getPayWay();
				String payWayName = orderInfo.getPayWayName();
				System.out.print(orderId + "," + orderAmount + "," + payWay + "," + payWayName);
				nativePaymentResult();
			}
		}
	};

	/**
	 * Called from onCreate, and again whenever a login or logout callback reports -10. Each call
	 * registers the logout listener before initSDK and supplies a new listener object.
	 */
	private void ucSdkInit() {
		try {
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
				@Override
				public void callback(int code, String msg) {
					String log = "游戏接收到用户退出通知。" + msg + code;
					System.out.println("uc test callback: " + msg + " | " + code);
					Log.e("UCGameSDK", log);
					//SDK未初始化，重新初始化
					if (code == -10) {
						System.out.println("uc test 未成功初始化");
						ucSdkInit();
					} 
					//未登录，重新登录
					if (code == -11) {
						System.out.println("uc test 未登录成功");
						RegisterLogin();
					} 
					//成功退出账号
					if (code == 0) {
						System.out.println("uc test gamelogout end");
						// A successful logout (0) and a failed one (-2) both end the session here
						// and tell native code the player is logged out.
						mContext.isRegsterLogin = false;
						mContext.isLogin = false;
						nativeGameLogout();
					} 
					//退出账号失败
					if (code == -2) {
						System.out.println("uc test 退出账号失败");
						mContext.isRegsterLogin = false;
						mContext.isLogin = false;
						nativeGameLogout();
					} 
				}
			});
		} catch (UCCallbackListenerNullException e1) {
		}

		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(cpId);
			gpi.setGameId(gameId);
			gpi.setServerId(serverId);
			gpi.setFeatureSwitch(new FeatureSwitch(true, false));
			// Portrait, matching the orientation requested in onCreate.
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			System.out.println("uc test init start");
			// The init callback only logs, so a failed init is not recorded here; it shows up
			// later as code -10 in the login or logout callbacks, which then call this method
			// again.
			UCGameSDK.defaultSDK().initSDK(GameActivityUC.this, UCLogLevel.DEBUG, debugMode, gpi, new UCCallbackListener<String>() {
				@Override
				public void callback(int code, String msg) 
				{
					System.out.println("uc test init callback code: " + code + " | msg:" + msg);
					switch (code) {
					case 0:
						System.out.println("uc test init scuess");
						break;
					default:
						break;
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Implemented in the library loaded by onCreate; calling any of them before System.loadLibrary
     * fails with UnsatisfiedLinkError.
     */
    public static native void nativePaymentResult();

	public static native void nativeCanclePayment();

	public static native void nativeGameLogin(String strSid);

	public static native void nativeGameLogout();
	
	public static native void nativeIsUCVip(int isVip);
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        channelId = 0;
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        
        ActivityManager am = ( ActivityManager )app.getSystemService( Context.ACTIVITY_SERVICE );
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits and the minor in the lower
        // 16, so 0x20000 means OpenGL ES 2.0; version 3.0 (0x30000) also passes.
        isSupportEs2 = info.reqGlEsVersion >= 0x20000;
        // Must load before any native method runs, including those called from SDK callbacks.
        System.loadLibrary("TTMX");
		initPackageInfo();
		// Runs this object's run() on a new thread, concurrently with the rest of onCreate.
		new Thread(this).start();
        String path = getPath();
        initPaths( path );
        
        System.out.println("==============[GameActivity][onCreate]===========");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
    			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.main );

        mGLView = findViewById( R.id.glView );
		GameGLSurfaceView.mainView.setTextField( findViewById( R.id.textField) );
		mGLView.setVisibility(View.VISIBLE);
		
		// mContext and mHandler are assigned before ucSdkInit, because the SDK callbacks it
		// registers read them.
		mContext = this;
		System.out.println("==============[GameActivity][onCreate]==========1=");
        mHandler = new Handler();
        
		ucSdkInit();
    }
    
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
    	super.onActivityResult(requestCode, resultCode, data);
    }


	@Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        System.out.println("==============[GameActivity][onConfigurationChanged]===========");
        super.onConfigurationChanged( newConfig );
        boolean hardKeyboardExposed = newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
        if ( hardKeyboardExposed ) { 
        } else { 
        }
    }
    
	@Override
	protected void onDestroy()
	{
		System.out.println("==============[GameActivity][onDestroy]===========");
		super.onDestroy();
		// Removes the float button created after login.
		UCGameSDK.defaultSDK().destoryFloatButton(GameActivityUC.this);
	}

	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	 // Only the first back-key event is handled here; repeats from a held key go to the
    	 // superclass. Returning true consumes the key, so the SDK's exit dialog decides whether
    	 // the game closes.
    	 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
    	 {        	 
    		 UCGameSDK.defaultSDK().exitSDK(mContext, new UCCallbackListener<String>() {
    			 @Override
    			 public void callback(int code, String msg) {
    				 // SDK退出框销毁退出，游戏在此处执行游戏退出
    				 if (-703 != code && -702 == code) {
    					 System.exit(0);
    					 android.os.Process.killProcess(android.os.Process.myPid());  
    					 finish();  
                         onDestroy();
    				 }
    			 }
    		 });
    		 
    		 return true;
        }
         return super.onKeyDown(keyCode, event);
     }
    
    
    @Override
    public void onContentChanged(){
	  super.onContentChanged();
	  System.out.println("=======onContentChanged==================");
	}
    
    @Override
	public void onLowMemory() {
    	super.onLowMemory();
    	System.out.println("=======LowMemory==================");
	}
    
	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params)
	{
		super.onWindowAttributesChanged(params);
		System.out.println("=======onWindowAttributesChanged==================");
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		System.out.println("=======onWindowFocusChanged==================");
		// Sound resumes on focus only while isGameRunning is true. onPause and onStop clear it, so
		// a focus change while paused or stopped leaves sound off.
		if(isGameRunning)
			SoundManager.OnResume();
	}
	
	@Override
    protected void onPause() 
    {
		// Cleared before native rendering and sound pause, so a focus change during pausing does
		// not restart sound.
		isGameRunning = false;
		System.out.println("==============[GameActivity][OnPause]===========");
    	super.onPause();
    	GameRender.nativeOnPause(); 
    	SoundManager.OnPause();
    	System.out.println("==============[GameActivity][OnPause Over]===========");
	}

    @Override
	protected void onResume() 
	{
    	isGameRunning = true;
		System.out.println("==============[GameActivity][OnResume]===========");
		super.onResume();			
		GameRender.nativeOnResume(); 
		
		// Queries VIP status again on each resume, once a login has succeeded.
		CheckUCVip();
		System.out.println("==============[GameActivity][OnResumeOVER]=========");
    }

	@Override
	protected void onStop() 
	{
		// Also cleared here so a later focus change does not resume sound while the activity is
		// stopped.
		isGameRunning = false;
		System.out.println("==============[GameActivity][onStop]===========");
		super.onStop();
		System.out.println("==============[GameActivity][onStopOver]===========");
	}
    
}
