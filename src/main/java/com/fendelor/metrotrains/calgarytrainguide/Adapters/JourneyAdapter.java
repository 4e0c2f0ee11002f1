/*
 * Renders a journey as a vertical timeline in a RecyclerView, one row per TimeLineModel in the
 * given list. onCreateViewHolder stores the parent's Context, and onBindViewHolder later needs it
 * for drawables and colours, so binding relies on creation having run first. Each bind picks one
 * of three row styles from flags on the model: line change, taxi link or plain stop. It colours
 * the dot and the track line through the two colour helpers and builds HTML comments with the text
 * helpers. The first and last rows then have their comment replaced by source and destination
 * labels.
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
import com.fendelor.metrotrains.calgarytrainguide.Models.TimeLineModel;
import com.fendelor.metrotrains.calgarytrainguide.R;
import com.fendelor.metrotrains.calgarytrainguide.Utils.MetroUtils;

import java.util.List;

public class JourneyAdapter extends RecyclerView.Adapter<JourneyAdapter.TimeLineViewHolder> {
    /**
     * Set in onCreateViewHolder, not in the constructor, so it stays null until the RecyclerView
     * has created at least one holder.
     */
    private Context mContext;
    private List<TimeLineModel> route;
    private LayoutInflater mLayoutInflater;

    /**
     * Looks up the row's views once per holder, so every later bind on a recycled holder reuses
     * them without calling findViewById again.
     */
    public class TimeLineViewHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView text;
        public TextView number;
        public View dot;
        public View trackLine;
        public ImageView walkingImage;
        public TextView comment;

        public TimeLineViewHolder(View itemView, int viewType) {
            super(itemView);

            date = itemView.findViewById(R.id.timeline_item_date);
            text = itemView.findViewById(R.id.timeline_item_text);
            walkingImage = itemView.findViewById(R.id.timeline_walking_image);
            comment = itemView.findViewById(R.id.timeline_item_comment);
            number = itemView.findViewById(R.id.timeline_item_number);
            dot = itemView.findViewById(R.id.view_dot);
            trackLine = itemView.findViewById(R.id.view_track_line);
        }
    }

    /**
     * Keeps the caller's list by reference. A null list is accepted and shows as zero rows through
     * getItemCount.
     */
    public JourneyAdapter(List<TimeLineModel> route) {
        this.route = route;
    }

    @Override
    public int getItemCount() {
        return (route != null ? route.size() : 0);
    }

    /**
     * Depends only on the position and the item count, so a row's type can change when the list
     * length changes.
     */
    @Override
    public int getItemViewType(int position) {
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        TimeLineModel timeLineModel = route.get(position);
        // Holders are recycled, so the icon is hidden first and only the change and taxi branches
        // show it again. Without this, a previous row's icon would remain visible.
        holder.walkingImage.setVisibility(View.INVISIBLE);
        String stationNameWithCode = timeLineModel.get_stationName();

        holder.text.setText(stationNameWithCode);
        holder.date.setText(timeLineModel.get_stationCode());
        // Shows a 1-based stop number with a leading space: position 0 gives " 1" and position 4
        // gives " 5".
        holder.number.setText(String.format(" %1$s", position + 1));

        // For a line change, the dot keeps the current station's line colour while the track below
        // takes the next line's colour. The comment names the next line on a background of its
        // colour.
        if (timeLineModel.get_IsChangeHereIconShow()) {
            //Change line at here
            String colorCode = MetroUtils.GetLineColor(timeLineModel.get_nextStationLineColor());
            String htmlLineName = MetroUtils.GetHtmlLineName(timeLineModel.get_nextStationLineColor());

            holder.comment.setText(Html.fromHtml(GetLineChangeText(timeLineModel.get_stationName(), colorCode, htmlLineName)));
            SetColorOfCircle(timeLineModel.get_stationLineColor(), holder);
            SetColorOfLine(timeLineModel.get_nextStationLineColor(), holder);
            holder.walkingImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_change));
            holder.walkingImage.setVisibility(View.VISIBLE);
        }
        else {
            // For a plain stop, the comment is cleared so text from a recycled row does not
            // remain, and both dot and track use this station's own line.
            if (!timeLineModel.IsTaxiLink()){
                holder.comment.setText("");
                //Draw the normal line if there is no need of change line
                SetColorOfCircle(timeLineModel.get_stationLineColor(), holder);
                SetColorOfLine(timeLineModel.get_stationLineColor(), holder);
            }
            else {
                // For a taxi link, the dot and the track use fixed drawables rather than line
                // colours. The comment names the line reached by taxi, taken from the next
                // station's line.
                String colorCode = MetroUtils.GetLineColor(timeLineModel.get_nextStationLineColor());
                String htmlLineName = MetroUtils.GetHtmlLineName(timeLineModel.get_nextStationLineColor());

                //Set Black Circle
                holder.dot.setBackgroundResource(R.drawable.ic_black_circle);

                holder.walkingImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_taxi_ok));

                //Reset line drawable
                holder.trackLine.setBackgroundResource(R.drawable.vertical_line);

                holder.comment.setText(Html.fromHtml(GetTaxiAndMonoRailLineChangeText(timeLineModel.get_stationName(), colorCode, htmlLineName)));

                holder.walkingImage.setVisibility(View.VISIBLE);
            }
        }

        //Change station comment
        if (position == 0) {
            //set source label
            holder.comment.setText(Html.fromHtml(GetSourceLabel()));
            // This runs after the branch above, so the first row's comment has already replaced
            // whatever that branch set. The text colour is set only for this first row.
            holder.comment.setTextColor(ContextCompat.getColor(mContext, R.color.blue_line));
        } else if (position == route.size() - 1) {
            //set destination label
            holder.comment.setText(Html.fromHtml(GetDestinationLabel()));
        }
    }

    /**
     * Builds HTML for Html.fromHtml: a coloured block of three non-breaking spaces, then white
     * "Source" text on a black span. String.format is given no arguments here, so it returns the
     * literal unchanged.
     */
    private String GetSourceLabel() {
        String sourceBgColor = String.format("<span style='background-color:#228b22'>&nbsp;&nbsp;&nbsp;</span>");
        String textBgColor = String.format("<span style='background-color:#000000'><font color='#ffffff'>&nbsp;Source&nbsp;</font></span>");
        return sourceBgColor + textBgColor;
    }

    /**
     * Has the same shape as GetSourceLabel, with a different block colour and the word
     * "Destination".
     */
    private String GetDestinationLabel() {
        String destinationBgColor = String.format("<span style='background-color:#eb4c42'>&nbsp;&nbsp;&nbsp;</span>");
        String textBgColor = String.format("<span style='background-color:#000000'><font color='#ffffff'>&nbsp;Destination&nbsp;</font></span>");
        return destinationBgColor + textBgColor;
    }

    /**
     * Fills the template by position. For example, name "Foo", colorCode "#112233" and line "Red"
     * give "Change at Foo and take " followed by a span with background #112233 holding white
     * "&nbsp;Red ".
     */
    private String GetLineChangeText(String name, String colorCode, String line) {
        String lineChange = "Change at %1$s and take <span style=\"background-color: %2$s\"><font color='#ffffff'>&nbsp;%3$s </font></span>";

        return String.format(lineChange, name, colorCode, line);
    }

    /**
     * Uses the same layout as GetLineChangeText, with "take taxi to" before the coloured line
     * span.
     */
    private String GetTaxiAndMonoRailLineChangeText(String name, String colorCode, String line) {
        String taxiAndMonoRailLineChange = "Change at %1$s and take taxi to <span style=\"background-color: %2$s\"><font color='#ffffff'>&nbsp;%3$s </font></span>";

        return String.format(taxiAndMonoRailLineChange, name, colorCode, line);
    }

    /**
     * Matches the name case-insensitively by upper-casing it, so "Max Teal" and "max teal" both
     * hit "MAX TEAL". Any other non-null name paints the track black, and null leaves the current
     * background in place.
     */
    private void SetColorOfLine(String lineName, TimeLineViewHolder holder) {
        if (lineName != null) {
            switch (lineName.toUpperCase()) {
                case "RED":
                    holder.trackLine.setBackgroundResource(R.color.red_line);
                    break;
                case "MAX ORANGE":
                    holder.trackLine.setBackgroundResource(R.color.max_orange_line);
                    break;
                case "MAX YELLOW":
                    holder.trackLine.setBackgroundResource(R.color.max_yellow_line);
                    break;
                case "MAX PURPLE":
                    holder.trackLine.setBackgroundResource(R.color.max_purple_line);
                    break;
                case "MAX TEAL":
                    holder.trackLine.setBackgroundResource(R.color.max_teal_line);
                    break;
                case "BLUE":
                    holder.trackLine.setBackgroundResource(R.color.blue_line);
                    break;
                default:
                    holder.trackLine.setBackgroundResource(R.color.black);
            }
        }
    }

    /**
     * Uses the same case-insensitive match as SetColorOfLine, but for the dot. There is no default
     * branch, so an unrecognised or null name leaves the dot's existing background unchanged.
     */
    private void SetColorOfCircle(String lineName, TimeLineViewHolder holder) {
        if (lineName != null) {
            switch (lineName.toUpperCase()) {
                case "RED":
                    holder.dot.setBackgroundResource(R.drawable.ic_red_circle);
                    break;
                case "MAX ORANGE":
                    holder.dot.setBackgroundResource(R.drawable.ic_max_orange_circle);
                    break;
                case "MAX YELLOW":
                    holder.dot.setBackgroundResource(R.drawable.ic_max_yellow_circle);
                    break;
                case "MAX PURPLE":
                    holder.dot.setBackgroundResource(R.drawable.ic_max_purple_circle);
                    break;
                case "MAX TEAL":
                    holder.dot.setBackgroundResource(R.drawable.ic_max_teal_circle);
                    break;
                case "BLUE":
                    holder.dot.setBackgroundResource(R.drawable.ic_blue_circle);
                    break;
            }
        }
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the context and inflater here for onBindViewHolder and the colour helpers.
        // Passing false for attachToRoot leaves adding the row to the RecyclerView itself.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);

        View view = mLayoutInflater.inflate(R.layout.template_timeline_list_item, parent, false);

        return new TimeLineViewHolder(view, viewType);
    }

    /**
     * Returns true for "true" or "1". Every other string gives false, including "false", "0" and
     * anything unrecognised. A switch on a null String throws NullPointerException, so text must
     * not be null.
     */
    public Boolean tryParseBoolean(String text) {
        Boolean retVal = false;
        switch(text){
            case "true": case "1":
            retVal = true;
            break;
            case "false":  case "0":
            retVal = false;
            break;
        }

        return retVal;
    }
}
