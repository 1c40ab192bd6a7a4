/*
 * Shows a reusable dialog where the user types a corrected value for one car-spec parameter and
 * sends it to a server as feedback. showClueDialg builds the dialog once, then refreshes its spec
 * and parameter labels and clears the input on each call. onClick validates the input and passes
 * the spec names, the parameter label and the typed text to commitParam, which sends them through
 * CommitParamEditServant behind a progress dialog. The caller learns of visibility changes and
 * accepted submissions through IOnChangleListener, and should call onDestroy when its screen goes
 * away.
 */
package com.calbedor.plugin.carscontrast.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorType;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.ParamInfo;
import com.calbedor.plugin.carscontrast.bean.ParamSubItemInfo;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.servant.CommitParamEditServant;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastGoUtil;

import java.util.List;

/**
 * Each instance owns one dialog, created on the first showClueDialg call and reused afterwards.
 * showClueDialg must run before any click can reach onClick, since the views and mParamInfo that
 * onClick reads are set there.
 */
public class ParamEditDialogHandler implements View.OnClickListener {
    private TextWatcher inquiryPhoneTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = s.toString();
            String name = mETParam.getText() + "";
            boolean empty = "".equals(phone.trim()) || "".equals(name.trim());
        }
    };
    /**
     * Null until the first showClueDialg call; after that the same dialog and its views are
     * reused, so the view fields below stay valid.
     */
    private AHCustomDialog mCustomDialog;
    private Context mContext;
    private EditText mETParam;
    private AHCustomProgressDialog mProgressDialog;
    private IOnChangleListener mIOnChangleListener;
    private CommitParamEditServant mCommitParamEditServant;
    /**
     * Set by each showClueDialg call and read by onClick when the user submits, so a submission
     * always refers to the parameter shown most recently.
     */
    private ParamInfo mParamInfo;
    private TextView mTvSpecName;
    private TextView mTvParamName;

    public ParamEditDialogHandler(Context context, IOnChangleListener changleListener) {
        mContext = context;
        mIOnChangleListener = changleListener;
    }

    public void showClueDialg(ParamInfo paramInfo) {
        if(paramInfo == null){
            return;
        }
        mParamInfo = paramInfo;
        // The content view is inflated and wired only once; later calls skip straight to updating
        // the labels.
        if (mCustomDialog == null) {
            mCustomDialog = new AHCustomDialog(mContext);
            // 显示的回调弹框的可见状态
            mCustomDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (mIOnChangleListener != null) {
                        mIOnChangleListener.onDialogVisibility(true);
                    }
                }
            });

            mCustomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mIOnChangleListener != null) {
                        mIOnChangleListener.onDialogVisibility(false);
                    }
                }
            });

            ((ViewGroup) mCustomDialog.getContentView()).removeAllViews();
            // The layout is inflated without a parent and becomes the dialog's content after the
            // default content view has been emptied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_param_edit_dialog_view, null);
            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(this);
            mTvSpecName = (TextView) view.findViewById(R.id.tv_spec_name);
            mTvParamName = (TextView) view.findViewById(R.id.tv_param_name);
            mETParam = (EditText) view.findViewById(R.id.et_param);
            mETParam.addTextChangedListener(inquiryPhoneTextWatcher);
            TextView btncancel = (TextView) view.findViewById(R.id.btn_cancel);
            TextView btnok = (TextView) view.findViewById(R.id.btn_ok);
            btncancel.setOnClickListener(this);
            btnok.setOnClickListener(this);
            mCustomDialog.setContentView(view);
            WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
            // Fixes the width at three quarters of the screen, e.g. 810 pixels on a
            // 1080-pixel-wide screen, while the height follows the content.
            lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.75f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mCustomDialog.getWindow().setAttributes(lp);
        }
        SpecEntity specentity = paramInfo.specentity;
        if (specentity != null) {
            mTvSpecName.setText(specentity.getSeriesName() + " " + specentity.getName());
        }
        List<ParamSubItemInfo> subItemList = paramInfo.subItemList;
        // With no sub-items the parameter's own name is the label. Otherwise each sub-item's value
        // is followed by its name with no separator, e.g. sub-items ("2.0", "L") and ("150", "kW")
        // give "2.0L150kW". This label text is what onClick later sends as the official
        // description.
        if (CollectionUtils.isEmpty(subItemList)) {
            mTvParamName.setText(paramInfo.name);
        } else {
            StringBuffer buffer = new StringBuffer();
            for (ParamSubItemInfo item : subItemList) {
                buffer.append(item.value).append(item.name);
            }
            mTvParamName.setText(buffer.toString());
        }
        // Clears input left from an earlier showing, since the EditText is reused.
        mETParam.setText("");
        mCustomDialog.show();
    }

    /**
     * When offline, only a network toast is shown and nothing is sent. The servant is created
     * lazily and reused for later submissions until onDestroy releases it.
     */
    private void commitParam(String seriesname, String specname, String configitem, String officialdesc, String suggestdesc) {
        if (!NetUtil.CheckNetState()) {
            AHCustomToast.makeText(mContext, mContext.getString(R.string.network_error_info), 0).show();
            return;
        }
        if (mCommitParamEditServant == null) {
            mCommitParamEditServant = new CommitParamEditServant();
        }
        // The progress dialog can be closed neither by cancel nor by an outside touch, so it stays
        // up until one of the callbacks below hides it.
        showLoadingDialog();
        mCommitParamEditServant.commitParam(seriesname, specname, configitem, officialdesc, suggestdesc, new ResponseListener<CommonResultEntity>() {

            @Override
            public void onReceiveData(CommonResultEntity entity, EDataFrom eDataFrom, Object tag) {
                dismissLoadingDialog();
                // The dialog closes and onSuccess fires only for return code 0; otherwise the
                // input is kept and an error toast is shown.
                if (entity != null && entity.getReturnCode() == 0) {
                    mCustomDialog.dismiss();
                    if (mIOnChangleListener != null) {
                        mIOnChangleListener.onSuccess();
                    }
                    AHCustomToast.makeText(mContext, "感谢您的反馈我们会及时调整", 0).show();
                } else {
                    AHCustomToast.makeText(mContext, "发送失败，请稍后重试", 0).show();
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                dismissLoadingDialog();
                // A null error only hides the progress. A native network error gets the network
                // message, and every other type gets the generic send-failure toast. In both
                // failure paths the edit dialog stays open with the user's text.
                if (error != null) {
                    if (error.errorType == EErrorType.NET_NATIVE_NETWORK_ERROR) {
                        AHCustomToast.makeText(mContext, mContext.getResources().getString(R.string.network_error_info), 0).show();
                    } else {
                        AHCustomToast.makeText(mContext, "发送失败，请稍后重试", 0).show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.btn_cancel:
                // The close icon and the cancel button both cancel the dialog without sending
                // anything.
                mCustomDialog.cancel();
                break;
            case R.id.btn_ok:
                String content = mETParam.getText() + "";
                // Only space characters are stripped for the check, so "   " is rejected with a
                // toast while input made of tabs or line breaks passes. The untrimmed text is what
                // gets sent.
                String replace = content.replace(" ", "");
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(replace)) {
                    AHCustomToast.makeText(mContext, "请输入内容", 1).show();
                    return;
                }
                SpecEntity specentity = mParamInfo.specentity;
                // Without a spec entity nothing is recorded or sent, and the dialog stays open
                // with no message.
                if (specentity != null) {
                    // The click is recorded through PVContrastGoUtil with the series and spec ids
                    // before the request goes out.
                    PVContrastGoUtil.recordPvParamsWrongSendClick(specentity.getSeriesId(), specentity.getId());
                    commitParam(specentity.getSeriesName(), specentity.getName(), mParamInfo.labelname, mTvParamName.getText().toString(), content);
                }
                break;
        }
    }

    private void dismissLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void showLoadingDialog() {
        // A new progress dialog replaces the reference on each submission, so dismissLoadingDialog
        // only hides the most recent one.
        mProgressDialog = AHCustomProgressDialog.show(mContext, "正在提交");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Hides the progress, dismisses the edit dialog and cancels the request.
     */
    public void onDestroy() {
        dismissLoadingDialog();
        if (mCustomDialog != null && mCustomDialog.isShowing()) {
            mCustomDialog.dismiss();
        }
        // Dropping the servant reference makes a later commitParam create a fresh one.
        if (mCommitParamEditServant != null) {
            mCommitParamEditServant.cancel();
            mCommitParamEditServant = null;
        }
    }

    /**
     * onDialogVisibility gets true on show and false on every dismiss, whether from cancel or
     * after a successful response.
     */
    public interface IOnChangleListener {
        /**
         * 显示的回调弹框的可见状态
         *
         * @param isShowing
         */
        void onDialogVisibility(boolean isShowing);

        /**
         * Called only after the server answers with return code 0, right after the edit dialog is
         * dismissed.
         */
        void onSuccess();
    }
}
