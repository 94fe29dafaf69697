/*
 * Builds a vertical, centered tips block from an image, a line of text and a hidden button, all
 * created in code. A click anywhere on the block goes to the tips listener, while the button has
 * its own listener, and neither does anything until its listener is set. Callers fill the block
 * through setImage and setText and reveal the button with setButtonVisible.
 */
package com.stone.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxt.bvnhpo.R;

/**
 * 暂无数据提示：图片 + 文字(点击重新加载) + 可选按钮(如登录)
 */
public class NoDataTipsWidget extends LinearLayout {

    private ImageView imageViewTips;
    private TextView textViewTips;
    private Button buttonTips;

    public interface TipsOnClickListener {
        void OnClick();
    }

    public interface ButtonOnClickListener {
        void OnClick();
    }

    private TipsOnClickListener mTipsOnClickListener;
    private ButtonOnClickListener mButtonOnClickListener;

    public NoDataTipsWidget(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both constructors share init, so the children exist whether the widget is created in code or
     * inflated from XML.
     */
    public NoDataTipsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageViewTips = new ImageView(context);
        addView(imageViewTips);
        textViewTips = new TextView(context);
        textViewTips.setGravity(Gravity.CENTER);
        addView(textViewTips);
        buttonTips = new Button(context);
        // The button label is fixed to the account_login string, since no setter changes it. It
        // starts as GONE, so it takes no space.
        buttonTips.setText(R.string.account_login);
        buttonTips.setVisibility(View.GONE);
        addView(buttonTips);

        // The listener sits on the whole layout, so taps on the image or the text count as well.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTipsOnClickListener != null) {
                    mTipsOnClickListener.OnClick();
                }
            }
        });
        // The button consumes its own clicks, so a tap on it reaches only the button listener and
        // not the tips listener.
        buttonTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonOnClickListener != null) {
                    mButtonOnClickListener.OnClick();
                }
            }
        });
    }

    public void setText(String text) {
        textViewTips.setText(text);
    }

    public void setImage(int resId) {
        imageViewTips.setImageResource(resId);
    }

    public void setButtonVisible(boolean boolVisible) {
        buttonTips.setVisibility(boolVisible ? View.VISIBLE : View.GONE);
    }

    public void setTipsClickListener(TipsOnClickListener listener) {
        this.mTipsOnClickListener = listener;
    }

    public void setButtonClickListener(ButtonOnClickListener listener) {
        this.mButtonOnClickListener = listener;
    }
}
