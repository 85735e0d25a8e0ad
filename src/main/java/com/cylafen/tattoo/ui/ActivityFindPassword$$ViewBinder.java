/*
 * Binds the find-password screen's views by id into the activity's fields (phone field, send-code
 * button, code field). It also routes debounced clicks on the send-code and next-step buttons to
 * sendCode and nextStep, and unbind clears the three fields.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvinix.tattoo.R;

/**
 * 
 * @Classname ActivityFindPassword$$ViewBinder
 * @Description 利用butterknife注解
 *
 */
public class ActivityFindPassword$$ViewBinder<T extends ActivityFindPassword> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		// The quoted description is only used to name the field or method when the required view
		// cannot be found.
		view = (View) finder.findRequiredView(source, R.id.forget_pwd_phone, "field 'mPhone'");
		target.mPhone = finder.castView(view, R.id.forget_pwd_phone, "field 'mPhone'");
		
		view = (View) finder.findRequiredView(source, R.id.forget_pwd_send_code, "field 'mSendCode' and method 'sendCode'");
		target.mSendCode = finder.castView(view, R.id.forget_pwd_send_code, "field 'mSendCode'");
		// The same view fills mSendCode and receives the listener. The debouncing listener ignores
		// clicks that arrive before the previous one has been handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.sendCode();
			}
		});
		
		view = (View) finder.findRequiredView(source, R.id.forget_pwd_code, "field 'mCode'");
		target.mCode = finder.castView(view, R.id.forget_pwd_code, "field 'mCode'");
		
		// The next-step button is bound only for its click, with no field, so unbind has nothing
		// to clear for it.
		view = (View) finder.findRequiredView(source, R.id.forget_pwd_next_step, "method 'nextStep'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.nextStep();
			}
		});
	}

	@Override
	public void unbind(T target) {

		target.mPhone = null;
		target.mSendCode = null;
		target.mCode = null;
	}

}
