/*
 * Base class for fragments hosted by MainActivityHome that report page start and end to analytics
 * on resume and pause. Subclasses give a layout id and two init hooks; the root view is inflated
 * and initialised once and reused on later onCreateView calls. EventBus registration is opt-in:
 * the same flag is read in onCreate and onDestroy to register and unregister, and received events
 * reach overridable hooks on the main thread. Child fragments can be swapped in one container with
 * a slide animation, and a touch helper sets an app-wide flag.
 */
package com.stone.app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.bvnhpo.R;
import com.stone.app.ApplicationStone;
import com.stone.app.model.EventBusData;
import com.stone.app.ui.activity.MainActivityHome;
import com.stone.tools.EventBusUtils;
import com.stone.tools.LogUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {
    public MainActivityHome mActivity;
    private Fragment mCurrentFragment;
    private View rootView;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName()); // 友盟统计页面开始
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());   // 友盟统计页面结束
    }

    public MainActivityHome getHoldingActivity() {
        return mActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host activity makes this cast throw; onCreate repeats the assignment.
        this.mActivity = (MainActivityHome) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivityHome) getActivity();
        if (isRegisterEventBus()) {
            EventBusUtils.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()) {
            EventBusUtils.unregister(this);
        }
    }

    /**
     * 是否注册 EventBus
     */
    protected boolean isRegisterEventBus() {
        // Subclasses that override this must return the same value every time, or registration and
        // unregistration go out of step.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusPublic(EventBusData event) {
        if (event != null)
            onReceiveEvent(event);
    }

    /**
     * Being sticky, this also receives the last sticky EventBusData posted before the fragment
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusPublic(EventBusData event) {
        if (event != null)
            onReceiveStickyEvent(event);
    }

    /**
     * 收到event消息
     */
    protected void onReceiveEvent(EventBusData event) {
    }

    /**
     * 收到sticky event消息
     */
    protected void onReceiveStickyEvent(EventBusData event) {
    }

    /**
     * 获取Fragment布局Id
     */
    protected abstract int getLayoutIdFragment();

    /**
     * 初始化界面
     *
     * @param savedInstanceState 恢复界面状态数据
     */
    protected abstract void initViewFragment(View rootView, Bundle savedInstanceState);

    /**
     * 初始化数据
     *
     * @param rootView fragment根View
     */
    protected abstract void initDataFragment(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later call, such as coming back from the back stack, the cached view is detached
        // from its old container so the caller can attach it again, and the init hooks are not run
        // a second time.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // savedInstanceState reaches initViewFragment only on this first inflation.
            rootView = inflater.inflate(getLayoutIdFragment(), container, false);
            initViewFragment(rootView, savedInstanceState);
            initDataFragment(rootView);
        }
        return rootView;
    }

    /**
     * 切换内容
     */
    protected void switchDiffFragmentContent(Fragment to, int containerId, int index, boolean isForward) {
        FragmentTransaction transaction;
        // This does nothing if the target is null. When a current fragment is set, both
        // fragments must carry arguments, or getArguments() returns null and this throws.
        if (to != null && (mCurrentFragment == null || mCurrentFragment.getArguments().getInt("index") != to.getArguments().getInt("index"))) {
            transaction = getChildFragmentManager().beginTransaction();
            // isForward slides the new fragment in from the side opposite to going back.
            if (isForward) {
                transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
            }
            // The first switch to a fragment adds it under a tag made from index, and later
            // switches only show it again, so its state and views are kept.
            if (!to.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                if (mCurrentFragment != null) {
                    transaction.hide(mCurrentFragment);
                }
                transaction.add(containerId, to, String.valueOf(index));
                transaction.commit();
            } else {
                // 隐藏当前的fragment，显示下一个
                if (mCurrentFragment != null) {
                    transaction.hide(mCurrentFragment);
                }
                transaction.show(to);
                transaction.commit();
            }
            // Updated right after commit, although the commit itself is carried out later; the
            // next call compares against this fragment's "index" argument.
            mCurrentFragment = to;
        }
    }

    /**
     * 设置View的Touch事件
     */
    protected void setViewTouchEvent(View nestView) {
        // The flag is true between a touch down and a touch up or cancel on this child. Other code can read
        // it to tell that a child view is being touched.
        nestView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ApplicationStone.getInstance().onChildViewTouchScoll = true;
                        LogUtils.d("child Touch=" + ApplicationStone.getInstance().onChildViewTouchScoll);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ApplicationStone.getInstance().onChildViewTouchScoll = false;
                        LogUtils.d("child Touch=" + ApplicationStone.getInstance().onChildViewTouchScoll);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtils.d("child Touch=" + ApplicationStone.getInstance().onChildViewTouchScoll);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view and its parents still
                // handle scrolling and clicks as usual.
                return false;
            }
        });
    }
}
