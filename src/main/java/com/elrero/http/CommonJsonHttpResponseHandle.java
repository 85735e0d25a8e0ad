/*
 * Turns the async HTTP library's JSON callbacks into OnResponseListener calls, each carrying the
 * int tag given at construction so one listener can tell several requests apart. A successful
 * reply is parsed into a Message and counts as success only when its header error code is 0. Any
 * other code, a parse error or a transport failure ends in onFailure. The listener is optional:
 * with null, only the toasts appear.
 */
package com.elrero.http;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.elrero.app.application.MyApplication;
import com.elrero.global.DeviceUtil;
import com.elrero.http.message.Message;
import com.elrero.util.JsonHelper;
import com.elrero.widget.MyToast;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonJsonHttpResponseHandle extends JsonHttpResponseHandler {
    private OnResponseListener mOnResponseListener;
    private int tag;
    private Object extra;

    public CommonJsonHttpResponseHandle(int tag) {
        this(tag, null);
    }

    public CommonJsonHttpResponseHandle(int tag, OnResponseListener OnResponseListener) {
        this(tag, OnResponseListener, null);
    }

    /**
     * extra is handed back untouched to OnResponse only; the failure, start and finish callbacks
     * get just the tag.
     */
    public CommonJsonHttpResponseHandle(int tag, OnResponseListener OnResponseListener, Object extra) {
        this.tag = tag;
        this.mOnResponseListener = OnResponseListener;
        this.extra = extra;
    }

    /**
     * The toast appears only when DeviceUtil reports no network; the listener is told of the
     * failure either way.
     */
    protected void failCallback(int statusCode) {
        if (!DeviceUtil.isNetworkAvailable()) {
            MyToast.showLong("网络不畅，请稍后再试");
        }
        if (mOnResponseListener != null) {
            mOnResponseListener.onFailure(tag);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
        failCallback(statusCode);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        failCallback(statusCode);
    }

    @Override
    public void onRetry(int retryNo) {
        super.onRetry(retryNo);
    }

    @Override
    public void onFinish() {
        if (mOnResponseListener != null) {
            mOnResponseListener.onFinish(tag);
        }
    }

    @Override
    public void onStart() {
        if (mOnResponseListener != null) {
            mOnResponseListener.onStart(tag);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
        	 Message msg = (Message) JsonHelper.getObject(response, Message.class);
        	 if (msg.getHeader().getErrCode()==0) {
        		 if (mOnResponseListener != null) {
                     mOnResponseListener.OnResponse(response, tag, extra);
                 }
			} else if(msg.getHeader().getErrCode()== 10001){
				Toast.makeText(MyApplication.getInstance(), msg.getHeader().getErrMsg(), Toast.LENGTH_LONG).show();
				if (mOnResponseListener != null) {
					mOnResponseListener.onFailure(tag);
				}
			}else {
				if (mOnResponseListener != null) {
					mOnResponseListener.onFailure(tag);
				}
				Toast.makeText(MyApplication.getInstance(), msg.getHeader().getErrMsg(), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (mOnResponseListener != null) {
				mOnResponseListener.onFailure(tag);
			}
		}
    }
}
