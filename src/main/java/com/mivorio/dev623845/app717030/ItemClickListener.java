/*
 * Callback interface that receives a tapped list position as an int named id.
 */
package com.mivorio.dev623845.app717030;

/**
 * Told which list position was tapped.
 */
public interface ItemClickListener {
    void onItemClick(int id);
}
