/*
 * Turns a list of AllNotificationDetail entries, each pairing a package name with one
 * notification, into card rows showing the title, the text, that package's icon and a timestamp.
 * getView reuses recycled rows through ViewHolder and asks CompareDate whether the notification
 * belongs to an earlier calendar day; if so it shows the date, otherwise only the time of day. The
 * list is held by reference, so later changes the caller makes to it are seen by getCount and
 * getView.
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

import com.telvozo.Modal.AllNotificationDetail;
import com.telvozo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AndroidDefaultLogAdapter extends BaseAdapter {
    private String TAG = AndroidDefaultLogAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Activity mContext;
    private ArrayList<AllNotificationDetail> data = new ArrayList<>();
    private boolean isAchievementDescriptionExpand = false;

    public AndroidDefaultLogAdapter(Activity context, ArrayList<AllNotificationDetail> all) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        // Keeps the caller's list itself rather than a copy.
        data = all;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AllNotificationDetail getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the findViewById lookups happen only for new rows; recycled rows get their
        // holder back from the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_android_default_log, null);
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

        // This first string uses the same "dd/M/yyyy" pattern that CompareDate parses; it only
        // decides which display format follows.
        String time = DateFormat.format("dd/M/yyyy", new Date(data.get(position).notificationDetail.Time)).toString();
        // An item from yesterday shows as dd/MM/yyyy, while one from earlier today shows a clock
        // time such as 09:15 PM.
        if (CompareDate(time)) {
            time = DateFormat.format("dd/MM/yyyy", new Date(data.get(position).notificationDetail.Time)).toString();
            holder.tvTime.setText(time);
        } else {
            time = DateFormat.format("hh:mm a", new Date(data.get(position).notificationDetail.Time)).toString();
            holder.tvTime.setText(time);
        }

        holder.tvApplicationName.setText(data.get(position).notificationDetail.Title);
        holder.tvLastNotificationDescription.setText(data.get(position).notificationDetail.Text);

        try {
            // Each row looks up its own entry's package, so rows can carry icons of different
            // apps; a package that is not installed falls back to the placeholder image.
            Drawable icon = mContext.getPackageManager().getApplicationIcon(data.get(position).PackageName);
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
     * Returns true only when the given day is strictly before today. Parsing both strings with the
     * same pattern drops the time of day, so the same day compares as 0 and gives false, and a
     * later day also gives false.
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
            // Used only when a string cannot be parsed; plain text order then decides, which can
            // disagree with real date order.
            value = currentDate.compareTo(compare) > 0;
        }
        return value;
    }
}
