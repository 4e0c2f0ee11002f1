/*
 * Shows metro lines as clickable cards in a RecyclerView and opens the Routes screen for the
 * tapped line. Tapping the image, the name or the details runs the same handler. That handler
 * cancels MainActivity's timer and starts Routes with the card's position as "metro_id". It casts
 * the constructor's context to MainActivity, so that context must be a MainActivity instance or a
 * ClassCastException follows.
 */
package com.fendelor.metrotrains.calgarytrainguide.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendelor.metrotrains.calgarytrainguide.MainActivity;
import com.fendelor.metrotrains.calgarytrainguide.Models.MetroLine;
import com.fendelor.metrotrains.calgarytrainguide.R;
import com.fendelor.metrotrains.calgarytrainguide.Routes;

import java.util.List;

public class MetrolinesHorizontalListAdapter extends RecyclerView.Adapter<MetrolinesHorizontalListAdapter.MetroLineViewHolder> {
    private List<MetroLine> metrolines;
    public Context context;

    public MetrolinesHorizontalListAdapter(List<MetroLine> mLines, Context context){
        this.metrolines = mLines;
        this.context = context;
    }

    @Override
    public MetroLineViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_row_item, parent, false);
        return new MetroLineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MetroLineViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.image.setBackgroundResource(metrolines.get(position).getImage());
        holder.name.setText(metrolines.get(position).get_lineName());
        holder.details.setText(metrolines.get(position).get_details());

        // All three views share one action, so a tap anywhere on the card opens the same line. The
        // position used is the one captured when this row was bound.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenLineRoutesActivity(position);
            }
        });
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenLineRoutesActivity(position);
            }
        });
        holder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenLineRoutesActivity(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return metrolines.size();
    }

    /**
     * Cancels MainActivity's timer, when one exists, before leaving. The value sent is the list
     * position, not a line id, so position 0 means the first MetroLine in the constructor's list.
     */
    private void OpenLineRoutesActivity(int position){
        if (((MainActivity) context).timer != null){
            ((MainActivity) context).timer.cancel();
        }

        Intent metroLinesIntent = new Intent(context, Routes.class);
        metroLinesIntent.putExtra("metro_id", position);
        context.startActivity(metroLinesIntent);
    }

    public class MetroLineViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView details;

        public MetroLineViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.idProductImage);
            name = view.findViewById(R.id.idProductName);
            details = view.findViewById(R.id.idProductDetails);
        }
    }
}
