/*
 * Runs a shake game: accelerometer readings start a round, which plays a sound, vibrates, waits
 * and then draws a random points award that is reported to the server. Three volatile flags,
 * isShake, isRequest and start, gate the rounds and are shared by sensor callbacks, background
 * threads and dialog buttons. Background threads post numbered messages to the inherited handler,
 * and handleMsg acts on them on the main thread: 1 plays the sound, 2 ends the round, 3
 * re-registers the sensor. Server replies and share results come back through the same handleMsg
 * switch. The listener is unregistered while a result dialog is open and registered again when it
 * closes or a share is picked.
 */
package com.melladex.jyysh.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.api.UserApi;
import com.melladex.jyysh.bean.ContentBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.ShareDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.popwin.SharePopupWindow;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.UIUtil;
import com.melladex.jyysh.widget.MyTitleView;

import java.io.IOException;
import java.util.Random;

public class ShakeActivity extends BaseActivity implements SensorEventListener,MyTitleView.LeftBtnListener{

	private Context context;
	private MyTitleView mMyTitleView;
	private Button btn_login;
	private ImageView iv_shake;
	private ImageView iv_bg;
	private SensorManager sensorManager = null;
	private Vibrator vibrator = null;
	private MediaPlayer mediaPlayer;
	/**
	 * isShake is set while a round runs and cleared from a background thread, so it is volatile.
	 * isRequest stays true from the award until the save reply or a dialog resets it. start is
	 * false while the two-second end-of-round timer is pending.
	 */
	private volatile boolean isShake = false;
	private volatile boolean isRequest = false;
	private volatile boolean start = true;
	/**
	 * Holds the out-of-chances dialog only, so a repeated shake does not stack a second one while
	 * it is open.
	 */
	AlertDialog dlg = null;
	public AnimationDrawable animationDrawable;
	private int jifen;
	AssetManager assetManager;
	private boolean isShare = true;
	
	private Display currDisplay;
	public int displayWidth;
	public int displayHeight;
	
	Animation operatingfrom;
	Animation operatingTo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);
		
		context = this;
		
		mMyTitleView=(MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("摇一摇");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setTopTitleColor(Color.parseColor("#ff5d75"));
		
		
		btn_login = (Button) findViewById(R.id.btn_login);
		iv_shake = (ImageView) findViewById(R.id.iv_shake);
		iv_bg = (ImageView) findViewById(R.id.iv_bg);
		
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		// The shake area is made square, with width and height both displayWidth minus the
		// converted 10, so it scales with screen width.
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(displayWidth-UIUtil.px2dip(this, 10), displayWidth-UIUtil.px2dip(this, 10));
		// Integer maths: with 1920 by 1080, (1920-1080)/5*3 is 168*3 = 504, which is then passed
		// through px2dip.
		param.topMargin=UIUtil.px2dip(this, (displayHeight-displayWidth)/5*3);
		param.bottomMargin = 2;
		param.leftMargin = 2;
		param.rightMargin = 2;   
		RelativeLayout re=(RelativeLayout) findViewById(R.id.lay);
		re.setGravity(Gravity.CENTER);
		re.setLayoutParams(param);  
		
		operatingfrom = AnimationUtils.loadAnimation(this, R.anim.shake_anim_from);
		operatingTo = AnimationUtils.loadAnimation(this, R.anim.shake_anim_to);
		// The two listeners start each other's animation when one ends, so iv_shake rocks back and
		// forth for as long as the activity lives.
		operatingfrom.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) { }

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				iv_shake.startAnimation(operatingTo);
			}
			
		});
		
		operatingTo.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) { }

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				iv_shake.startAnimation(operatingfrom);
			}
			
		});
		iv_shake.startAnimation(operatingfrom);
		
		assetManager = context.getAssets();
		try {
			// The player only gets its data source here; it is prepared in handleMsg case 1 before
			// each play. If the asset fails to open, the exception is only printed.
			AssetFileDescriptor fileDescriptor = assetManager.openFd("shakeSound.mp3");
			mediaPlayer = new MediaPlayer();
		    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
		} catch (IOException e) {
			e.printStackTrace();
		}
	    
		setListeners();
		
		// Shows the count stored locally at once; onResume replaces it with the server value when
		// the refresh succeeds.
		UserBean user = new UserDBUtils(this).getDbUserData();
		if(user != null){
			btn_login.setText("今天还剩下"+user.getYyy_number()+"次机会");
		}
		
	}

	@Override
	protected void findViews() {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}
	
	@Override
    protected void onPause() {  
        super.onPause();  
        // Stops sensor callbacks while the activity is not in front, so shakes cannot start rounds
        // in the background.
        sensorManager.unregisterListener(this);  
    }  
    
    @Override
    protected void onResume() {  
    	super.onResume(); 
        sensorManager.registerListener(this,  sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),  SensorManager.SENSOR_DELAY_NORMAL);  
        UserBean user = new UserDBUtils(this).getDbUserData();
        if(user != null){
        	// Asks the server for fresh user data; the reply comes back as REFRESH_USER_SUCC or
        	// REFRESH_USER_FAIL in handleMsg.
        	UserApi.refreshUser(handler, this, user.getId()+"", user.getPassword(), URLS.REFRESH_USER);
        }
        
    }

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();  
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴  
        float[] values = event.values;  
        if(sensorType == Sensor.TYPE_ACCELEROMETER){  
        	UserBean user = new UserDBUtils(this).getDbUserData();
            // A shake counts when any axis reads above 17 in absolute value. Resting gravity is
            // about 9.8, so a phone lying still never triggers it.
            if(user != null && (Math.abs(values[0])>17||Math.abs(values[1])>17||Math.abs(values[2])>17) && !isShake && !isRequest && start){  
            	if(user.getYyy_number()>0){
            		isShake = true;
            		// Message 1 makes handleMsg prepare and start the sound on the main thread.
            		Message msg = handler.obtainMessage(1);
    				msg.sendToTarget();
    				// Vibrates for 300 ms at 0 ms and again at 500 ms, and plays the open
    				// animation first and the close animation at 1000 ms. The view calls are
    				// posted with runOnUiThread because this thread must not touch views.
    				new Thread(){
    					@Override
    					public void run() {
    						try {
    							runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										vibrator.vibrate(300);
										startAnimation(false);
									}
								});
								Thread.sleep(500);
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										vibrator.vibrate(300);
									}
								});
								Thread.sleep(500);
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										startAnimation(true);
									}
								});
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
    					}
    				}.start();
            	}
            	else if(user.getYyy_number()==0 && dlg==null){
            		showDialog();
            	}
            }else if(isShake && !isRequest && user != null && user.getYyy_number()>0 && start){
            	start = false;
            	new Thread(){
					@Override
					public void run() {
						try {
							// After two seconds message 2 ends the round, but only if no request
							// began meanwhile. isShake is cleared either way.
							Thread.sleep(2000);
							if(isShake && !isRequest){
								Message msg = handler.obtainMessage(2);
								msg.sendToTarget();
							}
							isShake = false;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
            }
        }  
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	protected void setListeners() {
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharePopupWindow pop = new SharePopupWindow(context,handler,2,null);
				pop.showAtLocation(findViewById(R.id.layout1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
	}

	@Override
	protected void handleMsg(Message msg) {
		// Loads the stored share content into the inherited share fields before every message, so
		// any share case below uses current text and links.
		ContentBean c = new ShareDBUtils(context).getDbContentData();
    	if(c != null){
    		sharaImgUrl = c.getApk_img();
    		mShareContent = c.getYyy_content();
    		shareTargetUrl = c.getApk_url();
    	}
		
		switch (msg.what) {
		case 1:
			try {
		    	// prepare runs on every play because case 2 calls stop, and a stopped MediaPlayer
		    	// must be prepared again before start.
		    	mediaPlayer.prepare();
		    	mediaPlayer.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
			
		case 2:
			mediaPlayer.stop();
			// The isRequest check keeps one round from drawing or saving an award twice. The
			// sensor stays off until a dialog button, a share choice or TO_CLOSE registers it
			// again.
			if(!isRequest){
				jifen = getJifen();  
				sensorManager.unregisterListener(this);  
				showDeleteDialog(jifen);
				UserBean user = new UserDBUtils(this).getDbUserData();
				// The fourth string argument is "2" for a shake award here and "1" for a share
				// reward in shareOk.
				UserApi.saveYYYCOUT(handler, this, user.getId()+"", "", jifen+"", "2", URLS.USER_SAVE_YYY_COUNT);
			}
			// Set even when the award was skipped, so no new round starts until SAVE_SHAKE_SUCC,
			// FAIL, TO_CLOSE or a dialog button clears it.
			isRequest = true;
			break;
			
		// Sent by the award dialog's close and right buttons after the flags are reset.
		case 3://重新启动传感器
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
			break;
			
		case HandlerCode.REFRESH_USER_SUCC://刷新用户信息
			dismissProgressDialog();
			UserBean user1 = (UserBean) msg.obj;
			if(user1 != null){
				btn_login.setText("今天还剩下"+user1.getYyy_number()+"次机会");
			}
			break;
			
		case HandlerCode.REFRESH_USER_FAIL:
			dismissProgressDialog();
			break;
			
		case HandlerCode.SAVE_SHAKE_SUCC:
			// After a save succeeds, the user is refreshed so the button shows the new remaining
			// count.
			isRequest = false;
			UserBean userBean = new UserDBUtils(this).getDbUserData();
			UserApi.refreshUser(handler, this, userBean.getId()+"", userBean.getPassword(), URLS.REFRESH_USER);
			break;
			
		case HandlerCode.TO_SHARE_QQ://分享空间
			sharekongjian();
			// Each share choice turns the sensor back on, since case 2 turned it off when the
			// award dialog opened.
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
			break;
			
		case HandlerCode.TO_SHARE_SINA://分享新浪
			shareXinlang();
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
			break;
			
		case HandlerCode.TO_SHARE_WEIXIN://分享朋友
			sharePenyou();
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
			break;
			
		case HandlerCode.TO_CLOSE:
			// Resets all three flags, so the next strong shake starts a new round.
			isRequest = false;
			start = true;
			isShake = false;
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
			break;
			
		case HandlerCode.FAIL:
			isRequest = false;
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	public void showDialog(){
		dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_check_kaitong);
		TextView view = (TextView) window.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
		tv_content.setText("亲!您今天的摇奖机会已经用完了哦,您可以分享给好友来换取机会或者明天再试哦!");
		Button left = (Button) window.findViewById(R.id.btn_left);
		left.setText("返回");
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isRequest = false;
				start = true;
				isShake = false;
				dlg.dismiss();
				// Clearing the field lets showDialog run again on a later shake.
				dlg = null;
			}
		});
	}
	
	public void showDeleteDialog(int jifen){
		// A final local that shadows the field, so the buttons can dismiss it without touching the
		// out-of-chances guard.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_yyy);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_jiangli);
		tv_title.setText("恭喜您获得"+jifen+"个积分");
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		View close = window.findViewById(R.id.iv_close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				isRequest = false;
				start = true;
				// The close and right buttons re-enable shaking with message 3. The left button
				// does not, because the share popup's result message registers the sensor again.
				Message msg = handler.obtainMessage(3);
				msg.sendToTarget();
			}
		});
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isRequest = false;
				start = true;
				dlg.dismiss();
				SharePopupWindow pop = new SharePopupWindow(context,handler,2,null);
				pop.showAtLocation(findViewById(R.id.layout1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isRequest = false;
				start = true;
				Message msg = handler.obtainMessage(3);
				msg.sendToTarget();
				dlg.dismiss();
			}
		});
	}
	
	public int getJifen(){
		// r runs from 0 to 99, so the chances are: 0 points 30%, 1 point 20%, 2 points 20%, 3
		// points 15%, 4 points 10% and 5 points 5%. For example, r = 72 falls in 70..84 and gives
		// 3.
		int r = new Random().nextInt(100);
		int rand = 0;
		if(r>=0 && r<=29){
			rand = 0;
		}else if(r>=30 && r<=49){
			rand = 1;
		}else if(r>=50 && r<=69){
			rand = 2;
		}else if(r>=70 && r<=84){
			rand = 3;
		}else if(r>=85 && r<=94){
			rand = 4;
		}else{
			rand = 5;
		}
		return rand;
	}
	
	private void startAnimation(boolean isBack){
		float topFromYValue = 0.0f,topToYValue = 0.0f,bottomFromYValue = 0.0f,bottomToYValue = 0.0f;

		// Offsets are fractions of the view's own height. isBack false moves the top part up and
		// the bottom part down by half; true moves them back to 0.
		if(isBack){
			topFromYValue = -0.5f;
			topToYValue = 0.0f;

			bottomFromYValue = 0.5f;
			bottomToYValue = 0.0f;
		}else{
			topFromYValue = 0.0f;
			topToYValue = -0.5f;

			bottomFromYValue = 0.0f;
			bottomToYValue = 0.5f;
		}
		
		TranslateAnimation topAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, topFromYValue,Animation.RELATIVE_TO_SELF, topToYValue);
		topAnimation.setDuration(200);
		// Each move lasts 200 ms, and fillAfter keeps the view at its end position instead of
		// snapping back.
		topAnimation.setFillAfter(true);
		
		
		TranslateAnimation bottomAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, bottomFromYValue,Animation.RELATIVE_TO_SELF, bottomToYValue);
		bottomAnimation.setDuration(200);
		bottomAnimation.setFillAfter(true);
		
	}
	
	@Override
	public void shareOk() {
		super.shareOk();
		LogUtil.showPrint("--------------------------------------------");
		UserBean user = new UserDBUtils(this).getDbUserData();
		// Records a share through the same save call with the current sharetype, then resets
		// sharetype to 0 so the next result starts clean.
		UserApi.saveYYYCOUT(handler, this, user.getId()+"", sharetype+"", "", "1", URLS.USER_SAVE_YYY_COUNT);
		sharetype = 0;
	}
}
