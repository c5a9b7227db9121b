/*
 * Binds MoreApplication entries to card rows showing a name, a description and an icon. Icons are
 * loaded asynchronously with Glide from each entry's Icon value, center-cropped, with the launcher
 * icon as a placeholder and disk caching enabled. Rows are recycled through ViewHolder, so each
 * bind overwrites every field of the reused row.
 */
package com.telvozo.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telvozo.Modal.MoreApplication;
import com.telvozo.R;

import java.util.ArrayList;

public class MoreApplicationAdapter extends BaseAdapter {
    private String TAG = MoreApplicationAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Activity mContext;
    private ArrayList<MoreApplication> data = new ArrayList<>();
    private boolean isAchievementDescriptionExpand = false;

    public MoreApplicationAdapter(Activity context, ArrayList<MoreApplication> all) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        // The caller's list is kept by reference, so later changes to it show on the next redraw.
        data = all;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MoreApplication getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their children looked up once; recycled rows take the cached
        // holder from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_more_application, null);
            holder = new ViewHolder();
            holder.Cv = convertView.findViewById(R.id.cv);
            holder.tvApplicationName = convertView.findViewById(R.id.tvApplicationName);
            holder.tvApplicationDescription = convertView.findViewById(R.id.tvApplicationDescription);
            holder.imgPackage = convertView.findViewById(R.id.imgPackage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvApplicationName.setText(data.get(position).Name);

        holder.tvApplicationDescription.setText(data.get(position).Description);

        // The placeholder shows until the image arrives. DiskCacheStrategy.ALL caches both the
        // original and the transformed image, so scrolling back does not fetch the icon again.
        RequestOptions requestOptions = RequestOptions
                .centerCropTransform()
                .placeholder(R.mipmap.ic_launcher_foreground)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Glide ties the request to the activity's lifecycle, and loading into a reused ImageView
        // cancels that view's earlier request, so a recycled row does not end up with a previous
        // item's icon.
        Glide.with(mContext).applyDefaultRequestOptions(requestOptions).load(data.get(position).Icon).into(holder.imgPackage);

        return convertView;
    }

    public class ViewHolder {
        CardView Cv;
        TextView tvApplicationName;
        TextView tvApplicationDescription;
        ImageView imgPackage;
    }
}
