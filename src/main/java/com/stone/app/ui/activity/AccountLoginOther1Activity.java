/*
 * Shows the avatar and display name of a third-party account passed in by the calling screen, and
 * lets the user either bind it to an existing account or register a new one. The five extras read
 * in onCreate are forwarded unchanged to whichever follow-up screen the user picks, and both are
 * started with request code 120. When that screen returns RESULT_OK, this one finishes with
 * RESULT_OK as well, so a success travels back up the chain. The header back button and the system
 * back key both finish with RESULT_CANCELED.
 */
package com.stone.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.stone.app.AppManager;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.base.GlideUtils;
import com.stone.app.ui.widget.RCView_ImageView;
import com.stone.tools.ViewHelperUtils;

// 显示已授权用户信息，并提示绑定
public class AccountLoginOther1Activity extends BaseActivity {

    /**
     * Keys the caller must use for its Intent extras. When forwarding, the code uses the target
     * class's own constants rather than these.
     */
    public static String LOGIN_OTHER_TYPE = "login_other_type";
    public static String LOGIN_OTHER_USER_ID = "login_other_user_id";
    public static String LOGIN_OTHER_USER_NAME = "login_other_user_name";
    public static String LOGIN_OTHER_USER_ICON = "login_other_user_icon";
    public static String LOGIN_OTHER_WEIXIN_UNIONID = "login_other_weixin_unionid";

    private Context mContext;

    private RCView_ImageView imageViewLoignIcon;
    private TextView textViewLoginName;

    /**
     * The "" defaults are replaced in onCreate by getStringExtra, which yields null for any extra
     * the caller did not supply, so these can be null afterwards.
     */
    private String strLoginType = "";
    private String strLoginUserId = "";
    private String strLoginUserName = "";
    private String strLoginUserIcon = "";
    private String m_strLoginWeixinQQ_unionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_account_login_other1);

        mContext = this;

        // The extras must be read before initViews runs, because initViews displays the name and
        // icon from these fields.
        strLoginType = getIntent().getStringExtra(LOGIN_OTHER_TYPE);
        strLoginUserId = getIntent().getStringExtra(LOGIN_OTHER_USER_ID);
        strLoginUserName = getIntent().getStringExtra(LOGIN_OTHER_USER_NAME);
        strLoginUserIcon = getIntent().getStringExtra(LOGIN_OTHER_USER_ICON);
        m_strLoginWeixinQQ_unionId = getIntent().getStringExtra(LOGIN_OTHER_WEIXIN_UNIONID);

        hideBaseHeader(); // 隐藏默认标题栏
        initViews();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same cancel path as the header back button, so
        // every exit goes through AppManager.
        goBackForResult(false);
    }

    private void initViews() {

        //初始化标题栏
        ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2), getString(R.string.account_user_bind_account));
        findViewById(R.id.imageButtonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackForResult(false);
            }
        });
        // INVISIBLE rather than GONE, so the close button still takes up its place in the title
        // bar layout.
        findViewById(R.id.imageButtonClose).setVisibility(View.INVISIBLE);

        imageViewLoignIcon = (RCView_ImageView)findViewById(R.id.imageViewLoignIcon);
        textViewLoginName = (TextView)findViewById(R.id.textViewLoginName);
        // Loads the icon URL taken from the extras into the image view with a circular crop.
        GlideUtils.displayWithCircle(mContext,imageViewLoignIcon,strLoginUserIcon);
        textViewLoginName.setText(strLoginUserName);

        findViewById(R.id.buttonBindNow).setOnClickListener(myOnClickListener);
        findViewById(R.id.buttonBindRegister).setOnClickListener(myOnClickListener);

    }

    /**
     * A single listener serves both buttons and branches on the clicked view's id; any other id
     * does nothing.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = null;
            switch (v.getId()) {
                case R.id.buttonBindNow: {//现有绑定
                    setUmengDataAnalysis("ACCOUNT_BIND_EXIST_BIND");

                    intent = new Intent(mContext, AccountLoginOther2Activity.class);
                    // CLEAR_TOP means that if the target activity is already in the task, the
                    // activities above it are removed rather than a second copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(AccountLoginOther2Activity.LOGIN_OTHER_USER_ID,strLoginUserId);
                    intent.putExtra(AccountLoginOther2Activity.LOGIN_OTHER_USER_NAME,strLoginUserName);
                    intent.putExtra(AccountLoginOther2Activity.LOGIN_OTHER_USER_ICON,strLoginUserIcon);
                    intent.putExtra(AccountLoginOther2Activity.LOGIN_OTHER_WEIXIN_UNIONID,m_strLoginWeixinQQ_unionId);
                    intent.putExtra(AccountLoginOther2Activity.LOGIN_OTHER_TYPE,strLoginType);
                    // Both branches use request code 120, so onActivityResult cannot tell the two
                    // follow-up screens apart. A success from either one ends this screen with
                    // success.
                    startActivityForResult(intent, 120);
                }
                break;
                case R.id.buttonBindRegister:{//重新注册

                    setUmengDataAnalysis("ACCOUNT_BIND_NEW");

                    intent = new Intent(mContext, AccountLoginOther3Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(AccountLoginOther3Activity.LOGIN_OTHER_USER_ID,strLoginUserId);
                    intent.putExtra(AccountLoginOther3Activity.LOGIN_OTHER_USER_NAME,strLoginUserName);
                    intent.putExtra(AccountLoginOther3Activity.LOGIN_OTHER_USER_ICON,strLoginUserIcon);
                    intent.putExtra(AccountLoginOther3Activity.LOGIN_OTHER_WEIXIN_UNIONID,m_strLoginWeixinQQ_unionId);
                    intent.putExtra(AccountLoginOther3Activity.LOGIN_OTHER_TYPE,strLoginType);
                    startActivityForResult(intent, 120);
                }
                break;
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK, including a cancel from the follow-up screen, returns early
        // and leaves this screen open so the user can choose again.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 120) {
            goBackForResult(true);
        }
    }

    /**
     * On success, sets RESULT_OK with an empty Intent and no extras; otherwise sets
     * RESULT_CANCELED with no data. It then finishes through AppManager. Any exception is only
     * printed, so if finishing throws, the screen stays open.
     */
    private void goBackForResult(boolean isSuccess) {
        try {
            if (isSuccess) {
                Intent returnIntent = new Intent();

                this.setResult(Activity.RESULT_OK, returnIntent);
            } else {
                this.setResult(Activity.RESULT_CANCELED, null);//没有有效数据返回
            }

            AppManager.getInstance().finishActivity(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
