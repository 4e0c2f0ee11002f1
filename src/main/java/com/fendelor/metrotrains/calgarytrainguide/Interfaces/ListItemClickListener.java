/*
 * Callback that receives the position of a clicked list item.
 */
package com.fendelor.metrotrains.calgarytrainguide.Interfaces;

public interface ListItemClickListener {

    void onItemClick(int position);
}
