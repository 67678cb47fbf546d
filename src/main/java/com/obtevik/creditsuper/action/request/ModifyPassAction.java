/*
 * Changes the logged-in user's password by posting the old and new values to the update endpoint,
 * with the reply parsed as a ModifyPassActivityVo. On success it shows a toast, opens
 * CheckPhoneActivity with the cached phone number, clears stored user info, posts a LOGOUT event
 * and finishes the screen. On failure it only dismisses the loading indicator and passes the error
 * to ExceptionHandler.
 */
package com.obtevik.creditsuper.action.request;

import android.content.Intent;
import android.widget.Toast;

import com.obtevik.creditsuper.activity.ChangePassActivity;
import com.obtevik.creditsuper.activity.CheckPhoneActivity;
import com.obtevik.creditsuper.bean.Event;
import com.obtevik.creditsuper.bean.ModifyPassActivityVo;
import com.obtevik.creditsuper.framework.exception.ExceptionHandler;
import com.obtevik.creditsuper.framework.exception.OkHttpException;
import com.obtevik.creditsuper.framework.listener.DisposeDataListener;
import com.obtevik.creditsuper.framework.model.RequestParams;
import com.obtevik.creditsuper.framework.utils.RequestUtils;
import com.obtevik.creditsuper.utils.CacheUtils;
import com.obtevik.creditsuper.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class ModifyPassAction {
    private ChangePassActivity act;

    public ModifyPassAction(ChangePassActivity act) {
        this.act = act;
    }


    public void modifyPassNextAction(ModifyPassActivityVo vo) {
        RequestParams params = new RequestParams();
        params.put("oldPassword", vo.getOldPassword());
        params.put("newPassword", vo.getPassword());
        params.serviceName = "/user/updatePassword";
        RequestUtils.postRequest(params, new DisposeDataListener<ModifyPassActivityVo>() {
            @Override
            public void onSuccess(ModifyPassActivityVo bean) {
                UIUtils.dimissLoading();
                Toast.makeText(act,"修改成功",Toast.LENGTH_SHORT).show();

                // The phone is read from the cache before clearUserInfo runs below, so the extra
                // does not depend on what that call removes.
                act.startActivity(new Intent(act, CheckPhoneActivity.class)
                        .putExtra("phone", CacheUtils.getString(act, "phoneNum")));
                CacheUtils.clearUserInfo();
                Event e = new Event();
                e.eventType = Event.LOGOUT;
                EventBus.getDefault().post(e);
                // finish comes last, after the next screen is started and the logout event is
                // posted.
                act.finish();
            }

            @Override
            public void onFailure(OkHttpException e) {
                UIUtils.dimissLoading();
                ExceptionHandler.handler(e, act);
            }
        }, ModifyPassActivityVo.class);
    }
}
