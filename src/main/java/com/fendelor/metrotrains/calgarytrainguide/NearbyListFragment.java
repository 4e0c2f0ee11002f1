package com.fendelor.metrotrains.calgarytrainguide;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.ListFragment;

/**
 * The "List View" tab of Nearby: the nearby stations bound to Nearby's list adapter.
 */
public class NearbyListFragment extends ListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListAdapter(Nearby.mNearbyStationListAdapter);
    }
}
