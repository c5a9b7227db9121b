/*
 * Lists one row per package from a list of AppNotificationList objects, summarising each package
 * by the last entry in its detail list. That entry supplies the row's time and text,
 * ApplicationName turns the package name into its installed label, and PackageManager supplies the
 * icon. CompareDate decides whether the time shows as a date, for earlier days, or as a clock
 * time, for today.
 */
package com.telvozo.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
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
import com.telvozo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PackageListAdapter extends BaseAdapter {
    private String TAG = PackageListAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Activity mContext;
    /**
     * Holds the caller's list by reference; it is the one passed to the constructor.
     */
    private ArrayList<AppNotificationList> data = new ArrayList<>();
    private boolean isAchievementDescriptionExpand = false;

    public PackageListAdapter(Activity context, ArrayList<AppNotificationList> all) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        data = all;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AppNotificationList getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when no recycled view is offered; otherwise the tagged holder is
        // reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_package, null);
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

        // The last element is used, so with three details index is 2. Each package passed in must
        // have at least one detail, because an empty list gives index -1.
        int index = data.get(position).lstnotificationDetail.size() - 1;
        String time = DateFormat.format("dd/M/yyyy", new Date(data.get(position).lstnotificationDetail.get(index).Time)).toString();
        // True for an entry from a day before today, which then shows dd/MM/yyyy; an entry from
        // today shows hh:mm a.
        if (CompareDate(time)) {
            time = DateFormat.format("dd/MM/yyyy", new Date(data.get(position).lstnotificationDetail.get(index).Time)).toString();
            holder.tvTime.setText(time);
        } else {
            time = DateFormat.format("hh:mm a", new Date(data.get(position).lstnotificationDetail.get(index).Time)).toString();
            holder.tvTime.setText(time);
        }

        // Shows the app's label when it can be resolved, otherwise the raw package name.
        holder.tvApplicationName.setText(ApplicationName(data.get(position).PackageName));

        holder.tvLastNotificationDescription.setText(data.get(position).lstnotificationDetail.get(index).Text);

        try {
            // An uninstalled package raises NameNotFoundException, which swaps in the placeholder
            // icon, so the row is still drawn.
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
     * Any failure in the lookup returns the package name unchanged, so the row always gets some
     * text.
     */
    public String ApplicationName(String packageName) {
        ApplicationInfo ai;
        try {
            ai = mContext.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            Log.e(TAG, "Exception => " + e);
            return packageName;
        }
        return mContext.getPackageManager().getApplicationLabel(ai).toString();
    }

    /**
     * Works on calendar days only: both strings are parsed with one day/month/year pattern, so the
     * time of day is lost. It is true only when compare is an earlier day than today.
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
            // This fallback runs only on a parse failure and compares characters, which need not
            // match date order.
            value = currentDate.compareTo(compare) > 0;
        }
        return value;
    }
}
