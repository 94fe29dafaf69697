/*
 * Shows an email verification prompt from which the user can request the verification link again
 * or skip for now. When started with the boolHideSkip extra set, the skip button is hidden and the
 * link request goes out at once from onCreate. All exits go through goBackForResult, which reports
 * RESULT_OK only when a started screen returns RESULT_OK for request code 120, and RESULT_CANCELED
 * otherwise, then finishes through AppManager. A Handler can run a per-second countdown that
 * disables the resend button until it reaches zero.
 */
package com.stone.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.stone.app.AppManager;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.PublicResponse;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.LogUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

/**
 * 邮箱激活
 * */
public class AccountActivateActivity extends BaseActivity {


	private Context mContext;
	/**
	 * True when the caller asked to hide the skip button; it also decides whether a successful
	 * send closes the screen, and it is cleared after the first such success.
	 */
	private boolean boolHideSkip=false;


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentLayout(R.layout.activity_account_activate);
		mContext=this;

		/**是否隐藏Skip*/
		boolHideSkip=getIntent().getBooleanExtra("boolHideSkip",false);

		hideBaseHeader();
		initViews();

		// With skip hidden the user never has to tap resend, because the first link request is
		// sent as soon as the screen opens.
		if(boolHideSkip){//直接发送激活请求
			userSendLink_Email(mContext);
		}
	}

	@Override
	public void onBackPressed(){
		goBackForResult(false);
	}

	private void initViews() {
		ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2),getString(R.string.account_email_check));

		findViewById(R.id.imageButtonBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackForResult(false);
			}
		});

		findViewById(R.id.imageButtonClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackForResult(false);
			}
		});

		// The close button keeps its listener but is made invisible, so it cannot be tapped.
		findViewById(R.id.imageButtonClose).setVisibility(View.INVISIBLE);

		/**重新发送*/
		buttonEmail_Resend=(Button)findViewById(R.id.buttonEmail_Resend);
		buttonEmail_Resend.setOnClickListener(myOnClickListener);
		findViewById(R.id.buttonEmail_Later).setOnClickListener(myOnClickListener);
		if(boolHideSkip){
			findViewById(R.id.buttonEmail_Later).setVisibility(View.GONE);
		}
	}

	private Button buttonEmail_Resend;
	private View.OnClickListener myOnClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.buttonEmail_Resend://重新发送
					JNIMethodCall.setUmengDataAnalysis("ACCOUNT_OVSVERIFY_RESEND");
					userSendLink_Email(mContext);
					break;
				case R.id.buttonEmail_Later://现在不用
					JNIMethodCall.setUmengDataAnalysis("ACCOUNT_OVSVERIFY_SKIP");
					goBackForResult(false);
					break;
			}
		}
	};


	/**
	 * Shows the shared loading progress, asks the server to send the link, and hides the progress
	 * on both success and error; a null or unsuccessful response shows the generic error toast.
	 */
	private void userSendLink_Email(Context mContext) {
		/**重新发送*/
		showLoadingProgressPublic();
		BaseAPI.userSendLink_Email(mContext, new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				hideLoadingProgressPublic();
				PublicResponse mPublicResponse= JSON.parseObject(result, PublicResponse.class);
				if(mPublicResponse!=null){
					if(mPublicResponse.isSuccess()){
						ToastUtils.showToastPublic(mContext.getString(R.string.account_email_check_send_success));
						// On a normal launch a successful send closes the screen as cancelled.
						// With skip hidden the screen stays open after the automatic send and the
						// flag is cleared, so a later successful resend does close it.
						if(!boolHideSkip){
							goBackForResult(false);
						}else{
							boolHideSkip=false;
						}
					}else{
						ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
					}
				}else{
					ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				hideLoadingProgressPublic();
				LogUtils.e("userRegister", ex.getMessage());
				ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
			}
		});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK returns early, so a cancelled child leaves this screen
		// open.
		switch (resultCode) {
			case RESULT_OK:
				break;
			default:
				return;
		}
		switch (requestCode) {
			// Example: a child started with code 120 that finishes with RESULT_OK closes this
			// screen with RESULT_OK; the same child finishing cancelled changes nothing here.
			case 120://完成激活
				goBackForResult(true);
				break;
		}
	}



	private void goBackForResult(boolean boolSuccess) {
		// Exceptions are printed and swallowed, so a failure here leaves the activity open.
		try {
			if(boolSuccess){
				Intent mIntent=new Intent();
				setResult(Activity.RESULT_OK, mIntent);
			}else{
				setResult(Activity.RESULT_CANCELED, null);
			}
			AppManager.getInstance().finishActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    private int intLeftMinute=0;
    private final int MSG_TIMING=1;
    private final int MSG_END_TIMING=2;

	/**
	 * Each MSG_TIMING carries the remaining count, waits one second, decrements it, and then
	 * either re-sends itself or sends MSG_END_TIMING. Example: obj 3 shows "2s", then "1s", then
	 * reaches 0, which restores the plain text, full alpha and clickability.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIMING:
                    intLeftMinute = (int)msg.obj;
                    this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            intLeftMinute--;
                            if (intLeftMinute > 0) {
								ViewHelperUtils.setViewAlpha(buttonEmail_Resend,0.4f);
								buttonEmail_Resend.setClickable(false);
								buttonEmail_Resend.setText(String.format("%ds %s", intLeftMinute,getString(R.string.resend)));
                                mHandler.obtainMessage(MSG_TIMING, intLeftMinute).sendToTarget();
                            } else {
                                mHandler.obtainMessage(MSG_END_TIMING).sendToTarget();
                            }
                        }
                    }, 1000);
                    break;
                case MSG_END_TIMING:
					buttonEmail_Resend.setText(getString(R.string.resend));
					ViewHelperUtils.setViewAlpha(buttonEmail_Resend,1.0f);
					buttonEmail_Resend.setClickable(true);
                    break;
            }
		}
	};

}
