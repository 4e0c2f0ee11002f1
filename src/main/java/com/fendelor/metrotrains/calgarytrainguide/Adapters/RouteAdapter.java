/*
 * Draws one line's stations as a numbered timeline in a RecyclerView, in the line's colour, with
 * "Source" and "Destination" labels on the first and last rows. getItemViewType gives each
 * position a TimelineView type based on its place in the list. onCreateViewHolder passes that type
 * to the holder so the marker is set up once per row type. onBindViewHolder fills in the colours,
 * station name, details and number.
 */
package com.fendelor.metrotrains.calgarytrainguide.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vipulasri.timelineview.TimelineView;
import com.fendelor.metrotrains.calgarytrainguide.Models.LineStation;
import com.fendelor.metrotrains.calgarytrainguide.Models.MetroLine;
import com.fendelor.metrotrains.calgarytrainguide.R;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AppConstants;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.TimeLineViewHolder> {

    private MetroLine metroline;
    private LayoutInflater mLayoutInflater;
    /**
     * Set in onCreateViewHolder from the parent view. onBindViewHolder needs it to resolve
     * drawables and colours, which works because RecyclerView creates a holder before binding it.
     */
    private Context mContext;

    public RouteAdapter(MetroLine metroline) {
        this.metroline = metroline;
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(R.layout.template_item_timeline_horizontal_line, parent, false);
        return new TimeLineViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        LineStation entity = metroline.getStations().get(position);
        // The marker and both line segments take the colour resource from getColor, and the same
        // timeline type for the position goes to both segment setters.
        holder.timeMarker.setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_red_circle), ContextCompat.getColor(mContext, metroline.getColor()));
        holder.timeMarker.setStartLineColor(ContextCompat.getColor(mContext, metroline.getColor()), TimelineView.getTimeLineViewType(position, getItemCount()));
        holder.timeMarker.setEndLineColor(ContextCompat.getColor(mContext, metroline.getColor()), TimelineView.getTimeLineViewType(position, getItemCount()));
        holder.imageView.setVisibility(View.GONE);
        // The display name comes from the station list held in AppConstants.DB, looked up by the
        // entity's getName value.
        String StationName = AppConstants.DB.getStationsList().get(entity.getName());
        holder.textView.setText(StationName);
        holder.dateView.setText(entity.getDetails());
        // Numbers start at 1 and have a leading space, so position 0 shows " 1".
        holder.numberView.setText(" " + (position + 1));
        // The first and last rows replace the details text with an HTML label. On a one-station
        // line both checks pass, and Destination is the label shown.
        if (position == 0) {
            holder.dateView.setText(Html.fromHtml(GetSourceLabel()));
        }
        if (position == metroline.getStations().size() - 1) {
            holder.dateView.setText(Html.fromHtml(GetDestinationLabel()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        // A null line gives an empty list instead of failing.
        return metroline != null ? metroline.getStations().size() : 0;
    }

    /**
     * Builds a small coloured block followed by "Source" in white on black, as HTML for
     * Html.fromHtml.
     */
    private String GetSourceLabel(){
        return String.format("<span style='background-color:#228b22'>&nbsp;&nbsp;&nbsp;</span>")
                + String.format("<span style='background-color:#000000'><font color='#ffffff'>&nbsp;Source&nbsp;</font></span>");
    }
    
    private String GetDestinationLabel() {
        return String.format("<span style='background-color:#eb4c42'>&nbsp;&nbsp;&nbsp;</span>")
                + String.format("<span style='background-color:#000000'><font color='#ffffff'>&nbsp;Destination&nbsp;</font></span>");
    }

    public class TimeLineViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView, textView, numberView;
        public TimelineView timeMarker;
        public ImageView imageView;

        /**
         * viewType is the TimelineView type from getItemViewType, and initLine applies it once.
         * RecyclerView reuses a holder only for rows of the same view type, so a row never takes
         * on line ends meant for another position type.
         */
        public TimeLineViewHolder(View itemView, int viewType) {
            super(itemView);
            dateView = itemView.findViewById(R.id.timeline_item_date);
            textView = itemView.findViewById(R.id.timeline_item_text);
            imageView = itemView.findViewById(R.id.timeline_item_image);
            TextView commentView = itemView.findViewById(R.id.timeline_item_comment);
            numberView = itemView.findViewById(R.id.timeline_item_number);
            timeMarker = itemView.findViewById(R.id.time_marker);
            timeMarker.initLine(viewType);
        }
    }
}
