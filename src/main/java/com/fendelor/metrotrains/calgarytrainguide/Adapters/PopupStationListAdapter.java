/*
 * Shows a list of stations in a RecyclerView. Each row has the station name, a train or bus icon
 * and one coloured dot for each line the station is on or connects with. onBindViewHolder hides
 * all six dots, then passes the station's own line and each comma-separated connected line to
 * setStationConnectionColor, which shows the matching dot and sets the icon. Row taps are passed
 * as adapter positions to a listener registered through setClickListener, and updateList swaps the
 * backing list and redraws every row.
 */
package com.fendelor.metrotrains.calgarytrainguide.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelor.metrotrains.calgarytrainguide.Interfaces.ListItemClickListener;
import com.fendelor.metrotrains.calgarytrainguide.Models.Stations;
import com.fendelor.metrotrains.calgarytrainguide.R;

import java.util.List;

public class PopupStationListAdapter extends RecyclerView.Adapter<PopupStationListAdapter.PopupStationListViewHolder>{
    private Context mContext;
    /**
     * Public and replaced by updateList; getItemCount and binding read whichever list is held here
     * at the time.
     */
    public List<Stations> Stations;
    /**
     * Holds only the station most recently bound and is overwritten on every onBindViewHolder
     * call.
     */
    private Stations Station;
    private ListItemClickListener mOnClickListener;

    public PopupStationListAdapter(Context context, List<Stations> stations) {
        mContext = context;
        Stations = stations;
    }

    @NonNull
    @Override
    public PopupStationListAdapter.PopupStationListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Inflating with no parent drops the root layout parameters from the XML, so the next line
        // sets them again to make each row span the full width of the list.
        @SuppressLint("InflateParams") View mView = mInflater.inflate(R.layout.template_popup_list_item,null,false);
        mView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PopupStationListViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull PopupStationListViewHolder holder, final int position) {
        Station =  Stations.get(position);
        holder.nameText.setText(Station.getStationName());
        // Trimmed connected-line text; an empty string or "0" means the station has no
        // connections, and then only its own line is drawn.
        final String connections;
        connections = Station.getConnectedLineName().trim();
        // Every row clears its dots before drawing. Rows are recycled, so dots set for an
        // earlier station would otherwise stay visible.
        if(Station.getIsJunction()){
            HideAllConnectionsDots(holder);
            // With connections present, the station's own line is drawn first and then each
            // connected line. For example, line "RED" with connections "MAX ORANGE" shows the red
            // and orange dots and ends with the bus icon, because the last matched name sets the
            // icon.
            if(!connections.equals("") && !connections.equals("0")){
                setStationConnectionColor(holder, Station.getLineName());
                // Values are matched exactly as split, so "RED,BLUE" matches both names, while a
                // space after a comma leaves that entry matching no case.
                String[] values = connections.trim().split(",");
                for (String value : values)
                    setStationConnectionColor(holder, value);
            }
            else
                setStationConnectionColor(holder, Station.getLineName().trim());
        }
        else
        {
            HideAllConnectionsDots(holder);
            if(!connections.equals("") && !connections.equals("0")){
                setStationConnectionColor(holder, Station.getLineName());
                String[] values = connections.trim().split(",");
                for (String value : values)
                    setStationConnectionColor(holder, value);
            }
            else
            {
                setStationConnectionColor(holder, Station.getLineName().trim());
            }
        }
    }

    @Override
    public int getItemCount() {
        return Stations.size();
    }

    private void HideAllConnectionsDots(@NonNull PopupStationListViewHolder holder){
        holder.redDotOne.setVisibility(View.GONE);
        holder.greenDotTwo.setVisibility(View.GONE);
        holder.orangeDotThree.setVisibility(View.GONE);
        holder.yellowDotFour.setVisibility(View.GONE);
        holder.purpleDotFive.setVisibility(View.GONE);
        holder.tealDotSix.setVisibility(View.GONE);
    }

    /**
     * Matches the line name without regard to case. Each match shows one dot and sets the icon: a
     * train for RED and BLUE, a bus for the MAX names. BLUE shows the view held in greenDotTwo. A
     * name that matches no case changes nothing, so the row keeps the dots already shown and its
     * current icon.
     */
    private void setStationConnectionColor(@NonNull PopupStationListViewHolder holder, String color) {
        switch (color.toUpperCase()) {
            case "RED":
                holder.redDotOne.setVisibility(View.VISIBLE);
                holder.logoView.setBackgroundResource(R.drawable.ic_train);
                break;
            case "BLUE":
                holder.greenDotTwo.setVisibility(View.VISIBLE);
                holder.logoView.setBackgroundResource(R.drawable.ic_train);
                break;
            case "MAX ORANGE":
                holder.orangeDotThree.setVisibility(View.VISIBLE);
                holder.logoView.setBackgroundResource(R.drawable.ic_bus);
                break;
            case "MAX YELLOW":
                holder.yellowDotFour.setVisibility(View.VISIBLE);
                holder.logoView.setBackgroundResource(R.drawable.ic_bus);
                break;
            case "MAX PURPLE":
                holder.purpleDotFive.setVisibility(View.VISIBLE);
                holder.logoView.setBackgroundResource(R.drawable.ic_bus);
                break;
            case "MAX TEAL":
                holder.tealDotSix.setVisibility(View.VISIBLE);
                holder.logoView.setBackgroundResource(R.drawable.ic_bus);
                break;
        }
    }

    /**
     * Looks up the name, icon and six dot views once per inflated row so binding can reuse them,
     * and makes the whole row clickable.
     */
    public class PopupStationListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView nameText;
        public TextView logoView;
        public View redDotOne;
        public View greenDotTwo;
        public View orangeDotThree;
        public View yellowDotFour;
        public View purpleDotFive;
        public View tealDotSix;

        public PopupStationListViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_station_name);
            logoView = itemView.findViewById(R.id.tv_station_logo);
            redDotOne = itemView.findViewById(R.id.tv_circle_connection_color_red_one);
            greenDotTwo = itemView.findViewById(R.id.tv_circle_connection_color_green_two);
            orangeDotThree = itemView.findViewById(R.id.tv_circle_connection_color_max_orange_three);
            yellowDotFour = itemView.findViewById(R.id.tv_circle_connection_color_max_yellow_four);
            purpleDotFive = itemView.findViewById(R.id.tv_circle_connection_color_max_purple_five);
            tealDotSix = itemView.findViewById(R.id.tv_circle_connection_color_max_teal_six);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps made before a listener is set are ignored.
            if(mOnClickListener != null)
            {
                // getAdapterPosition gives the row's current place in the adapter, which can be
                // RecyclerView.NO_POSITION while the data is changing.
                mOnClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
    public void setClickListener(ListItemClickListener clickListener){
        this.mOnClickListener = clickListener;
    }

    /**
     * Keeps the given list reference as is and redraws all rows with notifyDataSetChanged, since
     * no per-item changes are worked out.
     */
    public void updateList(List<Stations> list) {
        Stations = list;
        notifyDataSetChanged();
    }
}
