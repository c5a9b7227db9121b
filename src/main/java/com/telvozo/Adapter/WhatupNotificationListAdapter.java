/*
 * Renders one package's notifications for WhatupNotificationListActivity as text-only rows: a
 * timestamp, a name cut from the title, and the notification text. Rows follow the order of the
 * list the activity passes in, already filtered and sorted there. CompareDate picks the time
 * format: entries from earlier days show the date and the time, and entries from today show only
 * the time.
 */
package com.telvozo.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvozo.Modal.AppNotificationList;
import com.telvozo.Modal.NotificationDetail;
import com.telvozo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WhatupNotificationListAdapter extends BaseAdapter {
    private String Tag = WhatupNotificationListAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Activity mContext;
    /**
     * This is the same object the activity keeps in applicationData, so positions here match the
     * activity's click handling.
     */
    private AppNotificationList data;

    public WhatupNotificationListAdapter(Activity context, AppNotificationList appNotificationList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        data = appNotificationList;
    }

    @Override
    public int getCount() {
        return data.lstnotificationDetail.size();
    }

    @Override
    public NotificationDetail getItem(int position) {
        return data.lstnotificationDetail.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated once; a recycled row reuses the holder stored in its tag. This
        // layout has no icon view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_whatup_notification, null);
            holder = new ViewHolder();
            holder.Cv = convertView.findViewById(R.id.cv);
            holder.tvTime = convertView.findViewById(R.id.tvTime);
            holder.tvApplicationName = convertView.findViewById(R.id.tvApplicationName);
            holder.tvLastNotificationDescription = convertView.findViewById(R.id.tvLastNotificationDescription);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String time = DateFormat.format("dd/M/yyyy", new Date(data.lstnotificationDetail.get(position).Time)).toString();
        // An entry from yesterday shows as dd/MM/yyyy hh:mm a, while one from today shows as hh:mm
        // a alone.
        if (CompareDate(time)) {
            time = DateFormat.format("dd/MM/yyyy hh:mm a", new Date(data.lstnotificationDetail.get(position).Time)).toString();
            holder.tvTime.setText(time);
        } else {
            time = DateFormat.format("hh:mm a", new Date(data.lstnotificationDetail.get(position).Time)).toString();
            holder.tvTime.setText(time);
        }

        Log.e(Tag, "Title => " + data.lstnotificationDetail.get(position).Title);
        // The name is the text before the first "@", so "x @ Team" shows "x " with its trailing
        // space kept; a title without "@" leaves the name blank, which also clears any text left
        // in a recycled row.
        if (data.lstnotificationDetail.get(position).Title.contains("@")) {
            holder.tvApplicationName.setText(data.lstnotificationDetail.get(position).Title.substring(0, data.lstnotificationDetail.get(position).Title.indexOf("@")));
        } else {
            holder.tvApplicationName.setText("");
        }

        holder.tvLastNotificationDescription.setText(data.lstnotificationDetail.get(position).Text);

        return convertView;
    }

    public class ViewHolder {
        CardView Cv;
        TextView tvApplicationName;
        TextView tvTime;
        TextView tvLastNotificationDescription;
    }

    /**
     * Returns true only if compare is a calendar day before today. Parsing both values with the
     * same pattern ignores the time of day, so any entry from today gives false.
     */
    public boolean CompareDate(String compare) {
        boolean value = false;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy");
        String currentDate = sdf.format(calendar.getTime());
        // day-first strings do not sort chronologically, so compare the parsed dates
        try {
            value = sdf.parse(currentDate).compareTo(sdf.parse(compare)) > 0;
        } catch (ParseException e) {
            // Reached only when compare cannot be parsed; string order then stands in for date
            // order.
            value = currentDate.compareTo(compare) > 0;
        }
        return value;
    }
}
