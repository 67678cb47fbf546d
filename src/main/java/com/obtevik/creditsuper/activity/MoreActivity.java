/*
 * Shows an about screen with the app version, a service-agreement row, a privacy-policy row, a
 * version-check row and a back icon. Taps go through onClick, and each row's action runs only when
 * AppUtils.fastClick returns false. Agreement rows fetch a URL from the server and open it in
 * RiskAssessmentActivity with a title. The version row first asks for read-storage permission and
 * checks for a newer build only after the permission is granted. In debug builds a long press on
 * the version row opens a dialog that writes a new server environment to CacheUtils, clears user
 * info and ends the process. The activity is subscribed to EventBus from initData until onDestroy,
 * and it shows an up-to-date toast on APP_VERSION events.
 */
package com.obtevik.creditsuper.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtevik.creditsuper.R;
import com.obtevik.creditsuper.bean.AppUpdateResponse;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.bean.RegistereAgreement;
import com.obtevik.creditsuper.framework.exception.ExceptionHandler;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.AppUpdateUtil;
import com.obtevik.creditsuper.utils.AppUtils;
import com.obtevik.creditsuper.utils.CacheUtils;
import com.obtevik.creditsuper.utils.LogUtil;
import com.obtevik.creditsuper.utils.PermissionUtil;
import com.obtevik.creditsuper.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 文件描述：更多的页面
 */

public class MoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The fields annotated with BindView are filled by ButterKnife.bind in initView and are null
     * before that call.
     */
    @BindView(R.id.check_version)
    RelativeLayout check_version;
    @BindView(R.id.privacy)
    RelativeLayout privacy;
    @BindView(R.id.service)
    RelativeLayout service;
    @BindView(R.id.tv_version)
    TextView tvVersion;//版本
    @BindView(R.id.iv_Left_public)
    ImageView ivLeftPublic;
    @BindView(R.id.tv_content_public)//更多标题
            TextView tvContentPublic;

    /**
     * Filled only in debug builds. The order matters: position 0 is the online choice and position
     * 1 the test choice, matching the cases in changeENV's handler.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * Stays null outside debug builds; changeENV, its only user, is reachable only through the
     * debug long press.
     */
    private ArrayAdapter<String> adapter = null;



    @Override
    public int initLayout() {
        return R.layout.activity_mycount_more;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        ivLeftPublic.setOnClickListener(this);
        tvContentPublic.setText("关于");

        // Prefixes the version name with V; for example, a version name of 1.2.0 is shown as
        // V1.2.0.
        tvVersion.setText("V" + AppUpdateUtil.getVersionName(this));
        service.setOnClickListener(this);
        privacy.setOnClickListener(this);
        check_version.setOnClickListener(this);
        // The environment switch is wired up only when AppUtils.isDebug returns true, so release
        // users never get the long-press dialog.
        if(AppUtils.isDebug(MoreActivity.this)) {
            datas.add("切换至正式环境Online");
            datas.add("切换至测试环境Test");
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, datas);
            check_version.setOnLongClickListener(view -> {
                changeENV();
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
    }

    private void changeENV() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this);
        // The stored environment defaults to ONLINE when nothing is saved. Any value other than
        // ONLINE or TEST leaves the dialog without a title.
        switch (CacheUtils.getInt(com.obtevik.creditsuper.constant.ServiceName.ENV, com.obtevik.creditsuper.constant.ServiceName.ONLINE)) {
            case com.obtevik.creditsuper.constant.ServiceName.ONLINE:
                builder.setTitle("当前环境：正式环境");
                break;
            case com.obtevik.creditsuper.constant.ServiceName.TEST:
                builder.setTitle("当前环境：测试环境");
                break;
        }
        // which is the tapped row's position in datas, so case 0 chooses online and case 1 chooses
        // test.
        builder.setAdapter(adapter, (dialog, which) -> {
            switch (which) {
                case 0:
                    // The new environment value is saved before the process is ended, so the next
                    // launch reads it.
                    CacheUtils.setInt(com.obtevik.creditsuper.constant.ServiceName.ENV, com.obtevik.creditsuper.constant.ServiceName.ONLINE);
                    CacheUtils.clearUserInfo();
                    try {
                        // 程序退出
                        System.exit(0);
                        // 此代码用来结束该程序的进程。
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } catch (Exception err) {
                        LogUtil.e("程序退出异常" + err.getMessage());
                    }
                    finish();
                    break;
                case 1:
                    // Same steps as the online case, but it stores TEST.
                    CacheUtils.setInt(com.obtevik.creditsuper.constant.ServiceName.ENV, com.obtevik.creditsuper.constant.ServiceName.TEST);
                    CacheUtils.clearUserInfo();
                    try {
                        // 程序退出
                        System.exit(0);
                        // 此代码用来结束该程序的进程。
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } catch (Exception err) {
                        LogUtil.e("程序退出异常" + err.getMessage());
                    }
                    finish();
                    break;
            }
        });
        builder.show();
    }

    @Override
    public void initData() {
        // The isRegistered check stops a double registration, which EventBus rejects, if initData
        // runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); // 订阅者获取事件（注册订阅）
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Left_public:
                finish();
                break;

            case R.id.check_version:
                // The permission request and version check run only when fastClick returns false;
                // otherwise the tap is ignored.
                if (!AppUtils.fastClick()) {
                    // Uses request code 1, and a denial does nothing. onRequestPermissionsResult
                    // forwards the answer so that onPermissionGranted can run checkVersion.
                    PermissionUtil.requestPermissionsResult(MoreActivity.this, 1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            new PermissionUtil.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    checkVersion();
                                }

                                @Override
                                public void onPermissionDenied() {

                                }
                            });
                }
                break;
            case R.id.privacy://隐私政策
                if (!AppUtils.fastClick()) {
                    // Type "2" is sent for the privacy row and "1" for the service row.
                    getUserAgreementData("2");
                }
                break;
            case R.id.service://用户服务协议
                if (!AppUtils.fastClick()) {
                    getUserAgreementData("1");
                }
                break;
        }
    }

    // 加载协议
    private void getUserAgreementData(String agreementType) {
        RequestParams params = new RequestParams();
        params.serviceName = "/agreement/queryAgreement";
        // The agreementType value chosen in onClick is sent to the server as is.
        params.put("agreementType", agreementType);
        RequestUtils.postRequest(params, new DisposeDataListener<RegistereAgreement>() {
            @Override
            public void onSuccess(RegistereAgreement response) {
                // A null response opens nothing.
                if (response == null) {
                    return;
                }
                Intent agreement = new Intent(MoreActivity.this, RiskAssessmentActivity.class);
                // Type "1" gets the service-agreement title and anything else the privacy title.
                if (agreementType.equals("1")) {
                    agreement.putExtra("title", "用户服务协议");
                } else {
                    agreement.putExtra("title", "隐私政策");
                }
                // The page address comes from the response value, and RiskAssessmentActivity
                // receives it in the url extra.
                agreement.putExtra("url", response.getValue());
                startActivity(agreement);
            }

            @Override
            public void onFailure(OkHttpException failure) {
                // Request failures are handed to ExceptionHandler with this activity as context.
                ExceptionHandler.handler(failure, MoreActivity.this);
            }
        }, RegistereAgreement.class);
    }
    private void checkVersion() {
        // With no usable network the check ends silently, without the up-to-date toast.
        if (!Utilities.canNetworkUseful(this)) {
            // 如果网络不可用，就不进行查询
            return;
        }
        RequestParams params = new RequestParams();
        params.serviceName = "/appversion/queryNewVersion";// 获取版本信息
        RequestUtils.postRequest(params, new DisposeDataListener<AppUpdateResponse>() {
            @Override
            public void onSuccess(AppUpdateResponse data) {
                LogUtil.e("检测版本：");
                // A null response is treated as meaning no newer version exists.
                if (data == null) {
                    Toast.makeText(MoreActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    try {
                        // The update flow starts only when compareVersion returns 1 for the server
                        // build version against the installed version name; any other result shows
                        // the up-to-date toast, and exceptions are printed and ignored.
                        if (AppUpdateUtil.compareVersion(data.getBuildVersion(), AppUpdateUtil.getVersionName(MoreActivity.this)) == 1) {
                            new AppUpdateUtil(MoreActivity.this).BlueappUpdate(data);
                        } else {
                            Toast.makeText(MoreActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A request failure shows nothing, so the tap then seems to have no effect.
            @Override
            public void onFailure(OkHttpException e) {

            }
        }, AppUpdateResponse.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered, so a destroy that follows a failed registration
        // does not throw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);// 解除订阅
        }
    }


    /**
     * 订阅者执行的方法
     */
    @Subscribe
    public void onEvent(Event events) {
        // APP_VERSION events show the up-to-date toast; every other event type is ignored.
        switch (events.eventType) {
            case Event.APP_VERSION:
                Toast.makeText(MoreActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionUtil so the listener registered in onClick can run.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
