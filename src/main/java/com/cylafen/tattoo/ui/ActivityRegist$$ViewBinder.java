/*
 * Connects the registration screen's widgets to the fields of ActivityRegist and routes three
 * buttons to its handlers. bind looks up each view by id in source, casts it to the field's
 * declared type and stores it on target. The send-code, choose-city and register views also get
 * click listeners that call sendCode, chooseCity and onRegist. unbind clears the same fourteen
 * fields that bind filled. The activity's handlers read these fields, so bind has to run before
 * any of them.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

public class ActivityRegist$$ViewBinder<T extends com.cylafen.tattoo.ui.ActivityRegist>
        implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error when an id is absent from source, and the quoted text names
   * the field or method in that error. One missing view therefore stops binding at that point.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.regist_nickname, "field 'mNicknameEditText'");
    target.mNicknameEditText = finder.castView(view, R.id.regist_nickname, "field 'mNicknameEditText'");
    view = finder.findRequiredView(source, R.id.regist_agreement, "field 'mAgreement'");
    target.mAgreement = finder.castView(view, R.id.regist_agreement, "field 'mAgreement'");
    view = finder.findRequiredView(source, R.id.regist_code, "field 'mCodeEditText'");
    target.mCodeEditText = finder.castView(view, R.id.regist_code, "field 'mCodeEditText'");
    view = finder.findRequiredView(source, R.id.regist_city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.regist_city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.regist_phone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.regist_phone, "field 'mPhoneEditText'");
    // This view is both a field and a click target, so its lookup text names both. The cast and
    // the listener then reuse the same view.
    view = finder.findRequiredView(source, R.id.regist_send_code, "field 'mSendBtn' and method 'sendCode'");
    target.mSendBtn = finder.castView(view, R.id.regist_send_code, "field 'mSendBtn'");
    // The debouncing listener drops a tap that arrives before the previous tap's handling has
    // re-armed it. This keeps a quick double tap from posting two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.sendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.regist_agree, "field 'mAgreeCheckBox'");
    target.mAgreeCheckBox = finder.castView(view, R.id.regist_agree, "field 'mAgreeCheckBox'");
    view = finder.findRequiredView(source, R.id.regist_type_train, "field 'mTrainCheckBox'");
    target.mTrainCheckBox = finder.castView(view, R.id.regist_type_train, "field 'mTrainCheckBox'");
    view = finder.findRequiredView(source, R.id.regist_password_state, "field 'mPwdStateCheckBox'");
    target.mPwdStateCheckBox = finder.castView(view, R.id.regist_password_state, "field 'mPwdStateCheckBox'");
    view = finder.findRequiredView(source, R.id.regist_type_store, "field 'mStoreCheckBox'");
    target.mStoreCheckBox = finder.castView(view, R.id.regist_type_store, "field 'mStoreCheckBox'");
    view = finder.findRequiredView(source, R.id.regist_type_master, "field 'mMasterCheckBox'");
    target.mMasterCheckBox = finder.castView(view, R.id.regist_type_master, "field 'mMasterCheckBox'");
    view = finder.findRequiredView(source, R.id.regist_password, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.castView(view, R.id.regist_password, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.regist_type_personal, "field 'mPersonalCheckBox'");
    target.mPersonalCheckBox = finder.castView(view, R.id.regist_type_personal, "field 'mPersonalCheckBox'");
    view = finder.findRequiredView(source, R.id.regist_type_material, "field 'mMterialCheckBox'");
    target.mMterialCheckBox = finder.castView(view, R.id.regist_type_material, "field 'mMterialCheckBox'");
    // The choose-city and register views are stored in no field. They only get listeners, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.regist_choose_city, "method 'chooseCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.chooseCity();
      }
    });
    view = finder.findRequiredView(source, R.id.regist_regist_btn, "method 'onRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onRegist();
      }
    });
  }

  /**
   * unbind does not remove the click listeners. They stay attached to their views after the fields
   * are cleared.
   */
  @Override public void unbind(T target) {
    target.mNicknameEditText = null;
    target.mAgreement = null;
    target.mCodeEditText = null;
    target.mCity = null;
    target.mPhoneEditText = null;
    target.mSendBtn = null;
    target.mAgreeCheckBox = null;
    target.mTrainCheckBox = null;
    target.mPwdStateCheckBox = null;
    target.mStoreCheckBox = null;
    target.mMasterCheckBox = null;
    target.mPasswordEditText = null;
    target.mPersonalCheckBox = null;
    target.mMterialCheckBox = null;
  }
}
