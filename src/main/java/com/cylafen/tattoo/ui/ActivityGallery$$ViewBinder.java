/*
 * Binds the gallery screen's eight views by id into the activity's fields, with no click handlers.
 * unbind sets the same eight fields back to null so the activity no longer holds the views.
 */
package com.cylafen.tattoo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

/**
 * 
 * @Classname ActivityGallery$$ViewBinder
 * @Description 利用butterknife注解
 *
 */
public class ActivityGallery$$ViewBinder<T extends ActivityGallery> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = (View) finder.findRequiredView(source, R.id.linscr, "field 'linscr'");
		target.linscr = finder.castView(view, R.id.linscr, "field 'linscr'");
		
		// The id gcatagory fills the field smallcatagory. Since the id and field names differ, a
		// rename must change the @Bind annotation and this binder together.
		view = (View) finder.findRequiredView(source, R.id.gcatagory, "field 'smallcatagory'");
		target.smallcatagory = finder.castView(view, R.id.gcatagory, "field 'smallcatagory'");
		
		// The indicator is bound here before any data exists; it is attached to the pager only
		// once the category reply arrives.
		view = (View) finder.findRequiredView(source, R.id.indicator, "field 'adsPageIndicator'");
		target.adsPageIndicator = finder.castView(view, R.id.indicator, "field 'adsPageIndicator'");
		
		view = (View) finder.findRequiredView(source, R.id.scroarrow, "field 'scroarrow'");
		target.scroarrow = finder.castView(view, R.id.scroarrow, "field 'scroarrow'");
		
		view = (View) finder.findRequiredView(source, R.id.txtHot, "field 'txtHot'");
		target.txtHot = finder.castView(view, R.id.txtHot, "field 'txtHot'");
		
		view = (View) finder.findRequiredView(source, R.id.viewpage, "field 'mViewPager'");
		target.mViewPager = finder.castView(view, R.id.viewpage, "field 'mViewPager'");
		
		// Likewise the id gview fills mhotgview, the grid that shows the hot category's children.
		view = (View) finder.findRequiredView(source, R.id.gview, "field 'mhotgview'");
		target.mhotgview = finder.castView(view, R.id.gview, "field 'mhotgview'");
		
		view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'mscrollView'");
		target.mscrollView = finder.castView(view, R.id.scrollView, "field 'mscrollView'");
	}

	@Override
	public void unbind(T target) {

		target.linscr = null;
		target.smallcatagory = null;
		target.adsPageIndicator = null;
		target.scroarrow = null;
		target.txtHot = null;
		target.mViewPager = null;
		target.mhotgview = null;
		target.mscrollView = null;
		
	}

}
