/*
 * Lets the user pick male or female from a centered popup and passes the matching localized string
 * to a listener. The constructor only keeps the context and an inflater. initChooseGenderPopup
 * must run before genderChoosePopupShow, because it creates the window and records the parent it
 * is centered on. Every wired view shares one click listener, which dismisses the popup first and
 * calls the gender listener only for the two gender buttons.
 */
package com.stone.app.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.hxt.bvnhpo.R;

/**
 * 生成选择
 * 
 */
public class PopupWindowsGenderSelect 
{
	private LayoutInflater mLayoutInflater;
	/**
	 * Null until initChooseGenderPopup creates it full-screen and focusable.
	 */
	private PopupWindow mGenderChoosePopup;
	private Context mContext;
	private View mParent;

	public interface ChooseGenderInterface 
	{
		public void chooseGender(String strGender);
	}

	private ChooseGenderInterface chooseGenderInterface;

	public PopupWindowsGenderSelect(Context aContext) 
	{
		this.mContext = aContext;
		this.mLayoutInflater = LayoutInflater.from(aContext);
	}
	

	/**
	 * 性别选择对话框
	 */
	public void initChooseGenderPopup(View aparent) 
	{
		this.mParent=aparent;
		View contentView = mLayoutInflater.inflate(R.layout.popup_gender_select,null);

        
		if (mGenderChoosePopup == null) 
		{
			// The window is created only on the first call. Later calls keep the existing window
			// and the content view it was built with.
			mGenderChoosePopup = new PopupWindow(contentView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
		}
        
		//点击外部关闭
		mGenderChoosePopup.setFocusable(true);
		mGenderChoosePopup.setTouchable(true);
		mGenderChoosePopup.setOutsideTouchable(true);
		
		mGenderChoosePopup.setBackgroundDrawable(new BitmapDrawable());
		mGenderChoosePopup.setAnimationStyle(R.style.popup_photo_animation);
		mGenderChoosePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		mGenderChoosePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 当popupWindow消失时触发
		mGenderChoosePopup.setOnDismissListener(new OnDismissListener() 
		{

			@Override
			public void onDismiss()
			{
			}
		});


		Button buttonMale = (Button)contentView.findViewById(R.id.buttonMale);
		Button buttonFemale = (Button)contentView.findViewById(R.id.buttonFemale);
		Button buttonCancle = (Button)contentView.findViewById(R.id.buttonCancle);

		//初始值
		buttonMale.setOnClickListener(myOnClickListener);
		buttonFemale.setOnClickListener(myOnClickListener);
		buttonCancle.setOnClickListener(myOnClickListener);
		
		//新增一个可以点击的选项
		View view1=contentView.findViewById(R.id.linearLayoutCancel);
		// The cancel button and this area only dismiss the popup, since neither id matches a
		// branch in the shared listener.
		view1.setOnClickListener(myOnClickListener);

	}

	/**
	 * 选择性别的点击事件
	 */
	OnClickListener myOnClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			// The null check covers a click before the window exists. Dismissal happens for every
			// wired view before its id is checked.
			if (mGenderChoosePopup != null) 
			{
				mGenderChoosePopup.dismiss();
			}

			if (v.getId() == R.id.buttonMale) 
			{
				if (chooseGenderInterface != null) 
				{
					// The listener receives the resource string in the current locale, not an id,
					// so callers that compare the value must read the same resource.
					chooseGenderInterface.chooseGender(mContext.getResources().getString(R.string.account_register_gender_male));
				}
			}
			else if (v.getId() == R.id.buttonFemale) 
			{
				if (chooseGenderInterface != null) 
				{
					chooseGenderInterface.chooseGender(mContext.getResources().getString(R.string.account_register_gender_female));
				}
			}
		}
	};

	/**
	 * 显示性别选择对话框
	 */
	public void genderChoosePopupShow() {
		// Requires initChooseGenderPopup to have run, otherwise mGenderChoosePopup is null here.
		// While the popup is already showing, the call does nothing.
		if (!mGenderChoosePopup.isShowing()) {
			mGenderChoosePopup.getContentView().measure(
					View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			mGenderChoosePopup.getContentView().getMeasuredHeight();
			// 显示的位置和摆放的位置
			mGenderChoosePopup
					.showAtLocation(mParent, Gravity.CENTER, 0,0);

			
			// Reapplies the window's current flags and size after it has been shown.
			mGenderChoosePopup.update();

			
		}
	}

	/**
	 * 设置要给接口
	 */
	public void setChooseGenderInterface(ChooseGenderInterface aChooseGenderInterface) {
		// May be left null; then a gender tap only closes the popup.
		this.chooseGenderInterface = aChooseGenderInterface;
	}
}
