/*
 * Binds a list of picture entries into RecyclerView cells that each hold one image, and opens a
 * gallery screen when a cell is tapped. The list given to the constructor is kept by reference, so
 * clear, removeAll and addAll change the caller's list too. Each bind loads the entry's URL with
 * Picasso. The tap handler sends every entry's URL and id plus the tapped position to
 * ShowGallaryImageActivity.
 */
package com.elrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.elrero.app.domain.PicEntity;
import com.elrero.app.ui.activity.ShowGallaryImageActivity;
import com.elrero.global.StringUtil;
import com.renvinix.tattoo.R;

import java.util.ArrayList;
import java.util.List;

public class MasonryAdapter extends RecyclerView.Adapter<MasonryAdapter.MasonryView>{
    /**
     * Shared with the caller; getItemCount and every bind read it directly.
     */
    private final List<PicEntity> picEntities;
    private Context mcxt;
    private String typeName;
    // 提供一个适配器的构造参数
    public MasonryAdapter(Context application,String typeName,List<PicEntity> picEntities) {
        this.picEntities = picEntities;
        this.mcxt = application;
        this.typeName = typeName;
    };
    /**
     * 创建一个回收视图项并且去建立它将用于加载片的任何引用。
     */
    @Override
    public MasonryView onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_exhibition_gallery, viewGroup, false);
        return new MasonryView(view);
    }

    /**
     * 绑定数据到视图上
     */
    @Override
    public void onBindViewHolder(MasonryView masonryView, final int position) {
        // An entry without a URL cancels any pending load and clears the image, so a recycled cell
        // neither keeps nor later receives the previous entry's picture.
        if(StringUtil.isNotNullString(picEntities.get(position).getUrl())){
            // The suffix asks the image host for a copy 600 wide.
            Picasso.with(mcxt).load(picEntities.get(position).getUrl()+"?imageView2/0/w/600/").placeholder(R.drawable.default_bg).into(masonryView.imageView);
        } else {
            Picasso.with(mcxt).cancelRequest(masonryView.imageView);
            masonryView.imageView.setImageDrawable(null);
        }

        masonryView.imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The lists are built at tap time from the current contents, so pics and ids line
                // up by index. currentIndex is the position captured when this cell was bound. For
                // example, tapping the third cell of five sends five URLs, five ids and index 2.
                Intent intent =new Intent(mcxt, ShowGallaryImageActivity.class);
                Bundle args = new Bundle();
                args.putString("typeName", typeName);
                ArrayList<String> pics = new ArrayList<>();
                ArrayList<String> ids = new ArrayList<>();

                for(int i = 0 ; i<picEntities.size();i++){
                    PicEntity pic = picEntities.get(i);
                    pics.add(pic.getUrl());
                    ids.add(pic.getId()+"");
                }
                args.putStringArrayList("pics",pics);
                args.putStringArrayList("ids",ids);
                args.putInt("currentIndex", position);
                intent.putExtras(args);
                mcxt.startActivity(intent);
            }
        });
    }

    /**
     * 这是项目里视图的数目。
     */
    @Override
    public int getItemCount() {
        return picEntities.size();
    }
    /**
     * These three change the list without notifying the RecyclerView; the caller has to send the
     * change notification afterwards.
     */
    public  void clear(){
    	picEntities.clear();
    }
    public void removeAll(List<PicEntity> datas) {
        picEntities.removeAll(datas);
    }
    
    public void addAll(List<PicEntity> datas) {
        picEntities.addAll(datas);
    }
    /**
     * MasonryView 是用来加载单个视图项
     */
    public static class MasonryView extends RecyclerView.ViewHolder {
        ImageView imageView;
        public MasonryView(View itemView) {
            super(itemView);
            // Looks up the only view the cell uses, once per holder.
            imageView = (ImageView) itemView.findViewById(R.id.item_opus_show);
        }
    }
}
