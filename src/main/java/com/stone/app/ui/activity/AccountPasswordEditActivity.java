/*
 * Screen for changing the signed-in account's password, with old, new and confirmation fields,
 * each paired with a clear icon, plus a confirm button. Text watchers and a shared focus listener
 * keep each clear icon visible only while its field has non-blank text. On confirm, checkInput
 * validates the trimmed values. A non-empty message is toasted; otherwise userPasswordEdit sends
 * the passwords through BaseAPI and parses the reply as a PublicResponse. Back press, the back
 * button, a failed login check on resume and a successful change all leave through
 * goBackForResult, which sets RESULT_OK only for the success case.
 */
package com.stone.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.hxt.bvnhpo.R;
import com.stone.app.AppException;
import com.stone.app.AppManager;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.PublicResponse;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.LogUtils;
import com.stone.tools.StringUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

/**
 * 账户--密码修改
 * 
 */
public class AccountPasswordEditActivity extends BaseActivity {

	public static String USER_ACCOUNT = "user_account";

	private Context mContext;

	private Button buttonPasswordEditOK;

	private EditText editTextPasswordOld;
	private EditText editTextPasswordNew;
	private EditText editTextPasswordSubmit;

	private ImageView imageViewPasswordOldClear;
	private ImageView imageViewPasswordNewClear;
	private ImageView imageViewPasswordSubmitClear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.activity_account_password_edit);

		mContext = this;

		// The base header is hidden because initViews fills the layout's own title row
		// (textViewTitle2, imageButtonBack) instead.
		hideBaseHeader();

		// Runs after mContext is assigned, since initViews passes mContext to setEditTextHintSize.
		initViews();
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour so the caller always gets RESULT_CANCELED and the
		// activity is finished through AppManager.
		goBackForResult(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so returning to this screen after the login is lost closes it
		// with a cancel result.
		if (!checkUserLogin()) {
			goBackForResult(false);
		}
	}

	private void initViews() {
		ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2),
				getString(R.string.account_password_edit));
		findViewById(R.id.imageButtonBack).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goBackForResult(false);
					}
				});
		// INVISIBLE rather than GONE, so the close button still keeps its space in the title row.
		findViewById(R.id.imageButtonClose).setVisibility(View.INVISIBLE);

		// EditText
		editTextPasswordOld = (EditText) findViewById(R.id.editTextPasswordOld);
		editTextPasswordNew = (EditText) findViewById(R.id.editTextPasswordNew);
		editTextPasswordSubmit = (EditText) findViewById(R.id.editTextPasswordSubmit);
		ViewHelperUtils.setEditTextHintSize(mContext, editTextPasswordOld);
		ViewHelperUtils.setEditTextHintSize(mContext, editTextPasswordNew);
		ViewHelperUtils.setEditTextHintSize(mContext, editTextPasswordSubmit);

		// ImageView--删除提示
		imageViewPasswordOldClear = (ImageView) findViewById(R.id.imageViewPasswordOldClear);
		imageViewPasswordNewClear = (ImageView) findViewById(R.id.imageViewPasswordNewClear);
		imageViewPasswordSubmitClear = (ImageView) findViewById(R.id.imageViewPasswordSubmitClear);

		// EditText--旧密码
		editTextPasswordOld.addTextChangedListener(new myOnEditTextWatcher(
				editTextPasswordOld));
		editTextPasswordOld.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
		imageViewPasswordOldClear.setOnClickListener(myOnEditTextClearListener);
		// Clear icons start hidden; only the watcher or the focus listener makes them visible once
		// the field holds non-blank text.
		imageViewPasswordOldClear.setVisibility(View.GONE);

		// EditText--新密码
		editTextPasswordNew.addTextChangedListener(new myOnEditTextWatcher(
				editTextPasswordNew));
		editTextPasswordNew.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
		imageViewPasswordNewClear.setOnClickListener(myOnEditTextClearListener);
		imageViewPasswordNewClear.setVisibility(View.GONE);

		// EditText--密码确认
		editTextPasswordSubmit
				.addTextChangedListener(new myOnEditTextWatcher(
						editTextPasswordSubmit));
		editTextPasswordSubmit.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
		imageViewPasswordSubmitClear
				.setOnClickListener(myOnEditTextClearListener);
		imageViewPasswordSubmitClear.setVisibility(View.GONE);

		// Button--确定修改
		buttonPasswordEditOK = (Button) findViewById(R.id.buttonPasswordEditOK);
		buttonPasswordEditOK.setOnClickListener(myOnClickListener);
	}

	/**
	 * On gaining focus, the field's icon is shown only if its trimmed text is non-empty, so input
	 * of "   " keeps it hidden. On losing focus, the icon is always hidden.
	 */
	private View.OnFocusChangeListener myOnEditTextFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.editTextPasswordOld:
				if (hasFocus) {
					if (TextUtils.isEmpty(editTextPasswordOld.getText()
							.toString().trim())) {
						imageViewPasswordOldClear.setVisibility(View.GONE);
					} else {
						imageViewPasswordOldClear.setVisibility(View.VISIBLE);
					}
				} else {
					imageViewPasswordOldClear.setVisibility(View.GONE);
				}
				break;
			case R.id.editTextPasswordNew:
				if (hasFocus) {
					if (TextUtils.isEmpty(editTextPasswordNew.getText()
							.toString().trim())) {
						imageViewPasswordNewClear.setVisibility(View.GONE);
					} else {
						imageViewPasswordNewClear.setVisibility(View.VISIBLE);
					}
				} else {
					imageViewPasswordNewClear.setVisibility(View.GONE);
				}
				break;
			case R.id.editTextPasswordSubmit:
				if (hasFocus) {
					if (TextUtils.isEmpty(editTextPasswordSubmit.getText()
							.toString().trim())) {
						imageViewPasswordSubmitClear.setVisibility(View.GONE);
					} else {
						imageViewPasswordSubmitClear
								.setVisibility(View.VISIBLE);
					}
				} else {
					imageViewPasswordSubmitClear.setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	/**
	 * EditText--文本监听
	 */
	public class myOnEditTextWatcher implements TextWatcher {
		/**
		 * The field this watcher was built for; afterTextChanged switches on its id and reads that
		 * field rather than using the Editable argument.
		 */
		private EditText view;

		public myOnEditTextWatcher(EditText view) {
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only this callback acts; the other two TextWatcher methods are empty.
			switch (view.getId()) {
			case R.id.editTextPasswordOld:
				if (TextUtils.isEmpty(editTextPasswordOld.getText().toString()
						.trim())) {
					imageViewPasswordOldClear.setVisibility(View.GONE);
				} else {
					imageViewPasswordOldClear.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.editTextPasswordNew:
				if (TextUtils.isEmpty(editTextPasswordNew.getText().toString()
						.trim())) {
					imageViewPasswordNewClear.setVisibility(View.GONE);
				} else {
					imageViewPasswordNewClear.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.editTextPasswordSubmit:
				if (TextUtils.isEmpty(editTextPasswordSubmit.getText()
						.toString().trim())) {
					imageViewPasswordSubmitClear.setVisibility(View.GONE);
				} else {
					imageViewPasswordSubmitClear.setVisibility(View.VISIBLE);
				}
				break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}

	/**
	 * EditText--删除编辑文本内容
	 */
	private View.OnClickListener myOnEditTextClearListener = new View.OnClickListener() {
		// setText("") also triggers the field's watcher, which then hides the icon because the
		// text is empty.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageViewPasswordOldClear:
				editTextPasswordOld.setText("");
				break;
			case R.id.imageViewPasswordNewClear:
				editTextPasswordNew.setText("");
				break;
			case R.id.imageViewPasswordSubmitClear:
				editTextPasswordSubmit.setText("");
				break;
			}
		}
	};

	/**
	 * 按钮事件响应
	 */
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.buttonPasswordEditOK:
				// All three values are trimmed, so leading and trailing spaces are neither
				// validated nor sent.
				String password_old = editTextPasswordOld.getText().toString()
						.trim();
				String password_new = editTextPasswordNew.getText().toString()
						.trim();
				String password_submit = editTextPasswordSubmit.getText()
						.toString().trim();
				String error = checkInput(password_old, password_new,
						password_submit);
				// checkInput returns an empty string when the input is valid, so only a non-empty
				// result blocks the request.
				if (!TextUtils.isEmpty(error)) {
					ToastUtils.showToastPublic(error);
				} else {
					// Arguments are passed new first and then old, matching userPasswordEdit's
					// parameter order.
					userPasswordEdit(mContext, password_new, password_old);
				}
				break;
			}
		}
	};

	/**
	 * 检测用户输入密码格式
	 * 
	 * @param password_old
	 * @param password_new
	 * @param password_submit
	 * @return
	 */
	private String checkInput(String password_old, String password_new,
			String password_submit) {
		// Checks run in this order: an empty old password gives the old hint, then an empty new
		// one gives the new hint, then a length of 6 to 21 inclusive goes on to
		// checkPasswordFormat with the same bounds ("" if it passes); any other length gives the
		// length error. For example, "abc12" has 5 characters and yields the length error.
		String error = TextUtils.isEmpty(password_old) ? getString(R.string.account_password_edit_old_hint)
				: TextUtils.isEmpty(password_new) ? getString(R.string.account_password_edit_new_hint)
						: password_new.length() >= 6
								&& password_new.length() <= 21 ? (!StringUtils
								.checkPasswordFormat(password_new,
										6,
										21) ? getString(R.string.account_password_format_error)
								: "")
								: getString(R.string.account_password_length_error);
		// Runs after the chain and overrides any earlier message. With an empty old password, a
		// new "abc123" and a confirmation "abc124", the result is the mismatch tip, not the
		// old-password hint.
		if (!password_new.equals(password_submit)) {
			error = getString(R.string.account_password_edit_different_tips);
		}
		return error;
	}

	/**
	 * 密码修改
	 * 
	 * @param context
	 * @param userNewPassword
	 * @param userOldPassword
	 */
	private void userPasswordEdit(Context context, String userNewPassword,
			String userOldPassword) {
		// Returns before the progress indicator is shown, so nothing has to be hidden when the
		// network check fails.
		if (!checkNetworkAvailable(true)) {
			return;
		}

		// Both onSuccess and onError hide this indicator first, so it does not stay on screen
		// after either outcome.
		showLoadingProgressPublic();
		BaseAPI.userPasswordEdit(context, userNewPassword, userOldPassword,
				new xUtilsCallBackCommon<String>() {

					@Override
					public void onSuccess(String result) {
						hideLoadingProgressPublic();
						PublicResponse data = JSON.parseObject(result,
								PublicResponse.class);
						// A reply that parses to null is treated as a generic error.
						if (data != null) {
							if (data.isSuccess()) {
								ToastUtils
										.showToastPublic(mContext
												.getString(R.string.account_password_edit_success));
								// Only this path passes true, so the caller gets RESULT_OK only
								// after the server reports success.
								goBackForResult(true);
							} else {
								// On a failed reply, a relogin flag sends the user to the login
								// page; any other failure goes to
								// AppException.handleAccountException.
								if (data.isReLogin()) {
									gotoLoginPage();
								} else {
									AppException.handleAccountException(
											mContext, data);
								}
							}
						} else {
							ToastUtils.showToastPublic(mContext
									.getString(R.string.toast_error));
						}
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						hideLoadingProgressPublic();
						// Logs the failure's message and shows the same generic error toast used
						// for an unparseable reply.
						LogUtils.e("userPasswordEdit", arg0.getMessage());
						ToastUtils.showToastPublic(mContext
								.getString(R.string.toast_error));
					}
				});
	}

	/**
	 * 退出
	 */
	private void goBackForResult(boolean forLogin) {
		// The result is set before finishActivity so that it is attached when the activity closes;
		// any exception is only printed.
		try {
			if (forLogin) {
				// RESULT_OK carries an empty Intent, while RESULT_CANCELED carries no data.
				setResult(RESULT_OK, new Intent());
			} else {
				setResult(RESULT_CANCELED, null);
			}
			AppManager.getInstance().finishActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
