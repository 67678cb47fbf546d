/*
 * Hosts three tab fragments in one container and switches between them through a radio group,
 * hiding the current fragment and showing or adding the chosen one instead of replacing it.
 * onCreate recovers fragments the fragment manager kept under fixed tags. initView registers with
 * EventBus and gets the input method manager. initData publishes the activity through a static
 * field, starts a version check, builds the fragment array, wires the radio group and asks for
 * storage permission. mIndex holds the visible tab and is shared by setIndexSelected, the radio
 * listener, onNewIntent and onActivityResult. A second back press within two seconds finishes the
 * activity.
 */
package com.obtevik.creditsuper.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.bean.AppUpdateResponse;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.fragment.AccountFragment;
import com.obtevik.creditsuper.fragment.HomeFragment;
import com.obtevik.creditsuper.fragment.CreditFragment;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.AppUpdateUtil;
import com.obtevik.creditsuper.utils.PermissionUtil;
import com.obtevik.creditsuper.utils.CacheUtils;
import com.obtevik.creditsuper.utils.StatusBarUtil;
import com.obtevik.creditsuper.utils.Utilities;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends FragmentActivity {

	RadioButton rb_home, rb_jiekuan, rb_zhanghu;
	public RadioGroup radioGroup;
	/**
	 * Index 0 is the home fragment, 1 the credit fragment and 2 the account fragment;
	 * FRAGMENT_TAGS and setIndexSelected use the same indexes.
	 */
	private Fragment[] mFragments;
	/**
	 * These tags must match the strings used with findFragmentByTag in onCreate, or restored
	 * fragments are not found and duplicates get added.
	 */
	private static final String[] FRAGMENT_TAGS = {"businessCenterFragment", "businessMoneyFragment", "businessMeFragment"};
	/**
	 * Index of the tab currently shown. It starts at 0, which matches the home fragment that
	 * initFragment adds directly.
	 */
	private int mIndex;
	/**
	 * Static reference to the live MainActivity. It is set in initData and cleared in onDestroy
	 * only while it still points at that same instance.
	 */
	public static Context context;
	private FrameLayout frameLayout;
	HomeFragment businessCenterFragment;
	CreditFragment businessMoneyFragment;
	AccountFragment businessMeFragment;
	private FragmentManager fManager;
	private InputMethodManager mManager;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fragments restored by super.onCreate are looked up by tag, and initFragment reuses them.
		fManager = getSupportFragmentManager();
		// Lookups run only on a restore; on a fresh start the three fields stay null and
		// initFragment creates new fragments.
		if (savedInstanceState != null) {
			businessCenterFragment = (HomeFragment) fManager.findFragmentByTag("businessCenterFragment");
			businessMoneyFragment = (CreditFragment) fManager.findFragmentByTag("businessMoneyFragment");
			businessMeFragment = (AccountFragment) fManager.findFragmentByTag("businessMeFragment");
		}

		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StatusBarUtil.setRootViewFitsSystemWindows(this, true);
		StatusBarUtil.setTranslucentStatus(this);
		setContentView(R.layout.fragment_main);

		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		ButterKnife.bind(this);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this); // 订阅者获取事件（注册订阅）
		}
		// Stores first_open as true every time this activity is created.
		CacheUtils.setBoolean(this, "first_open", true);

		// hideKeyboard depends on mManager, so initView must run before onResume; onCreate
		// guarantees that order.
		mManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides the soft keyboard each time the activity comes back to the foreground.
		hideKeyboard();
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		// When no view has focus, getCurrentFocus returns null and nothing is hidden.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			mManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// The static context holds this activity for other code to read until it is destroyed.
		context = this;
		checkVersion();
		// initFragment must run before setRadioGroupListener, because the listener indexes into
		// mFragments through setIndexSelected.
		initFragment();
		setRadioGroupListener();
		// Uses request code 1. A grant does nothing, and a denial shows a dialog that points the
		// user to the settings screen.
		PermissionUtil.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new PermissionUtil.OnPermissionListener() {
					@Override
					public void onPermissionGranted() {

					}

					@Override
					public void onPermissionDenied() {
						PermissionUtil.showTipsDialog(MainActivity.this, "当前应用必要权限，请单击【去设置】按钮前往设置中心进行权限授权。");
					}
				});
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Passes the result on to PermissionUtil so that the listener registered in initData gets
		// called.
		PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private void initFragment() {
		radioGroup = findViewById(R.id.radioGroup);
		rb_home = findViewById(R.id.rb_home);
		rb_jiekuan = findViewById(R.id.rb_jiekuan);
		rb_zhanghu = findViewById(R.id.rb_zhanghu);
		frameLayout = findViewById(R.id.fl_contents);
		// A restored fragment is reused; otherwise a new one is created. The same choice is made
		// for each of the three slots.
		HomeFragment homeFragment = businessCenterFragment != null ? businessCenterFragment : new HomeFragment();
		mFragments = new Fragment[]{homeFragment, businessMoneyFragment != null ? businessMoneyFragment : new CreditFragment(),
				businessMeFragment != null ? businessMeFragment : new AccountFragment()};
		// After a restore the home fragment is already added under its tag, so adding it again is
		// skipped.
		if (!homeFragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().add(R.id.fl_contents, homeFragment, FRAGMENT_TAGS[0]).commit();
		}
		// 默认设置为第0个
		setIndexSelected(0);
	}

	/**
	 * 切换显示的Fragment
	 */
	public void setIndexSelected(int index) {
		// Choosing the tab that is already shown does nothing. Because mIndex starts at 0, the
		// call at the end of initFragment returns right here.
		if (mIndex == index) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Tabs are hidden, not removed, so each fragment keeps its state while another tab is
		// shown.
		ft.hide(mFragments[mIndex]);
		if (!mFragments[index].isAdded()) {
			// A tab's first selection adds its fragment with its tag, so a later restore can find
			// it by that tag.
			ft.add(R.id.fl_contents, mFragments[index], FRAGMENT_TAGS[index]).show(mFragments[index]);
		} else {
			ft.show(mFragments[index]);
		}
		ft.commit();
		mIndex = index;

	}

	/**
	 * radioGroup的监听
	 */
	private void setRadioGroupListener() {
		// Each checked id maps to a tab; any other id falls back to home. Only the credit tab sets
		// the status-bar flag to true.
		radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
				switch (checkedId) {
					case R.id.rb_home:
						setIndexSelected(0);
						StatusBarUtil.setStatusBarFontIconDark(this,3,false);

						break;
					case R.id.rb_jiekuan:
						setIndexSelected(1);
						StatusBarUtil.setStatusBarFontIconDark(this,3,true);

						break;
					case R.id.rb_zhanghu:
						setIndexSelected(2);
						StatusBarUtil.setStatusBarFontIconDark(this,3,false);

						break;
					default:
						setIndexSelected(0);
						StatusBarUtil.setStatusBarFontIconDark(this,3,false);

						break;
				}
			// A TRANSFER event is posted on every tab change, whichever tab was picked; this
			// activity's own onEvent ignores it.
			Event events = new Event();
			events.eventType = Event.TRANSFER;
			EventBus.getDefault().post(events);
			});
	}

	private static Set<String> setUserTags() {
		Set<String> set = new HashSet<String>();
		set.add("android");
		return set;
	}

	/**
	 * 退出时间
	 */
	private long exitTime = 0;

	/*
	 * 双击退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((KeyEvent.KEYCODE_BACK == keyCode)) {
			// Worked trace: on the first press exitTime is 0, so the gap is huge and the toast
			// shows. A second press 1500 ms later gives 1500, which is not above 2000, so the
			// activity finishes. A press 2500 ms later shows the toast again and resets the timer.
			if ((System.currentTimeMillis() - exitTime) > 2000) { // System.currentTimeMillis()无论何时调用，肯定大于2000
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Both branches consume the back key, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The id extra defaults to 0. A value of 2 selects the account tab, 1 the credit tab, and
		// any other value leaves the current tab.
		int i = intent.getIntExtra("id", 0);
		if (i == 2) {
			// When check changes the selection it fires the radio listener, which already switches
			// tabs; the setIndexSelected that follows then returns at once because mIndex already
			// matches.
			radioGroup.check(R.id.rb_zhanghu);
			setIndexSelected(2);
		}
		if (i == 1) {
			radioGroup.check(R.id.rb_jiekuan);
			setIndexSelected(1);
		}

	}

	/**
	 * 检测版本
	 */
	private void checkVersion() {
		// With no usable network the check is skipped without any message.
		if (!Utilities.canNetworkUseful(this)) {
			// 如果网络不可用，就不进行查询
			return;
		}
		RequestParams params = new RequestParams();
		params.serviceName = "/appversion/queryNewVersion";// 获取版本信息
		RequestUtils.postRequest(params, new DisposeDataListener<AppUpdateResponse>() {
			@Override
			public void onSuccess(AppUpdateResponse data) {
				if (data == null) {
					return;
				}else {
					try {
						// The update flow starts only when compareVersion returns 1 for the server
						// build version against the installed version name. Any exception is
						// printed and ignored.
						if (AppUpdateUtil.compareVersion(data.getBuildVersion(), AppUpdateUtil.getVersionName(MainActivity.this)) == 1) {
							new AppUpdateUtil(MainActivity.this).BlueappUpdate(data);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// Request failures are not reported to the user.
			@Override
			public void onFailure(OkHttpException e) {

			}
		}, AppUpdateResponse.class);
	}


	@Override
	protected void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);// 解除订阅
		}
		// The static field is cleared only if it still points at this instance, so a newer
		// MainActivity that replaced it keeps its reference.
		if (context == this) {
			context = null;
		}
		finish();
		super.onDestroy();

	}

	/**
	 * 订阅者执行的方法
	 */
	@Subscribe
	public void onEvent(Event events) {
	}

	/**
	 * 接受返回的数据，相对应
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with result 2 opens the credit tab, and with result 3 opens the account
		// tab; other combinations change nothing.
		if (requestCode == 1 && resultCode == 2) {
			radioGroup.check(R.id.rb_jiekuan);
			setIndexSelected(1);
		}
		if (requestCode == 1 && resultCode == 3) {
			radioGroup.check(R.id.rb_zhanghu);
			setIndexSelected(2);
		}


	}
}
