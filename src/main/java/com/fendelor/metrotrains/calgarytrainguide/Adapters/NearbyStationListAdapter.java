/*
 * Feeds nearby stops into a list widget, one row per NearbyStopsListModel, each showing a fixed
 * icon, the stop name, a subtitle and the distance text. getView reuses a recycled row when one is
 * passed in and inflates the row layout otherwise. Rows are read straight from the public stops
 * list, so changes to it show on the next redraw.
 */
package com.fendelor.metrotrains.calgarytrainguide.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendelor.metrotrains.calgarytrainguide.Models.NearbyStopsListModel;
import com.fendelor.metrotrains.calgarytrainguide.R;

import java.util.List;

public class NearbyStationListAdapter extends BaseAdapter {
    public Context context;
    public List<NearbyStopsListModel> stops;

    public NearbyStationListAdapter(Context context, List<NearbyStopsListModel> stops) {
        this.context = context;
        this.stops = stops;
    }

    @Override
    public int getCount() {
        return stops.size();
    }

    @Override
    public Object getItem(int i) {
        return stops.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids follow the row position, so the same stop gets a different id if the list order
        // changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.template_nearby_stop_list_item, null);
        }

        // A new holder is built on every call and not stored on the view, so all four lookups run
        // for each row shown.
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.icon = view.findViewById(R.id.profile_icon);
        viewHolder.title = view.findViewById(R.id.title);
        viewHolder.subTitle = view.findViewById(R.id.sub_title);
        viewHolder.kmTitle = view.findViewById(R.id.km_title);

        //Getting the stop data for the position
        NearbyStopsListModel stop = stops.get(position);

        viewHolder.icon.setImageResource(R.drawable.af_li_near_station);
        viewHolder.title.setText(stop.getTitle_stop_name());
        viewHolder.subTitle.setText(stop.getSub_title_stop_name());
        // getDistance() is shown exactly as given, so any unit text must already be part of that
        // string.
        viewHolder.kmTitle.setText(stop.getDistance());

        return view;
    }

    private class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView subTitle;
        public TextView kmTitle;
    }
}
