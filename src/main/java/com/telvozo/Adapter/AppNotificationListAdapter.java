/*
 * Binds a single AppNotificationList, meaning one package name and its NotificationDetail entries,
 * to card rows of title, text, timestamp and icon. Rows follow the stored order of
 * lstnotificationDetail, and getItem returns the matching detail. CompareDate chooses between a
 * date for entries from earlier days and a clock time for entries from today.
 */
package com.telvozo.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.Modal.AppNotificationList;
import com.telvozo.Modal.NotificationDetail;
import com.telvozo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppNotificationListAdapter extends BaseAdapter {
    private String TAG = AppNotificationListAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Activity mContext;
    /**
     * The empty default is always replaced by the constructor argument, which is kept by
     * reference.
     */
    private AppNotificationList data = new AppNotificationList();
    private boolean isAchievementDescriptionExpand = false;

    public AppNotificationListAdapter(Activity context, AppNotificationList appNotificationList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        data = appNotificationList;
    }

    @Override
    public int getCount() {
        // Counts notification entries, not packages.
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
        // Only a new row is inflated and searched for child views; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_app_notification, null);
            holder = new ViewHolder();
            holder.Cv = convertView.findViewById(R.id.cv);
            holder.tvApplicationName = convertView.findViewById(R.id.tvApplicationName);
            holder.tvTime = convertView.findViewById(R.id.tvTime);
            holder.tvLastNotificationDescription = convertView.findViewById(R.id.tvLastNotificationDescription);
            holder.imgPackage = convertView.findViewById(R.id.imgPackage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Formatted with CompareDate's own pattern so that the parse there succeeds; the shown
        // text is chosen below.
        String time = DateFormat.format("dd/M/yyyy", new Date(data.lstnotificationDetail.get(position).Time)).toString();
        // Earlier days get a zero-padded dd/MM/yyyy date, and today's entries get hh:mm a.
        if (CompareDate(time)) {
            time = DateFormat.format("dd/MM/yyyy", new Date(data.lstnotificationDetail.get(position).Time)).toString();
            holder.tvTime.setText(time);
        } else {
            time = DateFormat.format("hh:mm a", new Date(data.lstnotificationDetail.get(position).Time)).toString();
            holder.tvTime.setText(time);
        }

        holder.tvApplicationName.setText(data.lstnotificationDetail.get(position).Title);

        holder.tvLastNotificationDescription.setText(data.lstnotificationDetail.get(position).Text);

        try {
            // Every row uses the one shared PackageName, so all rows show the same icon, looked up
            // again on each bind; an unknown package shows the placeholder.
            Drawable icon = mContext.getPackageManager().getApplicationIcon(data.PackageName);
            holder.imgPackage.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "PackageManager Exception => " + e);
            holder.imgPackage.setImageResource(R.drawable.ic_no_image_24dp);
        }
        return convertView;
    }

    public class ViewHolder {
        CardView Cv;
        TextView tvApplicationName;
        TextView tvTime;
        TextView tvLastNotificationDescription;
        ImageView imgPackage;
    }

    /**
     * Compares calendar days only, because both values are parsed back from day/month/year
     * strings. It is true for an earlier day, and false for today or a later day.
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
            // Reached only when compare cannot be parsed; the result then follows character order
            // instead of dates.
            value = currentDate.compareTo(compare) > 0;
        }
        return value;
    }
}
