/*
 * Fills and clears the view fields of a Header for Butter Knife. bind looks up each of fifteen
 * views by id in the source and stores it in the matching field, and unbind sets the same fifteen
 * fields to null. The fields are package-private in Header, so this class has to sit in the same
 * package. A new @Bind field in Header needs a matching pair of lines in both methods.
 */
package com.elrero.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvinix.tattoo.R;

public class Header$$ViewBinder<T extends Header> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the source, naming the field from the
   * description string. castView casts to the field's declared type, so a view of the wrong type
   * in the layout also fails here.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headimage, "field 'headimage'");
    target.headimage = finder.castView(view, R.id.headimage, "field 'headimage'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.img_sex, "field 'img_sex'");
    target.img_sex = finder.castView(view, R.id.img_sex, "field 'img_sex'");
    view = finder.findRequiredView(source, R.id.user_lv, "field 'user_lv'");
    target.user_lv = finder.castView(view, R.id.user_lv, "field 'user_lv'");
    view = finder.findRequiredView(source, R.id.fance, "field 'fance'");
    target.fance = finder.castView(view, R.id.fance, "field 'fance'");
    view = finder.findRequiredView(source, R.id.zan, "field 'zan'");
    target.zan = finder.castView(view, R.id.zan, "field 'zan'");
    view = finder.findRequiredView(source, R.id.txt_provence, "field 'txt_provence'");
    target.txt_provence = finder.castView(view, R.id.txt_provence, "field 'txt_provence'");
    view = finder.findRequiredView(source, R.id.txt_city, "field 'txt_city'");
    target.txt_city = finder.castView(view, R.id.txt_city, "field 'txt_city'");
    view = finder.findRequiredView(source, R.id.concern, "field 'concern'");
    target.concern = finder.castView(view, R.id.concern, "field 'concern'");
    view = finder.findRequiredView(source, R.id.introduction, "field 'introduction'");
    target.introduction = finder.castView(view, R.id.introduction, "field 'introduction'");
    // The id add_follow feeds the field likeButtonSwitch, so here the id and the field name
    // differ.
    view = finder.findRequiredView(source, R.id.add_follow, "field 'likeButtonSwitch'");
    target.likeButtonSwitch = finder.castView(view, R.id.add_follow, "field 'likeButtonSwitch'");
    view = finder.findRequiredView(source, R.id.lin_fan, "field 'lin_fan'");
    target.lin_fan = finder.castView(view, R.id.lin_fan, "field 'lin_fan'");
    view = finder.findRequiredView(source, R.id.lin_follow, "field 'lin_follow'");
    target.lin_follow = finder.castView(view, R.id.lin_follow, "field 'lin_follow'");
    view = finder.findRequiredView(source, R.id.lin_content, "field 'lin_content'");
    target.lin_content = finder.castView(view, R.id.lin_content, "field 'lin_content'");
    view = finder.findRequiredView(source, R.id.icon_v, "field 'icon_v'");
    target.icon_v = finder.castView(view, R.id.icon_v, "field 'icon_v'");
  }

  /**
   * Clearing the references lets the bound views be released once the header is unbound.
   */
  @Override public void unbind(T target) {
    target.headimage = null;
    target.nickname = null;
    target.img_sex = null;
    target.user_lv = null;
    target.fance = null;
    target.zan = null;
    target.txt_provence = null;
    target.txt_city = null;
    target.concern = null;
    target.introduction = null;
    target.likeButtonSwitch = null;
    target.lin_fan = null;
    target.lin_follow = null;
    target.lin_content = null;
    target.icon_v = null;
  }
}
