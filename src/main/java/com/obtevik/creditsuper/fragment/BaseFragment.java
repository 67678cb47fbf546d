/*
 * Base class for the app's fragments. It builds the root view once through initView and reuses it,
 * then calls initData after the activity is created. On every resume it checks the network, and if
 * there is none it shows a toast and posts a LOGOUT Event on the default EventBus. It also offers
 * a loading overlay that one shared countdown timer dismisses. Tapping a product row reports a
 * click record to the server and opens ProductActivity.
 */
package com.obtevik.creditsuper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.activity.ProductActivity;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.bean.Product;
import com.obtevik.creditsuper.framework.exception.ExceptionHandler;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.CacheUtils;
import com.obtevik.creditsuper.utils.UIUtils;
import com.obtevik.creditsuper.utils.Utilities;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

	/**
	 * Created by the first onCreateView call and returned by every later call, so view state
	 * survives when the fragment's view is recreated.
	 */
	private View mRootView;
	/**
	 * Static, so every BaseFragment instance shares one countdown, and each Countdown call
	 * replaces the reference.
	 */
	public static CountDownTimer timer;
	/**
	 * Total duration in milliseconds passed to the CountDownTimer, with TimerInterval as the tick
	 * period.
	 */
	private int adTimer = 2000;
	private int TimerInterval = 1000;
	protected Activity mActivity;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Set before any view or data setup, so initView and initData in subclasses can use
		// mActivity.
		this.mActivity=getActivity();

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		if (!Utilities.canNetworkUseful(mActivity)) {
			UIUtils.ToastMessage("当前网络不可用，请检查你的网络设置", R.mipmap.smile);
			Event event=new Event();
			event.eventType=Event.LOGOUT;
			EventBus.getDefault().post(event);
		}
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView == null) {
			mRootView = initView();
		}
		// A View can have only one parent, so the cached root is detached from its old container
		// before the new one adds it.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	protected abstract View initView();

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so subclasses can rely on views bound in initView.
		initData();
	}

	protected abstract void initData();

	public void Countdown() {
		UIUtils.showBlackLoading(getActivity());
		// With 2000 ms and 1000 ms ticks, the overlay is dismissed when the remaining time first
		// falls below one second, or in onFinish at the latest.
		timer = new CountDownTimer(adTimer, TimerInterval) {

					@Override
					public void onTick(long millisUntilFinished) {
						// 倒计时时间 = millisUntilFinished / 1000

						if (millisUntilFinished / 1000 == 0) {
							if (timer != null) {
								timer.cancel();
							}

							UIUtils.dimissLoading();
						}

					}

					@Override
					public void onFinish() {
						if (timer != null) {
							timer.cancel();
						}
						UIUtils.dimissLoading();
					}
				};

		// 开始倒计时
		timer.start();
	}

	/** Records the tap on a product row (action 2) and opens its detail, titled by the row's name. */
	final void openProduct(View row, Product product) {
		if (CacheUtils.getBoolean(getActivity(), "islogin")) {
			// Logged-in users report their cached userId, and everyone else reports an empty id.
			initClick(CacheUtils.getString(getContext(), "userId"), product.getProductId() + "");
		} else {
			initClick("", product.getProductId() + "");
		}
		// The title is read from the tapped row's product_newtitle_tv1 view, so the row must
		// contain that id.
		TextView tv_selectedMoney = row.findViewById(R.id.product_newtitle_tv1);
		Intent intent = new Intent(mActivity, ProductActivity.class);
		intent.putExtra("title", tv_selectedMoney.getText().toString());
		// The click record uses getProductId, but the extra passed to ProductActivity uses getId.
		intent.putExtra("produckId", product.getId() + "");
		startActivity(intent);
	}

	final void initClick(String id, String produckId) {
		RequestParams params = new RequestParams();
		params.serviceName = "/appClickRecord/click";
		params.put("userId", id);
		params.put("productId", produckId);
		params.put("action", "2");
		params.isList = false;
		// The request does not wait for a result: success is ignored, and failures go to
		// ExceptionHandler with the current activity.
		RequestUtils.postRequest(params, new DisposeDataListener<String>() {
			@Override
			public void onSuccess(String data) {
			}

			@Override
			public void onFailure(OkHttpException ex) {
				ExceptionHandler.handler(ex, getActivity());
			}
		}, String.class);
	}

}
