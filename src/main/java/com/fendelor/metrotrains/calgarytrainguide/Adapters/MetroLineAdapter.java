/*
 * Supplies rows for a spinner of metro lines, each showing the line's colour box, name and
 * description. The list is handed to ArrayAdapter as a raw List, so the base class counts the
 * items while createItemView reads them back as MetroLine. The closed view and the dropdown share
 * the same row builder, so both look alike.
 */
package com.fendelor.metrotrains.calgarytrainguide.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendelor.metrotrains.calgarytrainguide.Models.MetroLine;
import com.fendelor.metrotrains.calgarytrainguide.R;

import java.util.List;

public class MetroLineAdapter extends ArrayAdapter<String> {
    private final LayoutInflater mInflater;
    private final List<MetroLine> items;

    public MetroLineAdapter(@NonNull Context context, @NonNull List items) {
        super(context, 0, items);
        mInflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent){
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent){
        // Inflates a fresh row on every call without using convertView, so every lookup runs again
        // each time. getColor() is applied as a background resource id.
        final View view = mInflater.inflate(R.layout.template_route_spinner_row, parent, false);

        View colorBox = view.findViewById(R.id.color_box);
        TextView title = view.findViewById(R.id.route_title);
        TextView description = view.findViewById(R.id.route_description);

        colorBox.setBackgroundResource(items.get(position).getColor());
        title.setText(items.get(position).get_lineName());
        description.setText(items.get(position).get_line());

        return view;
    }
}
