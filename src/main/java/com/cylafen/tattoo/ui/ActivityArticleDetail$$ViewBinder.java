/*
 * Wires the views of the article detail screen into the activity's annotated fields and clears
 * them again. bind must run after the activity's content view is set, because it looks up each
 * view by resource id in the given source. unbind sets the same eleven fields back to null so the
 * views can be released.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

/**
 * Binder typed to the activity or a subclass, so it can write the activity's package-private
 * fields directly.
 */
public class ActivityArticleDetail$$ViewBinder<T extends com.cylafen.tattoo.ui.ActivityArticleDetail> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup: each view is first found by id and
        // then cast to the field's declared type.
        View view;
        // findRequiredView throws when the id is absent, and the quoted field name appears in that
        // error, so a layout missing any of these ids fails at bind time rather than later.
        view = finder.findRequiredView(source, R.id.pop_press_to_speak, "field 'mPressToSpearkBtn'");
        target.mPressToSpearkBtn = finder.castView(view, R.id.pop_press_to_speak, "field 'mPressToSpearkBtn'");
        view = finder.findRequiredView(source, R.id.pop_recording_hint, "field 'mRecordingHint'");
        target.mRecordingHint = finder.castView(view, R.id.pop_recording_hint, "field 'mRecordingHint'");
        view = finder.findRequiredView(source, R.id.pop_addText, "field 'mTextEnter'");
        target.mTextEnter = finder.castView(view, R.id.pop_addText, "field 'mTextEnter'");
        view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
        // The recording container is assigned without a cast because its field is a plain View.
        view = finder.findRequiredView(source, R.id.pop_recording_container, "field 'mRecordingContainer'");
        target.mRecordingContainer = view;
        view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
        target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
        view = finder.findRequiredView(source, R.id.pop_setmode, "field 'mModeSpeakBtn'");
        target.mModeSpeakBtn = finder.castView(view, R.id.pop_setmode, "field 'mModeSpeakBtn'");
        view = finder.findRequiredView(source, R.id.pop_addpicture, "field 'mPictureBtn'");
        target.mPictureBtn = finder.castView(view, R.id.pop_addpicture, "field 'mPictureBtn'");
        view = finder.findRequiredView(source, R.id.pop_mic_image, "field 'micImage'");
        target.micImage = finder.castView(view, R.id.pop_mic_image, "field 'micImage'");
        view = finder.findRequiredView(source, R.id.ll_activity_discuss_detail_reply, "field 'mReplyLayout'");
        target.mReplyLayout = finder.castView(view, R.id.ll_activity_discuss_detail_reply, "field 'mReplyLayout'");
    }

    /**
     * Nulls exactly the fields that bind set, leaving the activity's other state as it is.
     */
    @Override
    public void unbind(T target) {
        target.mPressToSpearkBtn = null;
        target.mRecordingHint = null;
        target.mTextEnter = null;
        target.mListView = null;
        target.ptrFrameLayout = null;
        target.mRecordingContainer = null;
        target.loadMoreListViewContainer = null;
        target.mModeSpeakBtn = null;
        target.mPictureBtn = null;
        target.micImage = null;
        target.mReplyLayout = null;
    }
}
