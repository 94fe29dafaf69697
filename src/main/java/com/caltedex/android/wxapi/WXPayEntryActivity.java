/*
 * Shows the outcome of a WeChat payment on a result screen and reports it to the rest of the app.
 * onCreate builds the screen, then passes the launching intent to the WeChat API, which calls back
 * into onResp; onNewIntent does the same for later intents. onResp sets isSuccess and the icon,
 * colour and message for codes 0, -1 and -2, then calls backToResult, which posts isSuccess on the
 * event bus and finishes the activity.
 */
package com.caltedex.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caltedex.android.R;
import com.stone.app.AppManager;
import com.stone.app.model.EventBusData;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.EventBusUtils;
import com.stone.tools.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	private TextView textViewWXPayResult;
	/**
	 * Stays false unless onResp sees code 0, so tapping OK before any response reports a failure.
	 */
	private boolean isSuccess = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentLayout(R.layout.activity_wxpay_entry);
		showBaseHeader();
		getHeaderTextViewTitle().setText("支付结果");
		hideHeaderButtonLeft(true);
		hideHeaderButtonRight(true);
		findViewById(R.id.buttonResultOK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backToResult();
			}
		});
		
		// Must be looked up before handleIntent runs, because onResp returns early while this view
		// is null.
		textViewWXPayResult = (TextView) findViewById(R.id.textViewWXPayResult);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Passing this as the handler routes the payment response to onResp.
        api.handleIntent(getIntent(), this);
	}
	
	private void backToResult() {
		// Any error from sending the event is caught and printed, so the activity is still
		// finished.
		try {
			EventBusUtils.sendEvent(new EventBusData<>(10066329, isSuccess));
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the intent just handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		if (textViewWXPayResult == null)
		{
			return;
		}
		
		switch (resp.errCode) {
		    case 0:
                isSuccess = true;
                textViewWXPayResult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pay_success, 0, 0);
                textViewWXPayResult.setTextColor(0xFF333333);
                textViewWXPayResult.setText("恭喜您，支付成功！");
                // Show success info and finish.
                backToResult();
                break;
            case -1:
                isSuccess = false;
                textViewWXPayResult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pay_failure, 0, 0);
                textViewWXPayResult.setTextColor(0xFFCCCCCC);
                textViewWXPayResult.setText("对不起，支付失败！");
                // Show failure info and finish.
                backToResult();
                break;
            case -2:
                isSuccess = false;
                textViewWXPayResult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pay_failure, 0, 0);
                textViewWXPayResult.setTextColor(0xFFCCCCCC);
                textViewWXPayResult.setText("您取消了支付！");
                // Show cancel info and finish.
                backToResult();
                break;
             // Any other code leaves the screen unchanged and open; the user leaves through OK,
             // which reports the current isSuccess.
             default:
                break;
		}
	}
}
